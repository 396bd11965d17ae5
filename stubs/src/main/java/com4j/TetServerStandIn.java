/*
 * Stand-in for com4j and the Tobii TET COM server, used where there is no
 * Windows COM (see README): a simulated TET server that lets the live
 * sessions run here. The gaze follows the mouse pointer.
 */
package com4j;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The simulated Tobii TET server: the COM objects it serves answer the calls
 * of the project's interfaces by method name, through {@link Proxy}.
 */
final class TetServerStandIn {

    private static final Logger log = Logger.getLogger(TetServerStandIn.class.getName());

    /** class id of the TET client */
    static final String CLSID_CLIENT = "{DCA84B9F-1C2D-45C5-949D-C1F68C258151}";

    /** class id of the TET calibration procedure */
    static final String CLSID_CALIB_PROC = "{B3B6EAAB-1F7D-4045-9419-103434AF15C0}";

    /** interface id of the gaze data holder handed to onGazeData */
    static final String IID_GAZE_DATA_HOLDER = "{505918D0-DBE5-48B7-8A59-9EAF717E1CB5}";

    /** first line of the calibration files the client writes */
    static final String CALIBRATION_HEADER = "# TET stand-in calibration";

    /** milliseconds between two gaze samples (about 50 a second) */
    static final long SAMPLE_INTERVAL = 20;

    /** milliseconds a calibration takes */
    static final long CALIBRATION_TIME = 1000;

    /** the current calibration (its number of points) of each server, by "host:port" */
    private static final Map<String, String> calibrations = new ConcurrentHashMap<String, String>();

    private TetServerStandIn() {
    }

    static <T extends Com4jObject> T createInstance(Class<T> primaryInterface, String clsid) {
        ComObject object;
        if (CLSID_CLIENT.equals(clsid)) {
            object = new Client();
        } else if (CLSID_CALIB_PROC.equals(clsid)) {
            object = new CalibProc();
        } else {
            throw new IllegalArgumentException("class " + clsid + " is not served by the TET stand-in");
        }
        object.iids.add(iid(primaryInterface));
        return object.as(primaryInterface);
    }

    private static String iid(Class<?> comInterface) {
        IID iid = comInterface.getAnnotation(IID.class);
        return iid == null ? null : iid.value();
    }

    /**
     * A COM object: answers is, queryInterface and advise, and hands the
     * other calls to {@link #call(String, Object[])}.
     */
    private abstract static class ComObject implements InvocationHandler {

        final List<String> iids = new CopyOnWriteArrayList<String>();

        /** the advised receivers, with their event interfaces */
        private final Map<Object, Class<?>> receivers = new ConcurrentHashMap<Object, Class<?>>();

        <T> T as(Class<T> comInterface) {
            return comInterface.cast(Proxy.newProxyInstance(comInterface.getClassLoader(),
                    new Class<?>[] { comInterface }, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
            case "is":
                return iids.contains(iid((Class<?>) args[0]));
            case "queryInterface":
                // When the interface is not listed, this throws ClassCastException, whereas
                // com4j's queryInterface returns null for an interface the object does not
                // support.
                if (!iids.contains(iid((Class<?>) args[0]))) {
                    throw new ClassCastException(this + " does not implement " + args[0]);
                }
                return as((Class<?>) args[0]);
            case "advise":
                final Object receiver = args[1];
                receivers.put(receiver, (Class<?>) args[0]);
                return (EventCookie) () -> receivers.remove(receiver);
            case "hashCode":
                return hashCode();
            case "equals":
                return proxy == args[0];
            case "toString":
                return getClass().getSimpleName();
            default:
                return call(method.getName(), args == null ? new Object[0] : args);
            }
        }

        /**
         * Answers a call of the COM interface.
         */
        abstract Object call(String name, Object[] args);

        /**
         * Delivers an event to the advised receivers, by calling their
         * method of that name.
         */
        void fire(String event, Class<?>[] types, Object... args) {
            for (Map.Entry<Object, Class<?>> receiver : receivers.entrySet()) {
                try {
                    receiver.getValue().getMethod(event, types).invoke(receiver.getKey(), args);
                } catch (InvocationTargetException e) {
                    log.log(Level.SEVERE, "event receiver failed on " + event, e.getCause());
                } catch (ReflectiveOperationException e) {
                    log.log(Level.SEVERE, "cannot deliver " + event, e);
                }
            }
        }

        UnsupportedOperationException notSimulated(String name) {
            return new UnsupportedOperationException(name + " is not simulated by the TET stand-in");
        }
    }

