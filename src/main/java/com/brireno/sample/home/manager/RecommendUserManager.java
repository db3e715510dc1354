package com.brireno.sample.home.manager;

import android.content.Context;

import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;

public class RecommendUserManager {

    /**
     * A single GET with no paging parameters; the result is parsed into wrapperClass and passed to
     * callback.
     */
    public static void getRecommendUserList(Context context, Class wrapperClass, SimpleLoadCallback callback) {
        HttpLoader httpLoader = new HttpLoader();
        httpLoader.addRequestParam("method", "getUserList");
        httpLoader.loadByGet(context, "http://api.example/wish/user/recommend", wrapperClass, callback);
    }
}
