package de.dfki.util.xml;

import java.io.IOException;
import java.io.Reader;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/** 
 * Placeholder implementation of the @ref{DOM} interface; 
 * all operations return <code>null</code>.
 */
public class XercesDOMImpl 
    extends XML.DOM
{
    /**
     * The constructor is package-private, so only classes in de.dfki.util.xml can create
     * instances.
     */
    XercesDOMImpl() 
    {
    }
    
    
    /**
     * Not implemented.
     *
     * @param   stream   the stream to be read. 
     *
     * @return  always <code>null</code>. 
     *
     * @throws  SAXException    never thrown by this implementation.
     * @throws  IOException     never thrown by this implementation.
     */
    public Document readFrom(Reader stream)
        throws SAXException, IOException
    {
        // None of the methods here read their input. Each one returns null, so callers must check
        // the result before using it.
        return null;
    }


    /**
     * Not implemented.
     *
     * @param   fileName   the URI of the document to be read. 
     *
     * @return  always <code>null</code>. 
     *
     * @throws  SAXException    never thrown by this implementation.
     * @throws  IOException     never thrown by this implementation.
     */
    public Document readFromURI(String fileName) 
        throws SAXException, IOException
        {
            return null;
        }

        /**
         * Not implemented.
         *
         * @param   source   the document to be read. 
         *
         * @return  always <code>null</code>. 
         *
         * @throws  SAXException    never thrown by this implementation.
         * @throws  IOException     never thrown by this implementation.
         */
        public Document readFromString(String source) 
            throws SAXException, IOException
        {
            return null;
        }

    
    /**
     * Not implemented.
     *
     * @return  always <code>null</code>. 
     */
    public Document newDocument()
    {
        // No empty document is created here either. The result is always null, never a Document.
        return null;
    }
        

}
