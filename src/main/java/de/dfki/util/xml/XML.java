package de.dfki.util.xml;

import de.dfki.util.Util;
import de.dfki.util.config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Provides general support for SAX and DOM operations.
 */
public class XML
{
    /**
     * Prefix of every property key: "SaxParserClassName" becomes "XML.SaxParserClassName".
     */
    public static String MODULE_NAME = "XML";
    
    /**
     * Must stay above the static block: static initializers run in textual order, and the block
     * logs through this field.
     */
    private static Logger mLog = Logger.getLogger (XML.class.getName());
    
    /** 
     * Access to the static logger instance for class XML.
     */
    public static Logger log()
    {
        return mLog;
    }
    
    static
    {
        try
        {
            // Forces XML.Property to initialize before setDefaults uses its constants; a failure
            // is only logged and setup goes on.
            Class.forName(XML.Property.class.getName());
        }
        catch (java.lang.Exception e)
        {
            log().log (Level.SEVERE, 
                       "Error while initializing class XML", e);
        }

        XML.Setup.setDefaults();
    }
    
    /**
     * Properties that affect the default behaviour of the XML module.
     *
     * <UL>
     * <LI> SAX_PARSER_CLASSNAME
     * <LI> DOM_IMPL_CLASSNAME
     * </UL>
     *
     * @see Setup
     */
    public static class Property extends Util.Property
    {
        private Property(String path, String descr)
        {
            super(XML.MODULE_NAME + "." + path, descr);
        }
        
        public static final XML.Property SAX_PARSER_CLASSNAME =
            new XML.Property("SaxParserClassName",
                             "Classname of the SAX parser to be used");

        public static final XML.Property SAX2_PARSER_CLASSNAME =
            new XML.Property("Sax2ParserClassName",
                             "Classname of the SAX2 parser to be used");
        
        public static final XML.Property DOM_IMPL_CLASSNAME =
            new XML.Property("DOMImplClassName",
                             "Name of the class implementing the DOM stuff");
        
        /**
         * Must come after the three constants, since static fields initialize in textual order and
         * an earlier array would hold nulls.
         */
        protected static final XML.Property[] ALL_PROPERTIES =
        {
            SAX_PARSER_CLASSNAME,
            SAX2_PARSER_CLASSNAME,
            DOM_IMPL_CLASSNAME
        };
    }

    public static class Setup
    {
        /** A generic checked exception for XML setup. */
        public static class Exception
            extends java.lang.Exception
        {
            public Exception(String msg)
            {
                super(msg);
            }
        }

        
        public static final String SAX_PARSER_PROPERTY =
            "org.xml.sax.parser";

        public static final String SAX2_PARSER_PROPERTY =
            "org.xml.sax.driver";


        public static final String DEFAULT_SAX_PARSER_NAME =
            "org.apache.xerces.parsers.SAXParser";
        
        public static final String DEFAULT_SAX2_PARSER_NAME = 
            "org.apache.xerces.parsers.SAXParser";
        
        public static final String DEFAULT_DOM_IMPL_CLASS_NAME = 
            "de.dfki.util.xml.JAXDOMImpl";
        

        /** Returns the properties understood by the module. */
        public static XML.Property[] allProperties()
        {
            return XML.Property.ALL_PROPERTIES;
        }

        
        public static void setDefaults()
        {
            // A JVM system property wins over the built-in default class name.
            String saxParserName = (String)System.getProperties().get(SAX_PARSER_PROPERTY);
            String sax2ParserName = (String)System.getProperties().get(SAX2_PARSER_PROPERTY);
            
            if (saxParserName == null)
                saxParserName = DEFAULT_SAX_PARSER_NAME;
            
            if (sax2ParserName == null)
                sax2ParserName = DEFAULT_SAX2_PARSER_NAME;
        
            Util.config().setDefaultPropertyValue(XML.Property.SAX_PARSER_CLASSNAME,
                                                  saxParserName);
            Util.config().setDefaultPropertyValue(XML.Property.SAX2_PARSER_CLASSNAME,
                                                  sax2ParserName);
            
            try
            {
                String domImplClassName = 
                    Util.config().getPropertyValue(XML.Property.DOM_IMPL_CLASSNAME);

                // The DOM default is filled in only when no value is configured yet.
                if (domImplClassName == null)
                {
                    Util.config().fillInDefaultPropertyValue(
                        XML.Property.DOM_IMPL_CLASSNAME,
                        DEFAULT_DOM_IMPL_CLASS_NAME);
                }
            } 
            catch (Config.Exception e)
            {
                // Configuration errors are logged here and not passed to the caller.
                XML.log().log (Level.SEVERE, 
                               "Error while setting defaults", e);
            }
        }


