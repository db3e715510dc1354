/* Replacement for the com.mn.tiger framework, written from this app's callers: list adapter filling TGRecyclerViewHolders. */
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the item list and makes one holder per row view from the given holder classes. With
 * several classes a row's class is the one whose item type matches the item; a single
 * TGMultiViewTypeRecyclerViewHolder class decides the view type itself.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TGRecyclerViewAdapter<T> extends RecyclerView.Adapter<TGRecyclerViewAdapter.InternalViewHolder> {

    public static class InternalViewHolder extends RecyclerView.ViewHolder {
        final TGRecyclerViewHolder holder;
        final ViewGroup parent;

        InternalViewHolder(View itemView, TGRecyclerViewHolder holder, ViewGroup parent) {
            super(itemView);
            this.holder = holder;
            this.parent = parent;
        }
    }

    private Context context;

    private final List<T> items = new ArrayList<T>();

    private final Class<? extends TGRecyclerViewHolder>[] holderClasses;

    private final Class<?>[] dataTypes;

    private final HashMap<Integer, Object> extras = new HashMap<Integer, Object>();

    private final List<InternalViewHolder> createdHolders = new ArrayList<InternalViewHolder>();

    private TGMultiViewTypeRecyclerViewHolder viewTypeHolder;

    public TGRecyclerViewAdapter(Context context, List<T> items, Class<? extends TGRecyclerViewHolder>... holderClasses) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.holderClasses = holderClasses;
        dataTypes = new Class<?>[holderClasses.length];
        for (int i = 0; i < holderClasses.length; i++) {
            dataTypes[i] = dataTypeOf(holderClasses[i]);
        }
        if (holderClasses.length == 1 && TGMultiViewTypeRecyclerViewHolder.class.isAssignableFrom(holderClasses[0])) {
            viewTypeHolder = (TGMultiViewTypeRecyclerViewHolder) newHolder(holderClasses[0]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (viewTypeHolder != null) {
            return viewTypeHolder.getItemViewType(position);
        }
        Object item = items.get(position);
        for (int i = 0; i < dataTypes.length; i++) {
            if (dataTypes[i].isInstance(item)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public InternalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TGRecyclerViewHolder holder = newHolder(holderClasses[viewTypeHolder != null ? 0 : viewType]);
        View convertView = holder.initView(parent, viewType);
        if (convertView.getLayoutParams() == null) {
            convertView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        InternalViewHolder viewHolder = new InternalViewHolder(convertView, holder, parent);
        viewHolder.setIsRecyclable(holder.recycleAble());
        createdHolders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(InternalViewHolder viewHolder, int position) {
        TGRecyclerViewHolder holder = viewHolder.holder;
        T item = items.get(position);
        int viewType = viewHolder.getItemViewType();
        holder.setPosition(position);
        holder.updateViewDimension(viewHolder.parent, viewHolder.itemView, item, position, viewType);
        holder.fillData(viewHolder.parent, viewHolder.itemView, item, position, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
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

    public void updateData(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void appendData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(T[] data) {
        appendData(data == null ? null : Arrays.asList(data));
    }

    public void insertData(int index, T item) {
        items.add(index, item);
        notifyDataSetChanged();
    }

    /** Redraws the row of this item. */
    public void updatePartData(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void updatePartData(List<T> data) {
        for (T item : data) {
            updatePartData(item);
        }
    }

    public void removeItems(List<T> data) {
        items.removeAll(data);
        notifyDataSetChanged();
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

    /** The holder bound at that position, or null when none is. */
    public TGRecyclerViewHolder<T> getViewHolderAtPosition(int position) {
        for (InternalViewHolder viewHolder : createdHolders) {
            if (viewHolder.getAdapterPosition() == position) {
                return viewHolder.holder;
            }
        }
        return null;
    }

    /** The bound holders whose item is of that class. */
    public List<TGRecyclerViewHolder> getViewHolderByDataType(Class<?> dataType) {
        List<TGRecyclerViewHolder> result = new ArrayList<TGRecyclerViewHolder>();
        for (InternalViewHolder viewHolder : createdHolders) {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && position < items.size()
                    && dataType.isInstance(items.get(position))) {
                result.add(viewHolder.holder);
            }
        }
        return result;
    }

    private TGRecyclerViewHolder newHolder(Class<?> holderClass) {
        TGRecyclerViewHolder holder;
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            holder = (TGRecyclerViewHolder) constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create " + holderClass, e);
        }
        holder.attach(context, this);
        return holder;
    }

    /** The item type a holder class declares (TGRecyclerViewHolder<X>), Object when raw. */
    private static Class<?> dataTypeOf(Class<?> holderClass) {
        Type type = holderClass.getGenericSuperclass();
        while (type != null) {
            Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
            if (raw == TGRecyclerViewHolder.class) {
                if (type instanceof ParameterizedType) {
                    return toClass(((ParameterizedType) type).getActualTypeArguments()[0]);
                }
                return Object.class;
            }
            type = raw.getGenericSuperclass();
        }
        return Object.class;
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(toClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }
}
