/*
 * RecyclerView adapter that maps each item's class to a registered ViewProvider through a
 * TypePool, which picks the view type, creates holders and binds them. Data lives either in the
 * local items list or, once setDiffItemCallback is called, in an AsyncListDiffer. getData chooses
 * between them, so every read and count follows whichever is active. Binding goes through the
 * payload overload: a Bundle as first payload triggers a partial bind, any other case a full one.
 * setLifecycleOwner registers an observer on the owner's lifecycle, and onDestroy forwards to the
 * pool.
 */
package com.dorvilin.ui.adapter.multi;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据列表
     */
    protected final List<T> items = (List<T>) new Items();

    protected TypePool delegate = new MultiTypePool();

    protected AsyncListDiffer mAsyncListDiffer;

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        if(lifecycleOwner != null){
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            lifecycle.addObserver(new MultiTypeLifecycle(this));
        }
    }

    /**
     * Replaces any earlier differ. From then on getData reads only the differ's list, so entries
     * already held in items are no longer shown.
     */
    public <R> MultiTypeAdapter setDiffItemCallback(DiffUtil.ItemCallback<R> itemCallback) {
        if(itemCallback != null){
            mAsyncListDiffer = new AsyncListDiffer(this, itemCallback);
        }
        return this;
    }

    public AsyncListDiffer getAsyncListDiffer(){
        return mAsyncListDiffer;
    }

    public MultiTypeAdapter register(Class<?> type, ViewProvider viewProvider) {
        delegate.register(type, viewProvider);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // There is no need for the user to call this method.
        T item = getData().get(position);
        return delegate.getViewTypeByClass(item.getClass(), item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return delegate.createViewHolder(this, parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        Bundle bundle = null;
        // Only the first payload is checked. When it is a Bundle the pool does a partial bind with
        // it; otherwise, including non-Bundle payloads from changed(index, t, payloads), a full
        // bind runs.
        if(!payloads.isEmpty()){
            Object pl = payloads.get(0);
            if(pl instanceof Bundle){
                bundle = (Bundle) pl;
            }
        }
        if(bundle != null){
            delegate.bindViewHolder(this, holder, position, bundle);
        }else{
            delegate.bindViewHolder(this, holder, position);
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload above, which handles both full
     * and partial binds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    public <T> ViewProvider getViewProviderByItem(Class<?> type, T t){
        return delegate.getViewProviderByItem(type, t);
    }

    public T get(int position) {
        return getData().get(position);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public List<T> getData() {
        if (mAsyncListDiffer != null) {
            return (List<T>) mAsyncListDiffer.getCurrentList();
        }
        return items;
    }

    public boolean isEmpty() {
        if(getData() == null){
            return true;
        }
        return getData().isEmpty();
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public void add(T item) {
        if (item != null) {
            getData().add(item);
            notifyItemInserted(getData().size() - 1);
        }
    }


    public void add(int index, T item) {
        if (item != null) {
            // Only indexes already in the list are accepted, so an index equal to size is ignored;
            // use add(item) to append.
            if (index >= 0 && index < getData().size()) {
                getData().add(index, item);
                notifyItemInserted(index);
            }
        }
    }

    public void addAll(int index, List<T> newItems) {
        if (newItems == null) {
            return;
        }

        // The differ's list is not changed in place. Instead a copy with the new items appended is
        // submitted, and the differ posts the updates itself.
        if (mAsyncListDiffer == null) {
            if (index >= 0 && index <= getData().size()) {
                getData().addAll(index, newItems);
                notifyItemRangeInserted(index, newItems.size());
            }
        } else {
            List<T> list = new ArrayList<T>();
            list.addAll(mAsyncListDiffer.getCurrentList());
            list.addAll(newItems);
            mAsyncListDiffer.submitList(list);
        }
    }

    public void addAll(List<? extends T> newItems) {
        if (newItems == null) {
            return;
        }

        if (mAsyncListDiffer == null) {
            getData().addAll(newItems);
            // The inserted range starts at the new size minus the added count; e.g. 4 items plus 3
            // gives 7 - 3 = 4.
            notifyItemRangeInserted(getData().size() - newItems.size(), newItems.size());
        } else {
            List<T> list = new ArrayList<T>();
            list.addAll(mAsyncListDiffer.getCurrentList());
            list.addAll(newItems);
            mAsyncListDiffer.submitList(list);
        }
    }

    /**
     * 移除指定位置的数据，只移除一条
     * @param index 指定位置
     */
    public void removeAtIndex(int index) {
        if (checkPosition(index)) {
            getData().remove(index);
            // Notifies a full data change rather than one removed item.
            notifyDataSetChanged();
        }
    }

    /**
     * 移除集合，（注意，使用此方法移除集合里面的所有数据 remove_item == set_data）
     *
     * @param newList
     */
    public void removeAll(Collection<?> newList) {
        if (newList == null || newList.isEmpty()) {
            return;
        }
        getData().removeAll(newList);
        notifyDataSetChanged();
    }

    /**
     * 移除大于等于index以上的数据
     * @param index
     */
    public void removeBatch(int index) {
        // Removes from the end down to index, with one notify per item. For example, 5 items and
        // index 3 remove positions 4 then 3, each followed by a range change for the remaining
        // tail, which is empty here.
        for (int i = getData().size()-1; i >= (index); i--) {
            getData().remove(i);
            notifyItemRemoved(i);
            notifyItemRangeChanged(i, getData().size() - i);
        }
    }

    /**
     * 移除指定对象，（注意，使用此方法移除对象 remove_single_item == notify_data_set_changed）
     *
     * @param t
     */
    public void remove(T t) {
        // contains and remove use equals, so only the first equal item is removed.
        if (getData() != null && getData().contains(t)) {
            getData().remove(t);
            notifyDataSetChanged();
        }
    }

    /**
     * 切换数据，（注意，使用此方法会导致无法使用局部刷新）
     *
     * @param index
     * @param t
     */
    public void changed(int index, T t) {
        if (checkPosition(index) && t != null) {
            getData().set(index, t);
            notifyItemChanged(index);
        }
    }

    /**
     * 切换数据
     *
     * @param index
     * @param t
     * @param payloads
     */
    public void changed(int index, T t, Object payloads) {
        if (checkPosition(index) && t != null) {
            getData().set(index, t);
            notifyItemChanged(index, payloads);
        }
    }

    public void refresh(List<? extends T> newList) {
        if (mAsyncListDiffer != null) {
            try {
                // A null list is submitted as an empty one; any exception from submitList is
                // printed and swallowed.
                if (newList == null) {
                    mAsyncListDiffer.submitList(Collections.emptyList());
                } else {
                    mAsyncListDiffer.submitList(newList);
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } else {
            // Without a differ the list is cleared and refilled in place, and the whole view is
            // refreshed.
            getData().clear();
            if (newList != null) {
                getData().addAll(newList);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 更新position的初始值
     * @param offset
     */
    public void offsetPosition(int offset){
        delegate.offsetPosition(offset);
    }

    private boolean checkPosition(int index) {
        // Valid range is 0 to size - 1 of whichever list getData returns.
        return index >= 0 && index < getData().size();
    }

    public void onDestroy() {
        delegate.onDestroy();
    }
}
