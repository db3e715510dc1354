/* Replacement for the com.mn.tiger framework, written from this app's callers: row holder of TGRecyclerViewAdapter. */
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Made by the adapter (public no-arg constructor): initView once per row view, then
 * updateViewDimension and fillData on every bind.
 */
public abstract class TGRecyclerViewHolder<T> {

    private Context context;

    private TGRecyclerViewAdapter<T> adapter;

    private int position;

    public TGRecyclerViewHolder() {
    }

    protected abstract int getLayoutId();

    /** Inflates getLayoutId() and binds this holder's ButterKnife fields to it. */
    public View initView(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    public abstract void fillData(ViewGroup parent, View convertView, T itemData, int position, int viewType);

    public void updateViewDimension(ViewGroup parent, View convertView, T itemData, int position, int viewType) {
    }

    public boolean recycleAble() {
        return true;
    }

    public Context getContext() {
        return context;
    }

    public TGRecyclerViewAdapter<T> getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }

    void attach(Context context, TGRecyclerViewAdapter<T> adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    void setPosition(int position) {
        this.position = position;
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

    /** A dimension in sp, for TextView.setTextSize. */
    public float getTextSize(int dimenId) {
        return context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
