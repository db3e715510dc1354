/*
 * Shows one user in a followers list, with a circular avatar, a name and a follow/following
 * button, and lets the viewer open that user's profile or toggle following them. initView runs
 * once per holder and reads an optional follow callback from the adapter extras. fillData then
 * runs for each bound item and stores it in userInfo, which the refresh and click methods read. A
 * follow toggle sends a request through FollowManager. On success it flips the tapped item's
 * followed flag, redraws either this button or that item's row, and passes the user id to the
 * callback.
 */
package com.brireno.sample.profile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.home.manager.FollowManager;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class FollowersUserViewHolder extends TGRecyclerViewHolder<UserInfo> {

    @Bind(R.id.head_pic)
    DraweeView mUserHeadIcon;

    @Bind(R.id.user_name)
    TextView mUserNameTV;

    @Bind(R.id.follow_btn)
    TextView followBtn;

    /**
     * Comes from the adapter extras under FOLLOW_USER_CALLBACK and may be null when no extra was
     * set, so each use is null-checked.
     */
    FollowManager.FollowUserCallBack callBack;

    /**
     * The item currently bound. It is null until fillData runs, so refreshFollowUi and the click
     * handlers depend on a prior bind.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.followers_user_item_layout;
    }


    /**
     * Extras key that the holder reads, so whoever fills the adapter's extras must store the
     * callback under this same int.
     */
    public static final int FOLLOW_USER_CALLBACK = 131;

    @Override
    public View initView(ViewGroup parent, int viewType) {
        // Yields null if nothing was stored under the key, and the cast throws if another type was
        // stored there.
        callBack = (FollowManager.FollowUserCallBack) getAdapter().getExtra(FOLLOW_USER_CALLBACK);
        View convertView = super.initView(parent, viewType);
        TypefaceHelper.typeface(convertView);
        return convertView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, UserInfo itemData, int position, int viewType) {
        this.userInfo = itemData;
        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(mUserHeadIcon, itemData.getHeadPic()), mUserHeadIcon, null);
        mUserNameTV.setText(itemData.getUserName());
        // refreshFollowUi always makes the button visible, so the self check must run after it to
        // hide the button on the viewer's own row.
        refreshFollowUi();

        //如果是自己，不显示关注按钮
        if (itemData.getUserId() == MediaAuthorization.getUserInfo(getContext()).getUserId()) {
            followBtn.setVisibility(View.GONE);
        } else {
            followBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Resets the gray outline style and picks the label from isFollowed. Both branches set the
     * button visible, which undoes any earlier hide.
     */
    public void refreshFollowUi() {
        followBtn.setBackgroundResource(R.drawable.rectangle_corner_888888_stroke_white_bg);
        followBtn.setTextColor(getColor(R.color.color_val_888888));
        if (userInfo.isFollowed()) {
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setText(R.string.likes_following);
        } else {
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setText(R.string.likes_follow);
        }
    }

    @OnClick({
            R.id.head_pic,
            R.id.follow_btn
    })
    void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.head_pic:
                startUserProfileActivity();
                break;
            case R.id.follow_btn:
                onFollowBtnClick();
                break;
        }
    }


    private void startUserProfileActivity() {
        // Opens the profile for a result and passes the user's id and name. The holder's context
        // must be an Activity, or the cast below throws.
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        intent.putExtra(IntentKeys.USER_ID, userInfo.getUserId());
        intent.putExtra(IntentKeys.USER_NAME, userInfo.getUserName());
        ((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
    }

    private void onFollowBtnClick() {
        // The current flag picks the request: a followed user is unfollowed, and any other user is
        // followed.
        if (userInfo.isFollowed()) {
            requestUnFollowUser(userInfo.getUserId());
        } else {
            requestFollowUser(userInfo.getUserId());
        }
    }


    /**
     * Writes into the shared item that was tapped rather than a copy held by the holder, so a
     * recycled row rebinding this item shows the new state. This holder's button is redrawn only
     * while it still shows that item; otherwise the item's row, if any, is redrawn.
     */
    private void updateIsFollow(UserInfo item, boolean isFollow) {
        item.setIsFollowed(isFollow);
        if (item == userInfo) {
            refreshFollowUi();
        } else {
            getAdapter().updatePartData(item);
        }
    }

    private void requestFollowUser(final int userId) {
        // Captures the item at tap time, so a late response updates that item even after this
        // holder has been rebound to another one.
        final UserInfo item = userInfo;
        FollowManager.onFollowUser(getContext(), userId, Void.class,
                new SimpleLoadCallback<Void>(getContext()) {

                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                        // This holder changes nothing unless the request succeeds.
                        updateIsFollow(item, true);
                        if (callBack != null) {
                            callBack.onFollowUserSuccess(userId);
                        }

                    }
                });
    }

    private void requestUnFollowUser(final int userId) {
        // Same capture as in requestFollowUser, here for the unfollow request.
        final UserInfo item = userInfo;
        FollowManager.unFollowUser(getContext(), userId, Void.class,
                new SimpleLoadCallback<Void>(getContext()) {

                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                        updateIsFollow(item, false);
                        if (callBack != null) {
                            callBack.unFollowUserSuccess(userId);
                        }

                    }
                });
    }

}
