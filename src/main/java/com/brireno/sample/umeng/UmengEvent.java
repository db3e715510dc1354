/*
 * Holds the event id strings for Umeng analytics as public string constants, with no methods and
 * no state. Every value repeats its constant's name exactly, so no two constants share a value and
 * the string a call sends is the constant's own name. The ids are plain strings of the kind taken
 * as eventId by UmengUtils.onCountEvent and onCalculateEvent and by UmengUseTimeEvent.onEventEnd.
 */
package com.brireno.sample.umeng;

public class UmengEvent {
	//使用时长统计
	public static final String kUM_ActiveTime_Event_Id = "kUM_ActiveTime_Event_Id";
	
	
	/**
	 * The first id has no page part; the five after it end in the same _To_Click_Buy_View suffix
	 * with a page name in front, so there is one id per page besides the general one.
	 */
	public static final String kUM_Click_Buy_View = "kUM_Click_Buy_View";
	public static final String kUM_Page_WhatIsHot_To_Click_Buy_View = "kUM_Page_WhatIsHot_To_Click_Buy_View";
	public static final String kUM_Page_MultiProductDetail_To_Click_Buy_View = "kUM_Page_MultiProductDetail_To_Click_Buy_View";
	public static final String kUM_Page_CategoriesProductList_To_Click_Buy_View = "kUM_Page_CategoriesProductList_To_Click_Buy_View";
	public static final String kUM_Page_SearchProductList_To_Click_Buy_View = "kUM_Page_SearchProductList_To_Click_Buy_View";
	public static final String kUM_Page_Outfits_To_Click_Buy_View = "kUM_Page_Outfits_To_Click_Buy_View";
	
	public static final String kUM_Page_CollectUser_Index_View = "kUM_Page_CollectUser_Index_View";
	
	public static final String kUM_Page_Tab_LekuIndex_View = "kUM_Page_Tab_LekuIndex_View";
	/**
	 * Ids ending in _Visible_LongTime_View form one family of four, each a separate string from
	 * that page's plain _View id, such as kUM_Page_Community_Feeds_View below.
	 */
	public static final String kUM_Page_WhatIsHot_Visible_LongTime_View = "kUM_Page_WhatIsHot_Visible_LongTime_View";
	public static final String kUM_Page_Outfits_Visible_LongTime_View = "kUM_Page_Outfits_Visible_LongTime_View";
	public static final String kUM_Page_ProductList_Visible_LongTime_View = "kUM_Page_ProductList_Visible_LongTime_View";
	public static final String kUM_Page_Community_Visible_LongTime_View = "kUM_Page_Community_Visible_LongTime_View";
	
	public static final String kUM_Page_Community_Feeds_View = "kUM_Page_Community_Feeds_View";
	
	/**
	 * Spelled MultiProduct_Detail with an underscore, while the buy id above writes
	 * MultiProductDetail; each string must be used exactly as given.
	 */
	public static final String kUM_Page_MultiProduct_Detail_View = "kUM_Page_MultiProduct_Detail_View";
	
	/**
	 * Ids with _Tab_ in the name appear four times in this class: LekuIndex, CommunityIndex,
	 * PersonalIndex and CategoryIndex.
	 */
	public static final String kUM_Page_Tab_CommunityIndex_View = "kUM_Page_Tab_CommunityIndex_View";
	public static final String kUM_Page_Community_Feeds_Plaza_Double_View = "kUM_Page_Community_Feeds_Plaza_Double_View";
	public static final String kUM_Page_Community_Plaza_View = "kUM_Page_Community_Plaza_View";
	
	public static final String kUM_Page_Community_Same_Style_Detail_View = "kUM_Page_Community_Same_Style_Detail_View";
	public static final String kUM_Page_Community_Detail_View = "kUM_Page_Community_Detail_View";
	
	public static final String kUM_Page_CommunityCommentList_Index_View = "kUM_Page_CommunityCommentList_Index_View";
	public static final String kUM_Page_Tab_PersonalIndex_View = "kUM_Page_Tab_PersonalIndex_View";
	/**
	 * The My ids here and the Others ids in the next group pair up on the same page part
	 * (ProfileCenter, Picture, Likes, LikeProduct); Followers and Following have an Others form
	 * there and a plain form after it.
	 */
	public static final String kUM_Page_MyProfileCenter_View = "kUM_Page_MyProfileCenter_View";
	public static final String kUM_Page_MyPicture_View = "kUM_Page_MyPicture_View";
	public static final String kUM_Page_MyLikes_View = "kUM_Page_MyLikes_View";
	public static final String kUM_Page_MyLikeProduct_View = "kUM_Page_MyLikeProduct_View";
	
