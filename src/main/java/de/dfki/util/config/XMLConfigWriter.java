package de.dfki.util.config;

import de.dfki.util.xml.XML;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The class <code>{@link XMLConfigWriter}</code> implements the
 * <code>{@link de.dfki.util.config.ConfigWriter}</code> interface in order to
 * save a configuration in XML files.
 */
public class XMLConfigWriter implements ConfigWriter
{
	private File mTargetFile;

	/**
	 * With a reader given, this is the reader's own document. It is edited in place and then
	 * written to the target file.
	 */
	private Document mConfigDocument;

	/**
	 * With a reader given, this is the reader's own map, and saveSettings adds new properties to
	 * it.
	 */
	private Map mPreviousSettings;

	/**
	 * Set up a <code>{@link XMLConfigWriter}</code> for writing settings to the
	 * given previous reader and target fie name.
	 * @param r the base reader
	 * @param targetFileName the target file
	 */
	public XMLConfigWriter(final XMLConfigReader r, final String targetFileName)
		throws XML.DOM.Exception
	{
		setPreviousReader(r);
		setTargetFile(new File(targetFileName));
	}

	/**
	 * Shortcut constructor for configuration files that will be newly created.
	 * @param configFilename the target configuration file
	 */
	public XMLConfigWriter(final String configFilename) throws Exception
	{
		this(null, configFilename);
	}

	//
	// Helpers
	//

	/**
	 * Takes the DOM document and the settings of the given reader, or starts
	 * an empty document with a 'config' root element if there is no reader.
	 */
	protected void setPreviousReader(XMLConfigReader r)
		throws XML.DOM.Exception
	{
		if (r == null) {
			mConfigDocument = XML.dom().newDocument();
			// The root's name does not matter to the reader, which drops the first path element.
			mConfigDocument.appendChild(mConfigDocument.createElement("config"));
			
			mPreviousSettings = new TreeMap();

		} else {
			mConfigDocument = r.getConfigDocument();
			mPreviousSettings = r.readPropertySettings();
		}
	}

	/**
	 * Called to configure the file where to save the configuration to. Hook.
	 */
	protected void setTargetFile(File f)
	{
		mTargetFile = f;
	}

	protected String pathAsString(List path)
	{
		// The path's first element is the root tag, which property ids omit. An empty path, or one
		// holding only the root, is the top level.
		if (path.size() <= 1)
			return "";

		return XMLConfigReader.toKeyString(path);
	}

	protected String pathAsString(List path, Node n)
	{
		// Example: path [config, a] with node b gives "a.b", and path [config] with node a gives
		// "a". The root itself, with an empty path, gives "config".
		String nodeName = n.getNodeName();
		String pathAsString = pathAsString(path);
		if ("".equals(pathAsString))
			return nodeName;
		else
			return pathAsString + "." + nodeName;
	}

