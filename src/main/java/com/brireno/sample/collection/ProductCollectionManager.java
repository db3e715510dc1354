/*
 * Sends product like requests to the shop server: adding and cancelling a like by post, and
 * fetching paged or keyword-searched lists of liked products by get. Each call builds an
 * HttpLoader with a method parameter naming the action. The reply goes to a SimpleLoadCallback,
 * which forwards results to the caller's callback interface. One shared instance comes from
 * getInstance, while searchCollections is static and needs none.
 */
package com.brireno.sample.collection;

import android.content.Context;

import com.brireno.sample.collection.data.ProductCollectionListWrapper;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;
import com.mn.tiger.request.receiver.TGHttpResult;

/**
 * 商品馆收藏管理
 *
 */
public class ProductCollectionManager {

    /**
     * Created lazily by getInstance and kept from then on.
     */
    private static ProductCollectionManager instance;

    /**
     * Checks for null again inside the class lock so that callers arriving together on first use
     * don't each build an instance.
     */
    public static ProductCollectionManager getInstance() {
        if (instance == null) {
            synchronized (ProductCollectionManager.class) {
                if (instance == null) {
                    instance = new ProductCollectionManager();
                }
            }
        }
        return instance;
    }

    private ProductCollectionManager() {

    }

    /**
     * 往用户个人收藏中加入某商品
     */
    public void insertCollection(Context context, ProductInfo collectInfo, final OnInsertCallback callback) {
        // The result type is Void, so only success matters. onLoadError isn't overridden, so a
        // failure never reaches callback, and callback may be null.
        HttpLoader<Void> httpLoader = new HttpLoader<>();
        httpLoader.addRequestParam("method", "addCollectProduct");
        httpLoader.addRequestParam("productId", "" + collectInfo.getProductId());
        httpLoader.loadByPost(context, "https://api.shop.example/wish/product/collect", Void.class, new SimpleLoadCallback<Void>(context) {
            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                if (callback != null) {
                    callback.onInsertSuccess();
                }
            }
        });
    }

    /**
     * 商品馆取消喜欢
     */
    public void removeCollection(Context context, Object collectionId, final OnRemoveCallback callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<>();
        httpLoader.addRequestParam("method", "cancelCollect");
        // collectionId must be non-null because toString() is called on it, and its text is sent
        // as productId.
        httpLoader.addRequestParam("productId", collectionId.toString());
        httpLoader.loadByPost(context, "https://api.shop.example/wish/product/collect", Void.class, new SimpleLoadCallback<Void>(context) {
            @Override
            public void onLoadSuccess(Void result, TGHttpResult httpResult) {
                if (callback != null) {
                    callback.onRemoveSuccess();
                }
            }
        });
    }

    /**
     * 分页请求收藏
     */
    public <E> void getCollections(Context context, Object lastCollectionId, int pageSize, final OnQueryCallback<E> callback) {
        // This overload sends no userId parameter; the fragments use it when their userId is 0.
        HttpLoader<ProductCollectionListWrapper> httpLoader = new HttpLoader<>();
        httpLoader.addRequestParam("method", "getUserCollect");
        // lastCollectionId is sent as its text, so a Long 0 becomes "0", and it must be non-null.
        httpLoader.addRequestParam("lastId", lastCollectionId.toString());
        httpLoader.addRequestParam("count", pageSize);
        httpLoader.loadByGet(context, "https://api.shop.example/wish/product/collect", ProductCollectionListWrapper.class, new SimpleLoadCallback<ProductCollectionListWrapper>(context) {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadSuccess(ProductCollectionListWrapper result, TGHttpResult httpResult) {
                // This is an unchecked cast, and the result is always a
                // ProductCollectionListWrapper, so E must be that type or the caller's use of it
                // throws ClassCastException.
                callback.onQuerySuccess((E) result);
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                // The base error handling runs first, then callback gets the code and message;
                // callback must be non-null.
                super.onLoadError(code, message, httpResult);
                callback.onQueryError(code, message);
            }
        });
    }

    /**
     * 分页请求用户收藏
     */
    public <E> void getCollections(Context context, int userId, Object lastCollectionId, int pageSize, final OnQueryCallback<E> callback) {
        HttpLoader<ProductCollectionListWrapper> httpLoader = new HttpLoader<>();
        httpLoader.addRequestParam("method", "getUserCollect");
        httpLoader.addRequestParam("lastId", lastCollectionId.toString());
        httpLoader.addRequestParam("count", pageSize);
        // The only difference from the other overload is that the list owner's userId is added.
        httpLoader.addRequestParam("userId", userId);
        httpLoader.loadByGet(context, "https://api.shop.example/wish/product/collect", ProductCollectionListWrapper.class, new SimpleLoadCallback<ProductCollectionListWrapper>(context) {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadSuccess(ProductCollectionListWrapper result, TGHttpResult httpResult) {
                callback.onQuerySuccess((E) result);
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                super.onLoadError(code, message, httpResult);
                callback.onQueryError(code, message);
            }
        });
    }

    /**
     * Reads the flag already held on productInfo without any request; a null productInfo gives
     * false.
     */
    public boolean isCollected(Context context, ProductInfo productInfo) {
        return productInfo != null ? productInfo.isCollected() : false;
    }

    /**
     * A keyword search with the same paging parameters as getCollections; its callback is typed to
     * the wrapper, so no cast is needed.
     */
    public static void searchCollections(Context context, String searchKey, Object lastCollectionId, int pageSize, final OnQueryCallback<ProductCollectionListWrapper> callback) {
        HttpLoader<ProductCollectionListWrapper> httpLoader = new HttpLoader<>();
        httpLoader.addRequestParam("method", "searchCollectProduct");
        httpLoader.addRequestParam("keyword", searchKey);
        httpLoader.addRequestParam("lastId", lastCollectionId.toString());
        httpLoader.addRequestParam("count", pageSize);
        httpLoader.loadByGet(context, "https://api.shop.example/wish/product/collect", ProductCollectionListWrapper.class, new SimpleLoadCallback<ProductCollectionListWrapper>(context) {
            @Override
            public void onLoadSuccess(ProductCollectionListWrapper result, TGHttpResult httpResult) {
                callback.onQuerySuccess(result);
            }

            @Override
            public void onLoadError(int code, String message, TGHttpResult httpResult) {
                super.onLoadError(code, message, httpResult);
                callback.onQueryError(code, message);
            }
        });
    }

    /**
     * E is the reply type the caller expects, and both getCollections overloads deliver a
     * ProductCollectionListWrapper.
     */
    public interface OnQueryCallback<E> {
        void onQuerySuccess(E collectionInfos);

        void onQueryError(int code, String msg);
    }

    /**
     * Only the success methods of this and OnRemoveCallback are called from this class; the error
     * methods are not.
     */
    public interface OnInsertCallback {
        void onInsertSuccess();

        void onInsertError(int code, String msg);
    }

    public interface OnRemoveCallback {
        void onRemoveSuccess();

        void onRemoveError(int code, String msg);
    }

    /**
     * ProductCollectionFragment implements this to record like toggles made in the grid.
     */
    public interface OnProductCollectedChangeListener {
        void onProductCollectedChange(ProductInfo productInfo, boolean collected);
    }
}
