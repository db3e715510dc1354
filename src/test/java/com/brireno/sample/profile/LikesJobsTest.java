/*
 * Tests the likes screen of the signed-in user and of another user, and the search inside liked
 * products. CollectionActivity holds two lists: posts in same_style_collection_listview and
 * products, shown by price, in product_collection_listview. Tests wait for texts in each list,
 * sometimes after unliking an item on its detail screen and coming back. productsPage climbs to
 * the product list's parent to reach the page's loading and empty views. search builds the search
 * screen directly with a keyword extra, using the session that an earlier signIn set up.
 */
package com.brireno.sample.profile;

import android.content.Intent;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.collection.CollectionActivity;
import com.brireno.sample.collection.ProductCollectionSearchActivity;
import com.brireno.sample.community.CommunityInfoDetailActivity;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.product.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 27 and 28: the likes pages (posts and products) and the search in liked products. */
public class LikesJobsTest extends ProfileTestCase {

    @Test
    public void likesShowMyLikedPostsAndProducts() {
        // Anna's seeded likes are the posts New maxi dress and Autumn bag, and the products at
        // $49.0 and $89.0.
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.likes_btn).performClick();
        CollectionActivity likes = next(main, CollectionActivity.class);

        waitForTexts(content(likes), string(R.string.likes_pictures), string(R.string.likes_products));
        waitForTexts(likes.findViewById(R.id.same_style_collection_listview), "New maxi dress", "Autumn bag");
        waitForTexts(likes.findViewById(R.id.product_collection_listview), "$49.0", "$89.0");
    }

    /** When the server cannot be reached, the Products page takes its loading bar down. */
    @Test
    public void likedProductsThatCannotLoadStopLoading() {
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);
        // The server is stopped before the likes screen opens, so every request from that screen
        // fails.
        server.stop();
        me.findViewById(R.id.likes_btn).performClick();
        CollectionActivity likes = next(main, CollectionActivity.class);
        final View loading = productsPage(likes).findViewById(R.id.loading_iv);
        // This passes only once the failure path hides the loading view.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });
    }

    /** A post and a product unliked on their detail screens leave my likes pages when I come back. */
    @Test
    public void unlikedOnTheDetailScreensLeaveMyLikes() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.likes_btn).performClick();
        CollectionActivity likes = next(main, CollectionActivity.class);
        View posts = likes.findViewById(R.id.same_style_collection_listview);
        waitForTexts(posts, "New maxi dress", "Autumn bag");
        rowWith(posts, "New maxi dress").performClick();
        CommunityInfoDetailActivity post = next(likes, CommunityInfoDetailActivity.class);
        waitForTexts(content(post), "New maxi dress");
        post.findViewById(R.id.like_btn).performClick();
        // With the like removed, the detail screen shows the text for an empty user list.
        waitForTexts(content(post), string(R.string.community_detail_user_list_is_null));
        goBack(post, likes);
        // Back on the likes screen, the post is gone without the screen being opened again.
        assertFalse(shown(posts).contains("New maxi dress"));

        View products = likes.findViewById(R.id.product_collection_listview);
        waitForTexts(products, "$49.0", "$89.0");
        rowWith(products, "$49.0").performClick();
        ProductDetailActivity product = next(likes, ProductDetailActivity.class);
        waitForTexts(content(product), "Orange Maxi Dress");
        product.findViewById(R.id.product_detail_like_layout).performClick();
        // The toast confirms that the product's like was removed.
        waitForToast(string(R.string.remove_collect_success));
        goBack(product, likes);
        assertFalse(shown(products).contains("$49.0"));
    }

    @Test
    public void anotherUsersLikesAreTheirs() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.following_layout).performClick();
        FollowersUserActivity following = next(main, FollowersUserActivity.class);
        UserProfileActivity bella = openProfile(following, "Bella");

        bella.findViewById(R.id.likes_btn).performClick();
        CollectionActivity likes = next(bella, CollectionActivity.class);

        View posts = likes.findViewById(R.id.same_style_collection_listview);
        waitForTexts(posts, "Weekend look", "Autumn bag");
        assertFalse(shown(posts).contains("New maxi dress"));
        View products = likes.findViewById(R.id.product_collection_listview);
        waitForTexts(products, "$49.0");
        assertFalse(shown(products).contains("$89.0"));
    }

    @Test
    public void searchShowsMatchingLikedProductsAndOpensOne() {
        signIn("anna@example.com", "anna123");
        ProductCollectionSearchActivity search = search("bag");

        waitForTexts(content(search), "bag", "$89.0");
        assertFalse(shown(content(search)).contains("$49.0"));

        rowWith(content(search), "$89.0").performClick();
        assertEquals(5L, next(search, ProductDetailActivity.class).getIntent().getLongExtra("product_id", 0));
    }

    /** Unliking the only liked product empties the Products page; a search that finds nothing is empty too. */
    @Test
    public void emptyLikesShowTheNoLikesLayout() {
        // Carla likes only the $79.0 product, so unliking it from the row's favour image leaves
        // the Products page empty.
        MainActivity main = signIn("carla@example.com", "carla123");
        View me = meTab(main);
        me.findViewById(R.id.likes_btn).performClick();
        CollectionActivity likes = next(main, CollectionActivity.class);
        View products = likes.findViewById(R.id.product_collection_listview);
        waitForTexts(products, "$79.0");
        rowWith(products, "$79.0").findViewById(R.id.favour_image_layout).performClick();
        waitForToast(string(R.string.remove_collect_success));
        // The first screen is finished and a new one is opened, so the empty layout comes from a
        // fresh load.
        likes.finish();

        me.findViewById(R.id.likes_btn).performClick();
        CollectionActivity again = next(main, CollectionActivity.class);
        waitForShown(productsPage(again).findViewById(R.id.no_likes_layout));

        // Nothing in the liked products matches "zzz", so the search screen shows its empty layout
        // too.
        ProductCollectionSearchActivity search = search("zzz");
        waitForShown(search.findViewById(R.id.no_likes_layout));
    }

    /**
     * Relies on the product list's parent holding loading_iv and no_likes_layout, which the tests
     * look up from here.
     */
    private static View productsPage(CollectionActivity likes) {
        return (View) likes.findViewById(R.id.product_collection_listview).getParent();
    }

    /**
     * Builds the search screen from the application context, with no launching activity. setup
     * takes it through create, start and resume, so the search runs on the keyword in
     * "search_keyword".
     */
    private static ProductCollectionSearchActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCollectionSearchActivity.class);
        intent.putExtra("search_keyword", keyword);
        return Robolectric.buildActivity(ProductCollectionSearchActivity.class, intent).setup().get();
    }
}
