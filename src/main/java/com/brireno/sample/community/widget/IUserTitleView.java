package com.brireno.sample.community.widget;

import com.brireno.sample.authorise.UserInfo;

/**
 * UserTitleView 接口
 * 
 */
public interface IUserTitleView {
    /**
     * 设置用户信息
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo);

    /**
     * 设置关注状态
     * @param following
     */
    public void setFollowing(boolean following);

    /**
     * 设置发布时间
     * @param publishTime
     */
    public void setPublishTime(long publishTime);
}
