/*
 * Builds follow-related requests against one endpoint, choosing the operation by the method
 * parameter: follow and unfollow go by POST with a userId, while follower and following lists go
 * by GET with userId plus lastId and count for paging. Each call creates a fresh HttpLoader, so
 * parameters never carry over between calls. Parsing the response into wrapperClass and delivering
 * it to callback are left to HttpLoader. FollowUserCallBack is declared here but no method in this
 * class invokes it.
 */
package com.brireno.sample.home.manager;

import android.content.Context;

import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;

public class FollowManager {

    public interface FollowUserCallBack {
        public void onFollowUserSuccess(int userId);
        public void unFollowUserSuccess(int userId);
    }

    public static void onFollowUser(Context context, int userId, Class wrapperClass, SimpleLoadCallback callback) {
        HttpLoader loader = new HttpLoader();
        loader.addRequestParam("method", "followUser");
        loader.addRequestParam("userId", userId);
        loader.loadByPost(context, "http://api.example/wish/user/follow", wrapperClass, callback);
    }

    public static void unFollowUser(Context context, int userId, Class wrapperClass, SimpleLoadCallback callback) {
        HttpLoader loader = new HttpLoader();
        loader.addRequestParam("method", "unFollowUser");
        loader.addRequestParam("userId", userId);
        loader.loadByPost(context, "http://api.example/wish/user/follow", wrapperClass, callback);
    }

    /**
     * lastId and count are sent as given; this class does no range check, so zero or negative
     * values reach the server unchanged.
     */
    public static void getFollowersUserList(Context context, int userId, int lastId, int count, Class wrapperClass, SimpleLoadCallback callback) {
        HttpLoader loader = new HttpLoader();
        loader.addRequestParam("method", "getUserFollower");
        loader.addRequestParam("userId", userId);
        loader.addRequestParam("lastId", lastId);
        loader.addRequestParam("count", count);
        loader.loadByGet(context, "http://api.example/wish/user/follow", wrapperClass, callback);
    }


    public static void getFollowingUserList(Context context, int userId, int lastId, int count, Class wrapperClass, SimpleLoadCallback callback) {
        HttpLoader loader = new HttpLoader();
        loader.addRequestParam("method", "getUserFollowing");
        loader.addRequestParam("userId", userId);
        loader.addRequestParam("lastId", lastId);
        loader.addRequestParam("count", count);
        loader.loadByGet(context, "http://api.example/wish/user/follow", wrapperClass, callback);
    }
}
