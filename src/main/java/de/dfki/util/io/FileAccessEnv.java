package de.dfki.util.io;

import java.util.Map;
import java.util.TreeMap;

/**
 Entity that provides the association between different environments
 and the fileaccess objects if that belong to this environment.  The
 environment is given by an identifier (name).  It stores the data and
 config file access objects of this environment
 */
public abstract class FileAccessEnv {

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // mapping mechanism
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private static Map<String, FileAccessEnv> mEnvMappings = new TreeMap<String, FileAccessEnv>();

    /**
     * FileAccessEnv is abstract but declares no abstract methods, so an empty anonymous subclass
     * is enough for the default environment.
     */
    private static FileAccessEnv STD = new FileAccessEnv() {
    };
    private FileAccess mConfigFileAccess = null;
    private FileAccess mDataFileAccess = null;

    public static FileAccessEnv std() {
        return STD;
    }// end of std

    /**
     returns the fileaccess environment for the given id, or the
     default over it if no mapping fits.
     */
    public static FileAccessEnv forId(String id) {
        // std() is read at call time, so a later setStdFileAccessEnv changes the fallback.
        return forId(id, std());
    }// -------------------------------------------

    /**
     returns the fileaccess environment for the given id, or default
     fae if no mapping fits
     */
    public static FileAccessEnv forId(String id, FileAccessEnv defVal) {
        // A null id returns the default without a lookup, because TreeMap.get(null) would throw
        // NullPointerException.
        if (id == null) {
            return defVal;
        }
        FileAccessEnv fae = mEnvMappings.get(id);
        if (fae == null) {
            fae = defVal;
        }
        return fae;
    }// end of forId
    // -------------------------------------------

    public static void setStdFileAccessEnv(FileAccessEnv a) {
        // Settings made on the previous standard environment are not carried over. Later calls to
        // setStdDataFileAccess or setStdConfigFileAccess act on the new object.
        STD = a;
    }

    public static void setFileAccessEnv(String id, FileAccessEnv a) {
        // The id must not be null, since TreeMap.put(null, ...) throws NullPointerException. An
        // existing mapping is replaced.
        mEnvMappings.put(id, a);
    }

    public void setDataFileAccess(FileAccess a) {
        mDataFileAccess = a;
    }// -------------------------------------------

    public void setConfigFileAccess(FileAccess a) {
        mConfigFileAccess = a;
    }// -------------------------------------------

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // object interface
    // //////////////////////////////////////////////////////////////////////////////////////////////
    /**
     returns the data file access object of this environment.
     */
    public FileAccess data() {
        FileAccess a = mDataFileAccess;
        // An unset data access falls back to FileAccess.std(), resolved on every call, so it
        // follows setStdFileAccess.
        if (a == null) {
            a = FileAccess.std();
        }
        return a;
    }// end of data

    /**
     returns the config file access object of this environment.
     */
    public FileAccess config() {
        // Unlike data(), this has no fallback and returns null until setConfigFileAccess is
        // called.
        return mConfigFileAccess;
    }// end of config

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // static helper methods
    // //////////////////////////////////////////////////////////////////////////////////////////////

    public static void setStdDataFileAccess(FileAccess a) {
        // Changes only the environment that is standard right now.
        std().setDataFileAccess(a);
    }// end of setStdDataFileAccess
    // -------------------------------------------

    public static void setStdConfigFileAccess(FileAccess a) {
        std().setConfigFileAccess(a);
    }// end of setStdConfigFileAccess
}// end of class FileAccessEnv
