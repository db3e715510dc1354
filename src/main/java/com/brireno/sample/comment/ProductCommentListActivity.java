/*
 * Shows the comments of one product, whose id comes from the launching intent, and lets the user
 * post a new comment through an embedded comment layout. loadComments fetches a page after
 * lastCommentId through CommentManager and appends it to the list. Pulling up at the end of the
 * list loads the next page while hasMore holds. A comment that posts successfully is inserted at
 * the top and the list scrolls to it. On finish, any collected result data is handed back to the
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
import com.brireno.sample.comment.adapter.CommentRecyclerViewHolder;
import com.brireno.sample.comment.data.CommentListWrapper;
import com.brireno.sample.comment.widget.ProductCommentLayout;
import com.brireno.sample.data.CommentInfo;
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

public class ProductCommentListActivity extends BaseActivity implements ProductCommentLayout
	.ILoadingDialogManager, IPullToRefreshView.OnRefreshListener {
	
	@Bind(R.id.comment_list_parent_layout)
	RelativeLayout parentLayout;
	
	@Bind(R.id.comment_list_commentbar)
	CommentBar clickCommentBar;
	
	@Bind(R.id.comment_list)
	public PullToRefreshRecyclerView commentListView;
	
	@Bind(R.id.comment_layout)
	public ProductCommentLayout commentLayout;
	
	private TGRecyclerViewAdapter<CommentInfo> recyclerViewAdapter;
	
	/**
	 * Paging cursor: 0 means the first page, and it is replaced by the last id of each successful
	 * response.
	 */
	private long lastCommentId = 0;
	
	private long productId = 0;
	
	/**
	 * Starts true so the first pull-up can load; it is then taken from each response.
	 */
	protected boolean hasMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment_list_activity);
		setBarTitleText(getString(R.string.comments_title));
		ButterKnife.bind(this);
		TypefaceHelper.typeface(this);
		// A missing extra leaves productId at 0.
		productId = getIntent().getLongExtra(IntentKeys.PRODUCT_ID, 0);
		initViews();
		loadComments();
	}
	
	private void initViews() {
		commentListView.setMode(IPullToRefreshView.Mode.PULL_FROM_END);
		commentListView.setRefreshViewHolder(new DefaultRefreshViewHolder(this));
		commentListView.setOnRefreshListener(this);
		recyclerViewAdapter = new TGRecyclerViewAdapter<>(this, null, CommentRecyclerViewHolder.class);
		commentListView.setAdapter(recyclerViewAdapter);
		commentListView.scrollTo(0, 0);
		// The comment layout gets its parent, the comment bar, the dialog manager and the product
		// id before the user can post.
		commentLayout.setParentLayout(parentLayout);
		commentLayout.setClickCommentBar(clickCommentBar);
		commentLayout.setLoadingDialogManager(this);
		commentLayout.setProductId(productId);
		commentLayout.setOnReportCommentCallback(new CommentManager.OnReportCommentCallback<CommentInfo>() {
			
			@Override
			public void onReportSuccess(CommentInfo commentInfo) {
				insert2First(commentInfo);
				
			}
			
			@Override
			public void onReportFailed(int code, String msg) {
				
			}
		});
		// The comment bar starts disabled.
		clickCommentBar.setEnabled(false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_ProductCommentList_Index_View);
	}
	
	@Override
	public void onPullUpToRefresh() {
		if (hasMore) {
			loadComments();
		}
	}
	
	/**
	 * Nothing happens on pull-down; the modes set here never enable pulling from the start.
	 */
	@Override
	public void onPullDownToRefresh() {
	
	}
	
	protected void loadComments() {
		// The loading dialog is shown only for the first page.
		if (lastCommentId == 0) {
			showLoadingDialog();
		}
		CommentManager.loadProductComments(this, productId, lastCommentId, new CommentManager
			.OnLoadCommentCallBack<CommentListWrapper>() {
			@Override
			public void onLoadSuccess(CommentListWrapper commentListWrapper) {
				CommentInfo[] commentInfos = commentListWrapper.getProductCommentList();
				// An empty page calls the showNoCommentLayout hook, which does nothing in this
				// class.
				if (commentInfos == null || commentInfos.length == 0) {
					showNoCommentLayout();
				} else {
					appendComments2ListView(commentInfos);
				}
				// The cursor advances even when the page is empty.
				lastCommentId = commentListWrapper.getLastId();
				commentListView.onRefreshComplete();
				hasMore = commentListWrapper.isHasMore();
				// Once the server reports no more pages, pulling is disabled entirely.
				if (!hasMore) {
					commentListView.setMode(IPullToRefreshView.Mode.DISABLED);
				}
			}
			
			@Override
			public void onLoadFailed(int code, String msg) {
				// On failure lastCommentId and hasMore are kept, so the next pull-up asks for the
				// same page again.
				commentListView.onRefreshComplete();
			}
		});
	}
	
	protected void showNoCommentLayout() {
	}
	
	protected void hideNoCommentLayout() {
	}
	
	protected void insert2First(CommentInfo commentInfo) {
		// Reads the adapter back from the list view; the cast relies on it being the
		// TGRecyclerViewAdapter set in initViews.
		TGRecyclerViewAdapter<CommentInfo> listAdapter = (TGRecyclerViewAdapter<CommentInfo>) commentListView
			.getAdapter();
		listAdapter.insertData(0, commentInfo);
		hideNoCommentLayout();
		commentListView.scrollToPosition(0);
	}
	
	protected void appendComments2ListView(CommentInfo[] commentInfos) {
		TGRecyclerViewAdapter<CommentInfo> listAdapter = (TGRecyclerViewAdapter<CommentInfo>) commentListView
			.getAdapter();
		listAdapter.appendData(commentInfos);
		hideNoCommentLayout();
	}
	
	@Override
	public void finish() {
		// The result code carries the collected result data. It is set only when that data is not
		// empty.
		ActivityResultData resultData = getResultDataBuilder().build();
		// The result is set only when some result data was collected; otherwise the caller gets
		// the default result.
		if (!resultData.isEmpty()) {
			Intent data = new Intent();
			data.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, resultData);
			setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, data);
		}
		super.finish();
	}
}
