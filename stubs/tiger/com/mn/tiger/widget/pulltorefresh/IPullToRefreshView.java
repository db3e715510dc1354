/* Replacement for the com.mn.tiger framework, written from this app's callers: pull-to-refresh modes and listener. */
package com.mn.tiger.widget.pulltorefresh;

public interface IPullToRefreshView {

    enum Mode {
        BOTH, PULL_FROM_START, PULL_FROM_END, DISABLED
    }

    interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
