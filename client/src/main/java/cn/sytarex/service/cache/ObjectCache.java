package cn.sytarex.service.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache of value nodes, bounded by the summed sizeOf of its entries.
 */
public class ObjectCache<K, V> {
    private final LinkedHashMap<K, ValueNode<V>> mMap;
    private final int mMaxSize;
    private int mSize;

    public ObjectCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        mMaxSize = maxSize;
        // access order: the least recently used entry comes first
        mMap = new LinkedHashMap<K, ValueNode<V>>(0, 0.75f, true);
    }

    public final synchronized ValueNode<V> getEntry(K key) {
        return mMap.get(key);
    }

    /**
     * Stores the node under key, replacing any earlier one, then trims to maxSize.
     */
    public final void putEntry(K key, ValueNode<V> node) {
        synchronized (this) {
            mSize += sizeOf(key, node);
            ValueNode<V> previous = mMap.put(key, node);
            if (previous != null) {
                mSize -= sizeOf(key, previous);
            }
        }
        trimToSize(mMaxSize);
    }

    protected ValueNode<V> getNode(V value) {
        ValueNode<V> node = new ValueNode<V>();
        node.setValue(value);
        return node;
    }

    protected int sizeOf(K key, ValueNode<V> node) {
        return 1;
    }

    public void trimToSize(int maxSize) {
        synchronized (this) {
            Iterator<Map.Entry<K, ValueNode<V>>> it = mMap.entrySet().iterator();
            while (mSize > maxSize && it.hasNext()) {
                Map.Entry<K, ValueNode<V>> eldest = it.next();
                mSize -= sizeOf(eldest.getKey(), eldest.getValue());
                it.remove();
            }
        }
    }

    public final synchronized int maxSize() {
        return mMaxSize;
    }

    public final synchronized int size() {
        return mSize;
    }

    public final void cleanAll() {
        trimToSize(-1);
    }
}
