/*
 * Drives the app's product screens end to end under Robolectric. Each test signs in, reaches a
 * list, detail or comment screen through real taps, and checks the items the adapters hold, the
 * texts shown and the intents started. The private helpers at the end find views by type or id,
 * wait for rows or a loaded detail, and fake taps and finger flicks. After taps they idle the main
 * looper, so a helper's result reflects the posted main-thread work. Some tests hold the monitor
 * of the server's store object while tapping, and call sends requests straight to the server to
 * set up state before a screen opens.
 */
package com.brireno.sample.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brireno.sample.AppTestCase;
import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.comment.ProductCommentListActivity;
import com.brireno.sample.community.SameStyleDetailActivity;
import com.brireno.sample.community.widget.LikeUsersView;
import com.brireno.sample.data.ProductInfo;
import com.brireno.sample.home.CategoryFragment;
import com.brireno.sample.home.ClassificationFragment;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.home.ThemeActivity;
import com.brireno.sample.home.WhatsHotFragment;
import com.brireno.sample.home.data.HomePageInfo;
import com.brireno.sample.product.widget.ProductDetailView;
import com.brireno.sample.profile.UserProfileActivity;
import com.mn.tiger.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7 to 14, 24 and 26: the home feed and its banners and cards, What's Hot, categories, search,
 * product detail (single and multi), buying, likers, product comments and likes.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class ProductJobsTest extends AppTestCase {

    // ---- job 7: browse the home feed ----

    @Test
    public void homeFeedShowsBannersAndCards() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = homeList(main);

        // rows is a copy of the adapter's items. Item 0 is the BannerInfo array behind the banner
        // pager row, and items 1 to 4 are HomeFeedInfo cards, 11 items in all for the first page.
        List<Object> rows = rows(list);
        assertEquals(11, rows.size());
        assertEquals(2, ((HomePageInfo.BannerInfo[]) rows.get(0)).length);
        List<String> titles = new ArrayList<String>();
        // subList(1, 5) covers positions 1 through 4, which skips the banner row at 0.
        for (Object row : rows.subList(1, 5)) {
            titles.add(((HomePageInfo.HomeFeedInfo) row).getFeedTitle());
        }
        assertEquals(Arrays.asList("Autumn colours", "Dresses of the week", "Shoes we like", "Maxi time"), titles);
        // The first card shows its title, and its product thumbnails their prices.
        assertTrue(visibleTexts(row(list, 1)).containsAll(Arrays.asList("Autumn colours", "$89.0", "$79.0", "$35.0")));
    }

    @Test
    public void quickFlickLoadsTheNextHomePageOnce() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = homeList(main);

        // The user flicks up at the end again and again, between the main thread's tasks, while the page loads.
        pullUp(list);
        // The loop runs for two seconds of wall-clock time and runs one main-looper task per step.
        // It sleeps 5 ms when nothing is queued so background work can post its result. A flick
        // follows every step, so flicks land between the tasks of the page load.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            flickUp(list);
        }
        // 14 is the 11 rows of the first page plus 3 from the next page loaded once. Index 13, the
        // last row, must be that page's last card.
        settle();
        assertEquals(14, rows(list).size());
        assertEquals("City walk", ((HomePageInfo.HomeFeedInfo) rows(list).get(13)).getFeedTitle());
    }

    // ---- job 8: open a home banner or card ----

    @Test
    public void homeBannersAndCardsOpenTheirScreens() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = homeList(main);
        // Both banner 1 and the card at row 2 load this page into ThemeActivity's web view. They
        // differ only in whether the navigation bar is shown.
        String topic = server.getBaseUrl() + "/files/topic.html";

        bannerPage(list, 1).performClick();
        ThemeActivity theme = next(main, ThemeActivity.class);
        assertEquals(topic, shadowOf((WebView) theme.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, theme.getNavigationBar().getVisibility());

        row(list, 2).performClick();
        theme = next(main, ThemeActivity.class);
        assertEquals(topic, shadowOf((WebView) theme.findViewById(R.id.detail_webview)).getLastLoadedUrl());
        assertEquals(View.GONE, theme.getNavigationBar().getVisibility());

        row(list, 1).performClick();
        // getNextStartedActivity takes the oldest started intent off Robolectric's queue. Here it
        // is the one from the card at row 1, carrying community feed id 3.
        Intent sameStyle = shadowOf(main).getNextStartedActivity();
        assertEquals(SameStyleDetailActivity.class.getName(), sameStyle.getComponent().getClassName());
        assertEquals(3, sameStyle.getIntExtra("community_feed_id", 0));

        // A plain picture card (feed type 2) opens nothing, nor does the banner row around its pages.
        row(list, 3).performClick();
        row(list, 0).performClick();
        // Both clicks come before this check, and the earlier intents were already taken off the
        // queue. A null therefore shows that neither the picture card nor the banner row started
        // anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- job 9: What's Hot ----

    @Test
    public void whatsHotListsHotProducts() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = whatsHotList(main);

        // The expected order is not sorted by id, so it checks the order the list was given rather
        // than any sorting in the grid.
        assertEquals(Arrays.asList(2L, 7L, 1L, 5L, 3L, 8L, 6L, 4L), productIds(list));
        assertTrue(visibleTexts(row(list, 0)).containsAll(Arrays.asList("$49.0", "From: Shop B", "2")));

        row(list, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("product_id", 0));
        // 801 is the start flag What's Hot puts on the detail intent. The search and category
        // tests expect 802 and 803.
        assertEquals(801, detail.getIntExtra("start_flag", 0));
    }

    // ---- job 10: categories with the New and Hot tabs ----

    @Test
    public void categoryListsNewAndHotProducts() {
        MainActivity main = signIn("anna@example.com", "anna123");
        ClassificationFragment categories = classificationPage(main);
        final ListView parents = (ListView) categories.getView().findViewById(R.id.parent_list_view);
        final RecyclerView children = (RecyclerView) categories.getView().findViewById(R.id.sub_category_grid_view);
        // Waits until both the parent list and the sub-category grid have laid out two children
        // each, because visibleTexts only sees laid-out views.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return parents.getChildCount() == 2 && children.getChildCount() == 2;
            }
        });
        assertEquals(Arrays.asList("Clothing", "Accessories"), visibleTexts(parents));
        assertEquals(Arrays.asList("Dresses", "Tops"), visibleTexts(children));

        // Tapping Accessories swaps the grid to Bags and Shoes. Tapping Clothing again must bring
        // back Dresses and Tops, which openDresses relies on since it taps the grid's first child.
        parents.getChildAt(1).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(children).equals(Arrays.asList("Bags", "Shoes"));
            }
        });
        parents.getChildAt(0).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(children).equals(Arrays.asList("Dresses", "Tops"));
            }
        });
        ProductCategoryListActivity products = openDresses(main, children);

        PullToRefreshRecyclerView newList = list(products.getCurrentFragment().getView(), R.id.list_view);
        assertEquals(Arrays.asList(1L, 2L), productIds(newList));
        // Switching to the Hot tab changes the current fragment, so its list is looked up again.
        // The same products then come in the order 2, 1 instead of 1, 2.
        clickTab(products, 1);
        PullToRefreshRecyclerView hotList = list(products.getCurrentFragment().getView(), R.id.list_view);
        assertEquals(Arrays.asList(2L, 1L), productIds(hotList));

        row(hotList, 0).performClick();
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals(2L, detail.getLongExtra("product_id", 0));
        assertEquals(803, detail.getIntExtra("start_flag", 0));
    }

    // ---- job 11: search products ----

    @Test
    public void searchListsMatchingProducts() {
        MainActivity main = signIn("anna@example.com", "anna123");
        ProductListActivity results = search(main, "dress");

        // The search keyword becomes the navigation bar's middle title.
        assertEquals("dress", results.getNavigationBar().getMiddleTextView().getText().toString());
        // The results list belongs to the activity's own layout, so it is found from the decor
        // view rather than a fragment.
        PullToRefreshRecyclerView list = list(results.getWindow().getDecorView(), R.id.list_view);
        assertEquals(Arrays.asList(1L, 2L), productIds(list));

        row(list, 1).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(2L, detail.getLongExtra("product_id", 0));
        assertEquals(802, detail.getIntExtra("start_flag", 0));
    }

    @Test
    public void searchWithoutResultsShowsTheEmptyLayoutAndAnEmptyKeywordNothing() {
        MainActivity main = signIn("anna@example.com", "anna123");
        final ProductListActivity results = search(main, "zebra");
        // The list helper would wait for at least one row, which never comes here. So the test
        // waits for the no-result layout instead and reads the item count directly.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.findViewById(R.id.no_search_result_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((PullToRefreshRecyclerView) results.findViewById(R.id.list_view)).getAdapter().getItemCount());

        EditText searchEdit = (EditText) classificationPage(main).getView().findViewById(R.id.search_edit);
        // An empty keyword sent with the search key must start no activity at all.
        searchEdit.setText("");
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- job 12: product detail, single and multi ----

    @Test
    public void productDetailShowsTheProduct() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = whatsHotList(main);
        row(list, 0).performClick();
        ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        waitForDetail(detail);

        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        // texts.toString() is the assertion message, so a failure prints every visible text of the
        // detail screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Orange Maxi Dress", "$49.0", "$69.0")));
        ViewGroup avatars = (ViewGroup) detail.findViewById(R.id.likes_container);
        assertEquals(2, avatars.getChildCount());

        // The newest liker's avatar opens her profile.
        avatars.getChildAt(0).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Bella", profile.getStringExtra("user_name"));
    }

    @Test
    public void multiProductDetailSwitchesProductsFromTheStrip() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = homeList(main);
        final MultiProductDetailActivity multi;
        // Like and buy tapped while the server holds its answer do nothing.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            bannerPage(list, 2).performClick();
            multi = next(main, MultiProductDetailActivity.class);
            multi.findViewById(R.id.product_detail_like_layout).performClick();
            multi.findViewById(R.id.product_detail_buy_btn).performClick();
        }
        assertNull(shadowOf(multi).getNextStartedActivity());
        // The strip holds one cell per product of the multi detail, three here. The pager first
        // shows Orange Maxi Dress.
        final RecyclerView strip = (RecyclerView) multi.findViewById(R.id.multi_product_list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return strip.getChildCount() == 3;
            }
        });
        final ViewGroup pager = (ViewGroup) multi.findViewById(R.id.multi_product_viewpager);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(pager).contains("Orange Maxi Dress");
            }
        });

        // Comments of the shown product.
        multi.findViewById(R.id.product_detail_comment_layout).performClick();
        ProductCommentListActivity comments = next(multi, ProductCommentListActivity.class);
        PullToRefreshRecyclerView commentList = list(comments.getWindow().getDecorView(), R.id.comment_list);
        assertTrue(visibleTexts(row(commentList, 0)).contains("Fits well, nice fabric."));

        // Tapping the strip's second cell must move the pager to item 1 and show that product, Red
        // Summer Dress.
        strip.getChildAt(1).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) pager).getCurrentItem() == 1
                        && visibleTexts(pager).contains("Red Summer Dress");
            }
        });
    }

    // ---- job 13: buy at the partner shop ----

    @Test
    public void buyOpensTheShopPageInABrowser() {
        signIn("anna@example.com", "anna123");
        ProductDetailActivity detail = detail(5);

        // The buy button starts an ACTION_VIEW intent whose data is the server's shop page with
        // the product id as its query.
        detail.findViewById(R.id.product_detail_buy_btn).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.getBaseUrl() + "/files/shop.html?productId=5", browser.getDataString());
    }

    /** Like and buy tapped while the detail is still loading do nothing; once it has loaded, like works. */
    @Test
    public void likeAndBuyBeforeTheDetailHasLoadedDoNothing() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = whatsHotList(main);
        ProductDetailActivity detail;
        // The server holds its answers while the user taps.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            // Row 4 of What's Hot is product 3, since the order is 2, 7, 1, 5, 3, 8, 6, 4.
            row(list, 4).performClick();
            detail = next(main, ProductDetailActivity.class);
            detail.findViewById(R.id.product_detail_like_layout).performClick();
            // Idling between the taps lets the like tap's main-thread work finish before buy is
            // tapped. That way each tap is judged on its own while the answer is still held.
            shadowOf(Looper.getMainLooper()).idle();
            detail.findViewById(R.id.product_detail_buy_btn).performClick();
        }
        // Once the block ends, the detail can load. A null here means the buy tap opened no
        // browser.
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitForDetail(detail);
        detail.findViewById(R.id.product_detail_like_layout).performClick();
        waitForToast(string(R.string.collect_success));
    }

    // ---- job 14: who liked a product ----

    @Test
    public void likersRowOpensTheProductsLikers() {
        signIn("anna@example.com", "anna123");
        ProductDetailActivity detail = detail(2);
        // find returns the first LikeUsersView in depth-first order under the decor view.
        LikeUsersView likers = find(detail.getWindow().getDecorView(), LikeUsersView.class);

        likers.performClick();
        CollectedUserListActivity users = next(detail, CollectedUserListActivity.class);
        final PullToRefreshRecyclerView list = list(users.getWindow().getDecorView(), R.id.likes_user_listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Product 2 has two likers. The test waits for both rows before reading names,
                // because the list helper only waits for the first row.
                return rows(list).size() == 2;
            }
        });
        List<String> texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bella", "Anna")));
    }

    // ---- job 24: comment on a product ----

    @Test
    public void commentIsAddedOnTopOfTheProductsComments() {
        signIn("anna@example.com", "anna123");
        ProductDetailActivity detail = detail(2);
        detail.findViewById(R.id.product_detail_comment_layout).performClick();
        ProductCommentListActivity comments = next(detail, ProductCommentListActivity.class);
        PullToRefreshRecyclerView list = list(comments.getWindow().getDecorView(), R.id.comment_list);
        // Before anything is added, the newest comment on product 2 is Bella's, at row 0.
        assertTrue(visibleTexts(row(list, 0)).containsAll(Arrays.asList("Bella", "Fits well, nice fabric.")));

        // Tapping the comment bar shows the input layout, which holds the text field and the send
        // button.
        comments.findViewById(R.id.comment_list_commentbar).performClick();
        View input = comments.findViewById(R.id.comment_layout);
        assertEquals(View.VISIBLE, input.getVisibility());
        ((EditText) input.findViewById(R.id.comment_input_view)).setText("Lovely colour");
        input.findViewById(R.id.comment_send_btn).performClick();
        waitForToast(string(R.string.comment_success));
        // After the success toast, the new comment is at row 0 under the signed-in user's name.
        assertTrue(visibleTexts(row(list, 0)).containsAll(Arrays.asList("Anna", "Lovely colour")));

        // The server keeps it: the list opened again starts with it.
        ProductCommentListActivity again = Robolectric.buildActivity(ProductCommentListActivity.class,
                comments.getIntent()).setup().get();
        // again is a fresh activity built from the same intent, so its rows come from a new
        // request. Anna's comment at row 0 there shows the server stored it.
        PullToRefreshRecyclerView againList = list(again.getWindow().getDecorView(), R.id.comment_list);
        assertTrue(visibleTexts(row(againList, 0)).containsAll(Arrays.asList("Anna", "Lovely colour")));
    }

    @Test
    public void commentsLoadPageByPageUntilNoneAreLeft() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        // The access token from the signed-in session lets the direct requests add comments as
        // Anna.
        String token = MediaAuthorization.getAccessToken(main);
        for (int i = 1; i <= 10; i++) {
            // Ten comments are added, so with Bella's existing one, product 2 has 11 comments.
            call("/wish/product/comment", "method=addComment&productId=2&commentContent=Note+" + i + "&access_token=" + token);
        }
        Intent intent = new Intent(main, ProductCommentListActivity.class).putExtra("product_id", 2L);
        ProductCommentListActivity comments = Robolectric.buildActivity(ProductCommentListActivity.class, intent).setup().get();
        final PullToRefreshRecyclerView list = list(comments.getWindow().getDecorView(), R.id.comment_list);
        // The first page holds 10 rows, so Bella's comment, the oldest, is not yet listed.
        assertEquals(10, rows(list).size());

        // Pulling up at the end loads the next page. It brings the 11th comment, and row 10 is
        // Bella's.
        pullUp(list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).size() == 11;
            }
        });
        assertTrue(visibleTexts(row(list, 10)).contains("Fits well, nice fabric."));
    }

    // ---- job 26: like and unlike a product ----

    @Test
    public void likeInTheGridAndUnlikeInTheDetail() {
        MainActivity main = signIn("anna@example.com", "anna123");
        final PullToRefreshRecyclerView list = whatsHotList(main);
        final View row = row(list, 4);
        // Row 4 is product 3. The like takes its count to 1, and the unlike later takes it back to
        // 0.
        assertEquals(3L, productIds(list).get(4).longValue());

        // favour_image_layout is the heart inside the grid cell, and favour_count the number
        // beside it.
        row.findViewById(R.id.favour_image_layout).performClick();
        waitForToast(string(R.string.collect_success));
        assertEquals("1", ((TextView) row.findViewById(R.id.favour_count)).getText().toString());

        row.performClick();
        final ProductDetailActivity detail = next(main, ProductDetailActivity.class);
        waitForDetail(detail);
        final LikeUsersView likers = find(detail.getWindow().getDecorView(), LikeUsersView.class);
        // With only Anna's like, the likers row shows one avatar.
        assertEquals(1, ((ViewGroup) likers.findViewById(R.id.likes_container)).getChildCount());

        detail.findViewById(R.id.product_detail_like_layout).performClick();
        waitForToast(string(R.string.remove_collect_success));
        // With no likers left, likes_tips becomes visible in place of the avatars.
        assertEquals(View.VISIBLE, likers.findViewById(R.id.likes_tips).getVisibility());

        // Back on the tabs, What's Hot shows the product unliked again.
        detail.finish();
        // Finishing the detail and delivering its result to main is what lets What's Hot refresh
        // row 4. The wait then expects its count to read 0.
        deliverResult(main, detail);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) row(list, 4).findViewById(R.id.favour_count)).getText().toString().equals("0");
            }
        });
    }

    /** The heart's answer comes after the cell has scrolled on to another product: the tapped one is unliked. */
    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void unlikeAnsweredAfterTheCellShowsAnotherProduct() {
        MainActivity main = signIn("anna@example.com", "anna123");
        PullToRefreshRecyclerView list = whatsHotList(main);
        View cell = row(list, 0);
        // The server holds its answer while the user scrolls down to the end and back up; the
        // cell comes back with another product.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            cell.findViewById(R.id.favour_image_layout).performClick();
            RecyclerView recyclerView = find(list, RecyclerView.class);
            recyclerView.scrollBy(0, 1000);
            recyclerView.scrollBy(0, -1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The cell view's holder now has an adapter position above 0, so the view shows another
        // product when the held answer arrives.
        RecyclerView.ViewHolder reused = find(list, RecyclerView.class).getChildViewHolder(cell);
        assertTrue(reused.getAdapterPosition() > 0);
        waitForToast(string(R.string.remove_collect_success));
        List<Integer> counts = new ArrayList<Integer>();
        for (Object product : rows(list)) {
            counts.add(((ProductInfo) product).getCollectCount());
        }
        // Counts are by position for products 2, 7, 1, 5, 3, 8, 6, 4. Position 0, product 2, reads
        // 1: the answer changed the product tapped, not the one the recycled cell now shows.
        assertEquals(Arrays.asList(1, 1, 0, 1, 0, 0, 0, 0), counts);
    }

    @Test
    public void likeInACategoryListReachesWhatsHot() {
        MainActivity main = signIn("anna@example.com", "anna123");
        ClassificationFragment categories = classificationPage(main);
        final RecyclerView children = (RecyclerView) categories.getView().findViewById(R.id.sub_category_grid_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return children.getChildCount() == 2;
            }
        });
        // The Dresses New list is products 1, 2, so row 0 is product 1.
        ProductCategoryListActivity products = openDresses(main, children);
        PullToRefreshRecyclerView newList = list(products.getCurrentFragment().getView(), R.id.list_view);
        row(newList, 0).findViewById(R.id.favour_image_layout).performClick();
        waitForToast(string(R.string.collect_success));

        products.finish();
        deliverResult(main, products);
        // Tab 0 of the category pager strip is What's Hot. There, product 1 sits at index 2 in the
        // order 2, 7, 1.
        clickTab(main, 0);
        PullToRefreshRecyclerView whatsHot = list(((CategoryFragment) main.getCurrentFragment()).getCurrentFragment().getView(),
                R.id.trend_product_listview);
        assertEquals(1L, productIds(whatsHot).get(2).longValue());
        assertEquals("1", ((TextView) row(whatsHot, 2).findViewById(R.id.favour_count)).getText().toString());
    }

    @Test
    public void likeRefusedByTheServerShowsItsMessageAndChangesNothing() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        // Product 3 has no likers at this point, so its likers row shows the tips.
        ProductDetailActivity detail = detail(3);
        // The session ends on the server (as after signing out elsewhere).
        call("/wish/user/userStatus", "method=updateUnline&logout=1&access_token=" + MediaAuthorization.getAccessToken(main));

        detail.findViewById(R.id.product_detail_like_layout).performClick();
        // The toast carries the text of the server's refusal.
        waitForToast("Please sign in");
        LikeUsersView likers = find(detail.getWindow().getDecorView(), LikeUsersView.class);
        assertEquals(View.VISIBLE, likers.findViewById(R.id.likes_tips).getVisibility());
        // An empty result builder means the detail has nothing to hand back to the screen that
        // opened it.
        assertTrue(detail.getResultDataBuilder().build().isEmpty());
    }

    // ---- helpers ----

    private PullToRefreshRecyclerView homeList(MainActivity main) {
        // Reads main's current fragment, so it only finds the list while the home tab is showing.
        return list(main.getCurrentFragment().getView(), R.id.home_page_listview);
    }

    private PullToRefreshRecyclerView whatsHotList(MainActivity main) {
        // Tapping the second main tab and idling lets the fragment switch run. The category
        // fragment's current page must then be What's Hot, or the cast fails.
        main.getTabView().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryFragment category = (CategoryFragment) main.getCurrentFragment();
        WhatsHotFragment whatsHot = (WhatsHotFragment) category.getCurrentFragment();
        return list(whatsHot.getView(), R.id.trend_product_listview);
    }

    private ClassificationFragment classificationPage(MainActivity main) {
        main.getTabView().getChildAt(1).performClick();
        CategoryFragment category = (CategoryFragment) main.getCurrentFragment();
        // clickTab picks the second tab of the pager strip, the classification page, and idles.
        // The category fragment read just before is the one holding that pager.
        clickTab(main, 1);
        return (ClassificationFragment) category.getCurrentFragment();
    }

    /** Taps the tab of the pager tab strip in the activity's navigation bar. */
    private static void clickTab(Activity activity, int index) {
        // index counts views with click listeners inside the strip, in layout order, not its raw
        // children.
        ViewGroup strip = (ViewGroup) activity.findViewById(R.id.home_navi_tag_indicator);
        View tab = findClickable(strip, index);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findClickable(ViewGroup group, int index) {
        List<View> clickables = new ArrayList<View>();
        collectClickables(group, clickables);
        // Throws IndexOutOfBoundsException when the strip has fewer clickable views than index +
        // 1.
        return clickables.get(index);
    }

    private static void collectClickables(ViewGroup group, List<View> clickables) {
        // Depth-first in child order. A child with a listener is collected without looking inside
        // it, so clickables nested under a tab are not counted separately.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                clickables.add(child);
            } else if (child instanceof ViewGroup) {
                collectClickables((ViewGroup) child, clickables);
            }
        }
    }

    /** Taps the first sub-category of Clothing, Dresses. */
    private static ProductCategoryListActivity openDresses(MainActivity main, RecyclerView children) {
        // The grid's first child is Dresses only while Clothing is the selected parent.
        children.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next(main, ProductCategoryListActivity.class);
    }

    private ProductListActivity search(MainActivity main, String keyword) {
        EditText searchEdit = (EditText) classificationPage(main).getView().findViewById(R.id.search_edit);
        searchEdit.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key would, starting
        // the search from the text set just before.
        searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(main, ProductListActivity.class);
    }

    /** The detail screen as a product grid opens it. */
    private ProductDetailActivity detail(long productId) {
        // 801 is the flag the What's Hot grid sets, so the detail behaves as if opened from there.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_id", productId).putExtra("start_flag", 801);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitForDetail(detail);
        return detail;
    }

    private static void waitForDetail(final Activity detail) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ProductDetailView view = (ProductDetailView) detail.findViewById(R.id.product_detail_view);
                // The detail counts as loaded once ProductDetailView holds its product and a
                // LikeUsersView has been added under it.
                return view.getProductInfo() != null && find(view, LikeUsersView.class) != null;
            }
        });
    }

    /** The list found by id under root, once it has rows. */
    private static PullToRefreshRecyclerView list(View root, int id) {
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) root.findViewById(id);
        // Waits for at least one row, so it must not be used for a list that is expected to stay
        // empty.
        waitForRows(list);
        return list;
    }

    private static void waitForRows(final PullToRefreshRecyclerView list) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Object> rows(PullToRefreshRecyclerView list) {
        // Copying the items gives a snapshot, so later loads into the adapter do not change a list
        // a test already holds.
        return new ArrayList<Object>(((TGRecyclerViewAdapter<Object>) list.getAdapter()).getListItems());
    }

    private static List<Long> productIds(PullToRefreshRecyclerView list) {
        List<Long> ids = new ArrayList<Long>();
        for (Object row : rows(list)) {
            // Casts every item to ProductInfo, so it fails with ClassCastException on the home
            // list, whose first item is the banner array.
            ids.add(((ProductInfo) row).getProductId());
        }
        return ids;
    }

    /** The shown view of the list's row at that position. */
    private static View row(PullToRefreshRecyclerView list, int position) {
        RecyclerView recyclerView = find(list, RecyclerView.class);
        // Idling first lets pending layout run. findViewHolderForAdapterPosition returns null for
        // a position that is not laid out, and the next line then throws. The tall screen set on
        // the class keeps the rows the tests use laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /** The banner page showing the banner with that id. */
    private static View bannerPage(PullToRefreshRecyclerView list, int bannerId) {
        // The banner pager sits in the home list's row 0. Each page carries its BannerInfo as the
        // view's tag.
        ViewGroup pager = find((ViewGroup) row(list, 0), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object banner = pager.getChildAt(i).getTag();
            // "" + bannerId turns the number into its decimal text, for example 2 into "2", to
            // compare with the string id.
            if (((HomePageInfo.BannerInfo) banner).getBannerId().equals("" + bannerId)) {
                return pager.getChildAt(i);
            }
        }
        // Only pages the ViewPager currently has attached are searched, so a banner not attached
        // ends here.
        throw new AssertionError("no banner " + bannerId);
    }

    /** Pulls the list up at its end. */
    private static void pullUp(PullToRefreshRecyclerView list) {
        // Scrolls to the last item and idles so the list is laid out at its end before the flick.
        find(list, RecyclerView.class).scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        flickUp(list);
    }

    /** A finger moves up over the list and leaves it. */
    private static void flickUp(PullToRefreshRecyclerView list) {
        long now = SystemClock.uptimeMillis();
        // All four events share the down time now. The finger moves at x 100 from y 600 to 300 to
        // 0 over 100 ms, and a cancel ends the gesture instead of an up.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_CANCEL, 100, 0, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        // Pre-order depth-first search that checks the view itself first, returns the first match,
        // and returns null when nothing matches.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Sends one request to the server replacement directly (state the test starts from). */
    private void call(String path, String query) throws Exception {
        // The query is appended as given, so callers encode it themselves, as with "+" for the
        // space in the comment text.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path + "?" + query).openConnection();
        InputStream in = connection.getInputStream();
        // With "\\A" as the delimiter, the whole stream is one token. An empty body makes next()
        // throw NoSuchElementException.
        String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // The body is the assertion message, so a failing request shows the server's full answer.
        assertTrue(body, body.contains("\"code\":0"));
    }
}
