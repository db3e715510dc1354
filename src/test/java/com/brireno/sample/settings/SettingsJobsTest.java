/*
 * End-to-end tests for addresses, push, community messages, in-app links, sharing, web pages,
 * settings, sign-out, the rating prompt and account switching, run against the test server. Most
 * tests sign in, reach a screen either by tapping through the tabs or by building a hidden screen
 * directly with its extras, and then assert on views, toasts, stored user info and started
 * intents. Asynchronous work is awaited through waitUntil conditions. The shown and waitForShown
 * helpers search only visible views. row scrolls a RecyclerView before reading a bound holder.
 */
package com.brireno.sample.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brireno.sample.AppTestCase;
import com.brireno.sample.R;
import com.brireno.sample.address.AddAddressActivity;
import com.brireno.sample.address.AddressManager;
import com.brireno.sample.address.SelectAddressActivity;
import com.brireno.sample.address.data.AddressInfo;
import com.brireno.sample.app.WebViewActivity;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.authorise.UserInfo;
import com.brireno.sample.authorise.login.LoginActivity;
import com.brireno.sample.comment.CommunityMessageActivity;
import com.brireno.sample.community.CommunityInfoDetailActivity;
import com.brireno.sample.community.SameStyleDetailActivity;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.home.ThemeActivity;
import com.brireno.sample.misc.IntentKeys;
import com.brireno.sample.product.MultiProductDetailActivity;
import com.brireno.sample.profile.SettingActivity;
import com.brireno.sample.profile.admin.MultiUserSelectActivity;
import com.brireno.sample.profile.admin.UserPublishMessageListActivity;
import com.brireno.sample.profile.dialog.RatingDialogActivity;
import com.brireno.sample.utils.share.ShareDialogActivity;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 38 to 50: addresses, push, messages, links, share, web pages, settings, rating and the QA
 * screens, against the server replacement.
 */
public class SettingsJobsTest extends AppTestCase {

    /**
     * Email of the account most tests sign in with. The calls always pair it with the password
     * anna123.
     */
    private static final String ANNA = "anna@example.com";

    // ---- 38, 39: addresses (dormant screens, started with their extras) ----

    @Test
    public void addAddressSavesItAsTheFirstAndDefaultAddress() {
        MainActivity main = signIn(ANNA, "anna123");
        // The extra carries only province, city and area. Without it the screen refuses to save,
        // as the empty-field test shows.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(main, AddAddressActivity.class).putExtra("address_info", region())).setup().get();
        // An extra with no saved address in it still opens the screen in add mode. Compare the
        // edit title asserted in the next test.
        assertEquals(string(R.string.add_address_title), add.getNavigationBar().getMiddleTextView().getText().toString());
        type(add, R.id.user_name, "Anna Li");
        type(add, R.id.user_mobile, "13800000000");
        type(add, R.id.address_detail, "1 Garden Road");
        // The right bar button is the save action.
        add.getRightBarButton().performClick();

        // Saving goes through the server, so the test waits for the success toast before checking
        // the result.
        waitForToast(string(R.string.add_address_success_tips));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        AddressInfo stored = MediaAuthorization.getUserInfo(add).getAddress();
        assertEquals("Anna Li", stored.getReceiveUserName());
        // The stored region joins its three parts with single spaces: Guangdong, Shenzhen and
        // Nanshan give "Guangdong Shenzhen Nanshan".
        assertEquals("Guangdong Shenzhen Nanshan", stored.getProvinceCityArea());
    }

