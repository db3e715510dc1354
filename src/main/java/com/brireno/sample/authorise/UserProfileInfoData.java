/*
 * Serializable holder for one UserProfileInfo, which confirmUserProfile merges into the stored
 * user.
 */
package com.brireno.sample.authorise;

import java.io.Serializable;

public class UserProfileInfoData implements Serializable {

    private UserProfileInfo userProfile;

    public UserProfileInfo getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfileInfo userProfile) {
        this.userProfile = userProfile;
    }

}
