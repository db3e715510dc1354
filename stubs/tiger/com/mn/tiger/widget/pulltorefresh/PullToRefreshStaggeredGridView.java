/* Replacement for the com.mn.tiger framework, written from this app's callers: pull-to-refresh over a staggered grid. */
package com.mn.tiger.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.mn.tiger.widget.recyclerview.StaggeredGridView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

public class PullToRefreshStaggeredGridView extends PullToRefreshRecyclerView {

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TGRecyclerView createRecyclerView(Context context) {
        return new StaggeredGridView(context);
    }
}
