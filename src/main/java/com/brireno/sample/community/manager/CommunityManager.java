/*
 * Static helpers that each build a fresh HttpLoader and send one request about picture-and-text
 * feeds to the same communityFeeds endpoint, choosing the server operation by the method
 * parameter. Reads use GET and changes (publish, delete, report) use POST. Results and failures go
 * to the caller's SimpleLoadCallback, parsed as the given class. No state is kept between calls.
 */
package com.brireno.sample.community.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brireno.sample.community.widget.PictureInfoView;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;

import java.util.List;

/**
 * 图文分享管理接口
 */
public class CommunityManager {

    /**
     * 发布到图文列表
     *
     * @param mContext
     * @param pictureInfos
     * @param clazz
     * @param loadCallback
     */
    public static void sendContentToCommunity(Context mContext, List<PictureInfoView.PictureInfo> pictureInfos, Class clazz, SimpleLoadCallback loadCallback) {

        // titles and contents run parallel to pictureInfos and to the images1..imagesN file
        // parameters, so index i in each refers to the same picture.
        String[] titles = new String[pictureInfos.size()];
        String[] contents = new String[pictureInfos.size()];
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "saveFeed");
        loader.addRequestParam("feedType", 2);
        // count tells the server how many numbered image parts and array entries to expect.
        loader.addRequestParam("count", pictureInfos.size());
        for (int i = 0; i < pictureInfos.size(); i++) {
            PictureInfoView.PictureInfo pictureInfo = pictureInfos.get(i);
            // Null or empty text becomes an empty string so each array keeps one slot per picture;
            // two pictures with only the first titled give titles ["Sunset",""].
            titles[i] = TextUtils.isEmpty(pictureInfo.getTitle()) == true ? "" : pictureInfo.getTitle();
            contents[i] = TextUtils.isEmpty(pictureInfo.getContent()) == true ? "" : pictureInfo.getContent();
            // Pictures of 500 KB or more are compressed into the cache folder first, and that call
            // waits for the work, so this method blocks the calling thread. An empty local path
            // comes back as an empty string.
            String url = LocalImageLoaderManager.getCompressLocalImage(mContext,pictureInfo.getContentPicUrl().getPicUrl(),500);
            // File parts are numbered from 1: images1, images2, and so on.
            loader.addFileParam("images" + (i + 1), url);
        }
        // Both arrays are sent as JSON text rather than as repeated parameters.
        loader.addRequestParam("titles", new Gson().toJson(titles));
        loader.addRequestParam("contents", new Gson().toJson(contents));
        loader.loadByPost(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * 获取图文列表
     *
     * @param mContext
     * @param lastId
     * @param count
     * @param clazz
     * @param loadCallback
     */
    public static void getCommunityList(Context mContext, double lastId, int count, Class clazz, SimpleLoadCallback loadCallback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "getCommunity");
        // Concatenating a double gives decimal text, so lastId 0 is sent as 0.0 and 57 as 57.0.
        loader.addRequestParam("lastId", ""+lastId);
        loader.addRequestParam("count", count);
        loader.loadByGet(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * Same paging request as getCommunityList, but for the getCommunityPlaza operation.
     */
    public static void getCommunityPlazaList(Context mContext, double lastId, int count, Class clazz, SimpleLoadCallback loadCallback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "getCommunityPlaza");
        loader.addRequestParam("lastId", ""+lastId);
        loader.addRequestParam("count", count);
        loader.loadByGet(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * Same paging request, for the getCommunityFeeds operation.
     */
    public static void getCommunityFeedsList(Context mContext, double lastId, int count, Class clazz, SimpleLoadCallback loadCallback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "getCommunityFeeds");
        loader.addRequestParam("lastId", ""+lastId);
        loader.addRequestParam("count", count);
        loader.loadByGet(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * Fetches one feed by id through the getFeedDetails operation.
     */
    public static void getCommunityDetail(Context mContext, int feedId, Class clazz, SimpleLoadCallback loadCallback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "getFeedDetails");
        loader.addRequestParam("feedId", feedId);
        loader.loadByGet(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * 获取我的|他人所发布的图文信息
     *
     * @param mContext
     * @param userId
     * @param lastId
     * @param count
     * @param clazz
     * @param loadCallback
     */
    public static void getMeOrOthersPublishFeeds(Context mContext, int userId, double lastId, int count, Class clazz, SimpleLoadCallback loadCallback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "getUserFeeds");
        loader.addRequestParam("userId", userId);
        // Unlike the other paging calls, lastId is passed as a double, and HttpLoader turns it
        // into text.
        loader.addRequestParam("lastId", lastId);
        loader.addRequestParam("count", count);
        loader.loadByGet(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * 删除图文信息
     *
     * @param mContext
     * @param feedId
     * @param clazz
     * @param loadCallback
     */
    public static void onDeleteMyCommunityFeed(Context mContext, int feedId, Class clazz, SimpleLoadCallback loadCallback) {
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "deleteFeed");
        loader.addRequestParam("feedId", feedId);
        // Deletion is sent by POST, like the other changes.
        loader.loadByPost(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);
    }

    /**
     * Reports a feed together with its owner's id and the user's report text, which is passed
     * through as given.
     */
    public static void onReportFeed(Context mContext,int feedId,int feedUserId,String reportContent,Class clazz,SimpleLoadCallback loadCallback){
        HttpLoader<Void> loader = new HttpLoader<Void>();
        loader.addRequestParam("method", "reportFeed");
        loader.addRequestParam("feedId", feedId);
        loader.addRequestParam("feedUserId", feedUserId);
        loader.addRequestParam("reportContent", reportContent);
        loader.loadByPost(mContext, "http://api.sample.example/wish/user/communityFeeds", clazz, loadCallback);

    }

}
