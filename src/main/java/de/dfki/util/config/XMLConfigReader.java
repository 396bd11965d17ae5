package de.dfki.util.config;

import de.dfki.util.io.FileAccess;
import de.dfki.util.xml.XML;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Implementiert den <code>{@link ConfigReader}</code> um XML Dokumente als Konfigurationsdateien zu lesen.
 */
public class XMLConfigReader extends AbstractConfigReader {

	public static final String MODULE_NAME = "XmlConfigReader";

	/**
	 * Tag-Wert fuer listenartige Konfigurationseinträge
	 */
	public static final String LIST_ENRTY_TAG_NAME = "val";

	/**
	 * Keys are dotted element paths without the root element's name. Values are a String, or a
	 * String[] for repeated val entries. Every file read is merged into this one map.
	 */
	private Map mConfigMap;

	/**
	 * Holds only the most recently read document, even when several files were merged into the
	 * map.
	 */
	private Document mConfigDocument = null;

	/**
	 * Eine Exception um Fehler beim Lesen des XML-Dokuments abzufangen.
	 */
	public static class Exception extends ConfigReader.Exception {
		public Exception(String message) {
			super(message);
		}

		public Exception(String message, Throwable cause) {
			super(message, cause);
		}

		public Exception(Throwable cause) {
			super(cause);
		}
	}

	/**
	 * Default-Konstruktor zum Erzeugen einer Instanz des <code>{@link XMLConfigReader}</code>. Dieser wird vor allem von
	 * erbenden Klassen benoetigt.
	 * 
	 * @throws XMLConfigReader.Exception
	 */
	protected XMLConfigReader() throws Exception {
		// A TreeMap keeps the keys in sorted order.
		mConfigMap = new TreeMap();
	}

	/**
	 * Konstruktor fuer den <code>{@link XMLConfigReader}</code>, uebergibt ihm den Inhalt der Datei <i>configPath</i> zum
	 * Parsen und wirft alle aufgetretenen Fehler beim IO weiter. Zum Auslesen auf diese Klasse muss die Methode
	 * <i>readPropertySettings()</i> verwendet werden.
	 * 
	 * @param configPath
	 *            Pfad zur zu lesenden Datei.
	 * @throws IOException
	 * @throws XMLConfigReader.Exception
	 */
    public XMLConfigReader(String configPath) throws IOException, XMLConfigReader.Exception {
		this(); // defer to default constructor
		readFromFile(configPath);
	}

    public XMLConfigReader(String[] configFiles) throws IOException, XMLConfigReader.Exception {
		this();
		// Files are merged in array order. A later single value replaces an earlier one, and later
		// val entries append to an existing list.
		for ( int i=0; i<configFiles.length; i++) {
			readFromFile(configFiles[i]);	
		}

	}

	/**
	 * Konstruktor fuer den <code>{@link XMLConfigReader}</code>, uebergibt ihm den Inhalt eines <code>InputStream</code>es
	 * zum Parsen und wirft alle aufgetretenen Fehler beim IO weiter. Zum Auslesen auf diese Klasse muss die Methode
	 * <code>readPropertySettings()</code> verwendet werden.
	 * 
	 * @param istream
	 *            zu parsender <code>InputStream</code> als XML
	 * @throws IOException
	 * @throws XMLConfigReader.Exception
	 */
	public XMLConfigReader(InputStream istream) throws IOException, XMLConfigReader.Exception {
		this(); // defer to default constructor
		readFromInputStream(istream);
	}

	public XMLConfigReader(java.net.URL url) throws IOException, XMLConfigReader.Exception {
		this(); // defer to default constructor
		readFromURL(url);
	}

	private void readFromFile(String configPath) throws IOException, XMLConfigReader.Exception {
		// try-with-resources closes the stream even when parsing fails.
		try (InputStream is = FileAccess.forId(MODULE_NAME).getInputStream(configPath)) {
			readFromInputStream(is);
		}
	}

	public void readFromURL(java.net.URL url) throws IOException, XMLConfigReader.Exception {
		try (InputStream is = url.openStream()) {
			readFromInputStream(is);
		}
	}

	/**
	 * The stream is not closed here; the caller owns it. Only the parser's message is carried into
	 * the thrown exception.
	 */
	public void readFromInputStream(InputStream istream) throws IOException, XMLConfigReader.Exception {
		// DOM und SAX Exeptions in ConfigException verwandeln:
		try {
			Document d = readDocument(istream);
			// Set before parsing, so getConfigDocument returns this document even if parseDocument
			// then throws.
			mConfigDocument = d;
			parseDocument(d);

		} catch (org.xml.sax.SAXException e) {
			throw new XMLConfigReader.Exception("XML: " + e.getMessage());
		} catch (XML.DOM.Exception e) {
			throw new XMLConfigReader.Exception("XML: " + e.getMessage());
		}

	}

