/*
 * One page of community comments, holding the comment array, a more-pages flag and the last id;
 * only lastId can be changed after construction.
 */
package com.brireno.sample.comment.data;

import com.brireno.sample.data.CommunityCommentInfo;

/**
 * 社区评论列表信息
 */
public class CommunityCommentListWrapper {

    private boolean hasMore;
    private long lastId;
    private CommunityCommentInfo[] commentList;

    public boolean isHasMore() {
        return hasMore;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public CommunityCommentInfo[] getCommentList() {
        return commentList;
    }

}
