/*
 * Sends a GET request for a product list, choosing search or category parameters and adding paging
 * and sort values.
 */
package com.brireno.sample.product.manager;

import android.content.Context;
import android.text.TextUtils;

import com.brireno.sample.request.HttpLoader;
import com.brireno.sample.request.SimpleLoadCallback;

public class ProductManager {

    /**
     * 请求商品列表
     *
     * @param sortType         排序方式，大于0时按热门方式请求
     * @param keyword          有搜索关键字时，优先根据此参数请求，不再考虑classificationId
     * @param classificationId 分类ID，无搜索关键字且有此参数时，根据分类请求
     */
    public static void getProductList(Context context, int sortType, String lastId, String keyword, int classificationId, SimpleLoadCallback<Void> callback) {
        HttpLoader<Void> httpLoader = new HttpLoader<>();
        // A non-empty keyword wins over the category; the category is used only when
        // classificationId is positive, otherwise the URL stays empty.
        String url = "";
        if (!TextUtils.isEmpty(keyword)) {
            httpLoader.addRequestParam("method", "searchProduct");
            httpLoader.addRequestParam("keyword", keyword);
            url = "http://androidapi.shop.example/wish/product/search";
        } else if (classificationId > 0) {
            httpLoader.addRequestParam("method", "getProductByCategory");
            httpLoader.addRequestParam("categoryId", classificationId + "");
            url = "http://androidapi.shop.example/wish/product/categoryProduct";
        }
        // Sent in every case so the server can continue from the previous page.
        httpLoader.addRequestParam("lastId", lastId);
        if (sortType > 0) {
            // Applied after the branch, so the URL chosen above is kept and only the parameters
            // change.
            httpLoader.addRequestParam("method", "getProductByCategoryHot");
            httpLoader.addRequestParam("sortType", sortType + "");
        }
        // Parsed as Void, so the callback receives no typed result.
        httpLoader.loadByGet(context, url, Void.class, callback);
    }

}
