package de.dfki.util.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 This class is an abstract class to access files (of a project).  It
 is used within this project to access files in a unified way.  We
 cannot use the java.io.File directly since it may belong to a jar
 file.  The subclasses of this abstract class support different ways
 of accessing these files.
 */
public abstract class FileAccess {

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // mapping mechanism
    // //////////////////////////////////////////////////////////////////////////////////////////////
    /**
     standard fileaccess setting for this framework
     */
    private static FileAccess STD_FILE_ACCESS = new StdFileAccess();

    /**
     * The ids are TreeMap keys, so they are kept sorted and must not be null. put with a null id
     * throws NullPointerException. The map is not synchronized.
     */
    private static Map<String, FileAccess> mAdapterMap = new TreeMap<String, FileAccess>();

    /**
     returns the fileaccess that should be used for the given id.  if
     there are no mappings, then the standard file access method is
     used
     */
    public static FileAccess forId(String id) {
        // std() is read at call time, so a later setStdFileAccess changes what unmapped ids
        // resolve to.
        return forId(id, std());
    }// end of forId
    // -------------------------------------------

    /**
     returns the fileaccess that should be used for the given id.  if
     there are no mappings, then the given default fileaccess is used
     */
    public static FileAccess forId(String id, FileAccess defVal) {
        // A null id returns the default before the lookup, because TreeMap.get(null) would throw
        // NullPointerException.
        if (id == null) {
            return defVal;
        }
        FileAccess a = mAdapterMap.get(id);
        // An id mapped to null falls back to the default, the same as an unmapped id.
        if (a == null) {
            a = defVal;
        }
        return a;
    }// end of forId
    // -------------------------------------------

    /**
     adds a mapping between the given id and the given fileaccess
     object
     */
    public static void setFileAccess(String id, FileAccess a) {
        // Replaces any earlier mapping for the same id.
        mAdapterMap.put(id, a);
    }// end of setFileAccess
    // -------------------------------------------

    /**
     sets the new standard adapter that should be used
     */
    public static void setStdFileAccess(FileAccess a) {
        // Affects only later lookups; FileAccess objects already handed out are not replaced.
        STD_FILE_ACCESS = a;
    }// end of setStdFileAccess
    // -------------------------------------------

    /**
     returns the standard adapter
     */
    public static FileAccess std() {
        return STD_FILE_ACCESS;
    }// end of std
    // -------------------------------------------
    // //////////////////////////////////////////////////////////////////////////////////////////////// end of mapping mechanism

    /**
     returns the inputstream to the given file with relative filename
     filename.  the filename given as a parameter may only be an <b>
     absolute</b> filename if files should usually be accessed in a
     separate CLASSPATH
     */
    public InputStream getInputStream(String fileName) throws IOException {
        URL url = getResource(fileName);

        // If getResource returns null, as StdFileAccess does when no URL can be built, this throws
        // NullPointerException rather than IOException.
        return url.openStream();

    }// end of getInputStream
    // -------------------------------------------

    /**
     returns the reader to the given file with relative filename.  the
     filename given as a parameter may only be an <b> absolute</b>
     filename if files should usually be accessed in a separate
     CLASSPATH
     */
    public abstract Reader getReader(String fileName) throws FileNotFoundException;// end of getReader
    // -------------------------------------------

    /**
     returns the absolute filename that belongs to <code>filename</code>
     */
    public abstract String getAbsoluteFilename(String fileName);// end of getAbsoluteFilename
    // -------------------------------------------

    /**
     returns the abstract file object that belongs to <code>filename</code>
     */
    public abstract File getAbsoluteFile(String fileName);

    /**
     returns the current working directory.
     */
    public abstract String getCurrentWorkingDirectory();

    /**
     returns a URL that refers to the resource file
     @param relResourceName
     */
    public abstract URL getResource(String relResourceName);

    /**
     Returns the outputStream to write to a file.
     Note: problems might occur because of security restrictions in some contexts (web start applications, applets)
     @param fileName
     */
    public abstract OutputStream getOutputStream(String fileName) throws Exception;
}// end of class FileAccess