	private void readFrom(java.io.Reader r) throws Exception, IOException {
		// DOM und SAX Exeptions in ConfigException verwandeln:
		try {
			Document d = readDocument(r);
			mConfigDocument = d;
			parseDocument(d);

		} catch (org.xml.sax.SAXException e) {
			throw new XMLConfigReader.Exception("XML: " + e.getMessage());
		} catch (XML.DOM.Exception e) {
			throw new XMLConfigReader.Exception("XML: " + e.getMessage());
		}
	}

	public void parseDocument(Document document) throws XMLConfigReader.Exception {

		if (document == null) {
			throw new XMLConfigReader.Exception("no document to parse");
		}

		Element rootElement;

		if ((rootElement = document.getDocumentElement()) != null) {
			parseRootElement(rootElement);
		} else {
			throw new XMLConfigReader.Exception("root element not found");
		}
	}

	protected void parseRootElement(Element rootElement) throws XMLConfigReader.Exception {
		// Starts with an empty path. The root's tag becomes the first path element, which
		// toKeyString later drops.
		processNodes(rootElement, new LinkedList());
	}

	/**
	 * Erzeugt ein neues <code>Document</code> aus dem XML, welches <code>reader</code> liefert.
	 * 
	 * @param reader
	 *            zu parsender <code>Reader</code>
	 * @return erzeugtes Document
	 * @throws SAXException
	 * @throws IOException
	 */
	protected Document readDocument(Reader reader) throws SAXException, XML.DOM.Exception, IOException {
		return XML.dom().readFrom(reader);
	}

	protected Document readDocument(InputStream istream) throws SAXException, XML.DOM.Exception, IOException {
		return XML.dom().readFromInputStream(istream);
	}

	/**
	 * Verarbeitet alle Dokumentknoten und extrahiert die Daten daraus in die This-Instanzvariable <code>mConfigMap</code>.
	 * 
	 * @param currentNode _
	 * @param key _
	 * @throws XMLConfigReader.Exception
	 */
	private void processNodes(Node currentNode, Collection key) throws XMLConfigReader.Exception {

		// Siblings are handled by recursion as well as children, so call depth grows with the
		// number of siblings, not only with nesting.
		short nodeType = currentNode.getNodeType();
		Node nextNode;

		if ((nodeType == Node.TEXT_NODE) || (nodeType == Node.CDATA_SECTION_NODE)) {
			String data = XML.DOM.getText(currentNode);
			// Surrounding whitespace is trimmed and blank text is ignored, so indentation between
			// elements gives no entry. Text split into several nodes, for example by a comment,
			// leads to several puts, and for a single value the last one wins.
			data = data.trim();

			if (!data.equals("")) {
				// A copy is passed because putToMap may remove the trailing val element from the
				// list.
				putToMap(new LinkedList(key), data);
			}
		}

		// Certain nodes, such as the Attr node, do not have children nodes and
		// will return null to getFirstChild()
		if ((nextNode = currentNode.getFirstChild()) != null) {
			// Only elements extend the path; other nodes pass the key on unchanged.
			if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
				Collection newkey = new LinkedList(key);
				newkey.add(((Element) currentNode).getTagName());

				processNodes(nextNode, newkey);
			} else { // wenn kein ELEMENT_NODE dann alten key benutzen
				processNodes(nextNode, key);
			}
		}

