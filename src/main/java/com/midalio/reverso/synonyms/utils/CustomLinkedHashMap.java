/*
 * Adds position-based access to a map that keeps insertion order, which is the order used to count
 * indexes.
 */
package com.midalio.reverso.synonyms.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomLinkedHashMap<K,V> extends LinkedHashMap<K,V> {

    /**
     * Walks the entries from the first one on every call, so the cost grows with the index. A
     * negative or out-of-range index returns null, and so do getKey and getValue.
     */
    public Map.Entry<K,V> getEntry(int index) {

        int counter = 0;

        for (Map.Entry<K, V> item : entrySet()) {

            if (counter++ == index) {
                return item;
            }
        }
        return null;
    }

    public K getKey(int index) {

        Map.Entry<K, V> entry = getEntry(index);

        if (entry == null) {
            return null;
        }
        return entry.getKey();
    }

    public V getValue(int index) {

        Map.Entry<K, V> entry = getEntry(index);

        if (entry == null) {
            return null;
        }
        return entry.getValue();
    }
}
