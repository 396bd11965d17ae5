package de.dfki.util.xml;

import de.dfki.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementation of the @ref{DOM} interface based on the JAXP 
 * APIs (Java API for XML Processing).
 */
public class JAXDOMImpl 
    extends XML.DOM
{
    /**
     * This one builder is shared by every read method. A DocumentBuilder is not guaranteed to be
     * thread-safe, so it must not parse on several threads at once.
     */
    private DocumentBuilder mDocumentBuilder;
    
    /**
     * A failure here is logged, not thrown, so construction always completes.
     */
    public JAXDOMImpl()
    {
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // do not resolve external entities while parsing
            try
            {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException e)
            {
                Util.log().log(Level.SEVERE, "Creating document builder failed: ", e);
            }
        
            mDocumentBuilder = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            Util.log().log(Level.SEVERE, "Creating document builder failed: ", e);
        }
    }

    /**
     * Reads the given reader as an XML document and returns the 
     * DOM tree representing the document tree. Please remember
     * to close resources (streams) explicitely as soon as possible.
     *
     * @param   r   the reader to be read. 
     *
     * @return  the DOM representation of the XML document. 
     *
     * @throws  SAXException    if the document does not contain valid XML.
     * @throws  IOException     if the document cannot be read.
     */
    public Document readFrom(Reader r) throws SAXException, IOException
    {
        // This is character input, so any encoding named in the document's declaration is not used
        // for decoding.
        return mDocumentBuilder.parse(new InputSource(r));
    }
    
    
    /**
     * Reads the file or document specified by the given URI 
     * as an XML document and returns the 
     * DOM tree representing the document tree. 
     *
     * @param   fileName   the URI of the document to be read. 
     *
     * @return  the DOM object representing the document. 
     *
     * @throws  SAXException    if the document does not contain valid XML.
     * @throws  IOException     if the document cannot be read.
     */
    public Document readFromURI(String fileName) throws SAXException, IOException
    {

        // The string is used as a system ID, not as document text. Relative references inside the
        // document resolve against it.
        return mDocumentBuilder.parse(new InputSource(fileName));
    }

    /**
     * Reads the given string as an XML document and returns the 
     * DOM tree representing the document tree. 
     *
     * @param   source   the document to be read. 
     *
     * @return  the DOM object representing the document. 
     *
     * @throws  SAXException    if the document does not contain valid XML.
     * @throws  IOException     if the document cannot be read.
     */
    public Document readFromString(String source) throws SAXException, IOException
    {
        // The text is wrapped in a reader so that it is parsed as content rather than taken as a
        // URI, as readFromURI would do.
        return mDocumentBuilder.parse(new InputSource(new StringReader(source)));
    }
    
    /**
     * Reads the document from the given input stream 
     * as an XML document and returns the 
     * DOM tree representing the document tree. 
     *
     * @param   is   the input stream of the document to be read. 
     *
     * @return  the DOM object representing the document. 
     *
     * @throws  SAXException    if the document does not contain valid XML.
     * @throws  IOException     if the document cannot be read.
     */
    public Document readFromInputStream(InputStream is) throws SAXException, IOException
    {
        // This is byte input, so the parser works out the encoding from the document's declaration
        // or byte order mark.
        return mDocumentBuilder.parse(new InputSource(is));
    }

    /**
     * Returns a new empty document tree.
     *
     * @return  the @ref{Document} instance to use. 
     */
    public Document newDocument()
    {
        // Each call returns a separate empty Document from the shared builder.
        return mDocumentBuilder.newDocument();
    }


}