    @Test
    public void editAddressChangesTheSameAddress() {
        MainActivity main = signIn(ANNA, "anna123");
        // saveAddress stores the address through AddressManager directly, without the screen.
        saveAddress(main, "Anna Li", "1 Garden Road");
        AddressInfo saved = MediaAuthorization.getUserInfo(main).getAddress();
        // Passing the stored address, which has an id, opens the screen in edit mode with its
        // fields already filled.
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(main, AddAddressActivity.class).putExtra("address_info", saved)).setup().get();
        assertEquals(string(R.string.edit_address_title), edit.getNavigationBar().getMiddleTextView().getText().toString());
        assertEquals("Anna Li", ((TextView) edit.findViewById(R.id.user_name)).getText().toString());
        type(edit, R.id.user_mobile, "13900000000");
        edit.getRightBarButton().performClick();
        waitForToast(string(R.string.add_address_success_tips));
        AddressInfo stored = MediaAuthorization.getUserInfo(main).getAddress();
        // The id is unchanged, so the edit replaced the address rather than adding a new one.
        assertEquals(saved.getId(), stored.getId());
        assertEquals("13900000000", stored.getMobile());
    }

    @Test
    public void chooseAnotherAddressReturnsIt() {
        MainActivity main = signIn(ANNA, "anna123");
        saveAddress(main, "Anna Li", "1 Garden Road");
        saveAddress(main, "Anna Office", "9 Harbour Street");
        // The second save does not take over. Below, the select screen marks Anna Li and not Anna
        // Office.
        AddressInfo current = MediaAuthorization.getUserInfo(main).getAddress();

        final SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(main, SelectAddressActivity.class).putExtra("address_info", current)).setup().get();
        final ListView list = (ListView) select.findViewById(R.id.list);
        // Both saved addresses have to load from the server before any rows can be found.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        View office = listRow(list, "Anna Office");
        View home = listRow(list, "Anna Li");
        assertEquals(View.VISIBLE, home.findViewById(R.id.address_selected_img).getVisibility());
        assertEquals(View.INVISIBLE, office.findViewById(R.id.address_selected_img).getVisibility());
        // The default header, the region and the street are joined with no separator: header +
        // "Guangdong Shenzhen Nanshan" + "1 Garden Road".
        assertEquals(string(R.string.manage_address_default_header) + "Guangdong Shenzhen Nanshan1 Garden Road",
                ((TextView) home.findViewById(R.id.address_detail)).getText().toString());

        // Tapping a row returns the address under the same "address_info" key the screen was
        // started with.
        office.findViewById(R.id.address_ll).performClick();
        assertTrue(select.isFinishing());
        AddressInfo chosen = (AddressInfo) shadowOf(select).getResultIntent().getSerializableExtra("address_info");
        assertEquals("Anna Office", chosen.getReceiveUserName());
    }

    @Test
    public void addressCheckEachEmptyFieldInOrderAndSendNothing() {
        MainActivity main = signIn(ANNA, "anna123");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(main, AddAddressActivity.class)).setup().get();
        // With every field empty, the name check fires first.
        add.getRightBarButton().performClick();
        assertEquals(string(R.string.add_address_user_name_tips), ShadowToast.getTextOfLatestToast());
        // A name made only of spaces counts as empty.
        type(add, R.id.user_name, "   ");
        add.getRightBarButton().performClick();
        assertEquals(string(R.string.add_address_user_name_tips), ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_name, "Anna Li");
        add.getRightBarButton().performClick();
        // Once a name is set, the mobile check comes next.
        assertEquals(string(R.string.add_address_user_mobile_tips), ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_mobile, "13800000000");
        type(add, R.id.address_detail, "1 Garden Road");
        add.getRightBarButton().performClick();
        // The region comes only with the extra: the picker is not wired.
        assertEquals(string(R.string.add_address_province_city_tips), ShadowToast.getTextOfLatestToast());

        // A second screen, given the region extra, gets past the region check to reach the street
        // check. The street is left empty on purpose.
        AddAddressActivity withRegion = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(main, AddAddressActivity.class).putExtra("address_info", region())).setup().get();
        type(withRegion, R.id.user_name, "Anna Li");
        type(withRegion, R.id.user_mobile, "13800000000");
        withRegion.getRightBarButton().performClick();
        assertEquals(string(R.string.add_address_detail_tips), ShadowToast.getTextOfLatestToast());
        // After each refusal, neither screen finishes and no address is stored for the user.
        assertFalse(add.isFinishing() || withRegion.isFinishing());
        assertNull(MediaAuthorization.getUserInfo(main).getAddress());
    }

    // ---- 40: online state and the push switch ----

    @Test
    public void signedInAppReportsOnlineAndSettingsTurnPushOff() {
        MainActivity main = signIn(ANNA, "anna123");
        // The server must see the user online before the push switch is tested.
        waitUntilOnline(ANNA);
        SettingActivity setting = openSettings(main);
        final CompoundButton push = (CompoundButton) setting.findViewById(R.id.notification_btn);
        // The switch starts visible and on.
        assertTrue(push.isShown() && push.isChecked());
        push.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the tap turns push off, the stored flag reads 1.
                return MediaAuthorization.getUserInfo(push.getContext()).getPushSwitchOn() == 1;
            }
        });
        setting.finish();
        main.findViewById(R.id.setting_btn).performClick();
        // A settings screen opened fresh reads the switch back as unchecked.
        assertFalse(((CompoundButton) next(main, SettingActivity.class).findViewById(R.id.notification_btn)).isChecked());
    }

    // ---- 47: settings and sign-out ----

    @Test
    public void signOutFromSettingsShowsTheLoginScreenAndGoesOffline() {
        MainActivity main = signIn(ANNA, "anna123");
        waitUntilOnline(ANNA);
        final SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.setting_sign_out_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the settings screen closes and the server no longer
                // counts the user as online.
                return setting.isFinishing() && !server.isOnline(ANNA);
            }
        });
        // Passing the settings result to the main screen is what makes it start the login screen.
        deliverResult(main, setting);
        LoginActivity login = next(main, LoginActivity.class);
        // This extra marks the login as one that follows a sign-out.
        assertTrue(login.getIntent().getBooleanExtra("login_while_logout", false));
        assertFalse(MediaAuthorization.getSingleInstance().checkHasAuthorized(main));
    }

    // ---- 46: About, Terms and Privacy ----

    @Test
    public void settingsOpenAboutTermsAndPrivacyPages() {
        MainActivity main = signIn(ANNA, "anna123");
        SettingActivity setting = openSettings(main);
        // ADMIN and MULTI_USER are off: their rows are not offered.
        assertFalse(setting.findViewById(R.id.change_user_btn).isShown());
        assertFalse(setting.findViewById(R.id.setting_admin_btn).isShown());
        // The three arrays run in parallel. Index i pairs a settings row with the URL and the
        // title its page must show.
        int[] rows = {R.id.setting_about_btn, R.id.setting_terms_of_service_btn, R.id.setting_privacy_policy_btn};
        String[] urls = {"http://www.shop.example/about", "http://www.shop.example/service", "http://www.shop.example/privacy"};
        int[] titles = {R.string.setting_about_us_txt, R.string.setting_terms_of_service_txt, R.string.setting_privacy_policy_txt};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            // Each tap starts a new web page from settings, and next picks it up.
            WebViewActivity page = next(setting, WebViewActivity.class);
            assertEquals(string(titles[i]), page.getNavigationBar().getMiddleTextView().getText().toString());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    // ---- 42: community messages ----

    @Test
    public void messagesListFollowsLikesAndCommentsAndOpenTheLikedPost() {
        MainActivity main = signIn(ANNA, "anna123");
        // Tab 3 is selected and settled so that its notification button exists before the tap.
        main.getTabView().setSelection(3);
        settle();
        main.findViewById(R.id.notification_btn).performClick();
        final CommunityMessageActivity messages = next(main, CommunityMessageActivity.class);
        final RecyclerView list = recycler(messages.findViewById(R.id.community_message_list));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(5, list.getAdapter().getItemCount());
        // rowTexts drops the date, so row 0 reads as the sender followed by the comment.
        assertEquals(Arrays.asList("Bella", "Lovely colours!"), rowTexts(list, 0));
        // Row 3 is a follow, so its text is the follow message rather than a comment.
        assertEquals(Arrays.asList("Carla", string(R.string.msg_follow)), rowTexts(list, 3));
        View liked = row(list, 1);
        // Row 1 is a like, and it shows the liked post's picture.
        assertEquals(View.VISIBLE, liked.findViewById(R.id.message_content_pic).getVisibility());
        liked.performClick();
        SameStyleDetailActivity post = next(messages, SameStyleDetailActivity.class);
        // The default 0 comes back when the extra is missing, so any positive id proves a post was
        // passed.
        assertTrue(post.getIntent().getIntExtra("community_feed_id", 0) > 0);
    }

    // ---- 50: all posts as admin (the admin row is hidden by ADMIN; started directly) ----

    @Test
    public void adminListShowsAllPostsAndOpensOne() {
        MainActivity main = signIn(ANNA, "anna123");
        UserPublishMessageListActivity admin = Robolectric.buildActivity(UserPublishMessageListActivity.class,
                new Intent(main, UserPublishMessageListActivity.class)).setup().get();
        assertEquals(string(R.string.user_publish_message), admin.getNavigationBar().getMiddleTextView().getText().toString());
        final RecyclerView list = recycler(admin.findViewById(R.id.community_list));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All five posts must be in the adapter before the texts are checked.
                return list.getAdapter().getItemCount() == 5;
            }
        });
        List<String> texts = visibleTexts(list);
        // The assertion message prints the visible texts if the check fails.
        assertTrue(texts.toString(), texts.contains("New maxi dress"));
        list.getChildAt(0).performClick();
        CommunityInfoDetailActivity detail = next(admin, CommunityInfoDetailActivity.class);
        assertTrue(detail.getIntent().getIntExtra("community_feed_id", 0) > 0);
    }

    // ---- 41: an incoming push, as the push service broadcasts it ----

    @Test
    public void pushMessageShowsTheNewMessageTipAndANotificationOpensHome() {
        MainActivity main = signIn(ANNA, "anna123");
        main.getTabView().setSelection(2);
        // The broadcast takes the push service's action, the app package as its category, and a
        // JSON payload whose url names the in-app target.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.brireno.sample")
                .putExtra("cn.jpush.android.MESSAGE", "{\"url\":\"LekuShopBuy://PushThroughNewMsgNotice\"}");
        main.sendBroadcast(message);
        // The new-message tip appears only after the broadcast has been handled.
        View tip = waitForShown(main, R.id.new_message_tips_tv);
        tip.performClick();
        next(main, CommunityMessageActivity.class);

        main.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.brireno.sample")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"LekuShopBuy://HomeIndex\"}"));
        // The looper is idled so that the receiver's work runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application, not from main, because that is where it is
        // recorded.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    // ---- 45, 43: the H5 topic page and the app's links in it ----

    @Test
    public void homeTopicCardOpensTheTopicPageAndItsLinksLoadInPlace() {
        MainActivity main = signIn(ANNA, "anna123");
        ThemeActivity topic = openTopic(main);
        WebView page = (WebView) topic.findViewById(R.id.detail_webview);
        // The topic page is loaded from the test server's files.
        assertEquals(server.getBaseUrl() + "/files/topic.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().endsWith(" leku-h5-agent;"));

        String shop = server.getBaseUrl() + "/files/shop.html?productId=1";
        // An http link is loaded inside the same WebView rather than opening a new screen, and it
        // carries the current page as its Referer.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shop);
        assertEquals(shop, shadowOf(page).getLastLoadedUrl());
        assertEquals(server.getBaseUrl() + "/files/topic.html", shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void topicProductLinkOpensTheProductPages() {
        MainActivity main = signIn(ANNA, "anna123");
        ThemeActivity topic = openTopic(main);
        WebView page = (WebView) topic.findViewById(R.id.detail_webview);
        // The query string after the app scheme reaches the product screen unparsed.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "LekuShopBuy://ProductDetail?productId=1&productIdList=1,2,3");
        MultiProductDetailActivity products = next(topic, MultiProductDetailActivity.class);
        assertEquals("productId=1&productIdList=1,2,3", products.getIntent().getStringExtra(IntentKeys.PRODUCT_DETAIL_WEB_PARAMS));
    }

    @Test
    public void linksWithAMissingParameterOpenNothingAndBackLeavesThePage() {
        MainActivity main = signIn(ANNA, "anna123");
        ThemeActivity topic = openTopic(main);
        WebView page = (WebView) topic.findViewById(R.id.detail_webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A ProductDetail link without productId, and a HomeIndex link from this page, both start
        // nothing.
        client.shouldOverrideUrlLoading(page, "LekuShopBuy://ProductDetail?productIdList=1,2,3");
        client.shouldOverrideUrlLoading(page, "LekuShopBuy://HomeIndex");
        assertNull(shadowOf(topic).getNextStartedActivity());
        // A share link with an empty picUrl and an empty openUrl is refused with a toast.
        client.shouldOverrideUrlLoading(page, "LekuShopBuy://ProductShare?picUrl=&title=Dresses&openUrl=&content=");
        assertEquals(string(R.string.theme_web_share_params_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topic).getNextStartedActivity());
        // Toasts are counted here so that the next two refusals can each be shown to add exactly
        // one.
        int toasts = ShadowToast.shownToastCount();
        String openUrl = "&openUrl=" + server.getBaseUrl() + "/files/topic.html";
        // picUrl is missing entirely here. In the next link, "100%" is not a valid percent escape.
        // Both are refused.
        client.shouldOverrideUrlLoading(page, "LekuShopBuy://ProductShare?title=Dresses" + openUrl + "&content=");
        client.shouldOverrideUrlLoading(page, "LekuShopBuy://ProductShare?picUrl=&title=100%" + openUrl + "&content=");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(string(R.string.theme_web_share_params_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topic).getNextStartedActivity());
        // ProductDetailBack closes the topic page.
        client.shouldOverrideUrlLoading(page, "LekuShopBuy://ProductDetailBack");
        assertTrue(topic.isFinishing());
    }

    // ---- 44: share ----

    @Test
    public void sharePostCardToFacebookSharesItsLinkAndPicture() {
        MainActivity main = signIn(ANNA, "anna123");
        main.getTabView().setSelection(2);
        // On tab 2, the first visible share button belongs to a post card.
        waitForShown(main, R.id.share_btn).performClick();
        ShareDialogActivity dialog = next(main, ShareDialogActivity.class);
        // The count is taken before the tap so that shares from earlier steps don't affect the
        // check.
        int before = ShareDialog.getSharedContents().size();
        dialog.findViewById(R.id.facebook).performClick();
        List<ShareContent> shared = ShareDialog.getSharedContents();
        assertEquals(before + 1, shared.size());
        // The newest share is the last entry in the list.
        ShareLinkContent link = (ShareLinkContent) shared.get(shared.size() - 1);
        assertTrue(link.getContentUrl().toString(), link.getContentUrl().toString().startsWith(server.getBaseUrl() + "/files/topic.html?feedId="));
        assertTrue(link.getImageUrl().toString().startsWith(server.getBaseUrl() + "/files/feed"));
    }

    @Test
    public void topicShareWithoutPictureLongTextAndNoEmailApp() {
        MainActivity main = signIn(ANNA, "anna123");
        ThemeActivity topic = openTopic(main);
        WebView page = (WebView) topic.findViewById(R.id.detail_webview);
        // A new char array is filled with NULs, and replacing each one gives 200 'a's.
        String longText = new String(new char[200]).replace('\0', 'a');
        String openUrl = server.getBaseUrl() + "/files/topic.html";
        // An empty picUrl is accepted here because openUrl is set. Compare the refusal in the
        // previous test.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "LekuShopBuy://ProductShare?picUrl=&title=" + longText
                + "&openUrl=" + openUrl + "&content=More");
        ShareDialogActivity dialog = next(topic, ShareDialogActivity.class);

        dialog.findViewById(R.id.facebook).performClick();
        List<ShareContent> shared = ShareDialog.getSharedContents();
        ShareLinkContent link = (ShareLinkContent) shared.get(shared.size() - 1);
        assertEquals(openUrl, link.getContentUrl().toString());
        // With no picture, the shared link has no image URL.
        assertNull(link.getImageUrl());

        dialog.findViewById(R.id.email).performClick();
        // The test environment has no app that handles email, so only a toast appears.
        assertEquals(string(R.string.can_not_find_email_app), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.twitter).performClick();
        Uri tweet = shadowOf(dialog).getNextStartedActivity().getData();
        // The tweet text is cut to 140 characters, even though the title alone has 200.
        assertEquals(140, tweet.getQueryParameter("text").length());
        assertEquals(openUrl, tweet.getQueryParameter("url"));
        // The Twitter choice also closes the dialog.
        assertTrue(dialog.isFinishing());
    }

    /** A post the server no longer has (opened from a stale list) comes without pictures. */
    @Test
    public void shareOfAPostWithoutPicturesIsRefused() {
        MainActivity main = signIn(ANNA, "anna123");
        // Id 999 is a post the server does not have.
        CommunityInfoDetailActivity detail = Robolectric.buildActivity(CommunityInfoDetailActivity.class,
                new Intent(main, CommunityInfoDetailActivity.class).putExtra("community_feed_id", 999)).setup().get();
        waitForToast("This post no longer exists");
        // The right bar button shares the post. Without pictures, it only shows the refusal toast.
        detail.getRightBarButton().performClick();
        assertEquals(string(R.string.theme_web_share_params_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // ---- 48: the rate-the-app prompt ----

    @Test
    public void ratingPromptOpens180SecondsAfterStartAndRateNowOpensTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        Intent prompt = waitForRatingPrompt(app);
        // The prompt screen is built from the exact intent the app started.
        RatingDialogActivity rating = Robolectric.buildActivity(RatingDialogActivity.class, prompt).setup().get();
        assertTrue(visibleTexts(rating.getWindow().getDecorView()).contains(string(R.string.rating_us_detail)));
        // Rate now opens the store page for the app's own package and then closes the prompt.
        rating.findViewById(R.id.go_to_google_play).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.brireno.sample",
                shadowOf(rating).getNextStartedActivity().getDataString());
        assertTrue(rating.isFinishing());
    }

    @Test
    public void ratingPromptIsShownOnlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        RatingDialogActivity rating = Robolectric.buildActivity(RatingDialogActivity.class, waitForRatingPrompt(app)).setup().get();
        rating.findViewById(R.id.next_time).performClick();
        assertTrue(rating.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Thirty more simulated starts, each followed by a full 180-second wait, must start no
        // second prompt once the first one has been answered.
        for (int i = 0; i < 30; i++) {
            ReflectionHelpers.callInstanceMethod(app, "startTimingToShowRatingDialog");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- 49: switch to a remembered account (the row is hidden by MULTI_USER; started directly) ----

    @Test
    public void switchToARememberedAccount() {
        MainActivity main = signIn("bella@example.com", "bella123");
        // Signing in as Bella first and then Anna leaves both accounts remembered, with Anna as
        // the current one.
        main = signOutAndSignIn(main, ANNA, "anna123");
        MultiUserSelectActivity users = Robolectric.buildActivity(MultiUserSelectActivity.class,
                new Intent(main, MultiUserSelectActivity.class)).setup().get();
        RecyclerView list = recycler(users.getWindow().getDecorView());
        Map<String, View> rows = new HashMap<String, View>();
        // row scrolls to each position, so every row gets a bound holder, even ones off screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.put(((TextView) row.findViewById(R.id.user_name)).getText().toString(), row);
        }
        // The current account's name is drawn in red and the others in black.
        assertEquals(Color.RED, ((TextView) rows.get("Anna").findViewById(R.id.user_name)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) rows.get("Bella").findViewById(R.id.user_name)).getCurrentTextColor());
        rows.get("Bella").performClick();
        final Application app = RuntimeEnvironment.getApplication();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored user is null during the switch, so it is checked before its email is
                // read.
                UserInfo user = MediaAuthorization.getUserInfo(app);
                return user != null && "bella@example.com".equals(user.getEmail());
            }
        });
        assertTrue(users.isFinishing());
        // After the switch, the select screen finishes and starts the main screen.
        next(users, MainActivity.class);
        assertTrue(MediaAuthorization.getSingleInstance().checkHasAuthorized(app));
    }

    // ---- helpers ----

    /** Home tab -> the topic card (feed type 3) -> the topic page. */
    private static ThemeActivity openTopic(MainActivity main) {
        // The list is found inside home_page_listview, which may be the list itself or one of its
        // parents.
        final RecyclerView list = recycler(main.findViewById(R.id.home_page_listview));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions are checked by their view type, so the first topic card is taken wherever
            // it sits.
            if (list.getAdapter().getItemViewType(i) == 3) {
                row(list, i).performClick();
                return next(main, ThemeActivity.class);
            }
        }
        throw new AssertionError("no topic card");
    }

    /** Waits for the prompt; each retry is one more app start, whose draw is random. */
    private static Intent waitForRatingPrompt(Application app) {
        // Up to 60 simulated starts are tried. Each one idles the looper for 180 seconds and then
        // checks for a started screen.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                // Any other screen started here fails the test instead of being skipped.
                assertEquals(RatingDialogActivity.class.getName(), started.getComponent().getClassName());
                return started;
            }
            // The app's timing method is called by reflection, which acts as one more app start.
            ReflectionHelpers.callInstanceMethod(app, "startTimingToShowRatingDialog");
        }
        throw new AssertionError("no rating prompt");
    }

    /** Me tab -> Settings. */
    private SettingActivity openSettings(MainActivity main) {
        main.getTabView().setSelection(3);
        // settle lets the Me tab finish loading before its settings button is used.
        settle();
        main.findViewById(R.id.setting_btn).performClick();
        return next(main, SettingActivity.class);
    }

    private void waitUntilOnline(final String email) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isOnline(email);
            }
        });
    }

    /** Settings -> sign out -> the login screen -> signed in as the other account. */
    private MainActivity signOutAndSignIn(MainActivity main, String email, String password) {
        final SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.setting_sign_out_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setting.isFinishing();
            }
        });
        // As in the sign-out test, the result is what makes main start the login screen.
        deliverResult(main, setting);
        final LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.user_email_edit, email);
        type(login, R.id.user_password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The login screen starts a new main screen, and that screen is the one returned.
        MainActivity signedIn = next(login, MainActivity.class);
        // Its tabs' loads end before the test goes on, as a user waits for the screen.
        settle();
        return signedIn;
    }

    /** Waits until a view with the id is shown in the activity's window. */
    private static View waitForShown(final Activity activity, final int id) {
        // A one-element array lets the anonymous Callable pass the found view out, since captured
        // locals must be final.
        final View[] found = new View[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole window is searched again on every check, so a view that appears late
                // is still found.
                found[0] = shown(activity.getWindow().getDecorView(), id);
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static View shown(View view, int id) {
        // A view that is not shown hides all of its children, so the whole branch is skipped.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the (unwired) province picker would hand over. */
    private static AddressInfo region() {
        // Only the region is set. Name, mobile and street are left for the caller to fill in.
        AddressInfo info = new AddressInfo();
        info.setProvince("Guangdong");
        info.setCity("Shenzhen");
        info.setArea("Nanshan");
        return info;
    }

    private static void saveAddress(Activity activity, String name, String detail) {
        AddressInfo info = region();
        info.setReceiveUserName(name);
        info.setMobile("13800000000");
        info.setAddress(detail);
        final AddressInfo[] saved = new AddressInfo[1];
        // onFailed leaves saved empty, so a failed save shows up only as the wait below never
        // being met.
        AddressManager.getInstance().saveAddress(activity, info, new AddressManager.ISaveAddressCallback() {
            @Override
            public void onSuccess(AddressInfo addressInfo) {
                saved[0] = addressInfo;
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved[0] != null;
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static View listRow(ListView list, String text) {
        // Idling runs the pending layout, so the adapter's rows are attached as children before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached rows are searched, so a row outside the visible part of the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first means that an off-screen position also gets a holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // If no holder is bound at the position, this throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's texts without its date. */
    private static List<String> rowTexts(RecyclerView list, int position) {
        List<String> texts = visibleTexts(row(list, position));
        // The date is taken to be the last visible text. An empty row would throw here.
        texts.remove(texts.size() - 1);
        return texts;
    }

    private static RecyclerView recycler(View view) {
        // Depth-first in child order, with the view itself checked first. Returns the first match,
        // or null if there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
