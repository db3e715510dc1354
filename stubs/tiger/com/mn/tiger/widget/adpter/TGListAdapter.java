/* Replacement for the com.mn.tiger framework, written from this app's callers: ListView adapter filling TGViewHolders. */
package com.mn.tiger.widget.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** One holder per convert view (kept in its tag), made from the holder class by reflection. */
public class TGListAdapter<T> extends BaseAdapter {

    private Context context;

    private final List<T> items = new ArrayList<T>();

    private int convertViewLayoutId;

    private Class<? extends TGViewHolder<T>> holderClass;

    private final HashMap<Integer, Object> extras = new HashMap<Integer, Object>();

    public TGListAdapter(Context context, List<T> items, int convertViewLayoutId,
            Class<? extends TGViewHolder<T>> holderClass) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.convertViewLayoutId = convertViewLayoutId;
        this.holderClass = holderClass;
    }

    int getConvertViewLayoutId() {
        return convertViewLayoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        TGViewHolder<T> holder;
        if (convertView == null) {
            try {
                Constructor<? extends TGViewHolder<T>> constructor = holderClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                holder = constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Cannot create " + holderClass, e);
            }
            holder.attach(context, this);
            convertView = holder.initView(parent, viewType);
            convertView.setTag(holder);
        } else {
            holder = (TGViewHolder<T>) convertView.getTag();
        }
        T item = items.get(position);
        holder.updateViewDimension(parent, convertView, item, position, viewType);
        holder.fillData(parent, convertView, item, position, viewType);
        return convertView;
    }

    /** The adapter's own (live) list. */
    public List<T> getListItems() {
        return items;
    }

    public void updateData(List<T> data) {
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    public void updateData(T[] data) {
        updateData(data == null ? null : Arrays.asList(data));
    }

    public void removeItem(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void putExtra(int key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(int key) {
        return extras.get(key);
    }
}
