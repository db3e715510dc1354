/*
 * Shows a paged list of users, either the followers or the followed users of one user, chosen by
 * the "start_tag" extra. onCreate binds the views, sets the title and empty-state text for the
 * mode, and asks for the first page. Each pull-up at the end of the list asks for the next page,
 * passing lastId as the cursor and count as the page size. A successful load replaces the rows
 * when lastId is 0 or less and appends them otherwise, then turns pull-up off when the response
 * reports no more pages. Follow changes made in rows, or returned from screens started here, are
 * gathered in the result data builder and handed back in finish.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.profile.adapter.FollowersUserViewHolder;
import com.brireno.sample.profile.data.FollowUserWrapper;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class FollowersUserActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener {

    /**
     * These are the values of the "start_tag" extra. Any value other than START_TAG_FOLLOWERS is
     * treated as the following list.
     */
    public static final int START_TAG_FOLLOWERS = 2000;
    public static final int START_TAG_FOLLOWING = 2001;
    /**
     * Whose lists are shown. It is 0 when the extra is absent, and isSelf treats 0 as the
     * signed-in user.
     */
    private int userId;
    /**
     * Paging cursor taken from the last response. 0 means no page has loaded yet, which both shows
     * the loading bar and makes the next load replace the rows instead of appending.
     */
    private int lastId;
    /**
     * Number of rows asked for in each request.
     */
    private int count = 10;
    private TGRecyclerViewAdapter<UserInfo> mAdapter;
    @Bind(R.id.listview)
    PullToRefreshRecyclerView pullToRefreshListView;
    @Bind(R.id.null_layout)
    LinearLayout nullView;
    @Bind(R.id.null_tip_tv)
    TextView nullTipsTV;
    private int startTag;
    /**
     * Row holders call this when the user follows or unfollows someone in the list. The ids are
     * only recorded for the caller, and the list itself is not reloaded here.
     */
    private FollowManager.FollowUserCallBack callBack = new FollowManager.FollowUserCallBack() {
        @Override
        public void onFollowUserSuccess(int userId) {
            getResultDataBuilder().appendFollowedUserId(userId);
        }

        @Override
        public void unFollowUserSuccess(int userId) {
            getResultDataBuilder().appendUnFollowedUserId(userId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followers_user_activity);
        // Binding must run before nullTipsTV and pullToRefreshListView are used below, since those
        // fields are null until then.
        ButterKnife.bind(this, this);
        TypefaceHelper.typeface(this);
        userId = getIntent().getIntExtra(IntentKeys.USER_ID, 0);
        // A missing extra falls back to the followers list.
        startTag = getIntent().getIntExtra("start_tag", START_TAG_FOLLOWERS);
        setNavigationBarVisible(true);
        if (startTag == START_TAG_FOLLOWERS) {
            setBarTitleText(getString(R.string.followers_page_followers_title));
            nullTipsTV.setText(getString(R.string.no_followers_page_tips));
        } else {
            setBarTitleText(getString(R.string.followers_page_following_title));
            nullTipsTV.setText(getString(R.string.no_following_page_tips));
        }
        // Only pulling from the end is allowed, which loads the next page. Pull-down refresh is
        // never triggered in this mode.
        pullToRefreshListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        // The adapter starts with no items, and rows arrive with the first load.
        mAdapter = new TGRecyclerViewAdapter<UserInfo>(this, null, FollowersUserViewHolder.class);
        // Gives the follow callback to the row holders.
        mAdapter.putExtra(FollowersUserViewHolder.FOLLOW_USER_CALLBACK, callBack);
        pullToRefreshListView.setAdapter(mAdapter);
        requestData();
    }

    private void appendData(UserInfo[] items) {
        mAdapter.appendData(items);
    }

    private void updateData(UserInfo[] items) {
        mAdapter.updateData(items);
    }


    /**
     * Chooses the followers or following request by startTag. Both requests use lastId and count
     * as they are at the time of the call.
     */
    private void requestData() {
        if (startTag == START_TAG_FOLLOWERS) {
            requestFollowersUser();
        } else {
            requestFollowingUser();
        }
    }

    /**
     * True when no user id was passed or when it equals the signed-in user's id. For example,
     * userId 0 returns true without reading the stored user info.
     */
    private boolean isSelf() {
        return userId == 0 ? true : userId == MediaAuthorization.getUserInfo(this).getUserId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSelf()) {
            if (startTag == START_TAG_FOLLOWERS) {
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Followers_View);
            } else {
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Following_View);
            }
        } else {
            if (startTag == START_TAG_FOLLOWERS) {
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_OthersFollowers_View);
            } else {
                UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_OthersFollowing_View);
            }
        }
    }

    /**
     * Requests a page of followers. Unlike requestFollowingUser, it applies the result directly
     * inside onLoadSuccess rather than through postRefreshRunnable.
     */
    private void requestFollowersUser() {
        FollowManager.getFollowersUserList(this, userId, lastId, count, FollowUserWrapper.class, new SimpleLoadCallback<FollowUserWrapper>(this) {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                // The loading bar appears only for the first page, so loading later pages doesn't
                // show it.
                if (lastId == 0) {
                    showLoadingBar();
                }
            }

            @Override
            public void onLoadSuccess(FollowUserWrapper result, TGHttpResult httpResult) {
                if (result != null) {
                    // For example, the first load with lastId 0 replaces the rows. If the
                    // response's lastId is 57, the next pull-up sends 57 and its rows are
                    // appended.
                    if (lastId <= 0) {
                        updateData(result.getFollowList());
                    } else {
                        appendData(result.getFollowList());
                    }
                    lastId = result.getLastId();
                    // Once disabled, pull-up stays off until refreshList sets the mode back.
                    if (!result.isHasMore()) {
                        pullToRefreshListView.setMode(IPullToRefreshView.Mode.DISABLED);
                    }
                }
                // Shows the empty view whenever the adapter has no rows, including after a null
                // result, and hides it otherwise.
                if (mAdapter.getItemCount() <= 0) {
                    nullView.setVisibility(View.VISIBLE);
                } else {
                    nullView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadOver() {
                super.onLoadOver();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Works like requestFollowersUser but for followed users. The difference is that the result is
     * applied in a runnable posted through the list's postRefreshRunnable, so the rows change when
     * the list runs it, not inside the callback.
     */
    private void requestFollowingUser() {
        FollowManager.getFollowingUserList(this, userId, lastId, count, FollowUserWrapper.class, new SimpleLoadCallback<FollowUserWrapper>(this) {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                if (lastId == 0) {
                    showLoadingBar();
                }
            }

            @Override
            public void onLoadSuccess(final FollowUserWrapper result, TGHttpResult httpResult) {
                // result is final so the posted runnable can read it.
                pullToRefreshListView.postRefreshRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            if (lastId <= 0) {
                                updateData(result.getFollowList());
                            } else {
                                appendData(result.getFollowList());
                            }
                            lastId = result.getLastId();
                            if (!result.isHasMore()) {
                                pullToRefreshListView.setMode(IPullToRefreshView.Mode.DISABLED);
                            }
                        }
                        if (mAdapter.getItemCount() <= 0) {
                            nullView.setVisibility(View.VISIBLE);
                        } else {
                            nullView.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onLoadOver() {
                super.onLoadOver();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
    }

    @Override
    public void onPullUpToRefresh() {
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            ActivityResultData activityResultData = (ActivityResultData) data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if (activityResultData != null) {
                getResultDataBuilder().append(activityResultData);
                // Any follow or unfollow change reloads from the first page, once even if both
                // kinds are present.
                if (activityResultData.getFollowedUserIdArray() != null && activityResultData.getFollowedUserIdArray().length > 0) {
                    refreshList();
                } else if (activityResultData.getUnFollowedUserIdArray() != null && activityResultData.getUnFollowedUserIdArray().length > 0) {
                    refreshList();
                }
            }
        }
    }

    private void refreshList() {
        // Resetting the cursor makes the next successful load replace the list, and pull-up is
        // switched back on, as the reload may report more pages.
        lastId = 0;
        pullToRefreshListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        requestData();
    }

    @Override
    public void finish() {
        ActivityResultData resultData = getResultDataBuilder().build();
        if (!resultData.isEmpty()) {
            Intent intent = getIntent();
            intent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, intent);
        }
        super.finish();
    }
}
