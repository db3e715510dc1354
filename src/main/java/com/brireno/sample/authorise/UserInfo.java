/*
 * Serializable user record that is also mapped to local storage through the framework's db
 * annotations. _id is the key, userProfile and address are mapped as column objects, and
 * latestPics is excluded from storage. The follow state is kept as an int and turned into a
 * boolean by isFollowed and setIsFollowed.
 */
package com.brireno.sample.authorise;

import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.data.ImageInfo;
import com.mn.tiger.datastorage.db.annotation.ColumnObject;
import com.mn.tiger.datastorage.db.annotation.Id;
import com.mn.tiger.datastorage.db.annotation.Transient;

import java.io.Serializable;

/**
 * 用户信息. _id is the local storage key; requestUserId is the string form of userId.
 * Flags are 0/1; pushSwitchOn 0 means push is on.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private int _id;
    private int userId;
    /**
     * Set on its own: setUserId does not update it, so a caller changing the id must set both.
     */
    private String requestUserId;
    private String userName;
    private String email;
    private String password;    // 仅本地保存, 用于切换用户
    private String headPic;
    private int followersCount;
    private int followingCount;
    private int isFollowed;     // 当前用户是否已关注此用户
    private int pushSwitchOn;

    @Transient
    private ImageInfo[] latestPics;     // 推荐用户的最新图片
    /**
     * Both column objects are Serializable classes and are kept as references; the getters return
     * them as is, without copying.
     */
    @ColumnObject
    private UserProfileInfo userProfile;
    @ColumnObject
    private AddressInfo address;        // 默认收货地址

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    /**
     * Any non-zero value counts as followed, while setIsFollowed writes only 1 or 0.
     */
    public boolean isFollowed() {
        return isFollowed != 0;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed ? 1 : 0;
    }

    public int getPushSwitchOn() {
        return pushSwitchOn;
    }

    public void setPushSwitchOn(int pushSwitchOn) {
        this.pushSwitchOn = pushSwitchOn;
    }

    /**
     * Returns the array itself, not a copy, so changes to its elements show in this user.
     */
    public ImageInfo[] getLatestPics() {
        return latestPics;
    }

    public UserProfileInfo getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileInfo userProfile) {
        this.userProfile = userProfile;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
