/*
 * Creates the tracker library's COM objects from Java. Each static method passes a fixed class ID
 * string and the Java interface wanted to COM4J.createInstance, then returns the resulting proxy.
 * The class holds no state.
 */
package de.dfki.eyetracker.tetapi.v5;

import com4j.COM4J;

/**
 * Factory to create instances of Tobii TET COM objects.
 */
public abstract class ClassFactory {

    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private ClassFactory() {
        // instantiation is not allowed
    }

    /**
     * As with every method here, COM4J throws a ComException when the class ID is not registered
     * on this machine.
     */
    public static ITetCalibAnalyzeDataArray createTetCalibAnalyzeDataArray() {
        return COM4J.createInstance(ITetCalibAnalyzeDataArray.class, "{3E41CBA6-6D66-49AB-BD50-2794E2628B47}");
    }

    public static ITetGazeDataHolder createTetGazeDataHolder() {
        return COM4J.createInstance(ITetGazeDataHolder.class, "{989C93F0-EBC5-43B4-9EA0-62A62D4B3DDF}");
    }

    public static ITetClient createTetClient() {
        return COM4J.createInstance(ITetClient.class, "{DCA84B9F-1C2D-45C5-949D-C1F68C258151}");
    }

    /**
     * The result is typed as IDispTetTrackStatus, which declares no methods, so ITetTrackStatus
     * calls would go through Com4jObject.queryInterface.
     */
    public static IDispTetTrackStatus createTetTrackStatus() {
        return COM4J.createInstance(IDispTetTrackStatus.class, "{91E65E16-4922-4C45-B082-824CA78E4D10}");
    }

    public static ITetPointDArray createTetPointDArray() {
        return COM4J.createInstance(ITetPointDArray.class, "{6493526B-C38D-49C9-B98D-31821BC5E580}");
    }

    public static ITetCalibManager createTetCalibManager() {
        return COM4J.createInstance(ITetCalibManager.class, "{C29E5801-A148-4935-B939-5A454D33F799}");
    }

    public static ITetCalibProc createTetCalibProc() {
        return COM4J.createInstance(ITetCalibProc.class, "{B3B6EAAB-1F7D-4045-9419-103434AF15C0}");
    }

    /**
     * Like createTetTrackStatus, this returns a method-less interface; ITetCalibPlot members need
     * queryInterface.
     */
    public static IDispTetCalibPlot createTetCalibPlot() {
        return COM4J.createInstance(IDispTetCalibPlot.class, "{23E9968E-7746-4E13-A308-1737F2F86BED}");
    }

    public static ITetTimeUtilities createTetTimeUtilities() {
        return COM4J.createInstance(ITetTimeUtilities.class, "{CE86F308-19A7-47BF-82C7-59295E3DB598}");
    }

    public static ITetServiceBrowser createTetServiceBrowser() {
        return COM4J.createInstance(ITetServiceBrowser.class, "{B45D052F-65D5-4AA7-AB07-4EB19029E617}");
    }
}
