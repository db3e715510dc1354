/*
 * Shows a feed's like button and a row of up to six liker avatars, and toggles the current user's
 * like through the CommunityCollectionManager singleton. fillData copies the feed's praise users
 * into collectUserList and draws the row, and a tap on the button inserts or removes the
 * collection with this holder as the callback. On success the holder redraws the button and row
 * itself, adding or removing the signed-in user locally, then forwards the event to the callbacks
 * the adapter supplied as extras; errors are only forwarded. Drawing the row needs a measured
 * layout, so a draw requested before measurement waits for the next pre-draw pass.
 */
package com.brireno.sample.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.collection.CommunityCollectionManager;
import com.brireno.sample.community.LikesUserListActivity;
import com.brireno.sample.community.data.CommunityDetailLikesInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.UserProfileActivity;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunityDetailLikesViewHolder extends TGRecyclerViewHolder<Object>
        implements CommunityCollectionManager.OnInsertCallback, CommunityCollectionManager.OnRemoveCallback {
    /**
     * Keys under which the adapter stores the insert and remove callbacks that initView reads; the
     * adapter must register its extras under these same numbers.
     */
    public static final int LIKES_INSERT_CALL_BACK = 601;
    public static final int LIKES_REMOVE_CALL_BACK = 602;
    @Bind(R.id.likes_user_layout)
    LinearLayout likesLayout;
    @Bind(R.id.like_btn)
    ImageView likeBtn;
    /**
     * Users currently shown in the row, in display order; fillData rebuilds it, and onMeCollect
     * and onMeUnCollect replace or trim it.
     */
    List<UserInfo> collectUserList = new ArrayList<>();
    CommunityDetailLikesInfo info;
    CommunityCollectionManager.OnInsertCallback insertCallback;
    CommunityCollectionManager.OnRemoveCallback removeCallback;
    /**
     * Cached measured width of likesLayout; once it is positive, later refreshes draw at once
     * instead of waiting for a pre-draw pass.
     */
    private int likesLayoutWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.community_info_detail_likes_user_item_layout;
    }

    @Override
    public View initView(ViewGroup parent, int viewType) {
        View mainView = super.initView(parent, viewType);
        TypefaceHelper.typeface(mainView);
        // Either extra may be absent; every forward below checks for null, so a missing callback
        // only means the adapter is not notified.
        insertCallback = (CommunityCollectionManager.OnInsertCallback) getAdapter().getExtra(LIKES_INSERT_CALL_BACK);
        removeCallback = (CommunityCollectionManager.OnRemoveCallback) getAdapter().getExtra(LIKES_REMOVE_CALL_BACK);
        return mainView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType) {
        // The cast expects the multi-type adapter to send only CommunityDetailLikesInfo items
        // here; a null item skips the refresh but the click listener is still installed.
        info = (CommunityDetailLikesInfo) itemData;
        if (info != null) {
            refreshLikeBtn(info.getCommunityInfo().isPraised());
            // Clearing first keeps a recycled holder from showing the previous feed's likers.
            collectUserList.clear();
            collectUserList.addAll(Arrays.asList(info.getCommunityInfo().getPraisesUserList()));
            refreshLikeListUser(collectUserList, info.getCommunityInfo().getFeedPraiseCount());
        }

        // The listener reads the info field when clicked, so it acts on the item most recently
        // bound.
        likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectOrNotSameStyleInfo();
            }
        });
    }

    private void refreshLikeBtn(boolean praised) {
        if (praised) {
            likeBtn.setImageResource(R.drawable.icon_details_liked);
        } else {
            likeBtn.setImageResource(R.drawable.icon_details_like);
        }
    }

    private void refreshLikeListUser(final List<UserInfo> list, final int likeCount) {
        // Every refresh starts from an empty row, so avatars or the empty tip are never added
        // twice.
        likesLayout.removeAllViews();
        likesLayout.setBackgroundResource(R.drawable.right_d0d0d0_stroke_white_bg);
        if (list != null && list.size() > 0) {
            final int maxCount = 6;
            if (likesLayoutWidth <= 0 && likesLayout.getMeasuredWidth() <= 0) {
                // Layout not measured yet: redo the refresh once its width is known
                ViewTreeObserver vto = likesLayout.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it run once; the recursive call then
                        // takes the draw branch once the width is positive, and returning true
                        // lets this frame draw.
                        likesLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                        likesLayoutWidth = likesLayout.getMeasuredWidth();
                        refreshLikeListUser(list, likeCount);
                        return true;
                    }
                });
            } else {
                likesLayoutWidth = likesLayoutWidth > 0 ? likesLayoutWidth : likesLayout.getMeasuredWidth();
                int pictureViewSize = getDimensionPixelSize(R.dimen.margin_val_80px);
                displayLikeUserListIcon(list, likeCount, maxCount, pictureViewSize);
            }
        } else {
            // With no likers a grey tip replaces the avatars, added with likesLayout's own layout
            // params.
            TextView tipView = new TextView(getContext());
            tipView.setTextColor(getColor(R.color.color_val_999999));
            tipView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_28pt));
            tipView.setText(R.string.community_detail_user_list_is_null);
            likesLayout.addView(tipView, likesLayout.getLayoutParams());
        }
    }

    private void displayLikeUserListIcon(List<UserInfo> list, int likeCount, int maxCount, int pictureViewSize) {
        int count = list.size();
        // Builds min(count, maxCount) slots; with maxCount 6 and 10 users, slots 0 to 5 are built
        // and users 6 to 9 are reachable only from the full list screen.
        for (int i = 0; i < (count > maxCount ? maxCount : count); i++) {
            final UserInfo userInfo = list.get(i);
            DraweeView draweeView = new DraweeView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pictureViewSize, pictureViewSize);
            // Only slots after the first get the left gap, so the row starts flush.
            if (i > 0) {
                layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_val_16px);
            }
            // The overlay appears only with at least maxCount users; with five or fewer, every
            // slot is a plain clickable avatar.
            if (i == maxCount - 1) {
                // Last slot shows the remaining like count and opens the full list
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                // The inner views fill the slot; only the slot itself takes the left gap.
                relativeLayout.addView(draweeView, new RelativeLayout.LayoutParams(pictureViewSize, pictureViewSize));

                TextView countView = new TextView(getContext());
                countView.setTextColor(Color.WHITE);
                countView.setGravity(Gravity.CENTER);
                countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_28pt));
                countView.setBackgroundResource(R.drawable.community_detail_51_alpha_black_bg);
                relativeLayout.addView(countView, new RelativeLayout.LayoutParams(pictureViewSize, pictureViewSize));
                // Shows the likes not covered by the five plain avatars, taken from the passed
                // count rather than the list size: a like count of 12 displays 7.
                countView.setText(likeCount - 5 + "");
                likesLayout.addView(relativeLayout, layoutParams);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), LikesUserListActivity.class);
                        // The feed id is read from info at click time, so it refers to the item
                        // bound then.
                        intent.putExtra(IntentKeys.COMMUNITY_FEED_ID, info.getCommunityInfo().getFeedId());
                        ((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_FEED_LIKE_USER_LIST);
                    }
                });
            } else {
                likesLayout.addView(draweeView, layoutParams);
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUserProfileActivity(userInfo);
                    }
                });
            }
            // Each slot's picture is loaded after its view is added, drawn as a circle with the
            // icon_me_head drawable passed along; in the overlay slot it sits under the count
            // text.
            FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(draweeView, userInfo.getHeadPic()), draweeView, getContext().getResources().getDrawable(R.drawable.icon_me_head));
        }
    }

    /**
     * The cast requires the holder's context to be an Activity; the result returns under
     * REQUEST_CODE_USER_PROFILE.
     */
    private void startUserProfileActivity(UserInfo userInfo) {
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        intent.putExtra(IntentKeys.USER_ID, userInfo.getUserId());
        intent.putExtra(IntentKeys.USER_NAME, userInfo.getUserName());
        ((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
    }

    private void collectOrNotSameStyleInfo() {
        CommunityCollectionManager collectionManager = CommunityCollectionManager.getInstance();
        // The manager's stored state, not info's praised flag, decides whether this tap removes or
        // inserts; this holder receives the outcome.
        if (collectionManager.isCollected(getContext(), info.getCommunityInfo())) {
            collectionManager.removeCollection(getContext(), info.getCommunityInfo().getFeedId(), this);
        } else {
            collectionManager.insertCollection(getContext(), info.getCommunityInfo(), this);
        }
    }

    @Override
    public void onInsertSuccess() {
        // Success updates the button and row locally before notifying the adapter, so the change
        // shows without new data being bound.
        refreshLikeBtn(true);
        onMeCollect();
        if (insertCallback != null) {
            insertCallback.onInsertSuccess();
        }
    }


    @Override
    public void onInsertError(int code, String error) {
        // A failure leaves the button and row unchanged and is only passed on.
        if (insertCallback != null) {
            insertCallback.onInsertError(code, error);
        }
    }


    @Override
    public void onRemoveSuccess() {
        refreshLikeBtn(false);
        onMeUnCollect();
        if (removeCallback != null) {
            removeCallback.onRemoveSuccess();
        }
    }

    @Override
    public void onRemoveError(int code, String error) {
        if (removeCallback != null) {
            removeCallback.onRemoveError(code, error);
        }
    }

    private void onMeCollect() {
        List<UserInfo> collectUsers = new ArrayList<>();
        // Puts the signed-in user first and shows the stored praise count plus one: a count of 8
        // becomes 9, which with six or more users puts 4 on the overlay.
        collectUsers.add(MediaAuthorization.getUserInfo(getContext()));
        collectUsers.addAll(collectUserList);
        refreshLikeListUser(collectUsers, info.getCommunityInfo().getFeedPraiseCount() + 1);
        // Assigned after the redraw so the list just drawn becomes the state a later unlike works
        // on.
        collectUserList = collectUsers;
    }

    private void onMeUnCollect() {
        // Finds the first entry whose user id matches the signed-in user; if there is none,
        // nothing is removed but the row still redraws.
        int index = -1;
        for (int i = 0; i < collectUserList.size(); i++) {
            if (collectUserList.get(i).getUserId() == MediaAuthorization.getUserInfo(getContext()).getUserId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            collectUserList.remove(index);
        }
        // The count again comes from the stored feed count, here minus one: 8 becomes 7.
        refreshLikeListUser(collectUserList, info.getCommunityInfo().getFeedPraiseCount() - 1);
    }
}
