/*
 * Shows one post from the user's own published list: the picture panel, the creation time, the
 * comment and like counts, and a delete button that appears only on posts the viewer owns. It also
 * handles taps on delete, like, comment and share. initView reads an optional callback from the
 * adapter extras, and fillData stores the post in communityInfo, which the refresh methods and
 * click handlers read. Likes go through CommunityCollectionManager with this holder as the insert
 * and remove listener. On success the holder adjusts the post's praise count and flag, redraws the
 * like button and passes the feed id to the callback. A delete first asks for confirmation, then
 * calls the server, and removes the row only once that call succeeds.
 */
package com.brireno.sample.profile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brireno.sample.R;
import com.brireno.sample.collection.CommunityCollectionManager;
import com.brireno.sample.comment.CommunityCommentListActivity;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.community.dialog.DeletePictureInfoDialog;
import com.brireno.sample.community.manager.CommunityManager;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.request.SimpleLoadCallback;
import com.brireno.sample.utils.share.ShareDialogBuilder;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class MyPublishCommunityViewHolder extends TGRecyclerViewHolder<CommunityInfo> implements CommunityCollectionManager.OnInsertCallback, CommunityCollectionManager.OnRemoveCallback {

    @Bind(R.id.create_time_tv)
    TextView createTimeTV;

    @Bind(R.id.delete_btn)
    ImageView deleteBtn;

    @Bind(R.id.picture_info)
    PictureInfoView pictureInfoView;

    @Bind(R.id.comment_btn)
    TextView commentBtn;
    @Bind(R.id.like_btn)
    TextView likeBtn;

    private CommunityInfo communityInfo;

    /**
     * Null unless the adapter extras hold a callback under COMMUNITY_DELETE_CALLBACK, and each use
     * is null-checked.
     */
    private MyPublishCommunityViewHolderCallBack callBack;

    /**
     * Extras key read in initView, so the callback must be stored under this same int when the
     * adapter's extras are filled.
     */
    public static final int COMMUNITY_DELETE_CALLBACK = 122;

    /**
     * Lets the list's owner react to changes: onDeleteCommunity receives the deleted item, and the
     * two collect methods receive the feed id after a like is added or removed.
     */
    public interface MyPublishCommunityViewHolderCallBack {
        void onDeleteCommunity(CommunityInfo datas);

        void collectCommunity(int communityId);

        void unCollectCommunity(int communityId);

    }


    @Override
    public View initView(ViewGroup parent, int viewType) {
        // Yields null if nothing was stored under the key, and the cast throws if another type was
        // stored there.
        callBack = (MyPublishCommunityViewHolderCallBack) getAdapter().getExtra(COMMUNITY_DELETE_CALLBACK);
        View convertView = super.initView(parent, viewType);
        TypefaceHelper.typeface(convertView);
        return convertView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, CommunityInfo itemData, int position, int viewType) {
        communityInfo = itemData;

        pictureInfoView.setTitle(communityInfo.getFeedTitle());
        pictureInfoView.setDescription(communityInfo.getFeedContent());
        pictureInfoView.setPicture(communityInfo.getFeedContentPic());
        pictureInfoView.setPictureCount(communityInfo.getFeedContentPicCount());
        pictureInfoView.setSameProducts(communityInfo.getRecomProductCount(), communityInfo.getRecomProductList());

        // Formats the creation time as month-day-year with a 24-hour clock.
        createTimeTV.setText(DateUtils.date2String(itemData.getFeedCreateTimeLong(), "MM-dd-yyyy HH:mm:ss"));
        refreshCommentBtn();
        refreshLikeBtn();

        if (!itemData.isOwnedByMe()) {
            deleteBtn.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The icon follows the collection manager's view of the post, while the number is the post's
     * own praise count. The insert and remove callbacks update both together.
     */
    public void refreshLikeBtn() {
        if (CommunityCollectionManager.getInstance().isCollected(getContext(), communityInfo)) {
            Drawable drawable = getDrawable(R.drawable.community_liked);
            // setCompoundDrawables draws nothing until the drawable has bounds, so each icon is
            // first given its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeBtn.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getDrawable(R.drawable.community_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeBtn.setCompoundDrawables(drawable, null, null, null);
        }
        // The empty-string concatenation turns the count into text, because an int passed alone to
        // setText would be read as a resource id.
        likeBtn.setText("" + communityInfo.getFeedPraiseCount());
    }


    public void refreshCommentBtn() {
        Drawable drawable = getDrawable(R.drawable.community_comment);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        commentBtn.setCompoundDrawables(drawable, null, null, null);
        commentBtn.setText("" + communityInfo.getFeedCommentCount());
    }


    @OnClick({
            R.id.delete_btn,
            R.id.comment_btn,
            R.id.like_btn,
            R.id.share_btn,})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:
                // The delete request is sent only from the dialog's delete callback.
                DeletePictureInfoDialog dialog = new DeletePictureInfoDialog(getContext(), new DeletePictureInfoDialog.DeleteDialogClickListener() {

                    @Override
                    public void onDeleteClick() {
                        final CommunityInfo deletedInfo = communityInfo;
                        CommunityManager.onDeleteMyCommunityFeed(getContext(), deletedInfo.getFeedId(), Void.class,
                                new SimpleLoadCallback<Void>(getContext()) {

                                    @Override
                                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                                        // The row is removed only after the server confirms the
                                        // delete. The item confirmed for deletion is removed, even
                                        // if this holder shows another one by then, and the
                                        // listener receives that same item.
                                        getAdapter().removeItem(deletedInfo);
                                        if (callBack != null) {
                                            callBack.onDeleteCommunity(deletedInfo);
                                        }
                                    }
                                });
                    }
                });
                dialog.show();
                break;
            case R.id.like_btn:
                collectOrNotSameStyleInfo(communityInfo);
                break;
            case R.id.comment_btn:
                // Opens the comment list for this feed and its author with request code 0. The
                // context must be an Activity.
                Intent intent = new Intent(getContext(), CommunityCommentListActivity.class);
                intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, communityInfo.getFeedId());
                intent.putExtra(IntentKeys.COMMUNITY_FEED_USER_ID, communityInfo.getFeedUserId());
                ((Activity) getContext()).startActivityForResult(intent, 0);
                break;
            case R.id.share_btn:
                showShareDialog();
                break;

            default:
                break;
        }
    }

    private void showShareDialog() {
        // Sharing needs the picture's URL, so a post without a content picture opens no dialog.
        if (communityInfo.getFeedContentPic() != null) {
            ShareDialogBuilder shareDialogBuilder = new ShareDialogBuilder((Activity) getContext());

            ShareDialogBuilder.ShareDataProvider provider = new ShareDialogBuilder.DefaultShareDataProvider(communityInfo.getFeedTitle(),
                    communityInfo.getShareUrl(), communityInfo.getFeedContentPic().getPicUrl());

            shareDialogBuilder.setShareDataProvider(provider);
            if (communityInfo.getRecomProductCount() > 0) {
                shareDialogBuilder.setStartFlag(121);
            } else {
                shareDialogBuilder.setStartFlag(122);
            }
            shareDialogBuilder.show();
        }
    }

    private void collectOrNotSameStyleInfo(CommunityInfo sameStyleInfo) {
        CommunityCollectionManager collectionManager = CommunityCollectionManager.getInstance();
        // Toggles by the manager's stored state rather than the post's isPraised flag. A collected
        // post is removed by its collect id, any other post is inserted, and this holder receives
        // the result.
        if (collectionManager.isCollected(getContext(), sameStyleInfo)) {
            collectionManager.removeCollection(getContext(), sameStyleInfo.getCollectId(), this);
        } else {
            collectionManager.insertCollection(getContext(), sameStyleInfo, this);
        }
    }

    @Override
    public void onInsertSuccess() {
        // Example: a count of 5 becomes 6 and the icon switches to liked, then the feed id goes to
        // the callback.
        communityInfo.setFeedPraiseCount(communityInfo.getFeedPraiseCount() + 1);
        communityInfo.setIsPraised(true);
        refreshLikeBtn();
        if (callBack != null) {
            callBack.collectCommunity(communityInfo.getFeedId());
        }
    }

    /**
     * On failure nothing changes, so the like button keeps its previous icon and count.
     */
    @Override
    public void onInsertError(int errorCode, String errorMsg) {

    }

    @Override
    public void onRemoveSuccess() {
        // Reverse of onInsertSuccess: a count of 6 goes back to 5 and the icon switches to not
        // liked.
        communityInfo.setFeedPraiseCount(communityInfo.getFeedPraiseCount() - 1);
        communityInfo.setIsPraised(false);
        refreshLikeBtn();
        if (callBack != null) {
            callBack.unCollectCommunity(communityInfo.getFeedId());
        }
    }

    @Override
    public void onRemoveError(int errorCode, String errorMsg) {

    }

    /**
     * The layout that the binder looks up its required ids in.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.my_publish_community_picture_list_item;
    }

}
