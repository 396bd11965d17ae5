package de.dfki.util.exec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Class that may be used to execute programs from Java.
 */
public class Executor {

    /**
     inner class that drains the stream of the application to execute
     */
    public static class StreamGobbler extends Thread {

        /**
         the stream type (in/out/err..)
         */
        private String mType;
        /**
         output stream the error/input stream is brought to
         */
        private java.io.PrintStream mOutputStream;
        /**
         input stream that comes from the program to execute
         */
        private InputStream mInputStream;
        /**
         logger object
         */
        private static Logger mLog = Logger.getLogger(StreamGobbler.class.getName());

        /**
         returns logging object
         */
        public static Logger log() {
            return mLog;
        }// -------------------------------------------

        /**
         constructor
         */
        public StreamGobbler(InputStream is, String type) {
            this(is, type, null);
        }// -------------------------------------------

        /**
         constructor
         */
        public StreamGobbler(InputStream is, String type, PrintStream ps) {
            mType = type;
            mInputStream = is;
            mOutputStream = ps;
        }// -------------------------------------------

        /**
         reads lines from the given input stream, linewise
         */
        @Override
        public void run() {
            // The loop ends when readLine returns null, which happens once the process closes the
            // stream.
            try {
                InputStreamReader isr = new InputStreamReader(mInputStream);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while (true) {
                    line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are read even with no output stream, so the pipe keeps draining and
                    // the child does not block on a full buffer.
                    if (mOutputStream != null) {

                        // Each line gets the type as prefix, for example "> " for stdout and
                        // "Error: " for stderr.
                        mOutputStream.println(mType + line);
                        // without this help, everything seems to be piled
                        // up during the execution of Java programs
                        mOutputStream.flush();
                    }
                }// end of loop over reading lines

            } // end of try
            catch (IOException ioe) {
                log().log(Level.SEVERE, "Error while fetching stream", ioe);
            }// end of catch
        }// -------------------------------------------

    }// end of class StreamGobbler

    ///////////////////////////////////////////////////////////////////

    /**
     the application to execute
     */
    private String mToExecute;

    /**
     * Command split into arguments; used only when mToExecute is null.
     */
    private String[] mToExecuteArr;
    /**
     the environment of the application to execute
     */
    private String[] mEnvironment;
    ///////////////////////////////////////////////////////////////////

    /**
     constructor
     */
    public Executor(String toExecute, String[] env) {
        mToExecute = toExecute;
        // Null so that execute() takes the single-string branch.
        mToExecuteArr = null;
        mEnvironment = env;
    }// -------------------------------------------

    /**
     constructor not taking any environment
     */
    public Executor(String toExecute) {
        this(toExecute, (String[]) null);
    }// -------------------------------------------

    /**
     constructor
     */
    public Executor(String[] execArr, String[] env) {
        mToExecute = null;
        mToExecuteArr = execArr;
        mEnvironment = env;
    }// -------------------------------------------

    /**
     executes this application
     */
    public boolean execute(PrintStream ps) {

        boolean ok = true;
        Runtime runtime = Runtime.getRuntime();

        // Nothing to run counts as success.
        if (((mToExecute == null) || (mToExecute.length() == 0))
                && ((mToExecuteArr == null) || (mToExecuteArr.length == 0))) {
            return true;
        }

        try {
            Process p = null;
            // The single string takes precedence; Runtime.exec splits it into arguments at
            // whitespace.
            if (mToExecute != null) {
                p = runtime.exec(mToExecute, mEnvironment);
            } else {
                p = runtime.exec(mToExecuteArr, mEnvironment);
            }
            StreamGobbler outGobbler =
                    new StreamGobbler(p.getInputStream(), "> ", ps);
            StreamGobbler errGobbler =
                    new StreamGobbler(p.getErrorStream(), "Error: ", ps);
            // Both readers start before waitFor; a child that fills its stdout or stderr pipe
            // would otherwise never exit.
            outGobbler.start();
            errGobbler.start();
            p.waitFor();
            // Joined after waitFor so all output is printed before the result is returned.
            outGobbler.join();
            errGobbler.join();
            // Only exit code 0 counts as success.
            ok = p.exitValue() == 0 ? true : false;

        }// end of try
        catch (Exception e) {
            // Any failure, including an interrupted wait, yields false.
            ok = false;
            if (ps != null) ps.println(e);
        }// end of catch
        finally {
            if (ok == false && ps != null) {
                ps.println("execution not successful !");
            }
        }// end of finally

        return ok;

    }// -------------------------------------------

}// class Executor
