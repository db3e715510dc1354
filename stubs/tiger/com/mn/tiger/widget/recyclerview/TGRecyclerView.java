/* Replacement for the com.mn.tiger framework, written from this app's callers: RecyclerView with item clicks. */
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class TGRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    private final OnClickListener itemClickHandler = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = getChildAdapterPosition(view);
            if (onItemClickListener != null && position != NO_POSITION) {
                onItemClickListener.onItemClick(TGRecyclerView.this, view, position,
                        getAdapter().getItemId(position));
            }
        }
    };

    public TGRecyclerView(Context context) {
        this(context, null);
    }

    public TGRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (onItemClickListener != null) {
                    view.setOnClickListener(itemClickHandler);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener != null ? itemClickHandler : null);
        }
    }
}
