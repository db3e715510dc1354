/*
 * Wraps the like, unlike and liked-list requests for community feeds as POST and GET calls to one
 * endpoint, each choosing its action through the method parameter. Results reach the caller
 * through the nested callback interfaces, which are invoked from each request's SimpleLoadCallback
 * subclass. One lazily created shared instance is used, and the manager keeps no state of its own.
 * isCollected answers from the CommunityInfo flag without sending a request.
 */
package com.brireno.sample.collection;

import android.content.Context;

import com.brireno.sample.collection.data.CommunityCollectionListWrapper;
import com.brireno.sample.community.data.CommunityInfo;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;

public class CommunityCollectionManager {

    private static CommunityCollectionManager instance;

    public static CommunityCollectionManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CommunityCollectionManager.class) {
                if (instance == null) {
                    instance = new CommunityCollectionManager();
                }
            }
        }
        return instance;
    }

    public void insertCollection(Context context, CommunityInfo collectInfo, final OnInsertCallback callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<Void>();
        httpLoader.addRequestParam("method", "onLaud");
        // The collect id is converted through its string form, so it must print as a decimal int;
        // otherwise Integer.valueOf throws NumberFormatException before any request is sent.
        httpLoader.addRequestParam("feedId", Integer.valueOf(collectInfo.getCollectId().toString()).intValue());
        httpLoader.addRequestParam("feedUserId", collectInfo.getFeedUserId());
        httpLoader.loadByPost(context, "http://androidapi.sample.example/wish/user/communityFeeds", Void.class, new SimpleLoadCallback<Void>(context) {

            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                callback.onInsertSuccess();
            }
        });
    }

    public void removeCollection(Context context, Object idValue, final OnRemoveCallback callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<Void>();
        httpLoader.addRequestParam("method", "offLaud");
        // Same conversion as in insertCollection; unlike that request, no feedUserId is sent.
        httpLoader.addRequestParam("feedId", Integer.valueOf(idValue.toString()).intValue());
        httpLoader.loadByPost(context, "http://androidapi.sample.example/wish/user/communityFeeds", Void.class, new SimpleLoadCallback<Void>(context) {

            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                callback.onRemoveSuccess();
            }
        });
    }

    /**
     * Pages through the liked list: lastCollectionId is sent as the lastId cursor and pageSize as
     * count. lastCollectionId must not be null because toString is called on it.
     */
    public <E> void getCollections(Context context, Object lastCollectionId, int pageSize, final OnQueryCallback<E> callback) {
        HttpLoader<CommunityCollectionListWrapper> httpLoader = new HttpLoader<CommunityCollectionListWrapper>();
        httpLoader.addRequestParam("method", "getUserParises");
        httpLoader.addRequestParam("lastId", lastCollectionId.toString());
        httpLoader.addRequestParam("count", pageSize);
        httpLoader.loadByGet(context, "http://androidapi.sample.example/wish/user/communityFeeds", CommunityCollectionListWrapper.class, new SimpleLoadCallback<CommunityCollectionListWrapper>(context) {

            @Override
            public void onLoadSuccess(CommunityCollectionListWrapper result, TGHttpResult httpResult) {
                // Unchecked cast: E must be CommunityCollectionListWrapper or one of its
                // supertypes, or the caller gets a ClassCastException when it uses the result.
                callback.onQuerySuccess((E) result);
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                // The default error handling runs first, then the caller is told.
                super.onLoadError(code, message, httpResult);
                callback.onQueryError(code, message);
            }
        });
    }

    /**
     * Same paged query, with an added userId parameter.
     */
    public <E> void getCollections(Context context, int userId, Object lastCollectionId, int pageSize, final OnQueryCallback<E> callback) {
        HttpLoader<CommunityCollectionListWrapper> httpLoader = new HttpLoader<CommunityCollectionListWrapper>();
        httpLoader.addRequestParam("userId", userId);
        httpLoader.addRequestParam("method", "getUserParises");
        httpLoader.addRequestParam("lastId", lastCollectionId.toString());
        httpLoader.addRequestParam("count", pageSize);
        httpLoader.loadByGet(context, "http://androidapi.sample.example/wish/user/communityFeeds", CommunityCollectionListWrapper.class, new SimpleLoadCallback<CommunityCollectionListWrapper>(context) {

            @Override
            public void onLoadSuccess(CommunityCollectionListWrapper result, TGHttpResult httpResult) {
                callback.onQuerySuccess((E) result);
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                callback.onQueryError(code, message);
            }
        });
    }

    /**
     * Reads the praised flag held by the CommunityInfo; no request is made.
     */
    public boolean isCollected(Context context, CommunityInfo collectInfo) {
        return collectInfo.isPraised();
    }

    public interface OnInsertCallback {
        void onInsertSuccess();

        void onInsertError(int errorCode, String errorStr);
    }

    public interface OnRemoveCallback {
        void onRemoveSuccess();

        void onRemoveError(int errorCode, String errorStr);
    }

    public interface OnQueryCallback<E> {
        void onQuerySuccess(E result);

        void onQueryError(int errorCode, String errorStr);
    }

    public interface OnCommunityCollectedChangeListener {
        public void onCommunityCollectedChange(CommunityInfo info, boolean collected);
    }
}
