/*
 * Keeps a RecyclerView list of products, shown with ProductGridViewHolder, and changes or removes
 * entries by product ID. Both public methods find each ID by a linear search over the adapter's
 * item list. One changes the matching item's collected flag and count in place and refreshes its
 * holder. The other gathers the matches and removes them in one call. IDs that are not in the list
 * are skipped.
 */
package com.brireno.sample.product.adapter;

import android.content.Context;

import com.brireno.sample.data.ProductInfo;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductRecyclerViewAdapter extends TGRecyclerViewAdapter<ProductInfo> {

    public ProductRecyclerViewAdapter(Context context, List<ProductInfo> itemList) {
        super(context, itemList, ProductGridViewHolder.class);
    }

    /**
     * 根据产品ID找出产品在RecyclerView中的index，找不到时返回-1
     */
    private int findProductInRecyclerView(long productId) {
        List<ProductInfo> productInfos = getListItems();
        int count = productInfos.size();
        int productIndex = -1;
        // Stops at the first match, so a product listed twice only has its first position found.
        for (int i = 0; i < count; i++) {
            if (productId == productInfos.get(i).getProductId()) {
                productIndex = i;
                break;
            }
        }
        return productIndex;
    }

    /**
     * 当产品收藏有变化时，更新在列表中对应产品该属性
     *
     * @param productIds 产品ID列表
     * @param collected  是否收藏
     */
    public void updateListViewWhileCollectionsChanged(long[] productIds, boolean collected) {
        if (productIds == null)
            return;
        for (int i = 0; i < productIds.length; i++) {
            int productIndex = findProductInRecyclerView(productIds[i]);
            if (productIndex > -1) {
                getListItems().get(productIndex).setCollected(collected);
                // Adds or subtracts one each call, so calling twice with the same flag changes the
                // count twice; e.g. 5 becomes 7 after two collected calls.
                getListItems().get(productIndex).setCollectCount(getListItems().get(productIndex).getCollectCount() + (collected ? 1 : -1));
                // When no holder is returned for that position, only the data is changed.
                ProductGridViewHolder viewHolder = (ProductGridViewHolder) getViewHolderAtPosition(productIndex);
                if (viewHolder != null) {
                    viewHolder.refreshFavourBtn();
                }
            }
        }
    }

    /**
     * 删除产品列表中指定的产品
     *
     * @param productIdArray 要删除的产品ID列表
     */
    public void removeProducts(long[] productIdArray) {
        if (productIdArray == null)
            return;
        // Matches are gathered before removal because removing inside the loop would shift the
        // positions found by later searches.
        ArrayList<ProductInfo> removedProducts = new ArrayList<>();
        for (long productId : productIdArray) {
            int position = findProductInRecyclerView(productId);
            if (position > -1)
                removedProducts.add(getItem(position));
        }
        removeItems(removedProducts);
    }
}