    /**
     * A COM object that connects to the server at a host and port: answers
     * connect, disconnect and isConnected, and hands the other calls to
     * {@link #callConnected(String, Object[])}.
     */
    private abstract static class ServerObject extends ComObject {

        /** the server connected to, "host:port", or null */
        volatile String server = null;

        @Override
        Object call(String name, Object[] args) {
            switch (name) {
            case "connect":
                try {
                    // Connecting only resolves the host name: the port is never used and no
                    // connection is opened, so this succeeds wherever the host resolves, whether
                    // or not a TET server is running there.
                    InetAddress.getByName((String) args[0]);
                } catch (UnknownHostException e) {
                    throw new IllegalStateException("cannot connect to the TET server at " + args[0] + ":" + args[1], e);
                }
                server = args[0] + ":" + args[1];
                log.fine("connected to the TET server at " + server);
                return null;
            case "disconnect":
                server = null;
                return null;
            case "isConnected":
                return server != null;
            default:
                return callConnected(name, args);
            }
        }

        /**
         * Answers the calls other than the connection's.
         */
        abstract Object callConnected(String name, Object[] args);
    }

    /**
     * The TET client: connection, tracking and calibration files.
     */
    private static final class Client extends ServerObject {

        private volatile Thread tracker = null;

        @Override
        Object callConnected(String name, Object[] args) {
            switch (name) {
            case "isTracking":
                return tracker != null;
            case "startTracking":
                startTracking();
                return null;
            case "stopTracking":
                stopTracking();
                return null;
            case "saveCalibrationToFile":
                saveCalibration((String) args[0]);
                return null;
            case "loadCalibrationFromFile":
                loadCalibration((String) args[0]);
                return null;
            default:
                throw notSimulated(name);
            }
        }

