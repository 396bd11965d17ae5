package de.dfki.util.io;

/**
 * File helpers.
 */
public class Files {

    /**
     returns the working directory of this process
     */
    public static String currentWorkingDir() {
        return System.getProperty("user.dir");
    }

    /**
     * Holds static helpers only; no instances are made.
     */
    private Files() {}
}
