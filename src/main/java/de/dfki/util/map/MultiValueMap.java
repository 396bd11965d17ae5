package de.dfki.util.map;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * A Map that may have more than one value per key. Note that null can be
 * used as value as any other object, but as there is also the case of an
 * unknown key which results in null, too, one should better check
 * containsKey before calling getValues(key) if one is not sure whether
 * the key is known.
 */
public class MultiValueMap {
    private Map m_theMap = null;

    private boolean m_bValuesUnique;

    /**
     * Create new multi value map that hides duplicate values.
     */
    public MultiValueMap() {
        this(true);
    }

    /**
     * Create new multi value map. If the parameter bValuesUnique is set
     * to true, then duplicate values are hidden: a key's value(s) are
     * stored in a set which prevents duplicates (HashSet or TreeSet),
     * and only the first occurrence of each value is visible. If the
     * parameter is set to false, then the values are stored in a list
     * and duplicates are therefore visible.
     */
    public MultiValueMap(boolean bValuesUnique) {
        // Set before createTheMap so that an overriding factory can already read it.
        m_bValuesUnique = bValuesUnique;
        m_theMap = createTheMap();
    }

    public void put(Object key, Object value) {
        // The key's collection is created on first use. A putAll with an empty collection still
        // registers the key, so containsKey returns true and getValues returns an empty
        // collection.
        Collection coll = getOrCreateValueCollection(key);
        coll.add(value);
    }

    public void putAll(Object key, Collection values) {
        Collection coll = getOrCreateValueCollection(key);
        coll.addAll(values);
    }

    /**
     * @return the values of key, or null if the key is unknown
     */
    public Collection getValues(Object key) {
        // Returns the stored collection itself, so changes to it change this map.
        return (Collection) m_theMap.get(key);
    }

    /**
     * @return whether  key  contains  value
     */
    public boolean containsValue(Object key, Object value) {
        Collection coll = (Collection) m_theMap.get(key);

        if (coll == null) {
            return false;
        }

        return coll.contains(value);
    }

    /**
     * @return whether key is a key of this object
     */
    public boolean containsKey(Object key) {
        return m_theMap.containsKey(key);
    }

    /**
     * @return the key set
     */
    public Set keySet() {
        return m_theMap.keySet();
    }

    public void clear() {
        m_theMap.clear();
    }

    /**
     * @return whether there is no key in here
     */
    public boolean isEmpty() {
        // Stays false when every known key has an empty collection.
        return m_theMap.isEmpty();
    }

    /**
     * @return whether there is no value for this key here
     */
    public boolean isEmpty(Object key) {
        // An unknown key and a key with no values both count as empty.
        Collection coll = (Collection) m_theMap.get(key);

        if (coll == null) {
            return true;
        }

        return coll.isEmpty();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("[");
        Iterator it = keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();
            sb.append(" " + key + " -> " + getValues(key));

            if (it.hasNext()) {
                sb.append(", ");
            }
        }

        sb.append(" ]");

        return sb.toString();
    }

    /**
     * Should construct a map such as java.util.HashMap or
     * java.util.TreeMap.  May be overridden by subclasses.
     */
    protected Map createTheMap() {
        return new HashMap();
    }

    /**
     * Called lazily, once per new key. Overriding it decides whether a key can hold duplicate
     * values.
     */
    protected Collection createValueCollection() {
        if (m_bValuesUnique) {
            return new HashSet();
        }

        return new LinkedList();
    }

    private Collection getOrCreateValueCollection(Object key) {
        Collection coll = (Collection) m_theMap.get(key);

        if (coll == null) {
            coll = createValueCollection();
            m_theMap.put(key, coll);
        }

        return coll;
    }
}
