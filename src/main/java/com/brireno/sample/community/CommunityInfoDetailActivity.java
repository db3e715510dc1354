/*
 * Shows one community feed as a scrolling list: a user row, its pictures, a likes row, a
 * comment-count row and the comments. The viewer can comment on, follow, collect, report and share
 * the feed. onCreate reads the feed id from the intent, binds views, sets up the adapter and the
 * comment layout, then requests the feed detail. refreshUI builds the list and records where the
 * comments start. Follow, collect and comment callbacks, and results from child screens, update
 * the shared communityInfo and a result-data builder; finish packs that builder into the returned
 * intent.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.collection.CommunityCollectionManager;
import com.brireno.sample.comment.CommentManager;
import com.brireno.sample.comment.widget.CommunityCommentLayout;
import com.brireno.sample.community.adapter.CommunityDetailCommentViewHolder;
import com.brireno.sample.community.adapter.CommunityDetailLikesViewHolder;
import com.brireno.sample.community.adapter.CommunityDetailPictureViewHolder;
import com.brireno.sample.community.adapter.CommunityDetailViewHolder;
import com.brireno.sample.community.adapter.UserTitlteViewHolder;
import com.brireno.sample.community.data.CommunityDetailCommentCountInfo;
import com.brireno.sample.community.data.CommunityDetailLikesInfo;
import com.brireno.sample.community.data.CommunityDetailUserItemInfo;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.data.CommunityInfoDetailWrapper;
import com.brireno.sample.community.listener.ReportCallBack;
import com.brireno.sample.community.listener.SimplePictureItemClickListener;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.brireno.sample.widget.CommentBar;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 社区详情页面
 * 
 *
 */
