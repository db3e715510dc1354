/* Replacement for the com.mn.tiger framework, written from this app's callers: TGRecyclerView as a 2-column staggered grid. */
package com.mn.tiger.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class StaggeredGridView extends TGRecyclerView {

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }
}
