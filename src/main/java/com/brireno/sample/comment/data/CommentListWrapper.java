/*
 * One page of product comments: the comment array, a flag for whether more pages exist, and the
 * last item's id, which is the only field with a setter.
 */
package com.brireno.sample.comment.data;

import com.brireno.sample.data.CommentInfo;

/**
 * 商品评论列表信息
 */
public class CommentListWrapper {

    private boolean hasMore;
    private long lastId;
    private CommentInfo[] productCommentList;

    public boolean isHasMore() {
        return hasMore;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public CommentInfo[] getProductCommentList() {
        return productCommentList;
    }

}
