/*
 * Serializable holder of a UserInfo array, exposed only by its getter and null until populated.
 */
package com.brireno.sample.home.data;

import com.brireno.sample.authorise.UserInfo;

import java.io.Serializable;

public class RecommendUserWrapper implements Serializable {

    private UserInfo[] userList;

    public UserInfo[] getUserList() {
        return userList;
    }
}
