/*
 * Row holder for one comment in a feed's detail list. It shows a round avatar, the name and the
 * time, plus the text with an optional grey @reply name and converted expressions. initView wraps
 * the row in a padded white RelativeLayout and gets the name-click listener from the adapter's
 * extras. fillData keeps the bound item so onClick can open the author's profile or pass their
 * name and id to the listener.
 */
package com.brireno.sample.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.DraweeView;
import com.brireno.sample.R;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.misc.ActivityRequestCode;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.misc.ServerUrls;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.utils.FaceConversionUtil;
import com.mn.tiger.utility.FrescoUtils;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

/**
 * 社区-详情评论列表
 */
public class CommunityDetailCommentViewHolder extends TGRecyclerViewHolder<CommunityCommentInfo> {
	/**
	 * Key of the adapter extra that holds the OnUserNameClickListener read in initView.
	 */
	public static final int ON_USER_NAME_CLICK_LISTENER = 1001;

	@Bind(R.id.comment_detail)
	TextView commentDetail;
	@Bind(R.id.comment_detail_layout)
	public LinearLayout commentDetailLayout;
	@Bind(R.id.comment_time)
	TextView commentTime;
	@Bind(R.id.comment_user_avatar)
	DraweeView userAvatar;
	@Bind(R.id.comment_user_name)
	TextView userName;

	private CommunityCommentInfo commentInfo;
	private OnUserNameClickListener onUserNameClickListener;

	@Override
	public View initView(ViewGroup parent, int viewType) {
		View view = super.initView(parent, viewType);
		// The bottom-stroke row sits inside a white wrapper padded by margin_val_30px on both
		// sides, so the stroke is inset while the white spans the full width. The wrapper, not the
		// inflated view, is returned as the row.
		view.setBackgroundResource(R.drawable.bottom_d0d0d0_stroke_transparent_bg);
		RelativeLayout mainView = new RelativeLayout(this.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainView.setLayoutParams(lp);
		mainView.setPadding(getDimensionPixelSize(R.dimen.margin_val_30px), 0, getDimensionPixelSize(R.dimen.margin_val_30px), 0);
		mainView.setBackgroundColor(Color.WHITE);
		mainView.addView(view);
        TypefaceHelper.typeface(view);

		// The extra is cast unchecked. When no extra is set, the listener stays null and name taps
		// do nothing.
		if (onUserNameClickListener == null) {
			onUserNameClickListener = (OnUserNameClickListener) getAdapter().getExtra(ON_USER_NAME_CLICK_LISTENER);
		}
		return mainView;
	}

	@Override
	public void fillData(ViewGroup parent, View convertView, CommunityCommentInfo itemData, int position, int viewType) {
		// onClick reads this field, so it always acts on the last item bound to this holder.
		commentInfo = itemData;
		// 用户 头像
		FrescoUtils.displayImageAsCircle(ServerUrls.getAliPictureUrl(userAvatar, itemData.getUserHeadPic()),
				userAvatar, null);
		// 用户 昵称
		userName.setText(itemData.getUserName());
		// 内容 处理特效 表情
		if (!TextUtils.isEmpty(commentInfo.getReplyUserName())) {
			Spannable replyUserName = new SpannableString(commentInfo.getReplyUserName());
			replyUserName.setSpan(
				new ForegroundColorSpan(getColor(R.color.color_val_888888)),
				0,
				commentInfo.getReplyUserName().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// For reply "Ann" and content "hi", the text is "@Ann hi" with "Ann" in grey. The else
			// branch resets the text, because append would otherwise add onto the previous bind's
			// text.
			commentDetail.setText("@");
			commentDetail.append(replyUserName);
			commentDetail.append(" ");
		} else {
			commentDetail.setText("");
		}
		commentDetail.append(FaceConversionUtil.getInstace(getContext()).getExpressionString(getContext(), itemData.getContent()));
		// 发表时间
		commentTime.setText(itemData.getCreateTime());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.comment_list_item;
	}

	@OnClick({R.id.comment_user_avatar, R.id.comment_user_name})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_user_avatar:
			Intent intent = new Intent(getContext(), UserProfileActivity.class);
			intent.putExtra(IntentKeys.USER_ID, commentInfo.getUserId());
			intent.putExtra(IntentKeys.USER_NAME, commentInfo.getUserName());
			((Activity) getContext()).startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_USER_PROFILE);
			break;
		case R.id.comment_user_name:
			// Tapping the name on your own comment does nothing.
			if (!commentInfo.isOwnedByMe() && onUserNameClickListener != null) {
				onUserNameClickListener.OnUserNameClick(commentInfo.getUserName(), commentInfo.getUserId());
			}
			break;
		}
	}

	public interface OnUserNameClickListener {
		void OnUserNameClick(String userName, long userId);
	}
}
