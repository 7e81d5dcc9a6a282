// Stand-in for the contrarywind WheelView adapter interface (com.contrarywind.adapter): the items a
// WheelView shows. Own code, written from the app's callers.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
