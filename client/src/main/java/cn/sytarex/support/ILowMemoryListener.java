/*
 * Single-method callback for low-memory events, passed a listener of the same type.
 */
package cn.sytarex.support;

public interface ILowMemoryListener {
    void onLowMemory(final ILowMemoryListener listener);
}
