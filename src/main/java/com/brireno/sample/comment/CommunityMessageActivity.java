/*
 * Shows a paged list of community messages. onCreate sets up a pull-to-refresh recycler list and
 * requests the first page, and pull gestures request more. requestMessageList sends the lastId
 * cursor and a page size of 10. Its callback either replaces or appends adapter data, depending on
 * isRefresh, and then stores hasMore and lastId from the response for the next request. After each
 * response the pull mode is switched, so pulling from the end is offered only while the server
 * reports more pages. Tapping an item opens its redirect address when one is present.
 */
package com.brireno.sample.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.comment.adapter.CommunityMessageViewHolder;
import com.brireno.sample.comment.data.CommunityMessageListWrapper;
import com.brireno.sample.data.CommunityMessage;
import com.brireno.sample.misc.LeKuUri;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.log.Logger;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewItemDecoration;

import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

public class CommunityMessageActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener {
    private static final Logger LOG = Logger.getLogger(CommunityMessageActivity.class);

    @Bind(R.id.community_message_list)
    PullToRefreshRecyclerView messageRecyclerView;

    private TGRecyclerViewAdapter<CommunityMessage> recyclerViewAdapter;

    /**
     * When true, the next response replaces the list instead of appending to it; it starts true so
     * the first page fills an empty adapter.
     */
    private boolean isRefresh = true;
    /**
     * Starts false until a response reports more pages; pull-up only sends a request while this is
     * true.
     */
    private boolean hasMore = false;
    /**
     * Paging cursor sent as lastId; 0 asks for the first page and is restored by pull-down.
     */
    private long lastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.community_message_activity);
        ButterKnife.bind(this);
        getNavigationBar().getMiddleTextView().setText(getResources().getString(R.string.community_msg_title));
        messageRecyclerView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        // Only pull from the end is allowed until the first response picks the real mode.
        messageRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        // Spacing decoration whose second offset argument is the margin_val_4px dimension and
        // whose other offsets are 0.
        TGRecyclerViewItemDecoration itemDecoration = new TGRecyclerViewItemDecoration(0, getResources()
                .getDimensionPixelSize(R.dimen.margin_val_4px), 0, 0);
        messageRecyclerView.addItemDecoration(itemDecoration);
        messageRecyclerView.setOnRefreshListener(this);
        messageRecyclerView.setOnItemClickListener(this);
        messageRecyclerView.setItemAnimator(new FadeInAnimator());
        // The adapter starts with no data; rows are built by CommunityMessageViewHolder.
        recyclerViewAdapter = new TGRecyclerViewAdapter<>(this, null, CommunityMessageViewHolder.class);
        messageRecyclerView.setAdapter(recyclerViewAdapter);
        messageRecyclerView.setOnItemClickListener(this);
        // First request runs with lastId 0 and isRefresh true, so it replaces the empty list.
        requestMessageList();
    }

    /**
     * 请求通知列表
     */
    private void requestMessageList() {
        HttpLoader<CommunityMessageListWrapper> httpLoader = new HttpLoader<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "getMsgList");
        // The cursor is sent as a decimal string, for example "0" for the first page.
        params.put("lastId", lastId + "");
        params.put("count", "10");
        httpLoader.setRequestParams(params);
        httpLoader.loadByGet(this, "http://api.sample.example/wish/user/msg", CommunityMessageListWrapper.class,
                new SimpleLoadCallback<CommunityMessageListWrapper>(this) {

                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The full loading bar appears only on the very first load into an empty
                        // list; later loads show just the pull indicator.
                        if (CommunityMessageActivity.this.lastId == 0 && CommunityMessageActivity.this
                                .recyclerViewAdapter.getCount() == 0) {
                            showLoadingBar();
                        }
                    }

                    @Override
                    public void onLoadSuccess(final CommunityMessageListWrapper result, TGHttpResult
                            httpResult) {
                        // The result is applied through the list view's postRefreshRunnable rather
                        // than directly in the callback.
                        messageRecyclerView.postRefreshRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A null result leaves the data, hasMore and lastId unchanged.
                                if (result != null) {
                                    CommunityMessage[] communityMessages = result.getMsgList();
                                    if (isRefresh) {
                                        // On refresh, a null or empty page keeps the rows already
                                        // shown instead of clearing them.
                                        if (communityMessages != null && communityMessages.length > 0) {
                                            recyclerViewAdapter.updateData(communityMessages);
                                        }

                                    } else {
                                        recyclerViewAdapter.appendData(communityMessages);
                                    }
                                    hasMore = result.isHasMore();
                                    lastId = result.getLastId();
                                    // Without more pages only pull-from-start, which triggers a
                                    // refresh, remains; with more pages both directions are
                                    // enabled.
                                    if (!hasMore) {
                                        messageRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                                    } else {
                                        messageRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadOver() {
                        super.onLoadOver();
                        // Ends the pull indicator and hides the loading bar once the load is over.
                        messageRecyclerView.onRefreshComplete();
                        dismissLoadingBar();
                    }

                });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        CommunityMessage massage = recyclerViewAdapter.getItem(position);
        // A null or empty redirect address is only logged, and no page is opened.
        if (!TextUtils.isEmpty(massage.getRedirectUrl())) {
            LeKuUri.openUri(this, massage.getRedirectUrl());
        } else {
            LOG.e("CommunityMessageActivity", "redirectUrl is null!");
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Resetting the cursor to 0 together with isRefresh true makes the next response replace
        // the list from its first page.
        lastId = 0;
        isRefresh = true;
        requestMessageList();
    }

    @Override
    public void onPullUpToRefresh() {
        // When there are no more pages, a toast is shown and no request is sent.
        isRefresh = false;
        if (hasMore) {
            requestMessageList();
        } else {
            ToastUtils.showToast(this, R.string.no_more_product);
        }
    }

}
