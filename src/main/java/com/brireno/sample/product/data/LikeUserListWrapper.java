/*
 * Holds one page of the liked-users response: the user arrays, whether more pages exist, and the
 * lastId to send with the next request.
 */
package com.brireno.sample.product.data;

import com.brireno.sample.authorise.UserInfo;

/**
 * 更多赞的的用户接口返回的数据
 */
public class LikeUserListWrapper {

    private UserInfo[] collectUserList; //赞的用户列表

    private boolean hasMore; // 是否还有更多

    private long lastId; // 下次请求时需要携带的lastId

    public boolean isHasMore() {
        return hasMore;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public UserInfo[] getCollectUserList() {
        return collectUserList;
    }

    /**
     * Unlike collectUserList, this array has a setter as well as a getter.
     */
    private UserInfo[] praisesList; //赞的用户列表

    public UserInfo[] getPraisesList() {
        return praisesList;
    }

    public void setPraisesList(UserInfo[] praisesList) {
        this.praisesList = praisesList;
    }
}