        private synchronized void startTracking() {
            if (server == null || tracker != null) {
                throw new IllegalStateException("the TET client is " + (server == null ? "not connected" : "already tracking"));
            }
            tracker = new Thread(() -> {
                // Tracking needs no calibration here: samples start at once after connecting, and
                // each one is a new holder read from the current mouse pointer.
                fire("onTrackingStarted", new Class<?>[0]);
                while (tracker == Thread.currentThread()) {
                    fire("onGazeData", new Class<?>[] { Com4jObject.class }, new GazeDataHolder().as(Com4jObject.class));
                    try {
                        Thread.sleep(SAMPLE_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "TET stand-in tracker");
            tracker.setDaemon(true);
            tracker.start();
        }

        private synchronized void stopTracking() {
            Thread stopped = tracker;
            if (stopped == null) {
                throw new IllegalStateException("the TET client is not tracking");
            }
            tracker = null;
            if (stopped != Thread.currentThread()) {
                try {
                    stopped.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // onTrackingStopped is always fired with 0, also when the tracker thread did not end
            // within the two-second join.
            fire("onTrackingStopped", new Class<?>[] { int.class }, 0);
        }

        private void saveCalibration(String fileName) {
            String calibration = server == null ? null : calibrations.get(server);
            if (calibration == null) {
                throw new IllegalStateException("there is no calibration to save");
            }
            try {
                // The file holds only the header and the number of points of the last calibration,
                // not real calibration data, so only files written by this class load again.
                Files.write(Paths.get(fileName), Arrays.asList(CALIBRATION_HEADER, calibration), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException("cannot save the calibration to " + fileName, e);
            }
        }

        private void loadCalibration(String fileName) {
            List<String> lines;
            try {
                lines = Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException("cannot load the calibration from " + fileName, e);
            }
            if (server == null || lines.size() != 2 || !CALIBRATION_HEADER.equals(lines.get(0))) {
                throw new IllegalStateException(fileName + " is no calibration");
            }
            calibrations.put(server, lines.get(1));
            log.info("loaded calibration " + lines.get(1) + " from " + fileName);
        }
    }

    /**
     * One gaze sample, taken from the mouse pointer when it is created.
     */
    private static final class GazeDataHolder extends ComObject {

        private final Map<String, Object> sample = new HashMap<String, Object>();

        GazeDataHolder() {
            iids.add(IID_GAZE_DATA_HOLDER);
            Point pointer = MouseInfo.getPointerInfo().getLocation();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Gaze is the pointer position scaled by the screen size: a pointer at (960, 540) on a
            // 1920 by 1080 screen gives 0.5 and 0.5 for both eyes.
            float x = (float) pointer.x / screen.width;
            float y = (float) pointer.y / screen.height;
            long micros = System.currentTimeMillis() * 1000;
            sample.put("timeStampSec", (int) (micros / 1000000));
            sample.put("timeStampMicroSec", (int) (micros % 1000000));
            sample.put("gazePosXLeftEye", x);
            sample.put("gazePosXRightEye", x);
            sample.put("gazePosYLeftEye", y);
            sample.put("gazePosYRightEye", y);
            // Camera positions, distances and pupil diameters are fixed values, and validity is 0
            // for both eyes in every sample.
            sample.put("cameraPosXLeftEye", 0.4137f);
            sample.put("cameraPosYLeftEye", 0.5216f);
            sample.put("cameraPosXRightEye", 0.5863f);
            sample.put("cameraPosYRightEye", 0.5184f);
            sample.put("distanceLeftEye", 601.3f);
            sample.put("distanceRightEye", 603.7f);
            sample.put("pupilDiameterLeftEye", 3.87f);
            sample.put("pupilDiameterRightEye", 3.91f);
            sample.put("validityLeftEye", 0);
            sample.put("validityRightEye", 0);
        }

        @Override
        Object call(String name, Object[] args) {
            if (!sample.containsKey(name)) {
                throw notSimulated(name);
            }
            return sample.get(name);
        }
    }

    /**
     * The TET calibration procedure, with its calibration window.
     */
    private static final class CalibProc extends ServerObject {

        private volatile Object numPoints = null;

        private volatile boolean calibrating = false;

        private volatile boolean topmost = false;

        private final JFrame window = new JFrame("TET stand-in calibration");

        private final JLabel label = new JLabel("", SwingConstants.CENTER);

        CalibProc() {
            window.add(label);
            window.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        }

        @Override
        Object callConnected(String name, Object[] args) {
            switch (name) {
            case "isCalibrating":
                return calibrating;
            case "numPoints":
                if (args.length == 0) {
                    return numPoints;
                }
                numPoints = args[0];
                return null;
            case "windowVisible":
                if (args.length == 0) {
                    return window.isVisible();
                }
                showWindow((Boolean) args[0]);
                return null;
            case "windowTopmost":
                if (args.length == 0) {
                    return topmost;
                }
                topmost = (Boolean) args[0];
                window.setAlwaysOnTop(topmost);
                return null;
            case "startCalibration":
                startCalibration();
                return null;
            default:
                throw notSimulated(name);
            }
        }

        private void showWindow(boolean visible) {
            Runnable show = () -> window.setVisible(visible);
            if (SwingUtilities.isEventDispatchThread()) {
                show.run();
            } else {
                try {
                    SwingUtilities.invokeAndWait(show);
                } catch (InterruptedException | InvocationTargetException e) {
                    log.log(Level.WARNING, "cannot show the calibration window", e);
                }
            }
        }

        private synchronized void startCalibration() {
            if (server == null || calibrating || numPoints == null) {
                throw new IllegalStateException("cannot calibrate: " + (server == null ? "not connected"
                        : calibrating ? "already calibrating" : "no number of points set"));
            }
            final String calibration = numPoints.toString();
            final String calibrated = server;
            calibrating = true;
            SwingUtilities.invokeLater(() -> label.setText("Calibrating with " + calibration + " ..."));
            Thread calibrator = new Thread(() -> {
                try {
                    // Calibration here is only a one-second wait: no points are shown or measured,
                    // the window shows just a line of text, and onCalibrationEnd is always fired
                    // with 0.
                    Thread.sleep(CALIBRATION_TIME);
                } catch (InterruptedException e) {
                    return;
                }
                calibrations.put(calibrated, calibration);
                calibrating = false;
                log.info("calibrated with " + calibration);
                fire("onCalibrationEnd", new Class<?>[] { int.class }, 0);
            }, "TET stand-in calibration");
            calibrator.setDaemon(true);
            calibrator.start();
        }
    }
}
