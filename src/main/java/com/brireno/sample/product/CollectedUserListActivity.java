/*
 * Reuses the likers list screen for a product's collectors, overriding only the request it sends
 * and the array it reads from the answer.
 */
package com.brireno.sample.product;

import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.community.LikesUserListActivity;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.data.LikeUserListWrapper;
import com.brireno.sample.request.HttpLoader;

/**
 * The likers screen for a product: the same paged list, follow toggles and activity result, filled
 * with the users who collected the product named by the "product_id" extra.
 */
public class CollectedUserListActivity extends LikesUserListActivity {

    @Override
    protected String addListRequestParams(HttpLoader<LikeUserListWrapper> httpLoader) {
        // Selects the server method; the product id comes from the launching intent and is sent as
        // the string it was stored as.
        httpLoader.addRequestParam("method", "getCollectUsers");
        httpLoader.addRequestParam("productId", getIntent().getStringExtra(IntentKeys.PRODUCT_ID));
        // The returned address is where the inherited list request is sent.
        return "https://api.shop.example/wish/product/collect";
    }

    @Override
    protected UserInfo[] getUserList(LikeUserListWrapper result) {
        // Reads the collector array in place of the liker array; the rest of the inherited list
        // handling stays the same.
        return result.getCollectUserList();
    }
}
