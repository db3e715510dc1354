/*
 * Request codes that screens pass when they start an activity for a result, so the result callback
 * can tell which launch came back; the class comment requires each value to be unique.
 */
package com.brireno.sample.misc;

/**
 * 这里每个页面都要声明自己的跳转代码都独一无二不能重复
 */
public class ActivityRequestCode {
    public static final int REQUEST_CODE_START_SETTING = 100;//启动系统设置页面

    public static final int REQUEST_CODE_LOGIN = 101; // 跳转到登录页面
    public static final int REQUEST_CODE_REGISTER = 102; // 跳转到注册页面

    public static final int REQUEST_CODE_LOGIN_WHILE_LOGOUT = 107;//退出登录时,管你前面的用户是否登录,暴力跳转到登录页面

    //从专辑搜索跳转到商品详情的RequestCode
    public static final int REQUEST_PRODUCT_DETAIL_FROM_COLLECTION_SEARCH = 110;

    /**
     * The values are not in numeric order (134 sits among smaller codes, and 121 and 122 come
     * after it), so check the whole list, not just the neighbours, before picking a new value; the
     * highest in use is 141.
     */
    public static final int REQUEST_CODE_REFUSE_REGISTER = 134;//跳转到拒绝导购转MM页面

    public static final int REQUEST_CODE_GET_PICTURE_FOR_CAMERA = 122; // 通过相机进行拍照
    public static final int REQUEST_CODE_SELECT_MULTI_PHOTO = 121; // 跳转到多图选择页面

    public static final int REQUEST_CODE_USER_PROFILE = 132;// 跳转到用户个人博客

    // 照片上点赞用户列表
    public static final int REQUEST_CODE_PICTURES = 133;

    public static final int REQUEST_CODE_FOLLOWERS = 135;// 推荐达人

    public static final int REQUEST_CODE_EDIT_PICTURE_PUBLISH = 136;// 编辑要萝卜信息


    public static final int REQUEST_CODE_DETAIL_FROM_COMMUNITY_DETAIL = 131;// 从要萃值详情跳转到商品详情

    public static final int REQUEST_CODE_RECOMMEND_USER = 137;// 扫荡达人信息


    public static final int REQUEST_CODE_FEED_LIKE_USER_LIST = 138;// 达人作品的点赞用户列表

    public static final int REQUEST_CODE_PRODUCT_DETAIL = 139;// 商品详情页面

    public static final int REQUEST_CODE_THEME_WEB = 140;

    public static final int REQUEST_CODE_COMMUNITY_MESSAGE = 141;// 消息列表

}
