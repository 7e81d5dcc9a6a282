package cn.sytarex.service.cache;

/**
 * Holder of one cached value; subclasses add what they need to know about it.
 */
public class ValueNode<V> {
    protected V mValue;

    public void setValue(V value) {
        mValue = value;
    }
}
