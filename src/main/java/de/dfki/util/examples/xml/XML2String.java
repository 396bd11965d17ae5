/*
 * Parses the XML document at the URI given as the first argument and prints its serialized text
 * between ">>" and "<<" markers.
 */
package de.dfki.util.examples.xml;

import de.dfki.util.xml.XML;

import org.w3c.dom.Document;

public class XML2String {

    public static void main(String[] args) throws Exception {
        Document d = XML.dom().readFromURI(args[0]);
        System.out.println(">>" + XML.DOM.toString(d) + "<<");
    }

}
