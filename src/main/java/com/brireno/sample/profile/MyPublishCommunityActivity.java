/*
 * Lists the posts published by the signed-in user or by another user, one page of requestCount
 * posts at a time, with lastId as the cursor and hasMore gating further pull-ups. The holder type
 * of the adapter depends on isSelf. The user's own posts get a holder that can delete and reports
 * through callBack, while other users' posts get the plain holder with collectedChangeListener.
 * Deletes, collects, follow events from the bus and results returned by detail screens are all
 * merged into the result data builder, and finish hands that back. The activity stays registered
 * on the event bus from onCreate until onDestroy.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.collection.CommunityCollectionManager;
import com.brireno.sample.community.CommunityInfoDetailActivity;
import com.brireno.sample.community.SameStyleDetailActivity;
import com.brireno.sample.community.adapter.CommunityAdapter;
import com.brireno.sample.community.adapter.CommunityViewHolder;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.data.CommunityInfoListWrapper;
import com.brireno.sample.community.event.CommunityUserFollowChangedEvent;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.profile.adapter.MyPublishCommunityViewHolder;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.brireno.sample.widget.FadeInLeftAnimator;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;
import com.squareup.otto.Subscribe;
import com.mn.tiger.app.TGApplicationProxy;

import java.util.Arrays;
import java.util.List;

public class MyPublishCommunityActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener {
    @Bind(R.id.same_style_collection_listview)
    PullToRefreshRecyclerView pullToRefreshListView;
    @Bind(R.id.null_layout)
    LinearLayout nullLayout;

    private CommunityAdapter listAdapter;
    /**
     * Owner of the listed posts. 0 means the signed-in user.
     */
    private int userId;

    /**
     * 是否还有更多
     */
    private boolean hasMore = false;
    /**
     * 请求的第一个帖子 Id
     */
    private double lastId = 0;
    /**
     * 每个请求的帖子数
     */
    private int requestCount = 10;

    /**
     * Only the holders of the user's own list use this. A delete records the feed id and shows the
     * empty layout once the adapter count reaches 0. This method does not remove the row itself.
     */
    MyPublishCommunityViewHolder.MyPublishCommunityViewHolderCallBack callBack = new MyPublishCommunityViewHolder
            .MyPublishCommunityViewHolderCallBack() {
        @Override
        public void onDeleteCommunity(CommunityInfo community) {
            getResultDataBuilder().appendDeletePictureId(community.getFeedId());
            if (listAdapter.getCount() <= 0) {
                nullLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void collectCommunity(int feedId) {
            getResultDataBuilder().appendCollectedPictureId(feedId);
        }

        @Override
        public void unCollectCommunity(int feedId) {
            getResultDataBuilder().appendUnCollectedPictureId(feedId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypublish_community_activity);
        // Must run before the view fields are set up below.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
        initNavigationBar();
        // Read before isSelf is called below, because isSelf depends on it.
        userId = getIntent().getIntExtra(IntentKeys.USER_ID, 0);
        pullToRefreshListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        if (isSelf()) { // 个人主页列表，可删除
            listAdapter = new CommunityAdapter(this, null, MyPublishCommunityViewHolder.class);
            // Own list: the holders get this callback. Other users' lists get
            // collectedChangeListener instead.
            listAdapter.putExtra(MyPublishCommunityViewHolder.COMMUNITY_DELETE_CALLBACK, callBack);
        } else {// 他人主页列表，不可删除
            listAdapter = new CommunityAdapter(this, null, CommunityViewHolder.class);
            listAdapter.putExtra(CommunityViewHolder.COMMUNITY_ITEM_CLICK_CALLBACK, collectedChangeListener);
        }
        pullToRefreshListView.setItemAnimator(new FadeInLeftAnimator());
        pullToRefreshListView.setAdapter(listAdapter);
        // Registered before the first request, so follow-change events are recorded from the
        // start. onDestroy unregisters it.
        TGApplicationProxy.getInstance().getBus().register(this);
        requestCollections();
    }

    @Override
    protected void onDestroy() {
        TGApplicationProxy.getInstance().getBus().unregister(this);
        super.onDestroy();
    }


    private void initNavigationBar() {
        setNavigationBarVisible(true);
        setBarTitleText(getString(R.string.pictures));
    }

    private void appendData(List<CommunityInfo> items) {
        listAdapter.appendData(items);
    }

    private void updateData(List<CommunityInfo> items) {
        listAdapter.updateData(items);
    }

    /**
     * Shows the loading dialog only for the first page. For the user's own list the request passes
     * 0 instead of userId. For example, a userId equal to the signed-in id still sends 0.
     */
    private void requestCollections() {
        if (lastId == 0) {
            showLoadingDialog();
        }
        if (isSelf()) {
            requestMeOrOthersPublishFeeds(0);
        } else {
            requestMeOrOthersPublishFeeds(userId);
        }
    }

    private boolean isSelf() {
        return userId == 0 ? true : userId == MediaAuthorization.getUserInfo(this).getUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSelf()) {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_MyPicture_View);
        } else {
            UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_OthersPicture_View);

        }
    }

    /**
     * 请求我或者他人发表的内容
     */
    private void requestMeOrOthersPublishFeeds(int userId) {
        // Both callbacks end the list's refresh state, and successful data goes through
        // loadSuccessData.
        CommunityManager.getMeOrOthersPublishFeeds(this, userId, lastId, requestCount, CommunityInfoListWrapper.class, new
                SimpleLoadCallback<CommunityInfoListWrapper>(this) {

                    @Override
                    public void onLoadSuccess(CommunityInfoListWrapper result, TGHttpResult httpResult) {
                        loadSuccessData(result);
                    }

                    @Override
                    public void onLoadOver() {
                        super.onLoadOver();
                        pullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 请求数据完成
     */
    private void loadSuccessData(final CommunityInfoListWrapper result) {

        // The update runs in a runnable posted through the list, not directly inside the load
        // callback.
        pullToRefreshListView.postRefreshRunnable(new Runnable() {
            @Override
            public void run() {
                // A null result or a null feed list leaves the rows, lastId and hasMore unchanged,
                // but the empty check below still runs.
                if (result != null && result.getFeedList() != null) {
                    // For example, the first page with lastId 0 replaces the rows. If the
                    // response's lastId is 120.0, the next pull-up sends 120.0 and its posts are
                    // appended.
                    if (lastId == 0) {
                        updateData(Arrays.asList(result.getFeedList()));
                    } else {
                        appendData(Arrays.asList(result.getFeedList()));
                    }
                    lastId = result.getLastId();
                    hasMore = result.isHasMore();
                    if (!hasMore) {
                        pullToRefreshListView.setMode(IPullToRefreshView.Mode.DISABLED);
                    }
                }


                // Unlike the followers screen, the empty layout is only ever shown here and is
                // never hidden again.
                if (listAdapter.getCount() <= 0) {
                    nullLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // A post with recommended products opens the same-style detail screen. Any other post
        // opens the plain detail screen. Both use the same request code.
        TGRecyclerViewAdapter<CommunityInfo> adapter = (TGRecyclerViewAdapter<CommunityInfo>) parent.getAdapter();
        CommunityInfo community = adapter.getItem(position);
        Intent intent;
        if (community != null && community.getRecomProductCount() > 0) {
            intent = new Intent(this, SameStyleDetailActivity.class);
        } else {
            intent = new Intent(this, CommunityInfoDetailActivity.class);
        }
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, community.getFeedId());
        intent.putExtra(IntentKeys.SHARE_URL, community.getShareUrl());
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_DETAIL_FROM_COMMUNITY_DETAIL);
    }

    @Override
    public void onPullUpToRefresh() {
        if (hasMore) {
            requestCollections();
        }
    }

    @Override
    public void onPullDownToRefresh() {
    }

    /**
     * Scans the items in order for the first one whose collect id equals collectionId, and returns
     * -1 when none matches.
     */
    private int getListItemPosition(long collectionId) {
        int position = -1;
        List<CommunityInfo> items = listAdapter.getListItems();
        for (int j = 0; j < items.size(); j++) {
            if (items.get(j).getCollectId().equals(collectionId)) {
                position = j;
                break;
            }
        }
        return position;
    }

    /**
     * Unlike the followers screen, the result code is always set here. The data extra is added
     * only when something changed.
     */
    private void setResultData() {
        Intent intent = new Intent();
        ActivityResultData resultData = getResultDataBuilder().build();
        if (!resultData.isEmpty()) {
            intent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
        }
        setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            getResultDataBuilder().append(resultData);
            if (resultData.getCollectedPictureIdArray() != null) {
                listAdapter.updateCollectedChangedPictures(resultData.getCollectedPictureIdArray(), true);
            }
            if (resultData.getUnCollectedPictureIdArray() != null) {
                listAdapter.updateCollectedChangedPictures(resultData.getUnCollectedPictureIdArray(), false);
            }
            if (resultData.getFollowedUserIdArray() != null) {
                listAdapter.updateFollowChangedUsers(resultData.getFollowedUserIdArray(), true);
            }
            if (resultData.getUnFollowedUserIdArray() != null) {
                listAdapter.updateFollowChangedUsers(resultData.getUnFollowedUserIdArray(), false);
            }
            if (resultData.getFeedCommentData() != null) {
                listAdapter.updateCommentFeeds(resultData.getFeedCommentData());

            }
        }
    }

    CommunityCollectionManager.OnCommunityCollectedChangeListener collectedChangeListener = new
            CommunityCollectionManager.OnCommunityCollectedChangeListener() {
        @Override
        public void onCommunityCollectedChange(CommunityInfo community, boolean isCollected) {
            if (isCollected) {
                getResultDataBuilder().appendCollectedPictureId(community.getFeedId());
            } else {
                getResultDataBuilder().appendUnCollectedPictureId(community.getFeedId());
            }
        }
    };

    @Subscribe
    public void onUserFollowChangeEvent(CommunityUserFollowChangedEvent event) {
        if (event.isFollow()) {
            getResultDataBuilder().appendFollowedUserIdArray(event.getUserIdArray());
        } else {
            getResultDataBuilder().appendUnFollowedUserIdArray(event.getUserIdArray());
        }
    }

    @Override
    public void finish() {
        setResultData();
        super.finish();
    }
}