        public static void setSAXParserClassName(String parserClassName)
        {
            Util.config().setPropertyValue(XML.Property.SAX_PARSER_CLASSNAME, parserClassName);
            // Also set as system property, so code reading org.xml.sax.parser sees the same class.
            System.getProperties().put(SAX_PARSER_PROPERTY, parserClassName);
        }


        public static void setSAX2ParserClassName(String parserClassName)
        {
            Util.config().setPropertyValue(XML.Property.SAX2_PARSER_CLASSNAME, parserClassName);
            // org.xml.sax.driver is what the no-argument XMLReaderFactory.createXMLReader()
            // consults, so this steers XMLReader().
            System.getProperties().put(SAX2_PARSER_PROPERTY, parserClassName);
        }
        

        public static void setDOMImplClassName(String implClassName) 
            throws DOM.Exception
        {
            // Stored before the class is tried, so the configuration keeps the new name even if
            // instantiation fails.
            Util.config().setPropertyValue(XML.Property.DOM_IMPL_CLASSNAME, implClassName);

            // The instance is only created to check the class and is not kept.
            DOM.instantiateDOMImpl(implClassName);
        }
        
        public static String info()
        {
            String result = "";
            
            return result;
        }
    }
    
    public static class SAX
    {
    
        public static class DefaultErrorHandler 
            implements ErrorHandler
        {
            public void error(SAXParseException exception)
                throws SAXException
            {
                Util.log().log (Level.SEVERE, 
                                "Creating document builder failed: ", exception);
                // Rethrowing ends the parse; recoverable errors are treated like fatal ones.
                throw exception;
            }


            /**
             * Fatal error.
             *
             * @throws  SAXException Any SAX exception, possibly
             *             wrapping another exception.
             */
            public void fatalError(SAXParseException exception)
                throws SAXException
            {
                Util.log().log (Level.SEVERE, 
                                "Creating document builder failed: ", exception);
                throw exception;
            }


            /**
             * Warning.
             *
             * @throws  SAXException Any SAX exception, possibly
             *             wrapping another exception.
             */
            public void warning(SAXParseException exception)
                throws SAXException
            {
                // Warnings are only logged; parsing goes on.
                Util.log().log (Level.WARNING, 
                                "Creating document builder failed: ", exception);
            }
        }

    
        /**
         * Creates a new SAX parser from the default parser factory.
         */
        public SAXParser getSAXParser() 
            throws ParserConfigurationException, SAXException
        {
            // A new factory and parser on each call, so nothing is shared between callers.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            return factory.newSAXParser();
        }
    
    


        /** Don't reuse XMLReader in multiple threads. */
        public static synchronized XMLReader XMLReader()
            throws SAXException
        {
            // Each call returns a new reader; the lock only guards the factory call, not use of
            // the reader.
            XMLReader r = XMLReaderFactory.createXMLReader();
    
            return r;
        }
    

        public static synchronized XMLReader XMLReader(String readerClassName)
            throws SAXException
        {
            // Loads the named class instead of consulting org.xml.sax.driver.
            XMLReader r = XMLReaderFactory.createXMLReader(readerClassName);
    
            return r;
        }
    }
    
    
    /**
     * Operations an any DOM implementation should be able to do. 
     *
     */
    public static abstract class DOM
    {
        /** A generic checked exception for DOM manipulation. */
        public static class Exception
            extends java.lang.Exception
        {
            public Exception(String msg)
            {
                super(msg);
            }
        }
        
