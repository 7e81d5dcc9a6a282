/*
 * Wraps a fixed string array as a wheel adapter, answering count, item and position lookups
 * straight from the array.
 */
package com.caltabex.midi.ui.view

import com.contrarywind.adapter.WheelAdapter

/**
 * ArrayWheelAdapter，简单数组Wheel适配器，数组长度为{@link #getItemsCount()}
 */
class ArrayWheelAdapter(val items: Array<String>) : WheelAdapter<String> {
    override fun getItemsCount(): Int {
        return items.size
    }

    override fun getItem(index: Int): String {
        return items[index]
    }

    /**
     * Gives -1 for a null or absent value.
     */
    override fun indexOf(o: String?): Int {
        return items.indexOf(o)
    }


}
