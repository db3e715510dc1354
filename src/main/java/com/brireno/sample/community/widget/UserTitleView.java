/*
 * Shows an author header with a circular avatar, a name, a time or description line, and a follow
 * button whose text and visibility follow the follow state. init inflates the layout and binds the
 * four views, so every setter here depends on it having run. Clicks do nothing until setUserInfo
 * has stored a user. After that the avatar opens the profile screen and the button sends a follow
 * or unfollow request. A successful request updates isFollowing through setFollowing and notifies
 * the optional callback. Each button change passes through refreshFollowBtn and then
 * setFollowBtnVisible, where currVisibleType can force the button shown or hidden.
 */
package com.brireno.sample.community.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.brireno.sample.widget.TGRelativeLayout;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.DateUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class UserTitleView extends TGRelativeLayout implements IUserTitleView {

    @Bind(R.id.user_avatar) DraweeView userAvatarView;
    @Bind(R.id.user_name) TextView userNameView;
    @Bind(R.id.publish_time) TextView publishTimeView;
    @Bind(R.id.follow_btn) TextView followBtn;

    /**
     * The type codes 1 to 3 are only exposed through getType; setFollowBtnVisible switches on the
     * enum constants themselves.
     */
    public enum VisibleType {
        VISIBLE(1), GONE(2), AUTO(3);
        int type;
        VisibleType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }
    /**
     * AUTO by default, so the computed visibility is used unless a caller forces VISIBLE or GONE.
     */
    private VisibleType currVisibleType = VisibleType.AUTO;

    private UserInfo userInfo;
    /**
     * Starts false and is changed only by setFollowing, which the success callbacks also call.
     */
    private boolean isFollowing;
    /**
     * May stay null; both success handlers check for null before calling it.
     */
    private FollowManager.FollowUserCallBack callBack;

    public UserTitleView(Context context) {
        super(context);
    }

    public UserTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflates into this layout itself, so the ids bound next are looked up among its own
        // children.
        inflate(getContext(), R.layout.user_title_view, this);
        ButterKnife.bind(this);
        TypefaceHelper.typeface(this);
    }

    public void setFollowUserCallBack(FollowManager.FollowUserCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置关注按钮的显示规则
     * @param type
     */
    public void setFollowBtnVisibleType(VisibleType type) {
        // Only stored here; it takes effect the next time refreshFollowBtn runs, from setUserInfo
        // or setFollowing.
        currVisibleType = type;
    }

    @OnClick( {R.id.user_avatar, R.id.follow_btn} )
    void onClick(View v) {
        // Returns early when ClickUtils reports a repeated click for this view id.
        if (ClickUtils.isReClick(v.getId())) {
            return;
        }
        // Before setUserInfo, as while a detail is loading, there is no user to open or follow.
        if (userInfo == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.user_avatar:
                startUserProfileActivity();
                break;
            case R.id.follow_btn:
                onFollowClick();
                break;
            default:
                break;
        }
    }

    private void startUserProfileActivity() {
        // The context is cast to Activity so the profile screen returns its result under
        // REQUEST_CODE_USER_PROFILE. A view built with a non-Activity context fails here with
        // ClassCastException.
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        intent.putExtra(IntentKeys.USER_ID, userInfo.getUserId());
        intent.putExtra(IntentKeys.USER_NAME, userInfo.getUserName());
        ((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
    }

    private void onFollowClick() {
        // The request depends on the local isFollowing flag, not on userInfo.isFollowed().
        if (isFollowing) {
            requestUnFollowUser(userInfo.getUserId());
        } else {
            requestFollowUser(userInfo.getUserId());
        }
    }

    /**
     * 关注用户
     * @param userId
     */
    private void requestFollowUser(final int userId) {
        // Only onLoadSuccess changes state, so the button keeps its current look until the server
        // confirms.
        FollowManager.onFollowUser(getContext(), userId, Void.class, new SimpleLoadCallback<Void>(getContext()) {
            @Override
            public void onLoadSuccess(Void data, TGHttpResult httpResult) {
                setFollowing(true);
                if (callBack != null) {
                    callBack.onFollowUserSuccess(userId);
                }
            }
        });
    }

    /**
     * 取消关注用户
     * @param userId
     */
    private void requestUnFollowUser(final int userId) {
        // Mirrors requestFollowUser with the flag cleared on success.
        FollowManager.unFollowUser(getContext(), userId, Void.class, new SimpleLoadCallback<Void>(getContext()) {
            @Override
            public void onLoadSuccess(Void data, TGHttpResult httpResult) {
                setFollowing(false);
                if (callBack != null) {
                    callBack.unFollowUserSuccess(userId);
                }
            }
        });
    }

    @Override
    public void setPublishTime(long timestamp) {
        // Month-day-year then 24-hour time. This uses the same TextView as setUserDescription, so
        // whichever is called last is shown.
        publishTimeView.setText(DateUtils.date2String(timestamp, "MM-dd-yyyy HH:mm:ss"));
    }

    public void setUserDescription(String description) {
        publishTimeView.setText(description);
    }

    @Override
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        // info is dereferenced, so it must not be null. The image URL comes from ServerUrls using
        // the view and the head picture, and community_default_head is the fallback drawable.
        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userAvatarView, info.getHeadPic()),
                userAvatarView, getDrawable(R.drawable.community_default_head));
        userNameView.setText(info.getUserName());
        refreshFollowBtn();
    }

    @Override
    public void setFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
        // The grey stroke background and text color are applied for both true and false.
        followBtn.setBackgroundResource(R.drawable.rectangle_corner_888888_stroke_white_bg);
        followBtn.setTextColor(getColor(R.color.color_val_888888));
        refreshFollowBtn();
    }

    /**
     * 刷新关注按钮的显示内容
     */
    private void refreshFollowBtn() {
        // First pass: isFollowing alone sets the text and a visibility.
        if (isFollowing) {
            setFollowBtnVisible(View.GONE);
            followBtn.setText(R.string.likes_following);
        } else {
            setFollowBtnVisible(View.VISIBLE);
            followBtn.setText(R.string.likes_follow);
        }
        if (userInfo != null) { // 若为当前用户或已经关注，则无需显示关注按钮
            // Compares against the logged-in user from MediaAuthorization and replaces the
            // visibility set above, so while userInfo is set, isFollowing only decides the text.
            // Example: a successful follow sets isFollowing true, giving GONE, but if
            // userInfo.isFollowed() is still false, this branch sets VISIBLE again with the
            // following text.
            boolean isOwnUser = userInfo.getUserId() == MediaAuthorization.getUserInfo(getContext()).getUserId();
            if (isOwnUser || userInfo.isFollowed()) {
                setFollowBtnVisible(View.GONE);
            } else {
                setFollowBtnVisible(View.VISIBLE);
            }
        }
    }

    /**
     * Only AUTO uses the argument. With GONE set, a VISIBLE request from refreshFollowBtn still
     * hides the button.
     */
    private void setFollowBtnVisible(int visible) {
        switch (currVisibleType) {
            case VISIBLE:
                followBtn.setVisibility(View.VISIBLE);
                break;
            case GONE:
                followBtn.setVisibility(View.GONE);
                break;
            case AUTO:
                followBtn.setVisibility(visible);
                break;
            default:
                break;
        }
    }
}
