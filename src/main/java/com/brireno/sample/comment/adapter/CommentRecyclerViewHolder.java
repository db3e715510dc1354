/*
 * Shows one CommentInfo in a RecyclerView row and opens the commenter's profile on an avatar tap.
 * getLayoutId supplies comment_list_item, and initView gives each new row a background and the app
 * typeface. fillData stores the comment and fills the avatar, name, converted content and time.
 * onClick later reads the stored comment for the profile extras. The avatar is drawn as a circle
 * with no placeholder.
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
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class CommentRecyclerViewHolder extends TGRecyclerViewHolder<CommentInfo> {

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
     * Set by fillData and read by onClick; null until the first fill, so a click must not come
     * earlier.
     */
    private CommentInfo commentInfo;

    @Override
    protected int getLayoutId() {
        // The same layout whose ids the ViewBinder looks up; a different layout needs all five
        // ids, or binding throws.
        return R.layout.comment_list_item;
    }

    @Override
    public View initView(ViewGroup parent, int type) {
        View mainView = super.initView(parent, type);
        // The background is set only when the row is created; recycled rows keep it, so fillData
        // does not set it again.
        mainView.setBackgroundResource(R.drawable.bottom_d0d0d0_stroke_transparent_bg);
        TypefaceHelper.typeface(mainView);
        return mainView;
    }

    @Override
    public void fillData(ViewGroup parent, View convertView, CommentInfo comment, int position,
                         int viewType) {
        this.commentInfo = comment;

        // The third argument is null, so no placeholder drawable is given for the circular avatar
        // while it loads.
        FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userAvatar, comment.getHeadPic()),
                userAvatar, null);
        userName.setText(comment.getUserName());

        // The content is passed through getExpressionString, and its result is shown instead of
        // the raw string.
        commentDetail.setText(FaceConversionUtil.getInstace(getContext()).getExpressionString(getContext(),comment
                .getCommentContent()));
        commentTime.setText(comment.getCommentTimeString());

    }

    @OnClick(R.id.comment_user_avatar)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_user_avatar:
                // getContext() must be an Activity for the cast below to work. The result returns
                // to that activity.
                Intent intent = new Intent(getContext(), UserProfileActivity.class);
                // Both extras are taken from the comment stored by the latest fillData on this
                // holder.
                intent.putExtra(IntentKeys.USER_ID, commentInfo.getUserId());
                intent.putExtra(IntentKeys.USER_NAME, commentInfo.getUserName());
                ((Activity)getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
                break;
        }
    }

}
