/*
 * Serializable model of one community post: author, pictures, related products, title, content,
 * creation time, flags, counts, praising users, comments and share address. The follow, own and
 * praise flags are stored as ints and read back as booleans, where any non-zero value means true;
 * the setters that exist write 1 or 0. Only the praise users, comments, praise and follow flags
 * and the comment and praise counts have setters, and each setter calls notifyChanged after
 * writing. getUserInfo turns the flat author fields into a UserInfo on first use and caches it.
 */
package com.brireno.sample.community.data;

import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.data.ProductInfo;
import com.mn.tiger.collection.ICollectable;

import java.io.Serializable;

public class CommunityInfo implements ICollectable, Serializable
{
	private UserInfo userInfo;
	// 晒图总数
	private int feedContentPicCount;
	// 晒图地址
	private ImageInfo[] feedContentPicUrls;
	// 晒图地址详情
	private PictureInfoView.PictureInfo[] feedDetails;
	// 相关商品总数
	private int recomProductCount;
	// 相关商品列表
	private ProductInfo[] recomProductList;
	// 晒单的ID
	private int feedId;
	private String feedIdStr;
	// 晒单的用户ID
	private int feedUserId;
	/**
	 * Flat author fields; getUserInfo reads them only while no UserInfo object is held.
	 */
	private String feedUserIdStr;
	private String feedUserName;
	private String feedUserPic;
	// 晒单标题
	private String feedTitle;
	// 晒单内容描述
	private String feedContent;
	// 晒单时间(number 时间戳)
	private long feedCreateTimeLong;
	// 是否已经关注了用户（1 为关注，0为未关注）
	private int isFollowed;
	// 是否是自己发布的（1为自己发布的，0 非自己发布的）
	private int isOwnedByMe;
	// 是否已经点赞(1为已经点赞，0为没有点赞)
	private int isPraised;
	// 晒单点赞的总数
	private int feedPraiseCount;
	// 晒单评论的总数
	private int feedCommentCount;
	// 点赞用户列表
	private UserInfo[] praisesUserList;
	// 评论列表
	private CommunityCommentInfo[] commentList;
	// 分享地址
	private String shareUrl;
	
	public int getFeedId()
	{
		return feedId;
	}
	
	public int getFeedUserId()
	{
		return feedUserId;
	}
	
	public String getFeedTitle()
	{
		return feedTitle;
	}
	
	public boolean isFollowed()
	{
		// Any non-zero value counts as followed, not just the documented 1.
		return isFollowed != 0;
	}
	
	public boolean isPraised()
	{
		return isPraised != 0;
	}
	
	public int getFeedPraiseCount()
	{
		return feedPraiseCount;
	}
	
	public int getFeedCommentCount()
	{
		return feedCommentCount;
	}
	
	public boolean isOwnedByMe()
	{
		return isOwnedByMe != 0;
	}
	
	public ImageInfo getFeedContentPic()
	{
		// Only the first image is returned; a null or empty array gives null rather than an
		// exception.
		return (feedContentPicUrls != null && feedContentPicUrls.length > 0) ? feedContentPicUrls[0] : null;
	}
	
	public PictureInfoView.PictureInfo[] getFeedDetails()
	{
		return feedDetails;
	}
	
	public ProductInfo[] getRecomProductList()
	{
		return recomProductList;
	}
	
	public long getFeedCreateTimeLong()
	{
		return feedCreateTimeLong;
	}
	
	public String getFeedContent()
	{
		return feedContent;
	}
	
	public int getFeedContentPicCount()
	{
		return feedContentPicCount;
	}
	
	public int getRecomProductCount()
	{
		return recomProductCount;
	}
	
	public UserInfo[] getPraisesUserList()
	{
		return praisesUserList;
	}
	
	public CommunityCommentInfo[] getCommentList()
	{
		return commentList;
	}
	
	public void setPraisesUserList(UserInfo[] praisesUserList)
	{
		this.praisesUserList = praisesUserList;
		notifyChanged();
	}
	
	public void setCommentList(CommunityCommentInfo[] commentList)
	{
		this.commentList = commentList;
		notifyChanged();
	}
	
	public void setIsPraised(boolean isPraised)
	{
		this.isPraised = isPraised ? 1 : 0;
		notifyChanged();
	}
	
	public void setIsFollowed(boolean isFollowed)
	{
		this.isFollowed = isFollowed ? 1 : 0;
		notifyChanged();
	}
	
	public void setFeedCommentCount(int feedCommentCount)
	{
		this.feedCommentCount = feedCommentCount;
		notifyChanged();
	}
	
	public void setFeedPraiseCount(int feedPraiseCount)
	{
		this.feedPraiseCount = feedPraiseCount;
		notifyChanged();
	}
	
	public String getShareUrl()
	{
		return shareUrl;
	}
	
	private void notifyChanged()
	{
	}
	
	@Override
	public Object getCollectId()
	{
		// The numeric feedId is autoboxed to an Integer and serves as the collection identity.
		return feedId;
	}
	
	/** 转换为UserInfo */
	public UserInfo getUserInfo()
	{
		UserInfo info = null;
		// Lazy cache: the first call copies feedUserId, feedUserIdStr, feedUserName and
		// feedUserPic into a new UserInfo and keeps it. Later calls return that same object, so
		// changes made afterwards to the flat fields are not reflected.
		if (userInfo == null)
		{
			info = new UserInfo();
			info.setUserId(feedUserId);
			info.setRequestUserId(feedUserIdStr);
			info.setUserName(feedUserName);
			info.setHeadPic(feedUserPic);
			userInfo = info;
		} else
		{
			info = userInfo;
		}
		return info;
	}
}
