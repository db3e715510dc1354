/*
 * Static helpers that send comment requests through HttpLoader and turn the outcome into callback
 * calls. Two helpers load a page of comments, for a product or for a community feed; two post a
 * new comment. Each one adds a "method" parameter naming the server action, then issues a GET for
 * loads or a POST for posts. On success, the load helpers pass the parsed wrapper straight on. The
 * post helpers instead build the comment locally from the sent text, the current time and the
 * signed-in user, since their response is read as Void. On error, each runs the default
 * SimpleLoadCallback handling before the caller's failure callback.
 */
package com.brireno.sample.comment;

import android.content.Context;

import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.comment.data.CommentListWrapper;
import com.brireno.sample.comment.data.CommunityCommentListWrapper;
import com.brireno.sample.data.CommentInfo;
import com.brireno.sample.data.CommunityCommentInfo;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;
import com.mn.tiger.utility.DateUtils;

public class CommentManager {
    /**
     * Load product comments from network.
     * @param context Android context
     * @param productId Product id of the comments
     * @param callBack Callback while loading finished
     */
    public static void loadProductComments(final Context context,
                                           long productId,
                                           long lastCommentId,
                                           final OnLoadCommentCallBack callBack) {
        HttpLoader<CommentListWrapper> httpLoader = new HttpLoader<>();

        httpLoader.addRequestParam("method", "getCommentList");
        // The ids are joined with "" to send the longs as text.
        httpLoader.addRequestParam("productId", "" + productId);
        // The page size is left to the server here, unlike loadCommunityComments, which sends a
        // count of 10.
        httpLoader.addRequestParam("lastId", "" + lastCommentId);

        httpLoader.loadByGet(context, "http://androidapi.wishshop.example/wish/product/comment", CommentListWrapper.class,
                new SimpleLoadCallback<CommentListWrapper>(context) {
                    @Override
                    public void onLoadSuccess(CommentListWrapper result, TGHttpResult httpResult) {
                        // The parsed wrapper is handed on unchanged; paging through its fields is
                        // left to the caller.
                        callBack.onLoadSuccess(result);
                    }

                    @Override
                    public void onLoadError(int code, String message, TGHttpResult httpResult) {
                        // super.onLoadError runs first, so the shared error handling happens
                        // before the caller is told.
                        super.onLoadError(code, message, httpResult);
                        callBack.onLoadFailed(code, message);
                    }
                });
    }

