package com.dorvilin.ui.adapter.multi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Creates and binds the item views of one item class for MultiTypeAdapter. A multi-type provider
 * (isMultiType) instead picks, per item, one of its providers through withLinker.
 */
abstract class ViewProvider<C> {

    @JvmField
    protected var mAdapter: MultiTypeAdapter<*>? = null

    private var onItemClickListener: ((position: Int, item: C) -> Unit)? = null

    /**
     * Called with the position and item when an item view is clicked.
     */
    fun setOnItemClickListener(observer: (position: Int, item: C) -> Unit): ViewProvider<C> {
        onItemClickListener = observer
        return this
    }

    /**
     * The item view built in code; null inflates getItemLayoutId instead.
     */
    protected open fun getItemView(context: Context): View? = null

    protected abstract fun getItemLayoutId(): Int

    protected abstract fun onCreateViewHolder(mInflater: LayoutInflater, parent: ViewGroup): MultiItemViewHolder?

    protected abstract fun convert(helper: MultiItemViewHolder, item: C, position: Int)

    /**
     * Partial bind with the Bundle given to MultiTypeAdapter.changed(index, item, payloads).
     */
    protected open fun convertWithPayload(helper: MultiItemViewHolder, position: Int, bundle: Bundle) {}

    /**
     * Called when the adapter is destroyed (MultiTypeAdapter.onDestroy).
     */
    open fun onDestroy() {}

    /**
     * The providers a multi-type provider chooses from; null for a single type.
     */
    protected abstract fun getAllMultiViewProviders(): ArrayList<*>?

    abstract fun isMultiType(): Boolean

    /**
     * For a multi-type provider, the class of the provider that shows this item.
     */
    protected abstract fun withLinker(o: C): Class<*>?

    internal fun attach(adapter: MultiTypeAdapter<*>) {
        mAdapter = adapter
    }

    internal fun createViewHolder(parent: ViewGroup): MultiItemViewHolder? =
        onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("UNCHECKED_CAST")
    internal fun bind(holder: MultiItemViewHolder, item: Any?, position: Int) {
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener(position, item as C) }
        }
        convert(holder, item as C, position)
    }

    internal fun bindPayload(holder: MultiItemViewHolder, position: Int, bundle: Bundle) =
        convertWithPayload(holder, position, bundle)

    internal fun providers(): List<ViewProvider<*>> =
        getAllMultiViewProviders()?.filterIsInstance<ViewProvider<*>>() ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    internal fun linkedClass(item: Any?): Class<*>? = withLinker(item as C)
}
