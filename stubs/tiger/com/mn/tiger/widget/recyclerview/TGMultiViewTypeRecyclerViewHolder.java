/* Replacement for the com.mn.tiger framework, written from this app's callers: holder that delegates each view type to a child holder. */
package com.mn.tiger.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter asks getItemViewType for every row; initView makes the child holder for that type
 * (none: an empty view), and binds are forwarded to it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class TGMultiViewTypeRecyclerViewHolder extends TGRecyclerViewHolder<Object> {

    private TGRecyclerViewHolder childHolder;

    public abstract int getItemViewType(int position);

    protected abstract TGRecyclerViewHolder initViewHolderByViewType(ViewGroup parent, int viewType);

    @Override
    public View initView(ViewGroup parent, int viewType) {
        childHolder = initViewHolderByViewType(parent, viewType);
        if (childHolder == null) {
            return new View(getContext());
        }
        childHolder.attach(getContext(), getAdapter());
        return childHolder.initView(parent, viewType);
    }

    @Override
    public void updateViewDimension(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
        if (childHolder != null) {
            childHolder.setPosition(position);
            childHolder.updateViewDimension(parent, convertView, itemData, position, viewType);
        }
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
        if (childHolder != null) {
            childHolder.setPosition(position);
            childHolder.fillData(parent, convertView, itemData, position, viewType);
        }
    }

    @Override
    public boolean recycleAble() {
        return childHolder == null || childHolder.recycleAble();
    }
}