public class CommunityInfoDetailActivity extends BaseActivity implements View.OnClickListener,
                    CommunityCollectionManager.OnInsertCallback,
                    CommunityCollectionManager.OnRemoveCallback,
                    CommunityDetailCommentViewHolder.OnUserNameClickListener,
                    FollowManager.FollowUserCallBack,
                    ReportCallBack,
                    CommunityCommentLayout.ILoadingDialogManager {
	
	/**
	 * Feed id read from the intent, or 0 when the extra is absent. It is used for the detail
	 * request and the comment layout, and to match comment counts in returned results.
	 */
	private int feedId;
	private int feedUserId;
	/**
	 * Feed detail set by refreshUI. It stays null until the request succeeds, yet the follow,
	 * collect, report and finish paths all read it.
	 */
	private CommunityInfo communityInfo;
	private long lastCommentId;
	private boolean hasMore;
	private List<Object> detailListData;
	/**
	 * List position of the first comment, one past the comment-count row. refreshUI computes it;
	 * new comments are inserted there and the count row is found just before it.
	 */
	private int commentInsertIndex = 0;
	
	@Bind(R.id.comment_list_commentbar)CommentBar clickCommentBar;
	@Bind(R.id.comment_layout)CommunityCommentLayout commentBarLayout;
	@Bind(R.id.comment_info_detail_layout)RelativeLayout parentLayout;

	@Bind(R.id.detail_list)PullToRefreshRecyclerView detailList;

	/**
	 * One adapter for every row kind, created with CommunityDetailViewHolder as its holder class.
	 * Callbacks are attached to it under extra keys.
	 */
	private TGRecyclerViewAdapter<Object> recyclerViewAdapter;

	private int startFlag;

    /**
     * Order matters here: intent extras are read first, then the layout is set and bound, then the
     * adapter and comment layout are wired. Only after that does the detail request start.
     */
    @Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//获取上一个界面传过来的feedId
		feedId = getIntent().getIntExtra(IntentKeys.COMMUNITY_FEED_ID, 0);
        // Share URL from the intent. It is kept as the fallback for when the loaded detail has no
        // share URL of its own.
        mShareUrl = getIntent().getStringExtra(IntentKeys.SHARE_URL);
		startFlag = getIntent().getIntExtra(IntentKeys.START_FLAG, 0);
		setContentView(R.layout.community_info_detail_activity);
		// Binding must follow setContentView, so that the @Bind views already exist in the layout
		// when they are looked up.
		ButterKnife.bind(this);
		TypefaceHelper.typeface(this);
        setBarTitleText(getString(R.string.community_detail_page_title));
        showRightBarButton(true);
        getRightBarButton().setImageResource(R.drawable.nav_black_share);
	    getRightBarButton().setOnClickListener(this);
		
		// The adapter is attached empty; refreshUI fills it later through updateData.
		initDetailView();
		commentBarLayout.setParentLayout(parentLayout);
		commentBarLayout.setFeedId(feedId);
		commentBarLayout.setFeedUserId(feedUserId);
		commentBarLayout.setClickCommentBar(clickCommentBar);
		commentBarLayout.setLoadingDialogManager(this);
		// A successfully posted comment is inserted at the top of the comment section. A failed
		// post is ignored here.
		commentBarLayout.setOnReportCommentCallback(new CommentManager.OnReportCommentCallback<CommunityCommentInfo>() {
		    @Override
            public void onReportSuccess(CommunityCommentInfo commentInfo) {
            	insertNewComment2ListView(commentInfo);
            }
		    @Override
            public void onReportFailed(int code, String msg) {
            	
            }
        });
		clickCommentBar.setEnabled(false);
		requestSameStyleDetailInfo();
	}
	
	 @Override
	    protected void onResume() {
	    	super.onResume();
	    	// Counts a detail-page view on every resume, not only on first creation.
	    	UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Community_Detail_View);
	    }
	
	/**
	 * Fetches the feed detail for feedId and shows the loading bar when the request starts.
	 */
	private void requestSameStyleDetailInfo() {
		CommunityManager.getCommunityDetail(this, feedId, CommunityInfoDetailWrapper.class, new SimpleLoadCallback<CommunityInfoDetailWrapper>(this) {

            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }
            @Override
            public void onLoadSuccess(CommunityInfoDetailWrapper data, TGHttpResult result) {
            	// Null data or a missing feed detail leaves the UI untouched. Otherwise the
            	// comment layout gets the real author id before the list is rebuilt.
            	if( data != null && data.getFeedDetail() != null) {
            		commentBarLayout.setFeedUserId(data.getFeedDetail().getFeedUserId());
            		refreshUI(data.getFeedDetail());
            	}
            	
            }
        });
    }
	/**
	 * Rebuilds the row list from scratch in a fixed order: user row, picture items, likes row,
	 * comment-count row, then comments.
	 */
	private void refreshUI(CommunityInfo data) {
		communityInfo = data;
		detailListData = new ArrayList<Object>();
		detailListData.add(new CommunityDetailUserItemInfo(data));
		PictureInfoView.PictureInfo[] pictureInfos = data.getFeedDetails();
		if (pictureInfos != null && pictureInfos.length > 0) {
			detailListData.addAll(Arrays.asList(pictureInfos));
		}
		detailListData.add(new CommunityDetailLikesInfo(data));
		detailListData.add(new CommunityDetailCommentCountInfo(data));
		// Example: with three pictures the rows are user at 0, pictures at 1-3, likes at 4 and
		// count at 5. commentInsertIndex is then 6, where the first comment sits and where new
		// comments go.
		commentInsertIndex = detailListData.size();
		CommunityCommentInfo[] commentInfos = data.getCommentList();
		if (commentInfos != null && commentInfos.length > 0) {
			detailListData.addAll(Arrays.asList(commentInfos));
		}
		recyclerViewAdapter.updateData(detailListData);
	}
	
	/**
	 * Creates the adapter with no data. It registers this activity, plus a picture-click listener,
	 * under keys defined by the view holder classes.
	 */
	private void initDetailView()
	{
		recyclerViewAdapter = new TGRecyclerViewAdapter<Object>(this,
                null, CommunityDetailViewHolder.class);
        recyclerViewAdapter.putExtra(CommunityDetailPictureViewHolder.PICTURE_ITEM_CLICK_CALLBACK, new SimplePictureItemClickListener(this, this));
        recyclerViewAdapter.putExtra(UserTitlteViewHolder.FOLLOW_USER_CALL_BACK, this);
        recyclerViewAdapter.putExtra(CommunityDetailLikesViewHolder.LIKES_INSERT_CALL_BACK, this);
        recyclerViewAdapter.putExtra(CommunityDetailLikesViewHolder.LIKES_REMOVE_CALL_BACK, this);
        recyclerViewAdapter.putExtra(CommunityDetailCommentViewHolder.ON_USER_NAME_CLICK_LISTENER, this);
        detailList.setAdapter(recyclerViewAdapter);
	}

	@Override
	public void onClick(View v)
	{
	    // Only the right bar button, which shares the feed, is handled; other clicks fall through
	    // the empty switch.
	    if (v.equals(getRightBarButton())) {
	        shareSameStyleInfo();
	    } else {
	        switch (v.getId())
	        {
	            default:
	                break;
	        }
        }
	}
	
	/**
	 * Tapping a commenter's name makes the next comment a reply to that user. The reply target is
	 * set in the comment layout, and the name is shown on the bar.
	 */
	@Override
    public void OnUserNameClick(String userName, long userId) {
    	commentBarLayout.setToUserId(userId);
    	commentBarLayout.setToUserName(userName);
		clickCommentBar.setToUserName(userName);
    }
	
	/** ShareDialog's URL */
    private String mShareUrl = "";
    
    private void shareSameStyleInfo() {
    	String share_url ;
		// Prefer the detail's share URL. Before the detail loads, or when its URL is empty, use
		// the intent's URL, which is null if that extra was absent.
		if (communityInfo == null || TextUtils.isEmpty(communityInfo.getShareUrl())) {
			share_url = mShareUrl;
		} else {
			share_url = communityInfo.getShareUrl();
		}
        // Sharing needs the loaded detail with at least one picture item, because the title, text
        // and image all come from the first one. Otherwise a failure toast is shown.
        if (communityInfo != null && communityInfo.getFeedDetails() != null
        		&& communityInfo.getFeedDetails().length != 0) {
	        ShareDialogBuilder builder = new ShareDialogBuilder(this);
	        ShareDialogBuilder.ShareDataProvider provider = new ShareDialogBuilder.FeedShareDataProvider(
	        		communityInfo.getFeedDetails()[0].getTitle(), 
	        		communityInfo.getFeedDetails()[0].getContent(),
	        		share_url,
	        		communityInfo.getFeedDetails()[0].getContentPicUrl().getPicUrl());
	        builder.setShareDataProvider(provider);
	        builder.setStartFlag(122);
	        builder.show();
        } else {
        	ToastUtils.showToast(this, R.string.theme_web_share_params_fail);
        }
    }
	/**
	 * Collect succeeded: update the local flag and count, and record the feed id so the calling
	 * screen learns of the change on finish.
	 */
	@Override
	public void onInsertSuccess()
	{
		updateCommunityIsCollect(true);
		getResultDataBuilder().appendCollectedPictureId(communityInfo.getFeedId());
	}

	@Override
	public void onInsertError(int errorCode, String message)
	{
	}

	/**
	 * Removal succeeded: the mirror of onInsertSuccess, lowering the count and recording the feed
	 * id as uncollected.
	 */
	@Override
	public void onRemoveSuccess()
	{
		updateCommunityIsCollect(false);
		getResultDataBuilder().appendUnCollectedPictureId(communityInfo.getFeedId());
	}

	@Override
	public void onRemoveError(int errorCode, String message)
	{
	}
	    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry ActivityResultData are handled. Their contents are merged into
        // this screen's own result, then applied to the current feed.
        if (resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA) {
        	ActivityResultData activityResultData = (ActivityResultData)data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
        	if (activityResultData != null) {
        		getResultDataBuilder().append(activityResultData);
        		if (activityResultData.getFollowedUserIdArray() != null) {
        			// Arrays.binarySearch returns a non-negative index only when the value is
        			// found, and its result is defined only for sorted arrays. A match means the
        			// feed's author was followed in the child screen.
        			int index = Arrays.binarySearch(activityResultData.getFollowedUserIdArray(), communityInfo.getFeedUserId());
        			if (index >= 0) {
        				updateDataIsFollowing(true);
        			}
        		}
        		if (activityResultData.getUnFollowedUserIdArray() != null) {
        			int index = Arrays.binarySearch(activityResultData.getUnFollowedUserIdArray(), communityInfo.getFeedUserId());
        			if (index >= 0) {
        				updateDataIsFollowing(false);
        			}
        		}
        		if (activityResultData.getCollectedPictureIdArray() != null) {
					int index = Arrays.binarySearch(
							activityResultData.getCollectedPictureIdArray(),
							communityInfo.getFeedId());
					if (index >= 0) {
						updateCommunityIsCollect(true);
					}
				}
				if (activityResultData.getUnCollectedPictureIdArray() != null) {
					int index = Arrays.binarySearch(
							activityResultData.getUnCollectedPictureIdArray(),
							communityInfo.getFeedId());
					if (index >= 0) {
						updateCommunityIsCollect(false);
					}
				}
				// Comment counts are keyed by feed id. A count recorded for this feed is added to
				// the displayed total.
				HashMap<Integer, Integer> feedCommentData = activityResultData.getFeedCommentData();
				if (feedCommentData != null) {
					Integer newCommentCount = feedCommentData.get(feedId);
					if (newCommentCount != null) {
						updateCommentCount(newCommentCount);
					}
				}
        	}
        }
    }

	@Override
	public void onFollowUserSuccess(int userId)
	{
		// Marks the detail as followed and records the feed author's id as followed for the
		// calling screen. The userId argument itself is not read.
		updateDataIsFollowing(true);
		getResultDataBuilder().appendFollowedUserId(communityInfo.getFeedUserId());
	}


	@Override
	public void unFollowUserSuccess(int userId)
	{
		updateDataIsFollowing(false);
		getResultDataBuilder().appendUnFollowedUserId(communityInfo.getFeedUserId());
	}
	
	/**
	 * Only the in-memory flag changes; no list row is refreshed here.
	 */
	private void updateDataIsFollowing(boolean isFollowing){
		communityInfo.setIsFollowed(isFollowing);
	}
	
	/**
	 * Sets the praised flag and moves the praise count by one in the matching direction. For
	 * example, a count of 5 becomes 6 on collect and 4 on removal.
	 */
	private void updateCommunityIsCollect(boolean isCollect) {
		communityInfo.setIsPraised( isCollect);
		if (isCollect) {
			communityInfo.setFeedPraiseCount( communityInfo.getFeedPraiseCount() + 1);
		} else {
			communityInfo.setFeedPraiseCount( communityInfo.getFeedPraiseCount() - 1);
		}
	}

	/**
	 * Before closing, adds the number of comments posted here to the result data. The result is
	 * set with RESULT_CODE_ACTIVITY_RESULT_DATA only when that data is not empty; otherwise it is
	 * left unset.
	 */
	@Override
	public void finish()
	{
		// Reuses the launching intent as the result carrier, so its original extras travel back
		// too.
		Intent backIntent = getIntent();
		if (commentBarLayout.getNewCommentCount() != 0) {
			getResultDataBuilder().appendFeedCommentData(communityInfo.getFeedId(), commentBarLayout.getNewCommentCount());
		}
		
		ActivityResultData activityResultData = getResultDataBuilder().build();
        if( !activityResultData.isEmpty() ){
        	backIntent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, activityResultData);
    		setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, backIntent);
        }
		
		super.finish();
	}

	/**
	 * Sends a report for this feed and its author; only a success shows a toast.
	 */
	@Override
	public void onReport(String reportContent)
	{
		CommunityManager.onReportFeed(this, communityInfo.getFeedId(), communityInfo.getFeedUserId(), reportContent, Void.class, new SimpleLoadCallback<Void>(this) {
			
			@Override
			public void onLoadSuccess(Void data, TGHttpResult result)
			{
				ToastUtils.showToast(CommunityInfoDetailActivity.this, R.string.report_success);
			}
		});
	}
	
	
	/**
	 * Adds a delta to the stored comment count, then replaces the count row just before
	 * commentInsertIndex. For example, with index 6 the row at 5 is rebuilt.
	 */
	private void updateCommentCount(int newCommentCount) {
		communityInfo.setFeedCommentCount(communityInfo.getFeedCommentCount() + newCommentCount);
		recyclerViewAdapter.updateData(commentInsertIndex - 1,new CommunityDetailCommentCountInfo(communityInfo));
	}
	
	/**
	 * Inserts the new comment at commentInsertIndex, so it appears first among the comments, then
	 * raises the count by one.
	 */
	protected void insertNewComment2ListView( CommunityCommentInfo commentInfo) {
    	recyclerViewAdapter.insertData(commentInsertIndex, commentInfo);
    	updateCommentCount(1);
    }
    
	/**
	 * Adds the given comments after all existing rows, at the end of the comment section.
	 */
	protected void appendComments2ListView(CommunityCommentInfo[] commentInfos) {
    	recyclerViewAdapter.appendData(commentInfos);
    }
}
