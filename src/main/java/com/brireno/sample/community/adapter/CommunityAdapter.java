/*
 * Keeps the CommunityInfo items already in a feed list in step with like, follow, comment and
 * delete changes made elsewhere, then redraws the affected rows. Each method scans getListItems()
 * by index and matches items on feed id or poster id. It changes each match in place, then either
 * passes it to updatePartData or gets the holder at that index and calls that holder's refresh
 * method. When there is no holder, only the data changes.
 */
package com.brireno.sample.community.adapter;

import android.content.Context;

import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.profile.adapter.MyPublishCommunityViewHolder;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 社区-适配器
 */
public class CommunityAdapter extends TGRecyclerViewAdapter<CommunityInfo> {

	public CommunityAdapter(Context context, List<CommunityInfo> list,
			Class<? extends TGRecyclerViewHolder<CommunityInfo>> viewHolderClass) {
		super(context, list, viewHolderClass);
	}
	
	/**
	 * 刷新Collect
	 */
	public void updatePartCollect(int feedId, boolean collect) {
		// Id 0 means no feed and is ignored. The count moves by one whatever the item's current
		// state, so 5 becomes 6 on true, and only the first item with this id changes.
		if (feedId == 0) {
			return;
		}
		List<CommunityInfo> list = this.getListItems();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getFeedId() == feedId) {
				CommunityInfo info = list.get(i);
				info.setIsPraised(collect);
				if (collect == true) {
					info.setFeedPraiseCount(info.getFeedPraiseCount() + 1);
				} else {
					info.setFeedPraiseCount(info.getFeedPraiseCount() - 1);
				}
				this.updatePartData(info);
				break;
			}
		}
	}
	
	/**
	 * 刷新用户关注关系
	 */
	public void updatePartUserFollow(int userId, boolean follow) {
		if (userId == 0) {
			return;
		}
		List<CommunityInfo> list = this.getListItems();
		// There is no break, so every item by this user gets the new follow state, but only
		// CommunityViewHolder rows redraw their follow button.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getFeedUserId() == userId) {
				CommunityInfo info = list.get(i);
				info.setIsFollowed(follow);
				// 刷新界面
				TGRecyclerViewHolder<CommunityInfo> tgViewHolder = this.getViewHolderAtPosition(i);
				if (tgViewHolder != null && tgViewHolder instanceof CommunityViewHolder) {
					((CommunityViewHolder) tgViewHolder).refreshFollowBtn();
				}
			}
		}
	}
	
	/**
	 * 刷新评论数量
	 */
	public void updateCommentCount (int feedId, int changedCount) {
		if (feedId <= 0) {
			return;
		}
		List<CommunityInfo> infoList = this.getListItems();
		for (int i = 0; i < infoList.size(); ++i) {
			CommunityInfo data = infoList.get(i);
			if (data.getFeedId() == feedId) {
				// changedCount may be negative, so a count of 3 with -1 becomes 2. Only the first
				// matching feed is updated.
				data.setFeedCommentCount(data.getFeedCommentCount() + changedCount);
				this.updatePartData(data);
				break;
			}
		} 
	}
	
	/**
	 * 更新赞（喜欢）状态
	 */
	public void updateCollectedChangedPictures(int[] feedIdArray, boolean liked) {
		if (feedIdArray == null || feedIdArray.length <= 0) {
			return;
		}
		List<CommunityInfo> list = getListItems();
		for (int i = 0; i < list.size(); ++i) {
			// Duplicate ids in the array are harmless: after the first match sets isPraised to
			// liked, the state check skips the rest. For example, {7, 7} raises feed 7's count by
			// one, not two.
			for (int k = 0; k < feedIdArray.length; ++k) {
				// A matching item not yet in the reported state moves its praise count by one; one
				// already in it keeps its count.
				if (list.get(i).getFeedId() == feedIdArray[k] && list.get(i).isPraised() != liked) {
					CommunityInfo info = list.get(i);
					info.setIsPraised(liked);
					if (liked == true) {
						info.setFeedPraiseCount(info.getFeedPraiseCount() + 1);
					} else {
						info.setFeedPraiseCount(info.getFeedPraiseCount() - 1);
					}
					
					TGRecyclerViewHolder<CommunityInfo> tgViewHolder = this.getViewHolderAtPosition(i);
					if (tgViewHolder != null) {
						if (tgViewHolder instanceof CommunityViewHolder) {
							((CommunityViewHolder) tgViewHolder).refreshLikeBtn();
						} else if (tgViewHolder instanceof MyPublishCommunityViewHolder) {
							((MyPublishCommunityViewHolder) tgViewHolder).refreshLikeBtn();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 更新关注状态
	 */
	public void updateFollowChangedUsers(int[] userIdArray, boolean follow) {
		if (userIdArray == null || userIdArray.length <= 0) {
			return;
		}
		List<CommunityInfo> list = getListItems();
		for (int i = 0; i < list.size(); ++i) {
			for (int k = 0; k < userIdArray.length; ++k) {
				if (list.get(i).getFeedUserId() == userIdArray[k]) {
					CommunityInfo info = list.get(i);
					// The follow flag is set without comparing it to the old value, so a repeated
					// id just sets it again.
					info.setIsFollowed(follow);
					
					TGRecyclerViewHolder<CommunityInfo> tgViewHolder = this.getViewHolderAtPosition(i);
					if (tgViewHolder != null && tgViewHolder instanceof CommunityViewHolder) {
						((CommunityViewHolder) tgViewHolder).refreshFollowBtn();
					}
				}
			}
		}
	}
	
	/**
	 * 删除社区
	 */
	public void removeCommunities(int deleteFeedId[]) {
		if (deleteFeedId == null || deleteFeedId.length <= 0) {
			return;
		}
		// Matches are gathered first and removed in one removeItems call. This keeps the list from
		// shrinking while it is being indexed, which would skip the item after each removal.
		List<CommunityInfo> delTemp = new ArrayList<CommunityInfo>();
		List<CommunityInfo> infoList = this.getListItems();
		for (int i = 0; i < infoList.size(); ++i) {
			for (int k = 0; k < deleteFeedId.length; ++k) {
				if (infoList.get(i).getFeedId() == deleteFeedId[k]) {
					delTemp.add(infoList.get(i));
				}
			}
		}
		// 更新数据
		this.removeItems(delTemp);
	}

	/**
	 * Adds, for each feed, its count of new comments from commentFeeds (feed id to count). For
	 * example, {12: 2} turns feed 12's count of 5 into 7 and refreshes its comment button.
	 */
	public void updateCommentFeeds(HashMap<Integer, Integer> commentFeeds) {
		if (commentFeeds == null || commentFeeds.size() <= 0) {
			return;
		}
		List<CommunityInfo> list = getListItems();
		for (int i = 0; i < list.size(); ++i) {
			CommunityInfo communityInfo = list.get(i);
			// getFeedId() is boxed for the lookup. Feeds with no entry get null and are left
			// unchanged, like those with a count of 0 or less.
			Integer commentCount = commentFeeds.get(communityInfo.getFeedId());
			if (commentCount != null && commentCount > 0) {
				communityInfo.setFeedCommentCount(communityInfo.getFeedCommentCount() + commentCount);
				TGRecyclerViewHolder<CommunityInfo> tgViewHolder = this.getViewHolderAtPosition(i);
				if (tgViewHolder != null) {
					if (tgViewHolder instanceof CommunityViewHolder) {
						((CommunityViewHolder) tgViewHolder).refreshCommentBtn();
					} else if (tgViewHolder instanceof MyPublishCommunityViewHolder) {
						((MyPublishCommunityViewHolder) tgViewHolder).refreshCommentBtn();
					}
				}
			}
		}
	}
}
