/* Replacement for the com.mn.tiger framework, written from this app's callers: base of the pull-to-refresh header/footer holder. */
package com.mn.tiger.widget.pulltorefresh;

import android.content.Context;
import android.view.View;

/**
 * Creates the header shown while pulling down / refreshing and the footer shown while loading
 * more. The pull-to-refresh views call the hooks below as the state changes.
 */
public abstract class TGRefreshViewHolder {

    private Context context;

    public TGRefreshViewHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Header view above the list; created once by the holder. */
    public abstract View getRefreshHeaderView();

    /** Footer view below the list; created once by the holder. */
    public abstract View getLoadMoreFooterView();

    /** Pulling down; scale is the pulled distance over the refresh distance (>= 1 means release refreshes). */
    public void onPulling(float scale) {
    }

    /** Pull-down refresh has started. */
    public void onRefreshing() {
    }

    /** Load-more has started. */
    public void onLoadingMore() {
    }

    /** Refresh or load-more has ended; back to idle. */
    public void onRefreshComplete() {
    }
}