        public static interface NodeAction
        {
            /**
             * Action to be done with the next node of a DOM tree
             * traversal. 
             *
             * @param path   the path to the current node as a list
             *               of strings.
             * @param node   current node to be operated on. 
             *
             * @return  <code>true</code> if the work has been done and the 
             *          node traversal should be stopped. 
             */
            public boolean processNode(List path, Node node);
        }
        
        
        /**
         * Reads the given reader as an XML document and returns the 
         * DOM tree representing the document tree. 
         *
         * @param   r   the reader to be read. 
         *
         * @return  the DOM representation of the XML document. 
         *
         * @throws  SAXException    if the document does not contain valid XML.
         * @throws  IOException     if the document cannot be read.
         */
        public abstract Document readFrom(Reader r)
            throws SAXException, IOException;
            
        
        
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
        public abstract Document readFromURI(String fileName) 
            throws SAXException, IOException;

        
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
        public abstract Document readFromString(String source) 
            throws SAXException, IOException;

        /**
         * Reads the document from the given InputStream 
         * as an XML document and returns the 
         * DOM tree representing the document tree. 
         * This default implementation returns <code>null</code>.
         *
         * @param   is   the InputStream of the document to be read. 
         *
         * @return  the DOM object representing the document. 
         *
         * @throws  SAXException    if the document does not contain valid XML.
         * @throws  IOException     if the document cannot be read.
         */
        public Document readFromInputStream(InputStream is)
            throws SAXException, IOException
        {
            // Subclasses that support streams must override this; callers must handle null.
            return null;
        }

            
        /**
         * Returns a new empty document tree.
         *
         * @return  the @ref{Document} instance to use, or null 
         *          if a checked exception has occured. 
         */
        public abstract Document newDocument();

        
        /**
         * Creates and appends a text element to the owner 
         * document.
         *
         * @param ownerDocument   document owning the created node. 
         * @param elementName     name of the element ("tag") to be 
         *                        inserted. 
         * @param text            text for the inserted element. 
         */
        public static Element
            createTextElement(Document ownerDocument,
                              String elementName,
                              String text)
        {
            // The element is created by ownerDocument but not inserted; the caller must append it.
            Element elt = 
                ownerDocument.createElement(elementName);
            
            Text textNode =
                ownerDocument.createTextNode(text);

            elt.appendChild(textNode);
            
            return elt;
        }
            
        
        /**
         * Creates and appends a CDATA section to the owner 
         * document.
         *
         * @param ownerDocument   document owning the created node. 
         * @param elementName     name of the element ("tag") to be 
         *                        inserted. 
         * @param text            text for the inserted element. 
         */
        public static Element
            createCDATAElement(Document ownerDocument,
                              String elementName,
                              String text)
        {
            // Like createTextElement, the result is not yet part of the document tree.
            Element elt = 
                ownerDocument.createElement(elementName);
            
            CDATASection section =
                ownerDocument.createCDATASection(text);

            elt.appendChild(section);
            
            return elt;
        }
            
        
        public static String DEFAULT_ENCODING = "UTF-8";
            
        private static Transformer getPrintTranformer()
            throws TransformerConfigurationException
        {
            return getPrintTranformer(DEFAULT_ENCODING);
        }

