/*
 * Shows the avatars of users who liked an item, or a tips text when there are none. Callers
 * replace the list with setLikeUsers or change it with appendLikeUser and removeLikeUser, and each
 * change rebuilds the avatar row from likeUsers. A tap on an avatar opens that user's profile
 * through the list index stored as the avatar's tag. A tap elsewhere on the view goes to the
 * registered listener. putExtra and getExtra let callers attach objects under int keys.
 */
package com.brireno.sample.community.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.widget.TGRelativeLayout;
import com.mn.tiger.utility.ClickUtils;
import com.mn.tiger.utility.FrescoUtils;
import com.norbsoft.typefacehelper.TypefaceHelper;

import java.util.ArrayList;
import java.util.List;

public class LikeUsersView extends TGRelativeLayout implements View.OnClickListener {

    @Bind(R.id.likes_container)
    LinearLayout likeUsersContainer;
    @Bind(R.id.likes_tips)
    TextView likesTips;

    /**
     * Users in display order; appended users go to index 0. Each avatar's tag is an index into
     * this list.
     */
    private List<UserInfo> likeUsers;
    /**
     * Same square size as the other avatars but with no left margin, so the row starts flush.
     */
    private LinearLayout.LayoutParams firstPhotoLayoutParams;
    /**
     * One instance is shared by every avatar after the first, and it adds the margin_val_30px gap
     * on the left.
     */
    private LinearLayout.LayoutParams userPhotoLayoutParams;
    /**
     * Created lazily by putExtra and stays null until then.
     */
    private SparseArray<Object> extras;

    private OnLikeUsersViewOnClickListener listener;

    public interface OnLikeUsersViewOnClickListener {
        public void onLikeUsersViewOnClickListener(LikeUsersView likeUsersView);
    }

    public LikeUsersView(Context context) {
        super(context);
    }

    public LikeUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // The layout must be inflated and bound before TypefaceHelper.typeface walks the children
        // and before updateLikeUsersView uses likeUsersContainer and likesTips.
        inflate(getContext(), R.layout.like_users_view, this);
        ButterKnife.bind(this);
        initLikeUsers();
        TypefaceHelper.typeface(this);
        likeUsers = new ArrayList<>();
    }

    /**
     * 初始化喜欢该话题的人的布局
     */
    private void initLikeUsers() {
        firstPhotoLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(
                R.dimen.margin_val_60px), (int) getResources().getDimension(R.dimen.margin_val_60px));
        userPhotoLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.margin_val_60px),
                (int) getResources().getDimension(R.dimen.margin_val_60px));
        userPhotoLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_val_30px);
        // Clicks on the view itself, outside the avatars, reach onClick and are passed on to the
        // listener.
        setOnClickListener(this);
    }

    /**
     *
     * 启动个人资料页面
     *
     */
    private void startUserProfileActivity(UserInfo userInfo) {
        // getContext() must be an Activity for the cast that starts the profile page.
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        // Id and name travel as extras, and the request code lets the hosting Activity recognise
        // the result in onActivityResult.
        intent.putExtra(IntentKeys.USER_ID, userInfo.getUserId());
        intent.putExtra(IntentKeys.USER_NAME, userInfo.getUserName());
        ((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
    }

    /**
     * 设置喜欢产品的人
     *
     * @param users 用户列表
     */
    public void setLikeUsers(List<UserInfo> users) {
        if (likeUsers == null) {
            likeUsers = new ArrayList<>();
        }
        // The entries are copied into likeUsers, so later changes to the caller's list do not
        // reach the view. users must not be null, because addAll rejects null.
        likeUsers.clear();
        likeUsers.addAll(users);
        updateLikeUsersView();
    }

    private void updateLikeUsersView() {
        // An empty list hides the avatar row and shows the tips text instead.
        if (likeUsers.size() == 0) {
            likeUsersContainer.removeAllViews();
            likeUsersContainer.setVisibility(GONE);
            likesTips.setVisibility(VISIBLE);
        } else {
            likeUsersContainer.setVisibility(VISIBLE);
            likesTips.setVisibility(GONE);
            // Old avatars are removed before rebuilding, so repeated updates never stack
            // duplicates.
            likeUsersContainer.removeAllViews();
            // At most five avatars are drawn because i runs from 0 to 4. With 8 users, only
            // indexes 0 to 4 get avatars.
            for (int i = 0; i < likeUsers.size() && i <= 4; i++) {
                DraweeView userPhotoView = new DraweeView(getContext());
                // onClick reads this index to find the tapped user.
                userPhotoView.setTag(i);
                userPhotoView.setOnClickListener(this);
                if (i == 0) {
                    likeUsersContainer.addView(userPhotoView, firstPhotoLayoutParams);
                } else {
                    likeUsersContainer.addView(userPhotoView, userPhotoLayoutParams);
                }
                // The head picture URL is built by ServerUrls.getAliPictureUrl and drawn as a
                // circle, with community_default_head passed as the default drawable.
                FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userPhotoView,
                        likeUsers.get(i).getHeadPic()), userPhotoView, getDrawable(R.drawable.community_default_head));
            }
        }
    }

    public void appendLikeUser(UserInfo userInfo) {
        if (likeUsers == null) {
            likeUsers = new ArrayList<>();
        }
        // The new user goes to index 0 and becomes the first avatar. With five or more users
        // already present, the user who was fifth is pushed out of view.
        likeUsers.add(0, userInfo);
        updateLikeUsersView();
    }

    public void removeLikeUser(UserInfo userInfo) {
        if (likeUsers != null) {
            for (int i = 0; i < likeUsers.size(); i++) {
                // Only the first entry with the same user id is removed and the view redrawn. With
                // no match, nothing changes and no redraw happens.
                if (userInfo.getUserId() == likeUsers.get(i).getUserId()) {
                    likeUsers.remove(i);
                    updateLikeUsersView();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isReClick reports for this view id are skipped. Avatars are
        // created without an id, so they all pass View.NO_ID here.
        if (!ClickUtils.isReClick(v.getId())) {
            if (v instanceof DraweeView) {
                // The tag index is checked against the list size before use.
                int index = (Integer) v.getTag();
                if (index < likeUsers.size()) {
                    startUserProfileActivity(likeUsers.get(index));
                }
            } else {
                // Clicks on the view are forwarded only while at least one avatar is shown, so a
                // tap while the tips text is showing does nothing.
                if (likeUsersContainer.getChildCount() != 0) {
                    if (listener != null) {
                        listener.onLikeUsersViewOnClickListener(this);
                    }
                }
            }
        }
    }

    /**
     * The backing SparseArray is created on first use.
     */
    public void putExtra(int key, Object obj) {
        if (extras == null) {
            extras = new SparseArray<>();
        }
        extras.put(key, obj);
    }

    public Object getExtra(int key) {
        // Returns null when nothing was ever stored or the key is unknown.
        return extras == null ? null : extras.get(key);
    }

    public void setOnLikeUsersViewOnClickListener(OnLikeUsersViewOnClickListener l) {
        this.listener = l;
    }
}
