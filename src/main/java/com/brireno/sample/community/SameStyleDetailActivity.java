/*
 * Shows one community feed in detail: it reads the feed id and a fallback share URL from the
 * launching intent, loads the feed, and fills a recycler view and the like, comment and share
 * buttons. Liking the feed goes through the collection manager. Follow, like and comment-count
 * changes, made here or reported back by child screens, are kept in communityInfo and in the
 * result data builder. finish turns the builder into the activity result, so the screen that
 * opened this one learns what changed. Most actions need communityInfo, which is set only when
 * refreshUI runs after a successful load.
 */
package com.brireno.sample.community;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.app.BaseActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.collection.CommunityCollectionManager;
import com.brireno.sample.comment.CommunityCommentListActivity;
import com.brireno.sample.community.adapter.SameStyleAdapter;
import com.brireno.sample.community.adapter.SameStyleDetailViewHolder;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.data.CommunityInfoDetailWrapper;
import com.brireno.sample.community.listener.ReportCallBack;
import com.brireno.sample.community.listener.SimplePictureItemClickListener;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.community.widget.LikeUsersView;
import com.brireno.sample.community.widget.UserTitleNavigationView;
import com.brireno.sample.community.widget.UserTitleView;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.ActivityResultCode;
import com.brireno.sample.misc.ActivityResultData;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.umeng.UmengEvent;
import com.brireno.sample.umeng.UmengUtils;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.TGNavigationBar;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SameStyleDetailActivity extends BaseActivity implements View.OnClickListener, CommunityCollectionManager.OnInsertCallback, CommunityCollectionManager.OnRemoveCallback, FollowManager.FollowUserCallBack, ReportCallBack, LikeUsersView.OnLikeUsersViewOnClickListener{
    /**
     * Id of the feed to show, taken from the intent and 0 when the extra is missing; it is also
     * the key looked up in returned comment data.
     */
    private int feedId;
    private int startFlag;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.like_btn)
    TextView likeBtn;
    @Bind(R.id.comment_btn)
    TextView commentBtn;
    @Bind(R.id.share_btn)
    LinearLayout shareBtn;

    @Bind(R.id.same_style_recycler_view)
    TGRecyclerView sameStyleRecyclerView;

    /**
     * Set only by refreshUI, so it stays null until the detail request succeeds; onClick checks
     * for this before acting.
     */
    private CommunityInfo communityInfo;
    private SameStyleAdapter sameStyleRecyclerAdapter;
    UserTitleNavigationView userTitleView;
    /**
     * Comment count added by this screen; finish reports it only when it is not zero.
     */
    private int newCommentCount = 0;
    /**
     * Used for sharing when the loaded feed has no share URL of its own.
     */
    private String mShareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read first, then the layout is inflated and bound; initView needs the bound
        // recycler view, and the request needs feedId.
        super.onCreate(savedInstanceState);
        feedId = getIntent().getIntExtra(IntentKeys.COMMUNITY_FEED_ID, 0);
        mShareUrl = getIntent().getStringExtra(IntentKeys.SHARE_URL);
        startFlag = getIntent().getIntExtra(IntentKeys.START_FLAG, 0);
        setContentView(R.layout.same_style_detail_activity);
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
        initView();
        requestSameStyleDetailInfo();
    }

    private void initView(){
        TGNavigationBar navigationBar = getNavigationBar();
        // The left layout is taken before removeAllViews and added back after the user title view,
        // so it stays in the bar alongside the new title.
        LinearLayout leftLayout = navigationBar.getLeftNaviLayout();
        navigationBar.removeAllViews();
        userTitleView = new UserTitleNavigationView(this);
        userTitleView.setFollowBtnVisibleType(UserTitleView.VisibleType.VISIBLE);
        TGNavigationBar.LayoutParams userTitleParams = new TGNavigationBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        navigationBar.addView(userTitleView, userTitleParams);
        navigationBar.addView(leftLayout);

        // The adapter starts with no data; refreshUI fills it once the feed arrives.
        sameStyleRecyclerAdapter = new SameStyleAdapter(this, null);
        sameStyleRecyclerView.setAdapter(sameStyleRecyclerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts a page-view event on every resume, including returns from child screens.
        UmengUtils.onCountEvent(this, UmengEvent.kUM_Page_Community_Same_Style_Detail_View);
    }

    private void requestSameStyleDetailInfo(){
        // A null wrapper, or one without feed detail, leaves the screen empty and communityInfo
        // null.
        CommunityManager.getCommunityDetail(this, feedId, CommunityInfoDetailWrapper.class, new SimpleLoadCallback<CommunityInfoDetailWrapper>(this) {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
                showLoadingBar();
            }

            @Override
            public void onLoadSuccess(CommunityInfoDetailWrapper result, TGHttpResult httpResult) {
                if(result != null && result.getFeedDetail() != null){
                    refreshUI(result.getFeedDetail());
                }
            }
        });
    }

    private void refreshUI(CommunityInfo data){
        communityInfo = data;
        // The title view shows follow state, author and publish time, and reports follow changes
        // back to this activity.
        userTitleView.setFollowing(data.isFollowed());
        userTitleView.setUserInfo(data.getUserInfo());
        userTitleView.setPublishTime(data.getFeedCreateTimeLong());
        userTitleView.setFollowUserCallBack(this);
        // List order sets the rows: every picture detail of the feed first, then the like-users
        // list, then the recommended products as the last two items; e.g. a feed with 3 picture
        // details gives 5 items.
        List<Object> communityList = new ArrayList<Object>();
        if(data != null && data.getFeedDetails() != null){
            communityList.addAll(Arrays.asList(data.getFeedDetails()));
        }
        communityList.add(data.getPraisesUserList());
        communityList.add(data.getRecomProductList());
        // Extra keys understood by SameStyleAdapter: picture click listener and the feed itself
        sameStyleRecyclerAdapter.putExtra(SameStyleAdapter.SameStyleDetailPictureViewHolder.PICTURE_ITEM_CLICK_CALLBACK, new SimplePictureItemClickListener(this, this));
        sameStyleRecyclerAdapter.putExtra(SameStyleDetailViewHolder.COMMUNITY_INFO_KEY, data);
        sameStyleRecyclerAdapter.updateData(communityList);
        // Buttons start from the server's counts; later local changes arrive through
        // updateCommunityIsCollect and onActivityResult.
        refreshLikeBtn(communityInfo.getFeedPraiseCount(), communityInfo.isPraised());
        refreshCommentBtn(communityInfo.getFeedCommentCount());
    }

    private void refreshCommentBtn(int commentCount){
        // setCompoundDrawables uses the drawable's bounds as set, so setBounds is needed first;
        // the icon is a square of the 45px dimension placed left of the count.
        Drawable commentDrawable = getResources().getDrawable(R.drawable.community_comment);
        commentDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_val_45px), getResources().getDimensionPixelSize(R.dimen.margin_val_45px));
        commentBtn.setCompoundDrawables(commentDrawable, null, null, null);
        commentBtn.setText(commentCount + "");
    }

    /**
     * Picks the filled or outline icon from liked, then sizes and shows it the same way as the
     * comment icon.
     */
    private void refreshLikeBtn(int likeCount, boolean liked){
        Drawable likeDrawable;
        if(liked){
            likeDrawable = getResources().getDrawable(R.drawable.community_liked);
        }else{
            likeDrawable = getResources().getDrawable(R.drawable.community_like);
        }
        likeDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_val_45px), getResources().getDimensionPixelSize(R.dimen.margin_val_45px));
        likeBtn.setCompoundDrawables(likeDrawable, null, null, null);
        likeBtn.setText(likeCount+"");
    }

    @OnClick({R.id.like_btn,R.id.comment_btn,R.id.share_btn})
    @Override
    public void onClick(View v) {
        // Until the detail has loaded (or when it failed) there is no feed to act on.
        if (communityInfo == null) {
            return;
        }
        switch (v.getId()){
            case R.id.like_btn:
                // The like button toggles the feed's collection state; the count and the likers
                // row change only in the success callbacks.
                collectOrNotSameStyleInfo(communityInfo);
                break;

            case R.id.comment_btn:
                startCommentActivity();
                break;
            case R.id.share_btn:
                shareSameStyleInfo();
                break;

        }
    }

    @Override
    public void onLikeUsersViewOnClickListener(LikeUsersView view) {
        // Tapping the likers row opens the full likes list for this feed.
        enterFeedLikeUsersActivity();
    }

    private void collectOrNotSameStyleInfo(CommunityInfo sameStyleInfo){
        // The choice follows the collection manager's state for this feed; removal needs the
        // feed's collect id, while insertion takes the whole feed.
        CommunityCollectionManager collectionManager = CommunityCollectionManager.getInstance();
        if(collectionManager.isCollected(this, sameStyleInfo)){
            collectionManager.removeCollection(this, sameStyleInfo.getCollectId(), this);
        }else{
            collectionManager.insertCollection(this, sameStyleInfo, this);
        }
    }

    private void startCommentActivity(){
        Intent intent = new Intent(this, CommunityCommentListActivity.class);
        // The comment list receives the feed id and the id of the feed's author.
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, communityInfo.getFeedId());
        intent.putExtra(IntentKeys.COMMUNITY_FEED_USER_ID, communityInfo.getFeedUserId());
        // Whatever request code is used, the result is handled by its result code in
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    private void shareSameStyleInfo(){
        // The feed's own share URL is preferred; mShareUrl from the intent is used when that one
        // is null or empty.
        String shareUrl = TextUtils.isEmpty(communityInfo.getShareUrl()) ? mShareUrl : communityInfo.getShareUrl();
        // The first picture supplies the title and image, so a feed with no pictures cannot be
        // shared.
        if (communityInfo.getFeedDetails() == null || communityInfo.getFeedDetails().length == 0) {
            ToastUtils.showToast(this, R.string.theme_web_share_params_fail);
            return;
        }
        ShareDialogBuilder dialogBuilder = new ShareDialogBuilder(SameStyleDetailActivity.this);
        // Title and image come from the first picture detail, and the URL is the one chosen above.
        ShareDialogBuilder.ShareDataProvider dataProvider = new ShareDialogBuilder.DefaultShareDataProvider(
                communityInfo.getFeedDetails()[0].getTitle(),
                shareUrl,
                communityInfo.getFeedDetails()[0].getContentPicUrl().getPicUrl()
        );
        dialogBuilder.setShareDataProvider(dataProvider);
        dialogBuilder.setStartFlag(121);
        dialogBuilder.show();
    }

    @Override
    public void onInsertSuccess() {
        // Marks the feed collected and records its id so the caller sees the change once finish
        // sets the result.
        updateCommunityIsCollect(true);
        getResultDataBuilder().appendCollectedPictureId(communityInfo.getFeedId());
    }

    @Override
    public void onInsertError(int errorCode, String errorMsg) {

    }

    @Override
    public void onRemoveSuccess() {
        // Mirrors onInsertSuccess: marks the feed uncollected and records its id as uncollected.
        updateCommunityIsCollect(false);
        getResultDataBuilder().appendUnCollectedPictureId(communityInfo.getFeedId());
    }

    @Override
    public void onRemoveError(int errorCode, String errorMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the result code that this screen and its child screens use to return
        // ActivityResultData. requestCode is not checked.
        if(resultCode == ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA){
            ActivityResultData activityResultData =
                    (ActivityResultData)data.getSerializableExtra(IntentKeys.ACTIVITY_RESULT_DATA);
            if(activityResultData != null){
                // The child's changes are merged into this screen's builder, so they are passed on
                // again when this screen finishes.
                getResultDataBuilder().append(activityResultData);
                // Arrays.binarySearch finds an id reliably only in an array sorted ascending. Each
                // hit sets the state of this feed or its author. When an id is in both the
                // followed and unfollowed arrays, the unfollow check runs later and wins; the same
                // holds for the collected and uncollected arrays.
                if(activityResultData.getFollowedUserIdArray() != null){
                    int index = Arrays.binarySearch(activityResultData.getFollowedUserIdArray(), communityInfo.getFeedUserId());
                    if(index >= 0){
                        updateUserIsFollow(true);
                    }
                }
                if(activityResultData.getUnFollowedUserIdArray() != null){
                    int index = Arrays.binarySearch(activityResultData.getUnFollowedUserIdArray(), communityInfo.getFeedUserId());
                    if(index >= 0){
                        updateUserIsFollow(false);
                    }
                }
                if(activityResultData.getCollectedPictureIdArray() != null){
                    int index = Arrays.binarySearch(activityResultData.getCollectedPictureIdArray(), communityInfo.getFeedId());
                    if(index >= 0){
                        updateCommunityIsCollect(true);
                    }
                }
                if(activityResultData.getUnCollectedPictureIdArray() != null){
                    int index = Arrays.binarySearch(activityResultData.getUnCollectedPictureIdArray(), communityInfo.getFeedId());
                    if(index >= 0){
                        updateCommunityIsCollect(false);
                    }
                }
                long[] collectedProductIds = activityResultData.getCollectedProductIdArray();
                // Product collection changes go to the adapter only when the array has at least
                // one id.
                if(collectedProductIds != null && collectedProductIds.length > 0){
                    sameStyleRecyclerAdapter.updateListViewWhileCollectionsChanged(collectedProductIds, true);
                }
                long[] unCollectedProductIds = activityResultData.getUnCollectedProductIdArray();
                if(unCollectedProductIds != null && unCollectedProductIds.length > 0){
                    sameStyleRecyclerAdapter.updateListViewWhileCollectionsChanged(unCollectedProductIds, false);
                }

                HashMap<Integer, Integer> communityCommentData = activityResultData.getFeedCommentData();
                if(communityCommentData != null){
                    // The map value is a delta added to the current count, e.g. 5 existing + 2 new
                    // = 7. A map of other feeds only leaves the count as it is.
                    Integer newCount = communityCommentData.get(feedId);
                    if (newCount != null) {
                        communityInfo.setFeedCommentCount(communityInfo.getFeedCommentCount() + newCount);
                        commentBtn.setText(communityInfo.getFeedCommentCount()+"");
                    }
                }

            }
        }
    }

    @Override
    public void onFollowUserSuccess(int userId) {
        // The userId argument is not used; the feed author's id is the one recorded.
        updateUserIsFollow(true);
        getResultDataBuilder().appendFollowedUserId(communityInfo.getFeedUserId());

    }

    @Override
    public void unFollowUserSuccess(int userId) {
        updateUserIsFollow(false);
        getResultDataBuilder().appendUnFollowedUserId(communityInfo.getFeedUserId());
    }

    private void updateUserIsFollow(boolean isFollow){
        // The stored feed and the title view's follow button are updated together so they stay in
        // step.
        communityInfo.setIsFollowed(isFollow);
        userTitleView.setFollowing(isFollow);
    }

    private void updateCommunityIsCollect(boolean isCollect){
        // Like and collect share one flag, isPraised. Collecting adds one to the count and the
        // current user to the likers row, e.g. 12 becomes 13; removing subtracts one and removes
        // that user. The button is then redrawn from the updated feed.
        communityInfo.setIsPraised(isCollect);
        if(isCollect){
            communityInfo.setFeedPraiseCount(communityInfo.getFeedPraiseCount() + 1);
            sameStyleRecyclerAdapter.appendLikeUser(MediaAuthorization.getUserInfo(this));
        }else{
            communityInfo.setFeedPraiseCount(communityInfo.getFeedPraiseCount() - 1);
            sameStyleRecyclerAdapter.removeLikeUser(MediaAuthorization.getUserInfo(this));
        }
        refreshLikeBtn(communityInfo.getFeedPraiseCount(), communityInfo.isPraised());
    }

    @Override
    public void finish() {
        // The launching intent is reused as the result intent.
        Intent backIntent = getIntent();
        if (newCommentCount != 0) {
            getResultDataBuilder().appendFeedCommentData(communityInfo.getFeedId(), newCommentCount);
        }
        ActivityResultData activityResultData = getResultDataBuilder().build();
        // When nothing changed, no result is set here.
        if (!activityResultData.isEmpty()) {
            backIntent.putExtra(IntentKeys.ACTIVITY_RESULT_DATA, activityResultData);
            setResult(ActivityResultCode.RESULT_CODE_ACTIVITY_RESULT_DATA, backIntent);
        }
        super.finish();
    }

    @Override
    public void onReport(final String reason){
        // Sends the feed id, the author id and the chosen reason; only a successful report shows a
        // toast.
        CommunityManager.onReportFeed(this, communityInfo.getFeedId(), communityInfo.getFeedUserId(), reason, Void.class, new SimpleLoadCallback<Void>(SameStyleDetailActivity.this) {
            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                ToastUtils.showToast(SameStyleDetailActivity.this, R.string.report_success);
            }
        });
    }

    private void enterFeedLikeUsersActivity(){
        // Passes the feedId from the intent rather than the loaded feed's id.
        Intent intent = new Intent(this, LikesUserListActivity.class);
        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, feedId);
        // Changes from the likes list come back through the same result handling.
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_FEED_LIKE_USER_LIST);
    }

}
