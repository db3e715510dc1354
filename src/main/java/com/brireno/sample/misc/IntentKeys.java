/*
 * Names of the extras that screens put into and read from Intents; a sender and its receiver must
 * use the same constant and agree on the value's type. Each value is a plain string, so two
 * constants with the same string would overwrite each other in one Intent.
 */
package com.brireno.sample.misc;

/**
 * Activity传递参数键集合
 * 
 */
public class IntentKeys {

	/**
	 * URL
	 */
	public static final String URL = "url";
	
	/**
	 * WebView Activity 标题
	 */
	public static final String WEBVIEW_ACTIVITY_TITLE = "bar_title";

	/**
	 * 用户ID
	 */
	public static final String USER_ID = "user_id";

	/**
	 * 启动标志
	 */
	public static final String START_FLAG = "start_flag";

	/**
	 * 对应类型最大可收藏数量
	 */
	public static final String COLLECTION_COUNT = "collection_count";

	/**
	 * 商品活动返回的结果
	 */
	public static final String ACTIVITY_RESULT_DATA = "activity_result_data";

	/**
	 * 分享内容提供者
	 */
	public static final String SHARE_DATA_PROVIDER = "share_data_provider";

	/**
	 * 用户名
	 */
	public static final String USER_NAME = "user_name";

	/**
	 * 要萝卜详情的达人用户ID
	 */
	public static final String COMMUNITY_FEED_USER_ID = "community_feed_user_id";
	/**
	 * LeKuUri stores this extra as an Integer parsed from a URI's feedId parameter, so a receiver
	 * must read it as an int.
	 */
	public static final String COMMUNITY_FEED_ID = "community_feed_id";

	/**
	 * 商品ID
	 */
	public static final String PRODUCT_ID = "product_id";

	/**
	 * 多图路径
	 */
	public static final String MULTI_PHOTO_PATHS = "multi_photo_paths";


	/**
	 * Its value is camelCase, unlike the snake_case values of the other keys, so copy the constant
	 * rather than retyping the string.
	 */
	public static final String KEY_IS_HAS_REGISTER = "isHasRegister";

	/**
	 * 头部是否显示切换广场和达人Bar的View
	 */
	public static final String IS_VISIBLE_NAVIGATION_BAR = "is_visible_navigation_bar";


	/**
	 * 分享的URL
	 */
	public static final String SHARE_URL = "share_url";

	/**
	 * 搜索关键字
	 */
	public static final String SEARCH_KEYWORD = "search_keyword";

	/**
	 * 打开URL的时候使用
	 */
	public static final String OPEN_URL = "open_url";

	/**
	 * 退出登录之后再登录
	 */
	public static final String LOGIN_WHILE_LOGOUT = "login_while_logout";

	public static final String CATEGORY_INFO = "category_info";

	public static final String CONFIRM_ORDER_INFO = "confirm_order_info";

	/**
	 * LeKuUri puts the raw parameter string of a product-detail URI here when that URI also
	 * carries productIdList; the value is not split into single fields.
	 */
	public static final String PRODUCT_DETAIL_WEB_PARAMS = "product_detail_web_params";

}
