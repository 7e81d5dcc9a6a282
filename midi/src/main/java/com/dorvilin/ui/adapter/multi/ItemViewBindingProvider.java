/*
 * Item provider that builds each row holder from a generated view binding instead of a layout id
 * or view. onCreateViewHolder finds the binding class from the subclass's first type argument and
 * calls its static inflate method by reflection. convert and convertWithPayload then unwrap the
 * binding holder and pass its binding to the subclass's abstract and optional hooks.
 */
package com.dorvilin.ui.adapter.multi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ItemViewBindingProvider<VB extends ViewBinding, C> extends ItemViewProvider<C> {

    /**
     * Returns null here and 0 below because onCreateViewHolder is overridden and inflates through
     * the binding instead.
     */
    @Override
    protected View getItemView(Context context) {
        return null;
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected MultiItemViewHolder onCreateViewHolder(LayoutInflater mInflater, ViewGroup parent) {
        Class<VB> viewBindingClass = getViewBindingClass();
        MultiItemViewBindingHolder<VB> viewBindingHolder = null;
        try {
            // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) and passes false so
            // the row is not attached to parent, since RecyclerView attaches it itself. Any
            // reflection failure is printed and null is returned.
            Method method = viewBindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            VB viewBinding = (VB) method.invoke(null, mInflater, parent, false);
            viewBindingHolder = new MultiItemViewBindingHolder<>(viewBinding);
            viewBindingHolder.mInflater = mInflater;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewBindingHolder;
    }


    @Override
    protected void convert(MultiItemViewHolder helper, C item, int position) {
        // Holders of any other type are skipped without binding.
        if (helper instanceof MultiItemViewBindingHolder) {
            MultiItemViewBindingHolder<VB> holder = (MultiItemViewBindingHolder<VB>) helper;
            convert(holder, holder.viewBinding, item, position);
        }
    }

    /**
     * 绑定数据
     *
     * @param helper   MultiItemViewBindingHolder
     * @param viewBinding 继承ViewBinding
     * @param item     当前数据
     * @param position 当前位置
     */
    protected abstract void convert(MultiItemViewBindingHolder<VB> helper, VB viewBinding, C item, int position);


    @Override
    protected final void convertWithPayload(MultiItemViewHolder helper, int position, Bundle bundle) {
        if (helper instanceof MultiItemViewBindingHolder) {
            MultiItemViewBindingHolder<VB> holder = (MultiItemViewBindingHolder<VB>) helper;
            convertWithPayload(holder, holder.viewBinding, position, bundle);
        }
    }

    /**
     * notify_item_changed_someone 调用此方法
     *
     * @param helper   MultiItemViewBindingHolder
     * @param viewBinding 继承ViewBinding
     * @param position 当前位置
     * @param bundle   数据
     */
    protected void convertWithPayload(MultiItemViewBindingHolder<VB> helper, VB viewBinding, int position, Bundle bundle) {
    }

    /**
     * Reads the first type argument of the direct generic superclass. The concrete class must
     * therefore extend ItemViewBindingProvider directly with a concrete binding type, or the
     * ParameterizedType cast fails.
     */
    @SuppressWarnings("unchecked")
    protected Class<VB> getViewBindingClass() {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType pt = (ParameterizedType) type;
        //[0]--->> ViewBinding 的真实类型T
        return (Class<VB>) pt.getActualTypeArguments()[0];
    }
}