	public static final String kUM_Page_OthersProfileCenter_View = "kUM_Page_OthersProfileCenter_View";
	public static final String kUM_Page_OthersPicture_View = "kUM_Page_OthersPicture_View";
	public static final String kUM_Page_OthersLikes_View = "kUM_Page_OthersLikes_View";
	public static final String kUM_Page_OthersLikeProduct_View = "kUM_Page_OthersLikeProduct_View";
	public static final String kUM_Page_OthersFollowers_View = "kUM_Page_OthersFollowers_View";
	public static final String kUM_Page_OthersFollowing_View = "kUM_Page_OthersFollowing_View";
	
	public static final String kUM_Page_Followers_View = "kUM_Page_Followers_View";
	public static final String kUM_Page_Following_View = "kUM_Page_Following_View";
	public static final String kUM_Page_AboutUs_View = "kUM_Page_AboutUs_View";
	public static final String kUM_Page_PrivacyPolicy_View = "kUM_Page_PrivacyPolicy_View";
	public static final String kUM_Page_TermsOfService_View = "kUM_Page_TermsOfService_View";
	public static final String kUM_Page_Settings_View = "kUM_Page_Settings_View";
	
	public static final String kUM_Page_EditUserProfile_View = "kUM_Page_EditUserProfile_View";
	public static final String kUM_Page_ForgotPwd_Index_View = "kUM_Page_ForgotPwd_Index_View";
	public static final String kUM_Page_Reject_Male_Register_View = "kUM_Page_Reject_Male_Register_View";
	
	/**
	 * Three comment list ids exist side by side: ProductCommentList, CommunityCommentList above
	 * and plain CommentList below; each is its own string.
	 */
	public static final String kUM_Page_ProductCommentList_Index_View = "kUM_Page_ProductCommentList_Index_View";
	public static final String kUM_Page_Register_Index_View = "kUM_Page_Register_Index_View";
	public static final String kUM_Page_ProductDetail_Index_View = "kUM_Page_ProductDetail_Index_View";
	public static final String kUM_Page_CommentList_Index_View = "kUM_Page_CommentList_Index_View";
	public static final String kUM_Page_Tab_CategoryIndex_View = "kUM_Page_Tab_CategoryIndex_View";
	
	/**
	 * kUM_Page_Categories_ProductList_View is not the same string as the CategoriesProductList
	 * part of the buy id at the top, which has no underscore between the two words.
	 */
	public static final String kUM_Page_Category_Categories_View = "kUM_Page_Category_Categories_View";
	public static final String kUM_Page_Categories_ProductList_View = "kUM_Page_Categories_ProductList_View";
	
	public static final String kUM_Page_SelectYear_Index_View = "kUM_Page_SelectYear_Index_View";
	
	public static final String kUM_Page_SelectBody_Index_View = "kUM_Page_SelectBody_Index_View";
	public static final String kUM_Page_SearchProductResult_View = "kUM_Page_SearchProductResult_View";
	
	public static final String kUM_Page_Theme_Web_View = "kUM_Page_Theme_Web_View";
	
	public static final String kUM_Page_Publish_Feed_View = "kUM_Page_Publish_Feed_View";
	
	/**
	 * kUM_Page_Share_View names no source page; the three kUM_Share_From ids after it each name
	 * one.
	 */
	public static final String kUM_Page_Share_View = "kUM_Page_Share_View";
	public static final String kUM_Share_FromCommunity_Page_View = "kUM_Share_FromCommunity_Page_View";
	public static final String kUM_Share_FromProductDetail_Page_View = "kUM_Share_FromProductDetail_Page_View";
	public static final String kUM_Share_FromOutfits_Page_View = "kUM_Share_FromOutfits_Page_View";
	
	/**
	 * Each share channel (Twitter, Facebook, Message, Email) has a _View id and a _SUCCESS_View
	 * id, while kUM_Share_SUCCESS_Content_View names no channel.
	 */
	public static final String kUM_Share_Twitter_View = "kUM_Share_Twitter_View";
	public static final String kUM_Share_SUCCESS_Content_View = "kUM_Share_SUCCESS_Content_View";
	public static final String kUM_Share_Twitter_SUCCESS_View = "kUM_Share_Twitter_SUCCESS_View";
	public static final String kUM_Share_Facebook_View = "kUM_Share_Facebook_View";
	public static final String kUM_Share_Facebook_SUCCESS_View = "kUM_Share_Facebook_SUCCESS_View";
	public static final String kUM_Share_Message_View = "kUM_Share_Message_View";
	public static final String kUM_Share_Message_SUCCESS_View = "kUM_Share_Message_SUCCESS_View";
	public static final String kUM_Share_Email_View = "kUM_Share_Email_View";
	public static final String kUM_Share_Email_SUCCESS_View = "kUM_Share_Email_SUCCESS_View";
	/**
	 * This id and kUM_ActiveTime_Event_Id are the only two that end in _Event_Id rather than
	 * _View.
	 */
	public static final String kUM_Login_Redirect_Event_Id = "kUM_Login_Redirect_Event_Id";
}