		if ((nextNode = currentNode.getNextSibling()) != null) {
			processNodes(nextNode, key);
		}
	}

	/**
	 * Legt den Wert mit dem gegebenen Schluessel <code>key</code> in der Map mit den Konfigurationeintraegen ab.
	 * 
	 * @param key
	 *            Schluessel (Pfad der die XML-Dokument-Elemente mit Punkten getrennt) unter dem der Wert in der Map abgelegt
	 *            werden soll.
	 * @param data
	 *            Wert der in der Map abgelegt werden soll.
	 * @throws Exception
	 *             Exception wird geworfen falls unter dem Schl\u00FCssel eines Listeneintrags bereits ein einzelner Wert
	 *             liegt.
	 */
	private void putToMap(List key, String data) throws Exception {

		// Example: <config><a><b><val>x</val><val>y</val></b></a></config> gives the key [config,
		// a, b, val]. The trailing val is dropped, and "a.b" maps to {"x", "y"}.
		String keyString;

		// Fall wenann zwei Elemente dieselbe Bedeutung tragen, werden sie in einem extra Tag verpackt.
		// Dieser hat die Bedeutung <code>LIST_ENRTY_TAG_NAME <code> und wird hier in der Fall-unterscheidung bearbeitet.
		if (key.size() > 1 && key.lastIndexOf(LIST_ENRTY_TAG_NAME) == key.size() - 1) {

			// Removes val from the caller's copy so the list is stored under its parent's path.
			key.remove(key.size() - 1);
			keyString = toKeyString(key);

			Object oldEntries = mConfigMap.get(keyString);

			// Fall wenn in der Map schon ein Feller von Werten unter dem gegeben Schl\u00FCssel liegt
			if (oldEntries instanceof String[]) {
				String[] oldValues = (String[]) oldEntries;

				// The new entry goes last, so the array keeps document order.
				String[] newValues = new String[oldValues.length + 1];

				for (int i = 0; i < oldValues.length; i++) {
					newValues[i] = oldValues[i];
				}
				newValues[oldValues.length] = data;

				mConfigMap.put(keyString, newValues);

			}
			// Fall wenn in der Map schon ein Wert unter dem gegeben Schl\u00FCssel liegt
			// (z.B. Pfade welche selbe Teilschl\u00FCssel 'geteilt' haben (mit verschiedenen Werten))
			else if (oldEntries != null) {
				// Thrown when a single value is already stored under a path that now gets val
				// entries. For example, <a>x</a> followed by <a><val>y</val></a> under the same
				// root.
				throw new Exception("putToMap:ung\u00FCltiger Typ im Map-Eintrag.");
			}
			// Fall wenn in der Map noch kein Wert unter dem gegeben Schl\u00FCssel liegt
			else {
				mConfigMap.put(keyString, new String[] { data });
			}
		} else if ((keyString = toKeyString(key)) != null) {

			// A single value replaces whatever was stored, including an earlier list. Text
			// directly under the root gives a null key and is dropped.
			mConfigMap.put(keyString, data);
		}

	}

	/**
	 * Dieser Methode erzeugt aus einer Liste mit Strings einen Punkt-Schl\u00FCssel ('kako.mago.maka') (<code>String</code>) wobei die
	 * einzelnen Strings jeder Liste-Elements dieser Schl\u00FCssel-Teilpfade sind. Das erste Listenelement wird ausgelassen.
	 * 
	 * @param key
	 *            Liste mit Strings.
	 * @return Punkt-Schl\u00FCssel, <code>null</code> bei weniger als zwei Elementen
	 * @access public
	 */
	public static String toKeyString(List key) {

		// Example: [config, a, b] gives "a.b"; [config] or null gives null. All elements must be
		// Strings.
		String keyString = "";

		if (key != null && key.size() > 1) {

			for (int i = 1; i < key.size(); i++) {

				if (i > 1) {
					keyString += "." + (String) key.get(i);
				} else if (i == 1) {
					keyString = (String) key.get(i);
				}

			}

			return keyString;

		} else {
			return null;
		}
	}

	//
	// ConfigReader interface:
	//

	/**
	 * Gibt das geladene Konfigurations-Dokument zurueck.
	 */
	public Document getConfigDocument() {
		return mConfigDocument;
	}

	/**
	 * Gibt die Konfigurationseinstellungen zurueck. Die Keys der Map sind alle eingelesenen Pfade und werden auf einen
	 * String oder, bei Listeneintraegen, auf ein String[<i>i</i>] gemappt. Wenn mehrere XML-Konfigurationsdateien gelesen
	 * wurden, so werden diese nacheinander in die Map gelegt.
	 */
	public Map readPropertySettings() {
		// Returns the internal map itself, so changes made by the caller, as XMLConfigWriter
		// makes, show in later calls.
		return mConfigMap;
	}

	public static class Test {

		/**
		 * @param args
		 * @throws Exception
		 */
		public static void main(String[] args) throws IOException, XMLConfigReader.Exception {

			System.out.println("Test XMLConfigReader Start:");

			for (int i = 0; i < args.length; i++) {
				String filepath = args[i];

				XMLConfigReader reader = new XMLConfigReader(filepath);

				// Copied into a TreeMap so the output is sorted whatever map type was returned.
				TreeMap result = new TreeMap(reader.readPropertySettings());

				Iterator it = result.keySet().iterator();
				String currentKey;
				String currentStringValue;

				System.out.println("\nFile: " + filepath);

				while (it.hasNext()) {
					currentKey = (String) it.next();
					currentStringValue = "";
					if (result.get(currentKey) instanceof String[]) {

						currentStringValue += "[ ";

						String[] v = (String[]) result.get(currentKey);

						for (int j = 0; j < v.length; j++) {
							if (j != 0)
								currentStringValue += ", ";
							currentStringValue += "'" + v[j] + "'";
						}
						currentStringValue += "]";
					} else {
						currentStringValue += "'" + result.get(currentKey) + "'";
					}
					System.out.println(currentKey + ": " + currentStringValue);
				}
			}
			System.out.println("\nTest fertig.");
		}
	}

}
