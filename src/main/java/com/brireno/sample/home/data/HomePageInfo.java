/*
 * Holds one page of home screen data: a result string, banner entries, feed entries, and paging
 * state made of a more-pages flag and a last id. All fields go through plain getters and setters
 * with no checks or copying, so arrays are shared with the caller and read as null until set.
 * BannerInfo and HomeFeedInfo are inner, non-static classes, so creating one directly in code
 * needs an enclosing HomePageInfo instance. Nothing here loads or transforms data; callers fill
 * the object and read it back.
 */
package com.brireno.sample.home.data;

import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.data.ProductInfo;

/**
 * 首页信息
 */
public class HomePageInfo {
	private String result;
	private boolean hasMore;// 是否有下一页
	private BannerInfo[] bannerList;
	private HomeFeedInfo[] feedList;
	/**
	 * Stored and returned unchanged beside hasMore; the class never derives one from the other,
	 * and it defaults to 0 until set.
	 */
	private long lastId;


	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public BannerInfo[] getBannerList() {
		return bannerList;
	}

	public void setBannerList(BannerInfo[] bannerList) {
		this.bannerList = bannerList;
	}

	public HomeFeedInfo[] getFeedList() {
		return feedList;
	}

	public void setFeedList(HomeFeedInfo[] feedList) {
		this.feedList = feedList;
	}

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}


	/**
	 * One banner: id, image URL with its width and height, a redirect type and target, and a seq
	 * value, all stored as given with no validation.
	 */
	public class BannerInfo {
		
		private String bannerId;
		private String bannerImageUrl;
		private int redirectType;
		private String redirectUrl;
		/**
		 * Nothing in this class sorts banners by seq; any ordering is up to the reader.
		 */
		private int seq;
		/**
		 * Width and height are separate unchecked ints, so zero or negative values pass through
		 * unchanged.
		 */
		private int imageWidth;
		private int imageHeight;
		
		public String getBannerId() {
			return bannerId;
		}
		public void setBannerId(String bannerId) {
			this.bannerId = bannerId;
		}
		public String getBannerImageUrl() {
			return bannerImageUrl;
		}
		public void setBannerImageUrl(String bannerImageUrl) {
			this.bannerImageUrl = bannerImageUrl;
		}
		public int getImageWidth() {
			return imageWidth;
		}
		public void setImageWidth(int imageWidth) {
			this.imageWidth = imageWidth;
		}
		public int getImageHeight() {
			return imageHeight;
		}
		public void setImageHeight(int imageHeight) {
			this.imageHeight = imageHeight;
		}
		public int getRedirectType() {
			return redirectType;
		}
		public void setRedirectType(int redirectType) {
			this.redirectType = redirectType;
		}
		public String getRedirectUrl() {
			return redirectUrl;
		}
		public void setRedirectUrl(String redirectUrl) {
			this.redirectUrl = redirectUrl;
		}
		public int getSeq() {
			return seq;
		}
		public void setSeq(int seq) {
			this.seq = seq;
		}
	}
	/**
	 * One feed entry carrying author data, creation time, text, pictures, interaction flags and
	 * counts, links and recommended products.
	 */
	public class HomeFeedInfo {
		private int feedId;
		private int feedType;
		private int feedUserId;
		private String feedUserName;
		private String feedUserPic;
		/**
		 * Creation time is kept twice, as text and as a long, with independent setters, so nothing
		 * keeps the two consistent.
		 */
		private String feedCreateTime;
		private long feedCreateTimeLong;
		private String feedTitle;
		private String feedContent;
		private ImageInfo[] feedContentPicUrls;
		/**
		 * Set separately from feedContentPicUrls, so this count is not derived from the array
		 * length and can differ from it.
		 */
		private int feedContentPicCount;
		/**
		 * isPraised, isFollowed and isOwnedByMe are ints, not booleans; any int value is stored
		 * without mapping.
		 */
		private int isPraised;
		private int isFollowed;//我是否已关注这条微心愿的发布者
		private int isOwnedByMe;
		private int feedCommentCount;
		private int feedPraiseCount;
		private String shareUrl;
		private String themeUrl;
		/**
		 * feedUserIdStr and feedIdStr are set independently of the int feedUserId and feedId, so
		 * the string and int forms are not kept in step.
		 */
		private String feedUserIdStr;
		private String feedIdStr;
		/**
		 * feedH5Url and recomProductList have getters but no setters in this class, so through
		 * these methods they can only be read and stay null unless assigned some other way.
		 */
		private String feedH5Url;
		private ProductInfo[] recomProductList;

		public int getFeedId() {
			return feedId;
		}

		public void setFeedId(int feedId) {
			this.feedId = feedId;
		}

		public int getFeedType() {
			return feedType;
		}

		public void setFeedType(int feedType) {
			this.feedType = feedType;
		}

		public int getFeedUserId() {
			return feedUserId;
		}

		public void setFeedUserId(int feedUserId) {
			this.feedUserId = feedUserId;
		}

		public String getFeedUserIdStr() {
			return feedUserIdStr;
		}

		public void setFeedUserIdStr(String feedUserIdStr) {
			this.feedUserIdStr = feedUserIdStr;
		}

		public String getFeedUserName() {
			return feedUserName;
		}

		public void setFeedUserName(String feedUserName) {
			this.feedUserName = feedUserName;
		}

		public String getFeedUserPic() {
			return feedUserPic;
		}

		public void setFeedUserPic(String feedUserPic) {
			this.feedUserPic = feedUserPic;
		}

		public String getFeedCreateTime() {
			return feedCreateTime;
		}

		public void setFeedCreateTime(String feedCreateTime) {
			this.feedCreateTime = feedCreateTime;
		}

		public long getFeedCreateTimeLong() {
			return feedCreateTimeLong;
		}

		public void setFeedCreateTimeLong(long feedCreateTimeLong) {
			this.feedCreateTimeLong = feedCreateTimeLong;
		}

		public String getFeedTitle() {
			return feedTitle;
		}

		public void setFeedTitle(String feedTitle) {
			this.feedTitle = feedTitle;
		}

		public String getFeedContent() {
			return feedContent;
		}

		public void setFeedContent(String feedContent) {
			this.feedContent = feedContent;
		}

		public ImageInfo[] getFeedContentPicUrls() {
			return feedContentPicUrls;
		}

		public void setFeedContentPicUrls(ImageInfo[] feedContentPicUrls) {
			this.feedContentPicUrls = feedContentPicUrls;
		}

		public int getFeedContentPicCount() {
			return feedContentPicCount;
		}

		public void setFeedContentPicCount(int feedContentPicCount) {
			this.feedContentPicCount = feedContentPicCount;
		}

		public int getIsPraised() {
			return isPraised;
		}

		public void setIsPraised(int isPraised) {
			this.isPraised = isPraised;
		}

		public int getIsFollowed() {
			return isFollowed;
		}

		public void setIsFollowed(int isFollowed) {
			this.isFollowed = isFollowed;
		}

		public int getIsOwnedByMe() {
			return isOwnedByMe;
		}

		public void setIsOwnedByMe(int isOwnedByMe) {
			this.isOwnedByMe = isOwnedByMe;
		}

		public int getFeedCommentCount() {
			return feedCommentCount;
		}

		public void setFeedCommentCount(int feedCommentCount) {
			this.feedCommentCount = feedCommentCount;
		}

		public int getFeedPraiseCount() {
			return feedPraiseCount;
		}

		public void setFeedPraiseCount(int feedPraiseCount) {
			this.feedPraiseCount = feedPraiseCount;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getThemeUrl() {
			return themeUrl;
		}

		public void setThemeUrl(String themeUrl) {
			this.themeUrl = themeUrl;
		}

		public String getFeedIdStr() {
			return feedIdStr;
		}

		public void setFeedIdStr(String feedIdStr) {
			this.feedIdStr = feedIdStr;
		}

		public String getFeedH5Url() {
			return feedH5Url;
		}

		public ProductInfo[] getRecomProductList() {
			return recomProductList;
		}
	}

}
