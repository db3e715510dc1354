/*
 * Immutable event carrying a feed's id and its count of new comments, both fixed by the
 * constructor and read through getters.
 */
package com.brireno.sample.comment.event;

/**
 * 社区评论数变化
 */
public class CommunityCommentChangeEvent {

    private int newCommentCount;
    private int feedId;

    public CommunityCommentChangeEvent(int newCommentCount, int feedId) {
        this.newCommentCount = newCommentCount;
        this.feedId = feedId;
    }

    public int getNewCommentCount() {
        return newCommentCount;
    }

    public int getFeedId() {
        return feedId;
    }

}
