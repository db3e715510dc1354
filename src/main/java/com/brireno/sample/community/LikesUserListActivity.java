/*
 * Loads the list page by page with HttpLoader GET requests keyed by lastId, appending each page to
 * a UsersRecyclerViewAdapter. Pull-up fetches the next page, and pull-down does nothing. Tapping a
 * user opens that user's profile; follow changes reported back from the profile are applied to the
 * list and merged into this activity's result builder, as are FollowManager follow callbacks.
 * addListRequestParams and getUserList are protected, so a subclass can choose which list is
 * loaded and which array of the result it shows.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.adapter.UsersRecyclerViewAdapter;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.data.LikeUserListWrapper;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * Paged list of users who liked one feed. Follow changes made here or in opened profiles are
 * collected and returned with RESULT_CODE_ACTIVITY_RESULT_DATA on finish.
 */
public class LikesUserListActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener,
        TGRecyclerView.OnItemClickListener, FollowManager.FollowUserCallBack {
    @Bind(R.id.likes_user_listview)
    PullToRefreshRecyclerView listView;

    private UsersRecyclerViewAdapter listAdapter;

    /**
     * False until the first result arrives, so a pull-up before then does nothing.
     */
    private boolean hasMore;
    /**
     * Paging cursor; 0 is the first page and also decides whether the loading bar is shown.
     */
    private long lastId = 0;

    /**
     * The feed whose likers are listed, read from the intent; 0 if the extra is missing.
     */
    private int feedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_likes_layout);

        setBarTitleText(getString(R.string.likes_title));

        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);

        // Must be read before the first request, since addListRequestParams sends it.
        feedId = getIntent().getIntExtra(IntentKeys.COMMUNITY_FEED_ID, 0);

        initView();

        requestAllLikeUsers();
    }

    @Override
    protected void onResume() {
        super.onResume();

        UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_CollectUser_Index_View);
    }

    private void initView() {
        listView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        // Only pull-up paging is offered; the list only grows and is never reloaded from the top.
        listView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        listAdapter = new UsersRecyclerViewAdapter(this, null);
        listView.setAdapter(listAdapter);
    }

    private void requestAllLikeUsers() {
        HttpLoader<LikeUserListWrapper> httpLoader = new HttpLoader<LikeUserListWrapper>();
        // The list-specific parameters and URL come first, then the shared cursor is added.
        String url = addListRequestParams(httpLoader);
        httpLoader.addRequestParam("lastId", lastId);
        httpLoader.loadByGet(this, url,
                LikeUserListWrapper.class,
                new SimpleLoadCallback<LikeUserListWrapper>(this) {
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                        // The loading bar is shown only for the first page; later pages use the
                        // pull footer.
                        if (lastId == 0) {
                            showLoadingBar();
                        }
                    }

                    @Override
                    public void onLoadSuccess(final LikeUserListWrapper result, TGHttpResult httpResult) {
                        listView.postRefreshRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Always appends, since lastId only moves forward and nothing here
                                // resets it.
                                listAdapter.appendData(getUserList(result));
                                lastId = result.getLastId();
                                hasMore = result.isHasMore();

                                // With no more pages the list is DISABLED, so no further pull can
                                // start a request.
                                if (!hasMore) {
                                    listView.setMode(IPullToRefreshView.Mode.DISABLED);
                                } else {
                                    listView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadOver() {
                        super.onLoadOver();
                        // Ends the pull footer once the request is over.
                        listView.onRefreshComplete();
                    }
                });
    }

    /**
     * Adds the parameters naming the list and returns its URL: here the likers of a feed.
     * CollectedUserListActivity lists a product's collectors instead.
     */
    protected String addListRequestParams(HttpLoader<LikeUserListWrapper> httpLoader) {
        httpLoader.addRequestParam("method", "getFeedLikes");
        httpLoader.addRequestParam("feedId", feedId);
        return "http://api.sample.example/wish/user/communityFeeds";
    }

    protected UserInfo[] getUserList(LikeUserListWrapper result) {
        return result.getPraisesList();
    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {
        // When hasMore is false nothing is requested; the mode is already DISABLED by then.
        if (hasMore) {
            requestAllLikeUsers();
        }
    }

    @Override
    public void onFollowUserSuccess(int userId) {
        // Both follow callbacks record the user id in the result builder, which finish returns to
        // the caller.
        getResultDataBuilder().appendFollowedUserId(userId);
    }

    @Override
    public void unFollowUserSuccess(int userId) {
        getResultDataBuilder().appendUnFollowedUserId(userId);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtra(IntentKeys.USER_ID, listAdapter.getItem(position).getUserId());
        // The profile is started with request code 0; onActivityResult goes by the result code,
        // not the request code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with the code finish sets here are read as ActivityResultData.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData resultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);

            int[] followedUserIdArray = resultData.getFollowedUserIdArray();
            if (followedUserIdArray != null && followedUserIdArray.length > 0) {
                // Marks users followed in the profile as followed in this list; unfollowed ones
                // are marked below.
                listAdapter.updateListViewWhilefollowsChanged(followedUserIdArray, true);
            }

            int[] unFollowedUserIdArray = resultData.getUnFollowedUserIdArray();
            if (unFollowedUserIdArray != null && unFollowedUserIdArray.length > 0) {
                listAdapter.updateListViewWhilefollowsChanged(unFollowedUserIdArray, false);
            }

            // Merges the profile's changes into this activity's own result, so they are passed on
            // to this activity's caller as well.
            getResultDataBuilder().append(resultData);
        }
    }

    @Override
    public void finish() {
        // A result is set only when something changed; otherwise the default result is left in
        // place.
        ActivityResultData resultData = getResultDataBuilder().build();
        if (!resultData.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, intent);
        }

        super.finish();
    }
}
