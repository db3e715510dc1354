/*
 * Builds a recycler row in code, a white vertical LinearLayout holding one UserTitleView with side
 * margins and a bottom-stroke background, and binds it to a CommunityDetailUserItemInfo. initView
 * runs first and reads the follow callback from the adapter extras under key 501. fillData then
 * shows the post's author, publish time and follow state, and installs a listener on the title
 * view. On a follow or unfollow success, the listener updates the button first and then forwards
 * the user id to the adapter-supplied callback.
 */
package com.brireno.sample.community.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.brireno.sample.R;
import com.brireno.sample.community.data.CommunityDetailUserItemInfo;
import com.brireno.sample.community.widget.UserTitleView;
import com.brireno.sample.community.widget.UserTitleView.VisibleType;
import com.brireno.sample.home.manager.FollowManager.FollowUserCallBack;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;
import com.norbsoft.typefacehelper.TypefaceHelper;

public class UserTitlteViewHolder extends TGRecyclerViewHolder<Object>
{
	/**
	 * Extras key under which the adapter must hold a FollowUserCallBack before rows are created;
	 * initView casts whatever is stored there.
	 */
	public static final int FOLLOW_USER_CALL_BACK = 501;

	UserTitleView userTitleView;
	FollowUserCallBack callBack;

	@Override
    protected int getLayoutId()
    {
	    // No layout resource id is supplied; initView constructs the views itself.
	    return 0;
    }

	@Override
	public View initView(ViewGroup parent, int viewType)
	{
		LinearLayout mainView = new LinearLayout(getContext());
		userTitleView = new UserTitleView(getContext());
		LinearLayout.LayoutParams mainLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLP.topMargin = this.getDimensionPixelSize(R.dimen.margin_val_20px);
		mainView.setLayoutParams(mainLP);
		mainView.setBackgroundColor(Color.WHITE);
		mainView.setOrientation(LinearLayout.VERTICAL);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = getDimensionPixelSize(R.dimen.margin_val_30px);
		lp.rightMargin = getDimensionPixelSize(R.dimen.margin_val_30px);
		userTitleView.setLayoutParams(lp);
		userTitleView.setBackgroundResource(R.drawable.bottom_d9d9d9_stroke_transparent_bg);
		userTitleView.setPadding(0, getDimensionPixelSize(R.dimen.margin_val_20px), 0, getDimensionPixelSize(R.dimen.margin_val_20px));
		mainView.addView(userTitleView);
		TypefaceHelper.typeface(userTitleView);
		// Read once when the holder is created, so every later bind of this holder forwards to the
		// same callback object.
		callBack = (FollowUserCallBack) this.getAdapter().getExtra(FOLLOW_USER_CALL_BACK);
		return mainView;
	}

	@Override
	public void fillData(ViewGroup parent, View convertView, Object itemData, int position, int viewType)
	{
		CommunityDetailUserItemInfo itemInfo = (CommunityDetailUserItemInfo) itemData;
		// Taken from the model on every bind, so a recycled holder does not keep the previous
		// item's button state.
		setFollowing(itemInfo.getCommunityInfo().isFollowed());
		//设置用户信息
		userTitleView.setUserInfo(itemInfo.getCommunityInfo().getUserInfo());
		//设置时间
		userTitleView.setPublishTime(itemInfo.getCommunityInfo().getFeedCreateTimeLong());
		//显示关注按钮
		userTitleView.setFollowBtnVisibleType(VisibleType.VISIBLE);
		userTitleView.setFollowUserCallBack(new FollowUserCallBack()
		{

			@Override
			public void onFollowUserSuccess(int userId)
			{
				setFollowing(true);
				callBack.onFollowUserSuccess(userId);
			}

			@Override
			public void unFollowUserSuccess(int userId)
			{
				setFollowing(false);
				callBack.unFollowUserSuccess(userId);
			}
		});
	}

	private void setFollowing(boolean isFollowed)
	{
		userTitleView.setFollowing(isFollowed);
	}
}