        private static Transformer getPrintTranformer(String encoding)
            throws TransformerConfigurationException
        {
            Transformer transformer = null;
            
            // A new factory and transformer per print, so concurrent prints share no transformer.
            TransformerFactory tFactory = TransformerFactory.newInstance();

            transformer = tFactory.newTransformer();

            transformer.setOutputProperty (OutputKeys.INDENT, "yes");
            transformer.setOutputProperty (OutputKeys.ENCODING, encoding);

            // Namespace-qualified, so a transformer that does not know this key does not reject
            // it; only transformers that understand it indent by 4.
            transformer.setOutputProperty ("{http://xml.apache.org/xalan}indent-amount", "4");

            return transformer;
        }
            
                
        /**
         *  Prints the DOM <code>doc</code> to <code>os</code> using 
         *  Apache's XML Serializer. 
         *
         * @param doc  the document to be printed out.
         * @param os   the output stream which the document is written to.
         *
         * @throws  SAXException    if the document is not well formed - 
         *                          or at least an exception from the 
         *                          SAX universe. 
         * @throws  IOException     if printout fails.
         */
        public static void  print(Document doc, OutputStream os)
            throws SAXException, IOException, TransformerException
        {
            print(doc, os, DEFAULT_ENCODING);
        }

        public static void  print(Document doc, OutputStream os, String encoding)
            throws SAXException, IOException, TransformerException
        {
            // Argument order differs from the public overload; this routes to the private
            // String-before-stream variant.
            print(doc, encoding, os);
        }
        
        public static void  print(Document doc, OutputStreamWriter writer) 
            throws SAXException, IOException, TransformerException
        {
            print (doc, DEFAULT_ENCODING, writer);
        }

        public static void  print(Document doc, StringWriter writer) 
            throws SAXException, IOException, TransformerException
        {
            print (doc, DEFAULT_ENCODING, writer);
            
        }
        public static void  print(Document doc, Writer writer) 
            throws SAXException, IOException, TransformerException
        {
            print (doc, DEFAULT_ENCODING, writer);
        }

        private static void  print(Document doc, String encoding, OutputStream os) 
            throws TransformerException
        {
            // A null document prints nothing and raises no error.
            if (doc == null) return;
            
            // A null encoding falls back to UTF-8.
            Transformer transformer = getPrintTranformer(encoding != null ? encoding : DEFAULT_ENCODING);

            transformer.transform(new DOMSource(doc), new StreamResult(os));
        
        }
        private static void  print(Document doc, String encoding, Writer w) 
            throws TransformerException
        {
            if (doc == null) return;
            
            Transformer transformer = getPrintTranformer(DEFAULT_ENCODING);

            transformer.transform(new DOMSource(doc), new StreamResult(w));
        }
        public static void  print(Document doc, Writer writer, String encoding) 
            throws SAXException, IOException, TransformerException
        {
            // Always throws: encoded output is only offered for OutputStreams.
            throw new RuntimeException("use OutputStreams for printing encoded XML not Writers");
        } 
        /**
         *  Prints the DOM <code>doc</code> to <code>System.out</code>.
         *
         * @param doc  the document to be printed out.
         *
         * @throws  SAXException    if the document is not well formed - 
         *                          or at least an exception from the 
         *                          SAX universe. 
         * @throws  IOException     if printout fails.
         */
        public static void  print(Document doc) 
            throws SAXException, IOException, TransformerException
        {
            print(doc, System.out);
        }
            

        /**
         * Transform the given <code>doc</code> into a string which
         * is returned as result value.
         *
         * @param doc  the document to be transformed.
         *
         * @return     the XML string repesenting the <code>doc</code>.
         *             Returns <code>null</code> if some exception 
         *             (IOExceptions, TranformerExceptions, etc.) 
         *             has occured and the exception has been logged to 
         *             @ref{XML.log()}.
         */
        public static String  toString(Document doc) 
        {

            try
            {
                StringWriter sw = new StringWriter();
            
                // Resolves to the StringWriter overload, the most specific match.
                print(doc, sw);
            
                // A null document gives an empty string here, not null.
                return  sw.toString();
            }
            catch (java.lang.Exception e)
            {
                XML.log().log (Level.SEVERE, 
                               "Error while transforming XML into string: ", e);
                return null;
            }
        }

        
        /**
         *  Prints the element <code>elt</code> to <code>os</code> using 
         *  a JAXP transformer. 
         *
         * @param elt  the element to be printed out.
         * @param os   the output stream which the element is written to.
         *
         * @throws  SAXException    if the document is not well formed - 
         *                          or at least an exception from the 
         *                          SAX universe. 
         * @throws  IOException     if printout fails.
         */
        public static void  print(Element elt, OutputStream os)
            throws SAXException, IOException, TransformerException
        {
            // The writer wraps the stream and is not closed, so the stream stays open for the
            // caller.
            print (elt, new OutputStreamWriter(os, DEFAULT_ENCODING));
        }

        
        public static void  print(Element elt, Writer writer)
            throws SAXException, IOException, TransformerException
        {
            // A null element prints nothing, so toString(Element) then returns an empty string.
            if (elt == null) return;

            Transformer transformer = DOM.getPrintTranformer();
            
            DOMSource domSource = new DOMSource(elt);
            StreamResult strmResult = new StreamResult(writer);
            
            transformer.transform(domSource, strmResult);
            // Pushes characters buffered by OutputStreamWriter or PrintWriter on to the stream;
            // without it the output can stay in the writer.
            writer.flush();
        }
        
