/*
 * Loads category lists over HTTP GET and hands the decoded array to a ClassificationLoad callback.
 * Both static methods hit the same endpoint and differ only in the method parameter sent and the
 * response key read: firstCategoryList for the top level, categoryList for the sub list. The
 * request is typed Void, so the array is pulled from the raw TGHttpResult through
 * HttpResultWrapper. callback.loadSuccess is called only from onLoadSuccess.
 */
package com.brireno.sample.home.manager;

import android.content.Context;

import com.brireno.sample.data.ClassificationInfo;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.HttpResultWrapper;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;

public class ClassificationManager {

    public interface ClassificationLoad{
        void loadSuccess(ClassificationInfo[] classificationList);
    }
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ClassificationManager(){

    }


    public static void getClassificationList(final Context context, final ClassificationLoad callback) {
        HttpLoader<Void> loader = new HttpLoader<>();
        loader.addRequestParam("method", "getCategoryList");
        loader.loadByGet(context, "http://api.example/wish/categoryList", Void.class, new SimpleLoadCallback<Void>(context) {
            @Override
            public void onLoadSuccess(Void result, final TGHttpResult httpResult) {
                HttpResultWrapper wrapper = new HttpResultWrapper(httpResult);
                // A null callback skips parsing entirely, so the request still goes out but its
                // data is dropped.
                if(callback != null){
                    ClassificationInfo[] list = wrapper.getDataList("firstCategoryList", ClassificationInfo[].class);
                    callback.loadSuccess(list);
                }
            }
        });
    }

    public static void getClassificationSubList(final Context context, final ClassificationLoad callback) {
        HttpLoader<Void> loader = new HttpLoader<>();
        loader.addRequestParam("method", "getSecendCategory");
        loader.loadByGet(context, "http://api.example/wish/categoryList", Void.class, new SimpleLoadCallback<Void>(context) {
            @Override
            public void onLoadSuccess(Void result, final TGHttpResult httpResult) {
                HttpResultWrapper wrapper = new HttpResultWrapper(httpResult);
                if(callback != null){
                    ClassificationInfo[] list = wrapper.getDataList("categoryList", ClassificationInfo[].class);
                    callback.loadSuccess(list);
                }
            }
        });
    }
}
