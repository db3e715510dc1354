/*
 * Holds one comment on a community post: its id, text and creation time, the commenter's numeric
 * and string ids, name and head picture, and the id and name of the user replied to. Every field
 * has a getter, but commentId and isOwnedByMe have no setter in this class.
 */
package com.brireno.sample.data;

public class CommunityCommentInfo {
    private long commentId;
    private String content;
    private String createTime;

    private int isOwnedByMe;    // 1 本人, 其他 非本人
    private String replyUserId;    // 回复者的userId
    private String replyUserName;   // 回复者的用户昵称

    private int userId;
    private String userName;
    private String userHeadPic;
    private String userIdStr;

    public long getCommentId() {
        return commentId;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserIdStr() {
        return userIdStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    /**
     * Only the stored value 1 means owned; 0 or any other number returns false.
     */
    public boolean isOwnedByMe() {
        return isOwnedByMe == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIdStr(String userIdStr) {
        this.userIdStr = userIdStr;
    }
}