        /**
         *  Prints the element <code>elt</code> to <code>System.out</code>.
         *
         * @param elt  the element to be printed out.
         *
         * @throws  SAXException    if the document is not well formed - 
         *                          or at least an exception from the 
         *                          SAX universe. 
         * @throws  IOException     if printout fails.
         */
        public static void  print(Element elt) 
            throws SAXException, IOException, TransformerException
        {
            print(elt, new PrintWriter(System.out));
        }
            

        /**
         * Transform the given <code>elt</code> into a string which
         * is returned as result value.
         *
         * @param elt  the element to be transformed.
         *
         * @return     the XML string repesenting the <code>elt</code>.
         *             Returns <code>null</code> if some exception 
         *             (IOExceptions, TranformerExceptions, etc.) 
         *             has occured and the exception has been logged to 
         *             @ref{XML.log()}.
         */
        public static String  toString(Element elt)
        {
            try
            {
                StringWriter sw = new StringWriter();
            
                print(elt, sw);
            
                return  sw.toString();
            }
            catch (java.lang.Exception e)
            {
                XML.log().log (Level.SEVERE, 
                               "Error while transforming XML element into string: ", e);
                return null;
            }
        }

        public static String getText(Node node)
        {
            if (node == null)
            {
                // Null yields an empty string, never null.
                return "";
            }
            StringBuffer buffer = new StringBuffer();
            
            getText(node, buffer);
            
            return buffer.toString();
        }
        
        public static void getText(Node node, StringBuffer buffer)
        {
            if (node instanceof Text)
            {
                // Each text node is trimmed and joined without separators: <a> x <b>y</b></a>
                // gives "xy". CDATA sections count as text.
                String text = node.getNodeValue().trim();
                
                if (!text.equals(""))
                {
                    buffer.append(text);
                }
            }
            else if (node instanceof Element)
            {
                // Only elements are descended into, so passing a Document yields nothing; pass its
                // document element instead. Comments and processing instructions are skipped.
                NodeList children = node.getChildNodes();
                
                for (int i = 0; i < children.getLength(); i++)
                {
                    getText(children.item(i), buffer);
                }
            }
        }
        

        /** 
         * Performs some checks on the document to be read from a string, stream, etc. 
         */
        protected Document checked (Document document)
        {
            // A document without a root element is reported as null, the same as no document.
            if (document == null || document.getDocumentElement() == null)
            {
                return null;
            }
            else
            {
                return document;
            }
        }
    
        
        private static DOM instantiateDOMImpl(String domImplClassName)
            throws Exception
        {
            DOM dom = null;
        
            try
            {
                // Needs a public zero-argument constructor; each call yields a new instance.
                dom = (DOM)Class.forName(domImplClassName).newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // Exception here is DOM.Exception, so all four failures reach callers as that
                // checked type.
                throw new Exception(DOM.class.getName()  +
                                    " implementation class '" + 
                                    domImplClassName +
                                    "' cannot be loaded ");
            }
            catch (IllegalAccessException e)
            {
                throw new Exception(DOM.class.getName()  +
                                    " implementation class '" +
                                    domImplClassName +
                                    "' does not have an accessible zero-argument constructor: " +
                                    e.getMessage());
            }
            catch (InstantiationException e)
            {
                throw new Exception(DOM.class.getName()  +
                                    " implementation class '" +
                                    domImplClassName +
                                    "' cannot be instantiated: " +
                                    e.getMessage());
            }
            catch (ClassCastException e)
            {
                // Raised by the cast when the loaded class is not a DOM subclass.
                throw new Exception("Class '" + domImplClassName +
                                    "' does not extend " + DOM.class.getName());
            }

            return dom;
        }

