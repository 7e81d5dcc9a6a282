package com.dorvilin.ui.adapter.multi

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Maps item classes to their ViewProviders and view types for MultiTypeAdapter.
 */
interface TypePool {

    fun register(type: Class<*>, viewProvider: ViewProvider<*>)

    fun getViewTypeByClass(type: Class<*>, item: Any?): Int

    fun <T> getViewProviderByItem(type: Class<*>, t: T): ViewProvider<*>

    fun createViewHolder(adapter: MultiTypeAdapter<*>, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(adapter: MultiTypeAdapter<*>, holder: RecyclerView.ViewHolder, position: Int)

    fun bindViewHolder(adapter: MultiTypeAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, bundle: Bundle)

    /**
     * Added to every position handed to the providers.
     */
    fun offsetPosition(offset: Int)

    fun onDestroy()
}
