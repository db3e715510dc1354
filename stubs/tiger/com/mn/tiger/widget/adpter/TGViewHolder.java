/* Replacement for the com.mn.tiger framework, written from this app's callers: row holder of TGListAdapter. */
package com.mn.tiger.widget.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Made by the adapter (public no-arg constructor): initView once per convert view, then
 * updateViewDimension and fillData on every getView.
 */
public abstract class TGViewHolder<T> {

    private Context context;

    private TGListAdapter<T> adapter;

    public TGViewHolder() {
    }

    /** Inflates the adapter's layout and binds this holder's ButterKnife fields to it. */
    public View initView(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(adapter.getConvertViewLayoutId(), parent, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    public abstract void fillData(ViewGroup parent, View convertView, T itemData, int position, int viewType);

    protected void updateViewDimension(ViewGroup parent, View convertView, T itemData, int position, int viewType) {
    }

    void attach(Context context, TGListAdapter<T> adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public Context getContext() {
        return context;
    }

    public TGListAdapter<T> getAdapter() {
        return adapter;
    }

    public Drawable getDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    public int getDimensionPixelSize(int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
