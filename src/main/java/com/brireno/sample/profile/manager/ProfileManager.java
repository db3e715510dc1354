/*
 * Sends profile requests through HttpLoader, which adds the access token and unwraps the server
 * envelope. One call reads a user's profile; the other saves one edited item, chosen by ModItem.
 * Neither touches the stored user; callers do that on success.
 */
package com.brireno.sample.profile.manager;

import android.content.Context;

import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;

/**
 * Reads a user's profile and saves the items edited on the profile screens. Callers update the
 * stored user themselves on success.
 */
public class ProfileManager {

    /**
     * The profile items that can be saved one at a time.
     */
    public enum ModItem {
        MOD_USER_NAME, MOD_BORN_YEAR, MOD_HEIGHT_WEIGHT, MOD_BODY_TYPE, MOD_TORSO, MOD_ARMS
    }

    /**
     * userId 0 asks for the logged-in user.
     */
    public static void getUserInfo(Context context, int userId, SimpleLoadCallback<UserInfo> callback) {
        HttpLoader<UserInfo> loader = new HttpLoader<UserInfo>();
        loader.addRequestParam("method", "getUserInfo");
        loader.addRequestParam("userId", userId);
        // The answer's data is parsed into UserInfo by HttpLoader before the callback sees it.
        loader.loadByGet(context, "https://api.example/wish/user/userProfile", UserInfo.class, callback);
    }

    /**
     * values hold the item's new value as text; MOD_HEIGHT_WEIGHT takes height then weight.
     */
    public static void updateProfile(Context context, ModItem modItem, SimpleLoadCallback<Void> callback, String... values) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        // Each item sets its own server method and field name; values[0] is always read, so at
        // least one value must be passed, and MOD_HEIGHT_WEIGHT needs two.
        switch (modItem) {
            case MOD_USER_NAME:
                loader.addRequestParam("method", "updateUserName");
                loader.addRequestParam("userName", values[0]);
                break;
            case MOD_BORN_YEAR:
                loader.addRequestParam("method", "updateBornYear");
                loader.addRequestParam("bornYear", values[0]);
                break;
            case MOD_HEIGHT_WEIGHT:
                loader.addRequestParam("method", "updateHeightWeight");
                // For example, MOD_HEIGHT_WEIGHT with "170" and "60" sends method
                // updateHeightWeight, height 170 and weight 60.
                loader.addRequestParam("height", values[0]);
                loader.addRequestParam("weight", values[1]);
                break;
            case MOD_BODY_TYPE:
                loader.addRequestParam("method", "updateBodyType");
                loader.addRequestParam("bodyType", values[0]);
                break;
            case MOD_TORSO:
                loader.addRequestParam("method", "updateTorso");
                loader.addRequestParam("sorso", values[0]);
                break;
            case MOD_ARMS:
                loader.addRequestParam("method", "updateArms");
                loader.addRequestParam("arms", values[0]);
                break;
            // Not reached with the listed items; a new item added without a case would post no
            // method parameter.
            default:
                break;
        }
        // Void.class makes HttpLoader skip the data, so onLoadSuccess receives a null result and
        // only the success itself matters.
        loader.loadByPost(context, "http://api.brireno.example/wish/user/updateUser", Void.class, callback);
    }
}
