/*
 * Lists UserInfo rows, each rendered by FollowersUserViewHolder. updateListViewWhilefollowsChanged
 * takes the user ids whose follow state changed and finds each one by linear scan. It then sets
 * that user's follow flag, shifts their following count by one, and refreshes the row holder in
 * place when one is returned.
 */
package com.brireno.sample.community.adapter;

import android.content.Context;

import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.profile.adapter.FollowersUserViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.List;

/***
 * 关注/粉丝
 * 
 */
public class UsersRecyclerViewAdapter extends TGRecyclerViewAdapter<UserInfo>
{
	public UsersRecyclerViewAdapter(Context context, List<UserInfo> items)
	{
		super(context, items, FollowersUserViewHolder.class);
	}

	private int findUserInRecyclerView(int userId)
	{
		// Stays -1 when no row has the id; otherwise the first matching index wins, so later rows
		// with the same id are left unchanged.
		int userIndex = -1;
		List<UserInfo> userInfos = getListItems();
		int size = userInfos.size();
		for (int i = 0; i < size; i++)
		{
			int targetUserId = userInfos.get(i).getUserId();
			if (userId == targetUserId)
			{
				userIndex = i;
				break;
			}

		}
		return userIndex;
	}

	/****
	 * 更新数据
	 * 
	 * @param userIds
	 *            关注状态改变的用户集合
	 */
	public void updateListViewWhilefollowsChanged(int[] userIds, boolean isFollowed)
	{
		if (userIds != null)
		{
			int len = userIds.length;
			for (int i = 0; i < len; i++)
			{
				int userIndex = findUserInRecyclerView(userIds[i]);
				if (userIndex > -1)
				{
					getListItems().get(userIndex).setIsFollowed(isFollowed);
					// Example: a count of 10 becomes 11 on follow and 9 on unfollow; an id
					// repeated in userIds is adjusted once per repeat.
					int countChange = isFollowed ? 1 : -1;
					getListItems().get(userIndex).setFollowingCount(getListItems().get(userIndex).getFollowingCount() + countChange);
					FollowersUserViewHolder viewHolder = (FollowersUserViewHolder) getViewHolderAtPosition(userIndex);
					if (viewHolder != null)
					{
						viewHolder.refreshFollowUi();
					}
				}
			}
		}
	}
}