	/**
	 * Inserts, updates and removes property values in the DOM document
	 * according to the given config and writes the document to the target
	 * file.
	 */
	public void saveSettings(Config srcConfig, Config.Property[] propertiesToSave)
		throws Exception
	{
		Map previousSettings = getPreviousSettings();

		for (int i = 0; i < propertiesToSave.length; i++) {
			Config.Property property = propertiesToSave[i];

			// Properties unknown to the config are skipped. Properties holding only a default are
			// neither added nor updated.
			if (!srcConfig.hasProperty(property)) {
				continue;
			}

			if (!srcConfig.hasOnlyADefaultValue(property)) {
				Object[] newValues = srcConfig.getPropertyValues(property);

				String pid = property.getId();

				// Example: with "a.b.c" stored and the new id "a.b.d", the common path is "a.b".
				// Element d is then appended below the element at path a.b. With no common path,
				// the whole path is appended under the root.
				if (!previousSettings.containsKey(pid)) {
					// attach the new value below the longest path it shares with an existing entry
					String insertPath = findbestMatchingId(previousSettings, pid);
					if (insertPath != null) {
						int insertPathLength = insertPath.length();
						// The whole new id is a leading path of a stored key, as with new "a.b"
						// beside stored "a.b.c". In that case the full path is appended under the
						// root.
						if (insertPathLength == pid.length()) {
							pid = insertPath;
							insertPath = null;
						} else {
							// The +1 skips the dot after the common path.
							pid = pid.substring(insertPathLength + 1);
						}
					}
					insertNewValue(pid, insertPath, newValues);

					// Recorded under the full id, because pid may have been shortened, so the
					// removal pass below keeps it.
					previousSettings.put(property.getId(), newValues);
					continue;
				}

				Object oldValues = previousSettings.get(pid);
				// A stored single value is wrapped so that it compares element by element with the
				// new array.
				if (oldValues instanceof String)
					oldValues = new String [] { (String)oldValues };

				if (!Arrays.equals((Object[])oldValues, newValues))
					updateValue(pid, newValues);
			}
		}

		// Every stored key whose property no longer exists in the config is deleted from the
		// document. The map itself is not modified in this loop.
		Iterator it = previousSettings.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			String key = (String)entry.getKey();

			if (srcConfig.getPropertyObject(key) != null) {
				// Dieses Property existiert weiterhin in der angegebenen
				// Config/DB -> nicht aus dem XML loeschen.
				continue;
			}

			removeValues(key);
		}
		// Done after all edits, so whitespace left around removed elements is blanked too.
		removeNewlineBlancTextnodes(getConfigDocument());
		// Overwrites the target file. The stream is closed in finally even if printing fails.
		FileOutputStream out = new FileOutputStream(mTargetFile);
		try {
			XML.DOM.print(getConfigDocument(), out);
		} finally {
			out.close();
		}
	}
	
	/**
	 * Find a close match to the given id in the given previous settings map. 
	 * @param valueMap the map to match keys against
	 * @param currentId the unmatched id
	 * @return a best match id, <code>null</code> if all keys are 'infinitely far'
	 */
	private String findbestMatchingId(final Map valueMap, final String currentId)
	{
		// Only a strictly longer match replaces the best one, so ties keep the first key in the
		// map's iteration order.
		String bestMatch = "";
		
		for (Iterator i = valueMap.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry)i.next();
			String key = (String)entry.getKey();
			String match = getCommonLeadingPath(currentId, key);
			
			if (match.length() > bestMatch.length()) {
				bestMatch = match;
			}
		}
		
		if ("".equals(bestMatch)) {
			bestMatch = null;
		}
		
		return bestMatch;
	}
	
	/**
	 * Compares whole dot-separated segments. Example: "a.b.x" and "a.b.c" give "a.b", while "ab"
	 * and "abc" give "", because the appended "." stops a partial segment from matching.
	 */
	String getCommonLeadingPath(String path1, String path2)
	{
		String match = "";
		
		int dot = path1.indexOf(".");
		
		while (dot != -1) {
			String pathElt = path1.substring(0, dot);
			
			if ((path2 + ".").startsWith(match + pathElt + ".")) {
				match += pathElt;
				// From here on path1 keeps its leading dot, so the next search starts at index 1
				// and later segments include that dot.
				path1 = path1.substring(dot);
			}
			else {
				break;
			}
			
			dot = path1.indexOf(".", 1);
		}
		
		// remained?
		if ((path2 + ".").startsWith(match + path1 + ".")) {
			match += path1;
		}
		
		return match;
	}

	/**
	 * Walk through document and empty all text nodes that consist only of
	 * whitespace (leading to newlines in the output).
	 * 
	 * @param doc
	 *            the constructed DOM document
	 */
	protected void removeNewlineBlancTextnodes(Document doc)
	{
		NodeAction a = new NodeAction() {
			public boolean processNode(List path, Node currentNode)
			{
				// Only plain text nodes are handled; CDATA content is left as is.
				if (currentNode.getNodeType() != Node.TEXT_NODE) return false;
				String value = currentNode.getNodeValue();
				if ("".equals(value.trim()))
					currentNode.setNodeValue("");
				// Always false, so the whole document is visited.
				return false;
			}
		};
		List path = new LinkedList();
		traverseDocument(path, doc.getDocumentElement(), a);		
	}

	protected void insertNewValue(final String propertyId, final String insertPath, final Object value)
	{
		NodeAction a = new NodeAction() {

			public boolean processNode(List path, Node currentNode)
			{
				String pathAsString = pathAsString(path, currentNode);
				// With insertPath null, the first node visited, the root element, takes the new
				// element.
				if (insertPath != null && !pathAsString.equals(insertPath)) {
					return false;
				}

				// Appended after the existing children, so the new entry comes last.
				Node newNode = createElementWithPath(propertyId, value);
				currentNode.appendChild(newNode);
				
				return true;
			}

		};
		List path = new LinkedList();

		traverseDocument(path, getConfigDocument().getDocumentElement(), a);
	}

	protected void updateValue(final String propertyId, final Object value)
	{
		NodeAction a = new NodeAction() {
			public boolean processNode(List path, Node currentNode)
			{
				// Only the first element whose path equals propertyId is changed. Its val children
				// are removed only when the new value is a String[]; its text is always replaced.
				if (currentNode.getNodeType() != Node.ELEMENT_NODE) return false;

				String pathAsString = pathAsString(path, currentNode);
				if (!pathAsString.equals(propertyId)) return false;

				if (value instanceof String[])
					removeValElements(currentNode);

				removeTextNodes(currentNode);
				createElementForValue(currentNode, value);
				return true;
			}
		};
		List path = new LinkedList();

		traverseDocument(path, getConfigDocument().getDocumentElement(), a);
	}

	protected void removeValues(final String propertyId)
	{
		NodeAction a = new NodeAction() {
			public boolean processNode(List path, Node currentNode)
			{
				if (currentNode.getNodeType() != Node.ELEMENT_NODE) return false;

				String pathAsString = pathAsString(path, currentNode);
				if (!pathAsString.equals(propertyId)) return false;

				removeValElements(currentNode);
				removeTextNodes(currentNode);

				if (currentNode.getChildNodes().getLength() == 0)
					currentNode.getParentNode().removeChild(currentNode);
				// Returns false so that every element with this path is processed. An element is
				// removed only when no other children, such as nested elements, remain.
				return false;
			}
		};
		List path = new LinkedList();
		traverseDocument(path, getConfigDocument().getDocumentElement(), a);
	}

	protected boolean removeValElements(Node elt)
	{
		NodeList children = elt.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {

			Node n = children.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& n.getNodeName().equals(XMLConfigReader.LIST_ENRTY_TAG_NAME)) {
				// The NodeList is live: removing a child shifts the later ones down one index, so
				// i steps back.
				elt.removeChild(n);
				i--;
			}
		}
		return false;
	}

	public void removeTextNodes(Node currentNode)
	{
		NodeList children = currentNode.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			Node n = children.item(i);
			if ( (n.getNodeType() == Node.TEXT_NODE)
			    || (n.getNodeType() == Node.CDATA_SECTION_NODE)) {
					currentNode.removeChild(n);
					// Steps back for the same reason as in removeValElements.
					i--;
			}
		}
	}

	/**
	 * Apply <code>NodeAction</code> instance <code>a</code> to each node in the
	 * document
	 * 
	 * @param key  List of strings that gives the current path in the
	 *             config tree (excluding the node on which the action is
	 *             applied)
	 * @param currentNode traverse tree node
	 * @param a the <code>NodeAction</code>-instance
	 * 
	 * @return <code>true</code> if the
	 *         <code>NodeAction.{@link de.dfki.util.config.XMLConfigWriter.NodeAction#processNode(List, Node)}</code>
	 *         returns <code>true</code>, <code>false</code> if the document has
	 *         been traversed completely.
	 */
	protected boolean traverseDocument(List key, Node currentNode, NodeAction a)
	{

		boolean workIsDone = false;
		Node nextNode;

		NodeList children;

		// Pre-order and depth first: the action sees a node before its children, and the first
		// true ends the whole traversal.
		workIsDone = a.processNode(key, currentNode);

		if (workIsDone)
			return true;

		children = currentNode.getChildNodes();

		for (int i = 0; i < children.getLength(); i++) {
			nextNode = children.item(i);

			if (nextNode != null) {
				if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
					// Each child gets its own copy of the path, extended by this element's tag, so
					// siblings never see each other's tags.
					List newkey = new LinkedList(key);
					newkey.add(((Element)currentNode).getTagName());

					workIsDone = traverseDocument(newkey, nextNode, a);
				} else { // wenn kein ELEMENT_NODE dann alten key benutzen
					workIsDone = traverseDocument(key, nextNode, a);
				}
			}

			if (workIsDone)
				return true;
		}
		return workIsDone;
	}

	protected Node createElementWithPath(String path, Object value)
	{
		int dot = 0;
		Node node = null;

		while (dot != -1) {
			// Builds from the last segment outward. Example: "a.b" with value "v" makes <b>v</b>,
			// wraps it in <a>, and returns <a>.
			dot = path.lastIndexOf('.');

			String elt = null;
			if (dot == -1) {
				elt = path;
				path = "";
			} else {
				elt = path.substring(dot + 1);
				path = path.substring(0, dot);
			}

			if (node == null) {
				node = createElementForValue(elt, value);
			} else {
				Node newNode = getConfigDocument().createElement(elt);
				newNode.appendChild(node);
				node = newNode;
			}
		}
		return node;
	}

	protected Node createElementForValue(String elementName, Object o)
	{
		Node element = getConfigDocument().createElement(elementName);
		createElementForValue(element, o);
		return element;
	}

	protected void createElementForValue(Node valueHolderNode, Object o)
	{
		// A one-element array is written as plain text, so the reader later returns it as a String
		// rather than a String[].
		if (o instanceof String[] && ((String[])o).length == 1)
			o = ((String[])o)[0];

		Collection nodes = createValueNodes(o);
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			Node node = (Node)i.next();
			valueHolderNode.appendChild(node);
		}
	}

	protected Collection createValueNodes(Object value)
	{
		Collection nodes = new LinkedList();
		if (value instanceof String[]) {
			String[] objects = (String[])value;
			// Writes one val element per entry. An empty array leaves the holder element empty.
			for (int i = 0; i < objects.length; i++) {
				String string = objects[i];
				nodes.add(XML.DOM.createTextElement(getConfigDocument(),
						XMLConfigReader.LIST_ENRTY_TAG_NAME, string));
			}
		} else {
			// Any value that is not a String[] must be a String.
			nodes.add(getConfigDocument().createTextNode((String)value));
		}

		return nodes;
	}

	protected Document getConfigDocument()
	{
		return mConfigDocument;
	}

	protected Map getPreviousSettings()
	{
		return mPreviousSettings;
	}

	public static interface NodeAction
	{
		/**
		 * Return true to stop the traversal at this node.
		 */
		boolean processNode(List path, Node currentNode);
	}
}
