/*
 * Shows one CommentInfo in a list row and opens the commenter's profile when the avatar is tapped.
 * initView applies the app typeface to each inflated row. fillData stores the comment in
 * commentInfo and writes avatar, name, converted content and time into the bound views. onClick
 * reads commentInfo back to build the profile Intent. fillData must therefore have run for a row
 * before its avatar can be clicked, or commentInfo is still null.
 */
package com.brireno.sample.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.CommentInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.utils.FaceConversionUtil;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.adpter.TGViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class CommentListViewHolder extends TGViewHolder<CommentInfo> {

    // 用户头像
    @Bind(R.id.comment_user_avatar)
    DraweeView userAvatar;

    // 评论内容
    @Bind(R.id.comment_detail_layout)
    public LinearLayout commentDetailLayout;

    @Bind(R.id.comment_user_name)
    TextView userName;

    @Bind(R.id.comment_detail)
    TextView commentDetail;

    @Bind(R.id.comment_time)
    TextView commentTime;

    /**
     * Holds the comment passed to the latest fillData; a recycled row overwrites it, so a click
     * acts on the comment now on screen.
     */
    private CommentInfo commentInfo;

    public CommentListViewHolder() {
    }

    @Override
    public View initView(ViewGroup parent, int type) {
        // Fonts are applied once per inflated row, not on every fill, because recycled rows keep
        // the typeface they were given.
        View mainView = super.initView(parent, type);
        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, CommentInfo comment, int position,
                         int viewType) {
        this.commentInfo = comment;

        // ServerUrls.getAliPictureUrl builds the URL from the head picture value and also receives
        // the avatar view; a loading drawable and the f2f2f2 color go to FrescoUtils for the state
        // before the image shows.
        FrescoUtils.displayImage(ServerUrls.getAliPictureUrl(userAvatar, comment.getHeadPic()),
                userAvatar, getDrawable(R.drawable.small_picture_loading), getColor(R.color.color_val_f2f2f2));
        userName.setText(comment.getUserName());

        // The raw comment content goes through FaceConversionUtil's getExpressionString with the
        // row's context, and its result is what the text view shows.
        commentDetail.setText(FaceConversionUtil.getInstace(getContext()).getExpressionString(getContext(),comment
                .getCommentContent()));
        commentTime.setText(comment.getCommentTimeString());

    }

    @OnClick(R.id.comment_user_avatar)
    void onClick(View v) {
        switch (v.getId()) {
            // 评论用户头像点击事件
            case R.id.comment_user_avatar:
                // getContext() must be an Activity, or the cast below throws ClassCastException.
                // The profile's result comes back to that activity's onActivityResult.
                Intent intent = new Intent(getContext(), UserProfileActivity.class);
                // Both extras are read from commentInfo, so this branch relies on fillData having
                // stored the row's comment.
                intent.putExtra(IntentKeys.USER_ID, commentInfo.getUserId());
                intent.putExtra(IntentKeys.USER_NAME, commentInfo.getUserName());
                ((Activity)getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
                break;
        }
    }

}
