package com.dorvilin.ui.adapter.multi

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Each registered provider, and each provider inside a multi-type one, gets its own view type:
 * its index in viewTypes. An item class without its own registration uses the first registered
 * superclass.
 */
class MultiTypePool : TypePool {

    private val classes = ArrayList<Class<*>>()

    private val providers = ArrayList<ViewProvider<*>>()

    private val viewTypes = ArrayList<ViewProvider<*>>()

    private var offset = 0

    override fun register(type: Class<*>, viewProvider: ViewProvider<*>) {
        val index = classes.indexOf(type)
        if (index >= 0) {
            providers[index] = viewProvider
        } else {
            classes.add(type)
            providers.add(viewProvider)
        }
        addViewType(viewProvider)
        if (viewProvider.isMultiType()) {
            viewProvider.providers().forEach { addViewType(it) }
        }
    }

    private fun addViewType(provider: ViewProvider<*>) {
        if (viewTypes.none { it === provider }) {
            viewTypes.add(provider)
        }
    }

    override fun <T> getViewProviderByItem(type: Class<*>, t: T): ViewProvider<*> {
        var index = classes.indexOf(type)
        if (index < 0) {
            index = classes.indexOfFirst { it.isAssignableFrom(type) }
        }
        check(index >= 0) { "no ViewProvider registered for $type" }
        val provider = providers[index]
        if (!provider.isMultiType()) {
            return provider
        }
        val linked = provider.linkedClass(t)
        return provider.providers().firstOrNull { it.javaClass == linked }
            ?: throw IllegalStateException("${provider.javaClass.name} links $type to $linked, which it does not hold")
    }

    override fun getViewTypeByClass(type: Class<*>, item: Any?): Int {
        val provider = getViewProviderByItem(type, item)
        return viewTypes.indexOfFirst { it === provider }
    }

    override fun createViewHolder(adapter: MultiTypeAdapter<*>, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val provider = viewTypes[viewType]
        provider.attach(adapter)
        return provider.createViewHolder(parent)
            ?: throw IllegalStateException("${provider.javaClass.name} created no view holder")
    }

    override fun bindViewHolder(adapter: MultiTypeAdapter<*>, holder: RecyclerView.ViewHolder, position: Int) {
        val provider = viewTypes[holder.itemViewType]
        provider.attach(adapter)
        provider.bind(holder as MultiItemViewHolder, adapter.get(position), position + offset)
    }

    override fun bindViewHolder(adapter: MultiTypeAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, bundle: Bundle) {
        viewTypes[holder.itemViewType].bindPayload(holder as MultiItemViewHolder, position + offset, bundle)
    }

    override fun offsetPosition(offset: Int) {
        this.offset = offset
    }

    override fun onDestroy() {
        viewTypes.forEach { it.onDestroy() }
    }
}