    /**
     * Report comment of a product
     * @param context Android context
     * @param productId Product id of the good which the comment is about
     * @param commentContent Content of comments.
     * @param callback Callback while reporting finished
     */
    public static void reportProductComment(final Context context,
                                            final long productId,
                                            final String commentContent,
                                            final OnReportCommentCallback callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<>();

        httpLoader.addRequestParam("method", "addComment");
        httpLoader.addRequestParam("productId", "" + productId);
        // The same commentContent string becomes the text of the local comment built on success.
        httpLoader.addRequestParam("commentContent", commentContent);

        httpLoader.loadByPost(context, "http://androidapi.wishshop.example/wish/product/comment", Void.class,
                new SimpleLoadCallback<Void>(context) {
                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                        // This CommentInfo is made on the device, not read from the response. Its
                        // time is the device clock in milliseconds when the success arrives.
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setCommentContent(commentContent);
                        commentInfo.setCommentTime(System.currentTimeMillis());

                        // Author fields come from the signed-in user stored for this context, so
                        // the new comment shows as the current user's.
                        UserInfo userInfo = MediaAuthorization.getUserInfo(context);
                        commentInfo.setHeadPic(userInfo.getHeadPic());
                        commentInfo.setUserName(userInfo.getUserName());
                        commentInfo.setUserId(userInfo.getUserId());

                        callback.onReportSuccess(commentInfo);
                    }

                    @Override
                    public void onLoadError(int code, String message, TGHttpResult httpResult) {
                        super.onLoadError(code, message, httpResult);
                        callback.onReportFailed(code, message);
                    }
                });
    }

    /** Callback for loading comments from network. */
    public interface OnLoadCommentCallBack<T> {
        /**
         * T is the wrapper type parsed by the request that was used.
         */
        void onLoadSuccess(T commentInfos);
        /**
         * Receives the code and message given to onLoadError.
         */
        void onLoadFailed(int code, String message);
    }

    /** Callback for reporting comments to network. */
    public interface OnReportCommentCallback<T> {
        /**
         * Receives the comment object the manager builds locally after a successful post.
         */
        void onReportSuccess(T commentInfo);
        void onReportFailed(int code, String message);
    }

    public static void loadCommunityComments(Context context,
                           int feedId, long lastId,
                           final OnLoadCommentCallBack<CommunityCommentListWrapper> callBack) {
        HttpLoader<CommunityCommentListWrapper> httpLoader = new HttpLoader<>();

        httpLoader.addRequestParam("method", "getCommentList");
        // Numbers are passed to addRequestParam directly here, not joined into strings.
        httpLoader.addRequestParam("lastId", lastId);
        httpLoader.addRequestParam("feedId", feedId);
        // Each request asks for a fixed page of 10 comments.
        httpLoader.addRequestParam("count", 10);

        httpLoader.loadByGet(context, "http://androidapi.wishshop.example/wish/user/communityFeeds", CommunityCommentListWrapper.class,
                new SimpleLoadCallback<CommunityCommentListWrapper>(context) {
                    @Override
                    public void onLoadSuccess(CommunityCommentListWrapper result, TGHttpResult httpResult) {
                        callBack.onLoadSuccess(result);
                    }

                    @Override
                    public void onLoadError(int code, String message, TGHttpResult httpResult) {
                        super.onLoadError(code, message, httpResult);
                        callBack.onLoadFailed(code, message);
                    }
                });
    }

    public static void reportCommunityComment(final Context context,
                                              int feedId, long feedUserId, final long toUserId,
                                              final String toUserName,
                                              final String commentContent,
                                              final OnReportCommentCallback<CommunityCommentInfo> callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<>();

        httpLoader.addRequestParam("method", "saveComment");
        httpLoader.addRequestParam("feedId", feedId);
        httpLoader.addRequestParam("feedUserId", feedUserId);
        httpLoader.addRequestParam("toUserId", toUserId);
        // toUserName is not sent; it is only copied into the local result below.
        httpLoader.addRequestParam("comment", commentContent);

        httpLoader.loadByPost(context, "http://androidapi.wishshop.example/wish/user/communityFeeds", Void.class,
                new SimpleLoadCallback<Void>(context) {
                    @Override
                    public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                        CommunityCommentInfo commentInfo = new CommunityCommentInfo();
                        commentInfo.setContent(commentContent);
                        // Unlike product comments, the time is stored as text in month-day-year
                        // order with a 24-hour clock and seconds.
                        commentInfo.setCreateTime(DateUtils.date2String(System.currentTimeMillis(), "MM-dd-yyyy HH:mm:ss"));

                        UserInfo userInfo = MediaAuthorization.getUserInfo(context);
                        commentInfo.setUserHeadPic(userInfo.getHeadPic());
                        commentInfo.setUserName(userInfo.getUserName());
                        commentInfo.setUserId(userInfo.getUserId());

                        // Both reply fields become strings; a null toUserName becomes the text
                        // "null" through the + "" join.
                        commentInfo.setReplyUserId(toUserId + "");
                        commentInfo.setReplyUserName(toUserName + "");

                        callback.onReportSuccess(commentInfo);
                    }

                    @Override
                    public void onLoadError(int code, String message, TGHttpResult httpResult) {
                        super.onLoadError(code, message, httpResult);
                        callback.onReportFailed(code, message);
                    }
                });
    }
}
