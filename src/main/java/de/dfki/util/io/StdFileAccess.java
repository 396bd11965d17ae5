package de.dfki.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URL;

/**
 Standard adapter to access files: This files allows you to access
 files released with the framework.  This means that this method may
 be used to bring the framework to any location and use relative
 filenames to access files, as long as the filename that gets passed
 to this class contains a "/" as separator between directories/file
 names.
 */
public class StdFileAccess extends FileAccess {

    /**
     * Prefix joined with "/" to relative names. Only the default constructor turns backslashes
     * into slashes.
     */
    private String mWorkingDir;

    /**
     default constructor
     */
    public StdFileAccess() {
        mWorkingDir = Files.currentWorkingDir();
        // make sure that slashes are used as directory separators
        mWorkingDir = mWorkingDir.replace("\\", "/");
    }// -------------------------------------------

    public StdFileAccess(String workingDir) {
        // Stored as given, without backslash normalization. A null value makes relative names
        // resolve to "null/<name>".
        mWorkingDir = workingDir;
    }

    /**
     returns the input stream to the given filename.  This file may
     reside both inside and outside a jar file.
     */
    public InputStream getInputStream(String fileName)
            throws IOException {

        // make sure that this pathname is an absolute pathname
        String absFilename = getAbsoluteFilename(fileName);
        // Resolved "jar:" and "file:" names are opened as URLs, and everything else as a local
        // file path.
        if (absFilename.startsWith("jar:") || absFilename.startsWith("file:")) {
            return new URL(absFilename).openStream();
        } else {
            return new FileInputStream(absFilename);
        }

    }// end of getInputStream
    // -------------------------------------------

    /**
     returns a URL to the given relative resource name, or null if it
     cannot be built.
     */
    public URL getResource(String relResourceName) {
        URL url = null;
        try {
            // Any failure, including a null name, is swallowed and yields null.
            url = getAbsoluteFile(relResourceName).toURI().toURL();
        } catch (Exception e) {
            // drop
        }
        return url;
    }// end of getResource

    /**
     returns the reader to the given filename.
     */
    public Reader getReader(String fileName) throws FileNotFoundException {
        // A "jar:" name is passed straight to FileReader here, so it only works for names that are
        // plain files.
        return new FileReader(getAbsoluteFilename(fileName));
    }// end of getReader
    // -------------------------------------------

    /**
     returns the absolute filename that belongs to <code>filename</code>
     relative to the working directory.
     */
    public String getAbsoluteFilename(String relFilename) {
        // Null in gives null out. getAbsoluteFile then fails inside new File(null).
        if (relFilename == null) {
            return null;
        }
        // cleanup
        relFilename = relFilename.trim();
        // isAbsolute follows the rules of the platform it runs on, so a name such as "C:/x" counts
        // as absolute only on Windows.
        File f = new File(relFilename);
        // jar: and file: URIs are passed through unchanged
        if (!f.isAbsolute() && !relFilename.startsWith("jar:") &&
                !relFilename.startsWith("file:/") &&
                !relFilename.startsWith("file:\\")) {
            // For example, with working dir "/work", "data/a.txt" becomes "/work/data/a.txt".
            return getCurrentWorkingDirectory() + "/" + relFilename;
        }
        return relFilename;
    }// end of getAbsoluteFilename
    // -------------------------------------------

    public File getAbsoluteFile(String fileName) {
        return new File(getAbsoluteFilename(fileName));
    }

    /**
     returns the working directory of this file access.
     */
    public String getCurrentWorkingDirectory() {
        return mWorkingDir;
    }// end of getCurrentWorkingDirectory

    @Override
    public OutputStream getOutputStream(String fileName) throws Exception {
        String absFilename = getAbsoluteFilename(fileName);
        // FileOutputStream truncates an existing file.
        return new FileOutputStream(absFilename);
    }
}// end of class StdFileAccess
