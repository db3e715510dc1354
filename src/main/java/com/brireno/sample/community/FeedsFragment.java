/*
 * Shows a paged, pull-to-refresh list of community feeds, fetched through CommunityManager ten at
 * a time with lastId as the paging cursor. onCreateView binds the views, builds the adapter and
 * asks for the first page. Pull-down resets the cursor and reloads, and pull-up fetches the next
 * page while hasMore holds. Each success either replaces or extends the adapter's items and
 * switches the pull mode. The fragment stays on the app's event bus from onCreate to onDestroy, so
 * collect, follow, comment, delete and publish events patch the list in place, and a new-message
 * event shows a tip that opens the message screen.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseFragment;
import com.brireno.sample.comment.CommunityMessageActivity;
import com.brireno.sample.comment.event.CommunityCommentChangeEvent;
import com.brireno.sample.community.adapter.CommunityAdapter;
import com.brireno.sample.community.adapter.CommunityViewHolder;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.data.CommunityInfoListWrapper;
import com.brireno.sample.community.event.CommunityCollectChangedEvent;
import com.brireno.sample.community.event.CommunityDeleteEvent;
import com.brireno.sample.community.event.CommunityNewPublishChangedEvent;
import com.brireno.sample.community.event.CommunityUserFollowChangedEvent;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.community.widget.UserTitleView;
import com.brireno.sample.message.push.event.NewMessageEvent;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUseTimeEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.brireno.sample.widget.FadeInLeftAnimator;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

public class FeedsFragment extends BaseFragment implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener {
    @Bind(R.id.new_message_tips_tv)
    TextView newMessageTv;
    @Bind(R.id.community_list)
    PullToRefreshRecyclerView listView;
    @Bind(R.id.loading_bar)
    ImageView loadingBar;
    /**
     * Created in initView, so it is null until onCreateView runs; every bus handler that touches
     * it checks for null first.
     */
    CommunityAdapter mAdapter;
    /**
     * Paging cursor sent with each request; 0 asks for the first page, and each successful result
     * sets it to that result's getLastId.
     */
    double lastId;
    /**
     * Page size passed to every feeds request.
     */
    final int requestCount = 10;
    /**
     * Taken from the last successful result; when false, a pull-up ends at once without a request.
     */
    boolean hasMore = true;
    /**
     * Created in onCreateView, so it is still null if setUserVisibleHint is called earlier;
     * onResume follows onCreateView in the fragment lifecycle.
     */
    UmengUseTimeEvent umengUseTimeEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods can be called
        // both before onCreateView and after the view is gone.
        TGApplicationProxy.getInstance().getBus().register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        setNavigationBarVisible(false);
        initNavigationBar();

        View mView = inflater.inflate(R.layout.community_child_fragment_layout, null);
        // Fills the three @Bind fields through the generated ViewBinder; it must come before
        // initView, which uses listView.
        ButterKnife.bind(this, mView);
        // Applies the helper's typeface to every text view in the inflated tree.
        TypefaceHelper.typeface(mView);

        initView();

        umengUseTimeEvent = new UmengUseTimeEvent(getActivity());
        // Runs after initView, so mAdapter, listView and loadingBar exist when the callbacks fire.
        // A rebuilt view has a new, empty adapter, so the cursor starts again at the first page.
        lastId = 0;
        requestData();
        return mView;
    }

    /**
     * 初始化导航栏
     */
    private void initNavigationBar() {
        setBarTitleText(getString(R.string.community_top_feeds_title));
        getMiddleTextView().setTextColor(getResources().getColor(R.color.color_val_444444));
    }

    private void initView() {
        // The tip stays hidden until a NewMessageEvent arrives.
        setNewMessageViewVisible(false);

        listView.setRefreshViewHolder(new DefaultRefreshViewHolder(getActivity()));
        listView.setOnRefreshListener(this);
        // BOTH allows pull-down refresh and pull-up paging; onLoadSuccess narrows this to
        // PULL_FROM_START once the server reports no more pages.
        listView.setMode(IPullToRefreshView.Mode.BOTH);
        listView.setOnItemClickListener(this);

        // Starts with no data; the first request fills it through updateData.
        mAdapter = new CommunityAdapter(getActivity(), null, CommunityViewHolder.class);
        // Tells the adapter's view holders to show the follow control in each item's user title as
        // VisibleType.GONE.
        mAdapter.putExtra(CommunityViewHolder.COMMUNITY_ITME_USER_TITLE_FOLLOW_ISVISIBLE, UserTitleView.VisibleType.GONE);
        listView.setItemAnimator(new FadeInLeftAnimator());
        listView.setAdapter(mAdapter);
    }

    private void setNewMessageViewVisible(boolean visible) {
        // newMessageTv is null until ButterKnife.bind runs, and NewMessageEvent can arrive before
        // that.
        if (newMessageTv != null) {
            newMessageTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updatePartData(List<CommunityInfo> list) {
        mAdapter.updatePartData(list);
    }

    private void appendData(List<CommunityInfo> list) {
        mAdapter.appendData(list);
    }

    private void updateData(List<CommunityInfo> list) {
        mAdapter.updateData(list);
        // After a replacing load, the list returns to the top so the newest feed is shown.
        listView.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing how long the page is visible; onPause ends it and reports the long-time
        // event.
        umengUseTimeEvent.onEventBegin();
        UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Community_Feeds_View);
    }

    @Override
    public void onPause() {
        super.onPause();
        umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_Community_Visible_LongTime_View, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager can call this before onCreateView, which is why umengUseTimeEvent is checked for
        // null on both branches.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (umengUseTimeEvent != null) {
                umengUseTimeEvent.onEventBegin();
            }
            UmengUtils.onCountEvent(getActivity(), UmengEvent.kUM_Page_Community_Feeds_View);
        } else {
            if (umengUseTimeEvent != null) {
                umengUseTimeEvent.onEventEnd(UmengEvent.kUM_Page_Community_Visible_LongTime_View, null);
            }
        }
    }

    @OnClick({R.id.new_message_tips_tv})
    void onViewClick(View v) {
        // Only the new-message tip is routed here, through the binder's click handler.
        switch (v.getId()) {
            case R.id.new_message_tips_tv: {
                // The tip is hidden as soon as it is tapped, before the message screen opens.
                setNewMessageViewVisible(false);

                Intent intent = new Intent(getActivity(), CommunityMessageActivity.class);
                // Started from the activity, so the result goes to the
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_COMMUNITY_MESSAGE);
                break;
            }
        }
    }

    private void requestData() {
        // The cursor is captured at send time, because lastId can change, for example through a
        // pull-down, before this request's result arrives.
        final double requestLastId = lastId;
        CommunityManager.getCommunityFeedsList(getActivity(), lastId, requestCount, CommunityInfoListWrapper.class,
                new SimpleLoadCallback<CommunityInfoListWrapper>(getActivity()) {
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The full-screen loading bar appears only for a first load into an empty
                        // list; a pull-down with ten items shown has lastId 0 but getCount 10, so
                        // only the list's own refresh header shows.
                        if (lastId == 0 && mAdapter.getCount() == 0) {
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadSuccess(final CommunityInfoListWrapper result, TGHttpResult httpResult) {
                        listView.postRefreshRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A null result or feed list changes nothing: items, lastId and
                                // hasMore keep their values, and onLoadOver still ends the
                                // refresh.
                                if (result != null && result.getFeedList() != null) {
                                    // The cursor this request was sent with, not the current
                                    // one: 0 replaces the list, anything else appends.
                                    if (requestLastId == 0) {
                                        updateData(Arrays.asList(result.getFeedList()));
                                    } else {
                                        appendData(Arrays.asList(result.getFeedList()));
                                    }
                                    // The next pull-up continues from the cursor the server
                                    // returned.
                                    lastId = result.getLastId();
                                    hasMore = result.isHasMore();
                                    // Once hasMore is false, pull-up is turned off and only
                                    // pull-down remains; a later full reload that reports more
                                    // pages turns BOTH back on.
                                    if (!hasMore) {
                                        listView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                                    } else {
                                        listView.setMode(IPullToRefreshView.Mode.BOTH);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadOver() {
                        super.onLoadOver();
                        // Ends the pull indicator and hides the first-load bar that onLoadStart
                        // may have shown.
                        listView.onRefreshComplete();
                        loadingBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onPullDownToRefresh() {
        // With the cursor at 0, requestData sends a first-page request and its success replaces
        // the whole list.
        lastId = 0;
        requestData();
    }

    @Override
    public void onPullUpToRefresh() {
        if (hasMore) {
            requestData();
        } else {
            // No request is made, so the started pull-up must be ended here or its indicator would
            // keep spinning.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
        // Reads the item from the adapter attached to the clicked RecyclerView, cast to
        // TGRecyclerViewAdapter and CommunityInfo.
        CommunityInfo info = (CommunityInfo) ((TGRecyclerViewAdapter) recyclerView.getAdapter()).getItem(position);
        startCommunityDetail(info.getFeedId(), info.getShareUrl());
    }

    /**
     * 跳转宝贝秀详情界面
     */
    private void startCommunityDetail(int feedId, String feedShareUrl) {
        Intent intent = new Intent(getActivity(), CommunityInfoDetailActivity.class);
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, feedId);
        intent.putExtra(IntentKeys.SHARE_URL, feedShareUrl);
        // Like the message screen, this is started from the activity, so its result reaches the
        // activity and not this fragment.
        getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DETAIL_FROM_COMMUNITY_DETAIL);
    }

    @Subscribe
    public void onCollectChanged(CommunityCollectChangedEvent event) {
        // Before onCreateView there is no adapter; the view's first load brings the current state.
        if (mAdapter != null) {
            // Updates the collected state of each feed id in the event.
            mAdapter.updateCollectedChangedPictures(event.getFeedIdArray(), event.isCollect());
        }
    }

    @Subscribe
    public void onUserFollowChangedEvent(CommunityUserFollowChangedEvent event) {
        if (mAdapter != null) {
            // Updates the follow state of each user id in the event across the loaded feeds.
            mAdapter.updateFollowChangedUsers(event.getUserIdArray(), event.isFollow());
        }
    }

    @Subscribe
    public void onCommunityCommentChanged(CommunityCommentChangeEvent event) {
        // Events with feed id 0 are ignored; others set that feed's comment count.
        if (mAdapter != null && event.getFeedId() != 0) {
            mAdapter.updateCommentCount(event.getFeedId(), event.getNewCommentCount());
        }
    }

    @Subscribe
    public void onDeleteCommunityEvent(CommunityDeleteEvent event) {
        if (mAdapter != null) {
            // Removes the deleted feeds from the loaded list.
            mAdapter.removeCommunities(event.getDeleteFeedIdArray());
        }
    }

    @Subscribe
    public void onNewPublishCommunityEvent(CommunityNewPublishChangedEvent event) {
        // Reloads from the first page, replacing the current list; before onCreateView, the view's
        // first load does it.
        lastId = 0;
        if (mAdapter != null) {
            requestData();
        }
    }

    @Subscribe
    public void onNewMessageEvent(NewMessageEvent event) {
        // Shows the tip if its view is bound; before that, the call is skipped and the event is
        // lost.
        setNewMessageViewVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so no events reach the fragment after it is
        // destroyed.
        TGApplicationProxy.getInstance().getBus().unregister(this);
    }
}
