package de.dfki.util.map;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps two maps, key to value and value to key, so that each key has at most one value and each
 * value at most one key.
 */
public class BijectiveMap {
    private Map m_mapKey2Value = null;

    private Map m_mapValue2Key = null;

    /**
     * createMap runs once for each direction from inside this constructor, so an override runs
     * before subclass fields are set.
     */
    public BijectiveMap() {
        m_mapKey2Value = createMap();
        m_mapValue2Key = createMap();
    }

    /**
     * Should construct a map such as java.util.HashMap or
     * java.util.TreeMap.  May be overridden by subclasses.
     */
    protected Map createMap() {
        return new HashMap();
    }

    /**
     * Ensure key <->value mapping. First the old values of the key
     * and value resp. are removed, and then the new mapping is added
     * to the map.
     */
    public void put(Object key, Object value) {
        // Both old partners are looked up before anything is removed, because afterwards they
        // could no longer be found. Example: with a<->1 and b<->2, put(c, 2) finds no old value
        // for c and finds the old key b for 2. It drops b, so the map ends as a<->1 and c<->2.
        Object oldValueForNewKey = m_mapKey2Value.get(key);
        Object oldKeyForNewValue = m_mapValue2Key.get(value);

        //
        // ensure removal of old key for new value and old value for new key
        //
        m_mapKey2Value.remove(key);
        m_mapKey2Value.remove(oldKeyForNewValue);

        //
        // add new mapping
        //
        m_mapKey2Value.put(key, value);

        //
        // ensure removal of old value for new key and old key for new
        // value
        //
        m_mapValue2Key.remove(value);
        // With a<->1, put(a, 3) drops 1 here, so 1 no longer maps back to a.
        m_mapValue2Key.remove(oldValueForNewKey);

        //
        // add new mapping
        //
        m_mapValue2Key.put(value, key);
    }

    /**
     * Returns value of key, if any, otherwise null.
     */
    public Object getValue(Object key) {
        return m_mapKey2Value.get(key);
    }

    /**
     * Returns key of value, if any, otherwise null.
     */
    public Object getKey(Object value) {
        return m_mapValue2Key.get(value);
    }

    /**
     * Removes key as well as its value.
     * Returns value of the key, if any, otherwise null.
     */
    public Object removeKey(Object key) {
        Object value = m_mapKey2Value.get(key);

        // A key stored with a null value counts as absent, so nothing is removed.
        if (value == null) {
            return null;
        }

        m_mapKey2Value.remove(key);
        m_mapValue2Key.remove(value);

        return value;
    }

    /**
     * Removes value as well as its key.
     * Returns key of the value, if any, otherwise null.
     */
    public Object removeValue(Object value) {
        Object key = m_mapValue2Key.get(value);

        if (key == null) {
            return null;
        }

        m_mapValue2Key.remove(value);
        m_mapKey2Value.remove(key);

        return key;
    }

    /**
     * Returns the set of all keys.
     */
    public Set keys() {
        // This is the live key set of the internal map. Changing it updates only one direction.
        return m_mapKey2Value.keySet();
    }

    /**
     * Returns the set of all values.
     */
    public Set values() {
        return m_mapValue2Key.keySet();
    }

    /**
     * Returns the number of key <-> value mappings in the map.
     */
    public int size() {
        // Both maps hold the same number of entries as long as they are changed only through put
        // and the remove methods.
        return m_mapKey2Value.size();
    }

    /**
     * Returns the internal map itself. Changes made through it are not mirrored in the other
     * direction.
     */
    public Map getKey2ValueMap() {
        return m_mapKey2Value;
    }

    public Map getValue2KeyMap() {
        return m_mapValue2Key;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("[ ");
        Object key;
        Object value;
        {
            Iterator it = m_mapKey2Value.keySet().iterator();

            while (it.hasNext()) {
                key = it.next();
                value = m_mapKey2Value.get(key);
                sb.append(key.toString() + " <-> " + value.toString());

                if (it.hasNext()) {
                    sb.append(", ");
                }
            }
        }
        sb.append(" ]");

        sb.append("  ==  [ ");

        {
            Iterator it2 = m_mapValue2Key.keySet().iterator();

            while (it2.hasNext()) {
                key = it2.next();
                value = m_mapValue2Key.get(key);
                sb.append(key.toString() + " <-> " + value.toString());

                if (it2.hasNext()) {
                    sb.append(", ");
                }
            }
        }
        sb.append(" ]");

        return sb.toString();
    }

    public boolean equals(Object other) {
        if (!(other instanceof BijectiveMap)) {
            return false;
        }

        BijectiveMap otherMap = (BijectiveMap) other;

        // Both directions are compared, so the same pairs in either order of insertion are equal.
        if (m_mapKey2Value.equals(otherMap.m_mapKey2Value) &&
                m_mapValue2Key.equals(otherMap.m_mapValue2Key)) {
            return true;
        }

        return false;
    }

    public static void main(String[] args) {
        BijectiveMap map = new BijectiveMap();
        System.out.println(map);

        System.out.println("\nmap.put( a, 1 ); map.put( b, 2 );");
        map.put("a", "1");
        map.put("b", "2");
        System.out.println(map);

        System.out.println("\nmap.put( a, 3 );");
        map.put("a", "3");
        System.out.println(map);

        System.out.println("\nmap.put( c, 2 );");
        map.put("c", "2");
        System.out.println(map);

        System.out.println("keys   : " + map.keys());
        System.out.println("values : " + map.values());
    }
}
