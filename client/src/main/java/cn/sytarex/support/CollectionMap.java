/*
 * Thread-safe multimap keyed by K whose per-key collections come from the subclass's
 * newCollection, so the collection type decides whether a value can appear twice under one key;
 * every method locks the instance.
 */
package cn.sytarex.support;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class CollectionMap<K, V, E extends Collection<V>> {

    private HashMap<K, E> map = new HashMap<K, E>();

    protected abstract E newCollection();

    public synchronized void clear() {
        map.clear();
    }

    public synchronized void put(K key, V value) {
        E collection = map.get(key);
        if (collection == null) {
            collection = newCollection();
            map.put(key, collection);
        }

        collection.add(value);
    }

    /**
     * Returns the stored collection itself, or null when the key is absent.
     */
    public synchronized E remove(K key) {
        return map.remove(key);
    }

    /**
     * Searches keys in HashMap order and removes the value from the first collection that holds
     * it, then stops, so other keys keep their copies; a collection left empty is dropped together
     * with its key.
     */
    public synchronized boolean removeValue(V value) {
        boolean removed = false;
        for (Iterator<Map.Entry<K, E>> iter = map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<K, E> entry = iter.next();
            Collection<V> collection = entry.getValue();
            if (collection == null) {
                iter.remove();
                continue;
            }

            if (collection.remove(value)) {
                removed = true;

                if (collection.isEmpty()) {

                    iter.remove();
                }

                break;
            }
        }
        return removed;
    }

    public synchronized boolean removeValue(K key, V value) {
        E collection = map.get(key);
        if (collection == null) {
            return false;
        }

        boolean removed = collection.remove(value);
        if (removed && collection.isEmpty()) {
            map.remove(key);
        }

        return removed;
    }

}
