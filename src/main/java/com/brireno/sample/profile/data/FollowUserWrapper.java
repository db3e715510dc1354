/*
 * Holds one page of followed users or fans, with the cursor and flag that decide whether another
 * page is requested.
 */
package com.brireno.sample.profile.data;

import com.brireno.sample.authorise.UserInfo;

/**
 * 关注/粉丝用户列表信息
 */
public class FollowUserWrapper {

    private UserInfo[] followList;
    /**
     * Cursor of the last user on this page, to be sent back when the next page is requested.
     */
    private int lastId;
    private boolean hasMore;

    public UserInfo[] getFollowList() {
        return followList;
    }

    public int getLastId() {
        return lastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
