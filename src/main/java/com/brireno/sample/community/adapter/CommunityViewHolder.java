/*
 * Shows one community feed entry in a recycler list and handles its follow, like, comment and
 * share actions. initView reads two adapter extras, a collected-change listener and a
 * follow-button visibility type, before the layout is inflated. fillData then stores the
 * CommunityInfo, fills the user title and picture views, and refreshes the three buttons. Like
 * clicks go through CommunityCollectionManager, whose success callbacks update the stored item,
 * redraw the like button, tell the optional listener and post a CommunityCollectChangedEvent on
 * the app bus. Follow callbacks from UserTitleView update the item in the same way and post a
 * CommunityUserFollowChangedEvent.
 */
package com.brireno.sample.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.collection.CommunityCollectionManager;
import com.brireno.sample.comment.CommunityCommentListActivity;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.event.CommunityCollectChangedEvent;
import com.brireno.sample.community.event.CommunityUserFollowChangedEvent;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.community.widget.UserTitleView;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 图文Feed流的CommunityViewHolder
 */

public class CommunityViewHolder extends TGRecyclerViewHolder<CommunityInfo> implements FollowManager.FollowUserCallBack,
        CommunityCollectionManager.OnInsertCallback, CommunityCollectionManager.OnRemoveCallback {

    /**
     * Keys under which initView looks up adapter extras; when nothing usable is stored, the
     * matching field stays null and its feature is skipped.
     */
    public static final int COMMUNITY_ITEM_CLICK_CALLBACK = 0x6f;
    public static final int COMMUNITY_ITME_USER_TITLE_FOLLOW_ISVISIBLE = 0x70;
    @Bind(R.id.user_title)
    UserTitleView userTitleView;
    @Bind(R.id.picture_info)
    PictureInfoView pictureInfoView;
    @Bind(R.id.comment_btn)
    TextView commentBtn;
    @Bind(R.id.like_btn)
    TextView likeBtn;

    /**
     * Holds the item most recently passed to fillData; refreshes, clicks and callbacks all read
     * and change this object, so they act on whatever the holder currently shows.
     */
    private CommunityInfo communityInfo;

    private CommunityCollectionManager.OnCommunityCollectedChangeListener onCommunityCollectedChangeListener;

    private UserTitleView.VisibleType visibleType;


    @Override
    protected int getLayoutId() {
        return R.layout.community_picture_list_item;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        // The extras are cast directly, so a value of another type under either key throws
        // ClassCastException here.
        onCommunityCollectedChangeListener = (CommunityCollectionManager.OnCommunityCollectedChangeListener) getAdapter().getExtra(COMMUNITY_ITEM_CLICK_CALLBACK);
        visibleType = (UserTitleView.VisibleType) getAdapter().getExtra(COMMUNITY_ITME_USER_TITLE_FOLLOW_ISVISIBLE);
        View view = super.initView(parent, viewType);
        TypefaceHelper.typeface(view);
        return view;
    }


    @Override
    public void fillData(ViewGroup parent, View convertView, CommunityInfo itemData, int position, int viewType) {

        communityInfo = itemData;

        /** 设置社区信息 **/
        pictureInfoView.setTitle(communityInfo.getFeedTitle());
        pictureInfoView.setDescription(communityInfo.getFeedContent());
        pictureInfoView.setPicture(communityInfo.getFeedContentPic());
        pictureInfoView.setPictureCount(communityInfo.getFeedContentPicCount());
        pictureInfoView.setSameProducts(communityInfo.getRecomProductCount(), communityInfo.getRecomProductList());
        /** 设置用户信息 **/
        userTitleView.setPublishTime(communityInfo.getFeedCreateTimeLong());
        userTitleView.setUserInfo(communityInfo.getUserInfo());
        // Registered on every fill, so follow results come back to this holder and update the item
        // it is showing.
        userTitleView.setFollowUserCallBack(this);
        // With no visibility type supplied, the user title view keeps its own default.
        if(visibleType!=null)
        userTitleView.setFollowBtnVisibleType(visibleType);
        /** 刷新关注按钮 **/
        refreshFollowBtn();
        refreshCommentBtn();
        refreshLikeBtn();

    }

    void refreshLikeBtn() {
        Drawable drawable = null;
        // The liked state comes from the collection manager's lookup, not from the item's praised
        // flag.
        if (CommunityCollectionManager.getInstance().isCollected(getContext(), communityInfo)) {
            drawable = getDrawable(R.drawable.community_liked);
        } else {
            drawable = getDrawable(R.drawable.community_like);
        }
        // Bounds are required because setCompoundDrawables draws nothing without them; using the
        // same 36px dimension for width and height keeps the icon square.
        drawable.setBounds(0, 0, getDimensionPixelSize(R.dimen.margin_val_36px), getDimensionPixelSize(R.dimen.margin_val_36px));
        likeBtn.setCompoundDrawables(drawable, null, null, null);
        // Prefixing an empty string turns the int count into text; passing the bare int would be
        // read as a string resource id.
        likeBtn.setText("" + communityInfo.getFeedPraiseCount());
    }

    void refreshCommentBtn() {
        Drawable drawable = getDrawable(R.drawable.community_comment);
        drawable.setBounds(0, 0, getDimensionPixelSize(R.dimen.margin_val_36px), getDimensionPixelSize(R.dimen.margin_val_36px));
        commentBtn.setCompoundDrawables(drawable, null, null, null);
        commentBtn.setText("" + communityInfo.getFeedCommentCount());
    }

    void refreshFollowBtn() {
        userTitleView.setFollowing(communityInfo.isFollowed());
    }

    @OnClick({R.id.share_btn, R.id.comment_btn, R.id.like_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_btn:
                showShareDialog();
                break;
            case R.id.like_btn:
                collectOrNotSameStyleInfo(communityInfo);
                break;
            case R.id.comment_btn:
                Intent intent = new Intent(getContext(), CommunityCommentListActivity.class);
                intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, communityInfo.getFeedId());
                intent.putExtra(IntentKeys.COMMUNITY_FEED_USER_ID, communityInfo.getFeedUserId());
                ((Activity) getContext()).startActivityForResult(intent, 0);
                break;
        }
    }


    /**
     * Toggles the like: a collected item is removed by its collect id, otherwise the item is
     * inserted, and this holder receives the success or error callback.
     */
    private void collectOrNotSameStyleInfo(final CommunityInfo sameStyleInfo) {
        CommunityCollectionManager manager = CommunityCollectionManager.getInstance();
        if (manager.isCollected(getContext(), sameStyleInfo)) {
            manager.removeCollection(getContext(), sameStyleInfo.getCollectId(), this);
        } else {
            manager.insertCollection(getContext(), sameStyleInfo, this);

        }
    }

    private void showShareDialog() {
        // Sharing is offered only when the feed picture has a URL.
        if(communityInfo.getFeedContentPic().getPicUrl()!=null) {
            ShareDialogBuilder builder = new ShareDialogBuilder((Activity) getContext());
            ShareDialogBuilder.ShareDataProvider provider = new ShareDialogBuilder.FeedShareDataProvider(communityInfo.getFeedTitle(), communityInfo.getFeedContent(), communityInfo.getShareUrl(), communityInfo.getFeedContentPic().getPicUrl());
            builder.setShareDataProvider(provider);
            // The start flag passed to the builder depends on whether the feed has recommended
            // products.
            if (communityInfo.getRecomProductCount() > 0) {
                builder.setStartFlag(121);
            } else {
                builder.setStartFlag(122);
            }
            builder.show();
        }
    }

    @Override
    public void onFollowUserSuccess(int userId) {
        // Updating the item first means a later fillData with the same item shows it as followed;
        // the posted event carries the feed's user id.
        communityInfo.setIsFollowed(true);
        userTitleView.setFollowing(true);
        TGApplicationProxy.getInstance().getBus()
                .post(new CommunityUserFollowChangedEvent(
                        new int[]{communityInfo.getFeedUserId()}, true));
    }

    @Override
    public void unFollowUserSuccess(int userId) {
        communityInfo.setIsFollowed(false);
        userTitleView.setFollowing(false);
        TGApplicationProxy.getInstance().getBus()
                .post(new CommunityUserFollowChangedEvent(
                        new int[]{communityInfo.getFeedUserId()}, false));
    }

    @Override
    public void onInsertSuccess() {
        // For example, a praise count of 5 becomes 6 and the praised flag is set before the like
        // button is redrawn from the manager's collected state.
        communityInfo.setFeedPraiseCount(communityInfo.getFeedPraiseCount()+1);
        communityInfo.setIsPraised(true);
        refreshLikeBtn();
        if(onCommunityCollectedChangeListener!=null){
            onCommunityCollectedChangeListener.onCommunityCollectedChange(communityInfo,true);
        }
        TGApplicationProxy.getInstance().getBus().post(new CommunityCollectChangedEvent(new int[]{communityInfo.getFeedId()}, true));

    }

    /**
     * Insert failures are ignored, so the item and the like button keep their previous state.
     */
    @Override
    public void onInsertError(int errorCode, String msg) {

    }

    @Override
    public void onRemoveSuccess() {
        // For example, a praise count of 6 drops to 5 and the praised flag is cleared.
        communityInfo.setFeedPraiseCount(communityInfo.getFeedPraiseCount()-1);
        communityInfo.setIsPraised(false);
        refreshLikeBtn();
        if(onCommunityCollectedChangeListener!=null){
            onCommunityCollectedChangeListener.onCommunityCollectedChange(communityInfo,false);
        }
        TGApplicationProxy.getInstance().getBus().post(new CommunityCollectChangedEvent(new int[]{communityInfo.getFeedId()}, false));
    }

    @Override
    public void onRemoveError(int errorCode, String msg) {

    }
}
