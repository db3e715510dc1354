/*
 * Holds one product comment: who wrote it, the text, and when it was written. The time is stored
 * in milliseconds and only turned into display text on request.
 */
package com.brireno.sample.data;

import com.mn.tiger.utility.DateUtils;

import java.io.Serializable;

/**
 * 商品评论信息
 */
public class CommentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userId;
    private String userName;
    private String headPic;
    private String commentContent;
    private long commentTime;   // 评论时间(毫秒)

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    /**
     * Formats the stored milliseconds as month-day-year with a 24-hour clock and seconds, by way
     * of DateUtils; the time is never stored as text.
     */
    public String getCommentTimeString() {
        return DateUtils.date2String(commentTime, "MM-dd-yyyy HH:mm:ss");
    }
}
