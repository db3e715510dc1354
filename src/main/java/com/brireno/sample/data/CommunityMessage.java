/*
 * Holds one community notification: its kind, the user who caused it, optional text and picture,
 * when it happened, and where a tap leads.
 */
package com.brireno.sample.data;

import com.brireno.sample.authorise.UserInfo;

import java.io.Serializable;

/**
 * 社区消息; msgType 1 关注, 2 点赞, 3 普通消息.
 */
public class CommunityMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read against the values in the class comment to choose how the message is shown.
     */
    private int msgType;
    private UserInfo byUser;
    private String content;
    private ImageInfo contentPic;
    /**
     * Kept as server text and not parsed here.
     */
    private String msgTime;         // yyyy-MM-dd HH:mm:ss
    private String redirectUrl;     // 点击跳转的应用内链接

    public int getMsgType() {
        return msgType;
    }

    public UserInfo getByUser() {
        return byUser;
    }

    public String getContent() {
        return content;
    }

    public ImageInfo getContentPic() {
        return contentPic;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