        private static String pathAsString(List path) 
        {
            String keyString = "";

            // The first entry is skipped: ["a", "b", "c"] gives "b.c"; a path of zero or one
            // entries gives "".
            for (int i = 0; i < path.size(); i++)
            {
                if (i > 1)
                {
                    keyString = keyString + "." + ((String)path.get(i));
                }
                else if (i == 1)
                {
                    keyString = ((String)path.get(i));
                }
            }
            
            return keyString;
        }
        
        /** Traverses a document tree starting with the current node.
         *
         * @param path         the current subpath of keys leading to 
         *                     the current node. 
         * @param currentNode  node to start the document traversal. 
         * @param action       action applied to each node during traversal. 
         *
         * @return  <code>true</code> if some <code>action</code> has 
         *          returned <code>true</code>. 
         */
        public static boolean traverseDocument(final List  path,
                                               final Node currentNode,
                                               final NodeAction action)
        {
            boolean workIsDone = false;
            
            // Pre-order: a node is handed to the action before its children.
            workIsDone = action.processNode(path, currentNode);
            
            if (workIsDone)
            {
                return true;
            }

            NodeList children = currentNode.getChildNodes();
    
            for (int i = 0; i < children.getLength(); i++)
            {
                Node nextNode = children.item(i);
        
                if (nextNode != null)
                {
                    // Children of an element get a copy of the path extended by its tag name;
                    // children of other nodes share the same path list, so an action must not
                    // change it.
                    if (currentNode.getNodeType() == Node.ELEMENT_NODE)
                    {
                        List newkey = new LinkedList(path);

                        newkey.add(((Element)currentNode).getTagName());
                        
                        // From a document <a><b>t</b></a> with an empty path, a sees [], b sees
                        // [a], and the text t sees [a, b].
                        workIsDone = traverseDocument(newkey, nextNode, action);
                    }
                    else
                    {
                        workIsDone = traverseDocument(path, nextNode, action);
                    }
                }
        
                if (workIsDone)
                {
                    return true;
                }
            }
            
            return workIsDone;
        }    
    }

    /**
     * Obtains a DOM implementation instance of this 
     * JVM as stated in the default configuration 
     * options.
     *
     * @return a DOM instance described in the configuration.
     * @throws DOM.Exception if the instance could not be instantiated.
     *
     * @see XML.Property#DOM_IMPL_CLASSNAME
     */
    public static DOM dom()
        throws DOM.Exception
    {
        String clsName = null;
        try
        {
            clsName = Util.config().getPropertyValue(Property.DOM_IMPL_CLASSNAME);
        } 
        catch (Config.Exception e)
        {
            Util.log().log(
                Level.SEVERE, "Creating document builder failed: ", e);
            // Configuration failures reach the caller as DOM.Exception, keeping only the message.
            throw new DOM.Exception(e.getMessage());
        }
        return dom(clsName);
    }
    
    /**
     * Obtains a new DOM implementation instance of this 
     * JVM as specified by the given class name.
     *
     * @return a DOM instance specified by the <code>domImplClassName</code>.
     * @throws DOM.Exception if the instance could not be instantiated.
     */
    public static DOM dom(String domImplClassName)
        throws DOM.Exception
    {
        // A new instance on every call; nothing is cached.
        DOM d = DOM.instantiateDOMImpl(domImplClassName);
        
        return d;
    }
    
    private XML() {}    
}
