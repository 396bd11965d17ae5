package de.dfki.util.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;

/**
 Object to access files of a servlet
 */
public class ServletFileAccess extends FileAccess {

    private ServletContext mServletContext;

    /**
     default constructor
     */
    public ServletFileAccess(ServletContext c) {
        // Fails at construction instead of at the first file access.
        if (c == null) {
            throw new NullPointerException("Servlet context cannot be null");
        }
        mServletContext = c;
    }// -------------------------------------------

    public ServletContext getServletContext() {
        return mServletContext;
    }// -------------------------------------------

    /**
     returns an input stream to the given relative filename
     */
    public InputStream getInputStream(String fileName)
            throws FileNotFoundException {
        // The name is resolved inside the servlet context. A missing resource yields null, which
        // is turned into FileNotFoundException.
        InputStream is = getServletContext().getResourceAsStream(fileName);
        if (is == null) {
            throw new FileNotFoundException(fileName);
        }
        return is;
    }// end of getInputStream
    // -------------------------------------------

    /**
     returns a URL to the given relative resource name, or null if it
     is malformed.
     */
    public URL getResource(String relResourceName) {
        URL url = null;
        try {
            // Yields null both for a malformed path and for a resource that does not exist.
            url = getServletContext().getResource(relResourceName);
        } catch (MalformedURLException mue) {
            // do nothing
        }
        return url;
    }// end of getResource

    /**
     returns a reader to the given relative filename.
     */
    public Reader getReader(String fileName) throws FileNotFoundException {
        InputStream is = getInputStream(fileName);
        // Decodes with the platform default charset.
        return new InputStreamReader(is);
    }// end of getReader

    /**
     returns the absolute filename that belongs to <code>filename</code>
     */
    public String getAbsoluteFilename(String relFilename) {
        File f = new File(relFilename);
        if (f.isAbsolute()) {
            return relFilename;
        }
        // Relative names resolve against the context root's real path, not the process working
        // directory. For example, "conf/a.txt" becomes root + separator + "conf/a.txt".
        return getCurrentWorkingDirectory() + File.separator + relFilename;
    }// end of getAbsoluteFilename
    // -------------------------------------------

    public File getAbsoluteFile(String fileName) {
        return new File(getAbsoluteFilename(fileName));
    }

    /**
     returns the real path of the servlet context root.
     */
    public String getCurrentWorkingDirectory() {
        return getServletContext().getRealPath("");
    }// end of getCurrentWorkingDirectory


    @Override
    public OutputStream getOutputStream(String fileName) throws Exception {
        // Writes through the file system, not the servlet context; an existing file is
        // overwritten.
        String absFilename = getAbsoluteFilename(fileName);
        return new FileOutputStream(absFilename);
    }
}// end of class ServletFileAccess
