/*
 * Serializable result type for login, registration and Facebook login, holding an access token, a
 * user record, a registered flag and an int fill-info count.
 */
package com.brireno.sample.authorise;

import java.io.Serializable;

/**
 * 用户授权信息
 */
public class UserAuthorizeData implements Serializable {

    private String access_token;

    private UserInfo user;

    /**
     * Defaults to false, so executeAuthorize ignores a response that leaves it unset.
     */
    private boolean hasRegister = false;

    /**
     * saveIsFillUserInfo stores any nonzero value as true.
     */
    private int isFillInfo;// 是否填写过用户体型信息

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public boolean isHasRegister() {
        return hasRegister;
    }

    public void setHasRegister(boolean hasRegister) {
        this.hasRegister = hasRegister;
    }

    public int getIsFillInfo() {
        return isFillInfo;
    }

    public void setIsFillInfo(int isFillInfo) {
        this.isFillInfo = isFillInfo;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

}
