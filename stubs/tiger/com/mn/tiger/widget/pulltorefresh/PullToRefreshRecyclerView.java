/* Replacement for the com.mn.tiger framework, written from this app's callers: list with pull-down refresh and load-more at its end. */
package com.mn.tiger.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

/**
 * Header (from the refresh-view holder), list and footer, top to bottom. Pulling the list down at
 * its top past the header height calls onPullDownToRefresh; reaching the list's end (scrolling or
 * pulling up there) calls onPullUpToRefresh. onRefreshComplete hides header and footer again; the list
 * turns idle once what was posted before it has run.
 */
public class PullToRefreshRecyclerView extends LinearLayout implements IPullToRefreshView {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING_MORE = 3;

    private TGRecyclerView recyclerView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener onRefreshListener;
    private TGRefreshViewHolder refreshViewHolder;
    private View headerView;
    private View footerView;
    private int headerHeight;
    private int state = STATE_IDLE;
    private final int touchSlop;
    private float downY;
    private float pullStartY;
    private float pullDistance;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = createRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    startLoadingMore();
                }
            }
        });
    }

    protected TGRecyclerView createRecyclerView(Context context) {
        return new TGRecyclerView(context);
    }

    public void setRefreshViewHolder(TGRefreshViewHolder holder) {
        if (headerView != null) {
            removeView(headerView);
            removeView(footerView);
        }
        refreshViewHolder = holder;
        headerView = holder.getRefreshHeaderView();
        footerView = holder.getLoadMoreFooterView();
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.topMargin = -headerHeight;
        addView(headerView, 0, headerParams);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Runs the task on the UI thread after the current events. */
    public void postRefreshRunnable(Runnable runnable) {
        post(runnable);
    }

    public void onRefreshComplete() {
        // Idle only after the runnables posted before (the page's new cursor) have run.
        post(new Runnable() {
            @Override
            public void run() {
                state = STATE_IDLE;
            }
        });
        setHeaderOffset(-headerHeight);
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
        if (refreshViewHolder != null) {
            refreshViewHolder.onRefreshComplete();
        }
    }

    public void setAdapter(TGRecyclerViewAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setOnItemClickListener(TGRecyclerView.OnItemClickListener listener) {
        recyclerView.setOnItemClickListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onRefreshListener == null || state != STATE_IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown() && !recyclerView.canScrollVertically(-1)) {
                    state = STATE_PULLING;
                    pullStartY = ev.getY();
                    pullDistance = 0;
                    return true;
                }
                if (dy < -touchSlop && !recyclerView.canScrollVertically(1)) {
                    startLoadingMore();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_PULLING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = Math.max(0, (ev.getY() - pullStartY) / 2);
                setHeaderOffset((int) pullDistance - headerHeight);
                if (refreshViewHolder != null) {
                    refreshViewHolder.onPulling(pullDistance / refreshDistance());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDistance >= refreshDistance()) {
                    state = STATE_REFRESHING;
                    setHeaderOffset(0);
                    if (refreshViewHolder != null) {
                        refreshViewHolder.onRefreshing();
                    }
                    onRefreshListener.onPullDownToRefresh();
                } else {
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    private void startLoadingMore() {
        if (onRefreshListener == null || state != STATE_IDLE || !canPullUp()) {
            return;
        }
        state = STATE_LOADING_MORE;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (refreshViewHolder != null) {
            refreshViewHolder.onLoadingMore();
        }
        onRefreshListener.onPullUpToRefresh();
    }

    private boolean canPullDown() {
        return mode == Mode.BOTH || mode == Mode.PULL_FROM_START;
    }

    private boolean canPullUp() {
        return mode == Mode.BOTH || mode == Mode.PULL_FROM_END;
    }

    private float refreshDistance() {
        return headerHeight > 0 ? headerHeight : 64 * getResources().getDisplayMetrics().density;
    }

    private void setHeaderOffset(int topMargin) {
        if (headerView != null) {
            LayoutParams params = (LayoutParams) headerView.getLayoutParams();
            params.topMargin = topMargin;
            headerView.setLayoutParams(params);
        }
    }
}
