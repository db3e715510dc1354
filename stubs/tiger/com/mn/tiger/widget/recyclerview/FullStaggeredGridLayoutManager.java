/* Replacement for the com.mn.tiger framework, written from this app's callers: 2-column staggered grid for a grid nested in a list row. */
package com.mn.tiger.widget.recyclerview;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The support StaggeredGridLayoutManager auto-measures: inside a list row (unbounded height) a
 * wrap_content grid lays out all of its items, so it shows its full content height.
 */
public class FullStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullStaggeredGridLayoutManager() {
        super(2, VERTICAL);
    }
}
