package de.dfki.util.map;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Counts occurrences per key; only addCount and intersect store values, and both store positive
 * counts only.
 */
public class CounterMap {
    private Map m_theMap = null;

    public CounterMap() {
        m_theMap = createTheMap();
    }

    /**
     * Increase count of key by 1.
     */
    public void addCount(Object key) {
        // A missing key counts as 0, so its first call stores 1.
        int iCount = getCount(key);
        m_theMap.put(key, new Integer(iCount + 1));
    }

    /**
     * Return count of key, if key exists in map, otherwise return 0.
     */
    public int getCount(Object key) {
        Integer intCount = (Integer) m_theMap.get(key);

        if (intCount == null) {
            return 0;
        }

        // Unboxed; a stored value is never null because get returned non-null.
        return intCount;
    }

    public Set keySet() {
        return m_theMap.keySet();
    }

    public void clear() {
        m_theMap.clear();
    }

    public boolean isEmpty() {
        return m_theMap.isEmpty();
    }

    /**
     * Return minimum count of all keys in map, or -1 if the map is empty.
     */
    public int minCount() {
        // -1 stays as the result for an empty map; the "less than 0" test treats it as unset,
        // which holds because stored counts are positive.
        int iMinCount = -1;
        Iterator it = m_theMap.values().iterator();

        while (it.hasNext()) {
            Integer intCount = (Integer) it.next();

            if (iMinCount < 0) {
                iMinCount = intCount.intValue();
            } else {
                iMinCount = Math.min(iMinCount, intCount.intValue());
            }
        }

        return iMinCount;
    }

    /**
     * Return maximum count of all keys in map, or -1 if the map is empty.
     */
    public int maxCount() {
        // Same -1 sentinel as minCount.
        int iMaxCount = -1;
        Iterator it = m_theMap.values().iterator();

        while (it.hasNext()) {
            Integer intCount = (Integer) it.next();

            if (iMaxCount < 0) {
                iMaxCount = intCount.intValue();
            } else {
                iMaxCount = Math.max(iMaxCount, intCount.intValue());
            }
        }

        return iMaxCount;
    }

    /**
     * Should construct a map such as java.util.HashMap or
     * java.util.TreeMap.  May be overridden by subclasses.
     */
    protected Map createTheMap() {
        // Called from the constructor, so an override must not use the subclass's own fields,
        // which are not yet set.
        return new HashMap();
    }

    public String toString() {
        List lstKeys = sortedKeySet();

        return toString(lstKeys);
    }

    /**
     * Returns the keys ordered by descending count.
     */
    public List sortedKeySet() {
        LinkedList lstKeys = new LinkedList();

        // One pass over all keys per count value, from high to low: {a:3, b:1, c:3} gives a and c
        // in map order, then b. An empty map runs only i = -1 and yields an empty list.
        for (int i = maxCount(); i >= minCount(); i--) {
            Iterator it = m_theMap.keySet().iterator();

            while (it.hasNext()) {
                Object key = it.next();

                if (getCount(key) == i) {
                    lstKeys.add(key);
                }
            }
        }

        return lstKeys;
    }

    public boolean equals(Object other) {
        if (!(other instanceof CounterMap)) {
            return false;
        }

        CounterMap otherMap = (CounterMap) other;

        // Equal key sets first, so comparing counts key by key covers both maps.
        if (!keySet().equals(otherMap.keySet())) {
            return false;
        }

        Iterator it = keySet().iterator();

        while (it.hasNext()) {
            Object key = it.next();

            if (getCount(key) != otherMap.getCount(key)) {
                return false;
            }
        }

        return true;
    }

    public String toString(List lstOrderedKeys) {
        StringBuffer sb = new StringBuffer("[");
        Iterator it = lstOrderedKeys.iterator();

        while (it.hasNext()) {
            Object key = it.next();
            // For keys a(2) and b(1) this yields "[ a(2) b(1) ]".
            sb.append(" " + key + "(" + getCount(key) + ")");
        }

        sb.append(" ]");

        return sb.toString();
    }

    /**
     * Returns a new map holding, for each key present in both maps,
     * the smaller of the two counts.
     */
    public CounterMap intersect(CounterMap other) {
        CounterMap intermap = new CounterMap();

        Collection collKeys =
            new LinkedList(m_theMap.keySet());
        Iterator it = collKeys.iterator();

        while (it.hasNext()) {
            Object key = it.next();

            if (!other.m_theMap.containsKey(key)) {
                continue;
            }

            Integer count1 = (Integer) m_theMap.get(key);
            Integer count2 = (Integer) other.m_theMap.get(key);

            // {a:3, b:1} with {a:2, c:5} gives {a:2}; keys in only one map are left out.
            int minvalue = Math.min(count1.intValue(), count2.intValue());

            // A zero count is never stored, so getCount still reports 0 through its missing-key
            // default.
            if (minvalue > 0) {
                intermap.m_theMap.put(key, new Integer(minvalue));
            }
        }

        return intermap;
    }

}
