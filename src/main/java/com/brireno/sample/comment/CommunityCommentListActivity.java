/*
 * Shows the comments on one community feed, identified by ids from the launching intent. It loads
 * ten comments per request and fetches the next page when the user pulls up from the end. A
 * CommunityCommentLayout, given the comment bar and the feed ids, posts new comments, and each
 * successful post is inserted at the top of the list. Tapping a user name in a row sets that user
 * as the reply target on both the layout and the bar. On finish, the layout's count of new
 * comments, together with any result data forwarded from child screens, becomes the result for the
 * caller.
 */
package com.brireno.sample.comment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.comment.adapter.CommunityCommentListViewHolder;
import com.brireno.sample.comment.data.CommunityCommentListWrapper;
import com.brireno.sample.comment.widget.CommunityCommentLayout;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.widget.CommentBar;
import com.brireno.sample.widget.DefaultRefreshViewHolder;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class CommunityCommentListActivity extends BaseActivity
        implements CommunityCommentListViewHolder.OnUserNameClickListener,
        IPullToRefreshView.OnRefreshListener,
        CommunityCommentLayout.ILoadingDialogManager{

    @Bind(R.id.comment_list_parent_layout)
    RelativeLayout parentLayout;

    @Bind(R.id.comment_list_commentbar)
    CommentBar clickCommentBar;

    @Bind(R.id.comment_list)
    public PullToRefreshRecyclerView commentListView;

    @Bind(R.id.comment_layout)
    public CommunityCommentLayout commentLayout;

    /** adapter for the listview */
    private TGRecyclerViewAdapter<CommunityCommentInfo> recyclerViewAdapter;

    /**
     * Starts true so pulls load until a response reports the end; onPullUpToRefresh checks it.
     */
    protected boolean hasMore = true;

    /**
     * 0 means no page has loaded yet. It is sent as the cursor on each request and replaced by
     * each response's last id.
     */
    private long lastCommentId = 0;

    /**
     * Read from the intent with 0 as the default, then passed to the comment layout and to every
     * load request.
     */
    private int feedId;
    private int feedUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_comment_list_activity);
        setBarTitleText(getString(R.string.comments_title));
        // Binding follows setContentView and precedes initViews, which uses every bound view.
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);

        // The ids are read before initViews because the comment layout is given them there.
        feedId = getIntent().getIntExtra(IntentKeys.COMMUNITY_FEED_ID, 0);
        feedUserId = getIntent().getIntExtra(IntentKeys.COMMUNITY_FEED_USER_ID, 0);

        initViews();
        loadComments();
    }

    /**
     * Initialize list view, click action and some other views.
     */
    private void initViews() {
        commentListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
        commentListView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
        commentListView.setOnRefreshListener(this);
        commentListView.scrollTo(0, 0);

        commentLayout.setParentLayout(parentLayout);
        commentLayout.setFeedId(feedId);
        commentLayout.setFeedUserId(feedUserId);
        commentLayout.setClickCommentBar(clickCommentBar);
        clickCommentBar.setEnabled(false);
        commentLayout.setOnReportCommentCallback(new CommentManager.OnReportCommentCallback<CommunityCommentInfo>() {
            @Override
            public void onReportSuccess(CommunityCommentInfo commentInfo) {
                // A posted comment goes to position 0 and the list scrolls there, so it shows
                // without reloading; lastCommentId is left unchanged.
                insert2First(commentInfo);
            }

            @Override
            public void onReportFailed(int code, String msg) {

            }
        });

        recyclerViewAdapter = new TGRecyclerViewAdapter<CommunityCommentInfo>(this, null, CommunityCommentListViewHolder.class);
        // The adapter carries this activity under the key the view holder reads, so name taps in
        // rows reach OnUserNameClick.
        recyclerViewAdapter.putExtra(CommunityCommentListViewHolder.ON_USER_NAME_CLICK_LISTENER, this);
        commentListView.setAdapter(recyclerViewAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a page-view event on every resume, not just on creation.
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_CommunityCommentList_Index_View);
    }

    @Override
    public void OnUserNameClick(String userName, long userId) {
        // The chosen user is stored on the comment layout and shown on the bar as the reply
        // target.
        commentLayout.setToUserId(userId);
        commentLayout.setToUserName(userName);
        clickCommentBar.setToUserName(userName);
    }

    /**
     * Load comments on the feed from network.
     */
    private void loadComments() {
        // Only the first request, with cursor 0, shows the loading dialog.
        if(lastCommentId == 0) {
            showLoadingDialog();
        }

        CommentManager.loadCommunityComments(this, feedId, lastCommentId, new CommentManager.OnLoadCommentCallBack<CommunityCommentListWrapper>() {
            @Override
            public void onLoadSuccess(CommunityCommentListWrapper commentListWrapper) {
                CommunityCommentInfo[] commentInfos = commentListWrapper.getCommentList();
                if(commentInfos == null || commentInfos.length == 0) {
                    showNoCommentLayout();
                }

                appendComments2ListView(commentInfos);
                // The cursor advances after appending; for example, a response with lastId 120
                // makes the next pull send 120.
                lastCommentId = commentListWrapper.getLastId();
                commentListView.onRefreshComplete();

                hasMore = commentListWrapper.isHasMore();
                // Disabling the pull mode stops further pulls once the server reports no more
                // comments.
                if (!hasMore) {
                    commentListView.setMode(IPullToRefreshView.Mode.DISABLED);
                }
            }

            @Override
            public void onLoadFailed(int code, String msg) {
                // On failure only the indicator resets; the cursor and hasMore keep their values,
                // so another pull retries the same page.
                commentListView.onRefreshComplete();
            }
        });
    }

    private void showNoCommentLayout() {
    }

    private void hideNoCommentLayout() {
    }

    @Override
    public void onPullUpToRefresh() {
        if (hasMore) {
            loadComments();
        }
    }

    @Override
    public void onPullDownToRefresh() {

    }

    /**
     * Insert new comment to the first in listview
     * @param commentInfo new comment
     */
    private void insert2First(CommunityCommentInfo commentInfo) {
        // The adapter is read back from the list view; it is the one set in initViews.
        TGRecyclerViewAdapter<CommunityCommentInfo> listAdapter =
                (TGRecyclerViewAdapter<CommunityCommentInfo>) commentListView.getAdapter();

        listAdapter.insertData(0, commentInfo);
        hideNoCommentLayout();

        commentListView.scrollToPosition(0);
    }

    /**
     * Append comments to list view bottom
     * @param commentInfos comments to be appended
     */
    private void appendComments2ListView(CommunityCommentInfo[] commentInfos) {
        TGRecyclerViewAdapter<CommunityCommentInfo> listAdapter =
                (TGRecyclerViewAdapter<CommunityCommentInfo>) commentListView.getAdapter();

        listAdapter.appendData(commentInfos);
       hideNoCommentLayout();
    }

    @Override
    public void finish() {
        // A result is set only when at least one comment was posted here, and the count is
        // recorded against this feed id.
        if(commentLayout.getNewCommentCount() > 0) {
            getResultDataBuilder().appendFeedCommentData(feedId, commentLayout.getNewCommentCount());
            Intent data = new Intent();
            // build() also includes data merged earlier in onActivityResult, but that data reaches
            // the caller only when this branch runs.
            data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, getResultDataBuilder().build());
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, data);
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying this code are read, and data is dereferenced for them without a
        // null check.
        if(resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
            getResultDataBuilder().append((ActivityResultData)
                    data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA));
        }
    }
}
