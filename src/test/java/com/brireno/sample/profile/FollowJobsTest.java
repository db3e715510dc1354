/*
 * Drives the app's follow features end to end under Robolectric. Each test signs in as a seeded
 * user, clicks from the Me tab into followers, following, profile, post and recommendation
 * screens, and checks button labels, counts and list rows. A follow changed on one screen is then
 * checked on the screens the test goes back to, so the order of the steps matters: click, wait for
 * the label to change, go back, then check the earlier screen or the signed-in user's stored info.
 * Tests poll with waitUntil because the changes do not land at the moment of the click.
 */
package com.brireno.sample.profile;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.collection.CollectionActivity;
import com.brireno.sample.community.SameStyleDetailActivity;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.home.RecommendUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35 to 37: following and unfollowing, the followers and following lists, the recommended users. */
public class FollowJobsTest extends ProfileTestCase {

    /**
     * Anna starts out following one user and Carla starts with one follower. Following Carla from
     * her profile must show in four places: the profile's button and count, Carla's row in the
     * followers list, the stored user info, and the Me tab.
     */
    @Test
    public void followFromAProfileReachesTheListsAndMyCount() {
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);
        me.findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        UserProfileActivity carla = openProfile(followers, "Carla");

        carla.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(content(carla), R.id.follow_btn, string(R.string.likes_following)));
        // Carla's follower count goes from 1 to 2 once Anna follows her.
        assertEquals("2", text(carla, R.id.followers_tv));

        goBack(carla, followers);
        // The followers list has to reflect a change that was made on another screen. The test
        // waits here instead of asserting at once, so a reload that happens after the return can
        // still be seen.
        waitUntil(textIs(rowWith(content(followers), "Carla"), R.id.follow_btn, string(R.string.likes_following)));
        goBack(followers, main);
        // Anna's following count was 1 (Bella) and Carla makes 2. The stored info is checked
        // first, and only then does the test wait for the Me tab to show the same number.
        assertEquals(2, MediaAuthorization.getUserInfo(main).getFollowingCount());
        waitUntil(textIs(me, R.id.following_tv, "2"));
    }

    /** On a profile the follower count goes up and back down; the net change of none changes no list. */
    @Test
    public void followThenUnfollowOnAProfileRestoresTheCount() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        UserProfileActivity carla = openProfile(followers, "Carla");
        assertEquals("1", text(carla, R.id.followers_tv));

        // Each click waits for the count to change before the next click, so the unfollow is only
        // sent once the follow has landed: 1 goes to 2, then back to 1.
        carla.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(content(carla), R.id.followers_tv, "2"));
        carla.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(content(carla), R.id.followers_tv, "1"));
        assertEquals(string(R.string.likes_follow), text(carla, R.id.follow_btn));

        goBack(carla, followers);
        // The result code is pinned to RESULT_CANCELED, so a follow that is undone on the same
        // visit reports nothing back to the screen that opened the profile.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(carla).getResultCode());
        assertEquals(string(R.string.likes_follow), text(rowWith(content(followers), "Carla"), R.id.follow_btn));
        goBack(followers, main);
        // Back to the seeded count of 1.
        assertEquals(1, MediaAuthorization.getUserInfo(main).getFollowingCount());
    }

    /** A tap on follow on a profile whose info is still on its way does nothing. */
    @Test
    public void followTapBeforeAProfileLoadsDoesNothing() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        waitForTexts(content(followers), "Carla");
        rowWith(content(followers), "Carla").findViewById(R.id.head_pic).performClick();
        // Running the main looper lets the head-picture click start the profile's intent, which
        // the next line picks up.
        shadowOf(Looper.getMainLooper()).idle();
        // The profile is up, and the main thread has not yet taken its info.
        UserProfileActivity carla = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(followers).getNextStartedActivity()).create().start().resume().get();
        carla.findViewById(R.id.follow_btn).performClick();

        waitUntil(textIs(content(carla), R.id.user_name, "Carla"));
        assertEquals(string(R.string.likes_follow), text(carla, R.id.follow_btn));
        assertEquals("1", text(carla, R.id.followers_tv));
    }

    /** A followers row follows and unfollows; my own row in a list offers no button. */
    @Test
    public void followFromListRows() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        waitForTexts(content(followers), "Carla");
        View carla = rowWith(content(followers), "Carla");
        assertEquals(string(R.string.likes_follow), text(carla, R.id.follow_btn));
        carla.findViewById(R.id.follow_btn).performClick();
        // The same row view is polled, so the row updates in place rather than being replaced.
        waitUntil(textIs(carla, R.id.follow_btn, string(R.string.likes_following)));
        carla.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(carla, R.id.follow_btn, string(R.string.likes_follow)));

        // Bella follows Anna, so Anna appears in Bella's followers list. On that row the signed-in
        // user's own button must be hidden.
        UserProfileActivity bella = openProfile(followers, "Bella");
        bella.findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity bellasFollowers = next(bella, FollowersUserActivity.class);
        waitForTexts(content(bellasFollowers), "Anna");
        assertEquals(View.GONE, rowWith(content(bellasFollowers), "Anna").findViewById(R.id.follow_btn).getVisibility());
    }

    /** The title of a post card (UserTitleView) and of a post's detail bar (UserTitleNavigationView) follow. */
    @Test
    public void followFromPostTitles() {
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);
        me.findViewById(R.id.likes_btn).performClick();
        CollectionActivity likes = next(main, CollectionActivity.class);
        View posts = likes.findViewById(R.id.same_style_collection_listview);
        waitForTexts(posts, "Carla");
        View card = rowWith(posts, "Carla");
        assertEquals(string(R.string.likes_follow), text(card, R.id.follow_btn));
        card.findViewById(R.id.follow_btn).performClick();
        // The time is taken just after the card's tap; the wait below measures 500 ms from this
        // point.
        final long cardTapped = System.currentTimeMillis();
        waitUntil(textIs(card, R.id.follow_btn, string(R.string.likes_following)));
        goBack(likes, main);

        me.findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        UserProfileActivity carla = openProfile(followers, "Carla");
        carla.findViewById(R.id.pictures_btn).performClick();
        MyPublishCommunityActivity pictures = next(carla, MyPublishCommunityActivity.class);
        waitForTexts(content(pictures), "Autumn bag");
        rowWith(content(pictures), "Autumn bag").performClick();
        SameStyleDetailActivity detail = next(pictures, SameStyleDetailActivity.class);
        // The post's detail bar already reads following, so the follow made on the card carried
        // over to this screen.
        waitUntil(textIs(content(detail), R.id.follow_btn, string(R.string.likes_following)));
        // ClickUtils drops a tap on a follow_btn within 500 ms of the last one; a user gets here
        // seconds after the card's tap, the test may not, so it lets that time pass too.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() - cardTapped >= 500;
            }
        });
        // The button on the navigation bar unfollows, and its label returns to follow.
        detail.getNavigationBar().findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(detail.getNavigationBar(), R.id.follow_btn, string(R.string.likes_follow)));
    }

    /**
     * One activity class serves both lists and tells them apart by title. Anna's followers are
     * Bella and Carla, and Bella's row reads following because Anna follows her. Anna's following
     * list holds only Bella, so it has one row.
     */
    @Test
    public void followersAndFollowingListMyUsers() {
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);
        me.findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        waitForTexts(content(followers), string(R.string.followers_page_followers_title), "Bella", "Carla");
        assertEquals(string(R.string.likes_following), text(rowWith(content(followers), "Bella"), R.id.follow_btn));
        goBack(followers, main);

        me.findViewById(R.id.following_layout).performClick();
        FollowersUserActivity following = next(main, FollowersUserActivity.class);
        waitForTexts(content(following), string(R.string.followers_page_following_title), "Bella");
        assertEquals(1, rowCount(content(following)));
    }

    /** A visit that follows one user and unfollows another reloads the list once, without repeated rows. */
    @Test
    public void followAndUnfollowInOneVisitReloadTheListOnce() {
        // From Bella's following list Anna follows Carla, then unfollows Bella on Bella's profile.
        // Anna's followers are still Bella and Carla, so the list must keep 2 rows. A list that
        // appended its rows on a second reload would show 4.
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        UserProfileActivity bella = openProfile(followers, "Bella");
        bella.findViewById(R.id.following_layout).performClick();
        FollowersUserActivity bellasFollowing = next(bella, FollowersUserActivity.class);
        waitForTexts(content(bellasFollowing), "Carla");
        View carla = rowWith(content(bellasFollowing), "Carla");
        carla.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(carla, R.id.follow_btn, string(R.string.likes_following)));
        goBack(bellasFollowing, bella);
        bella.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(content(bella), R.id.follow_btn, string(R.string.likes_follow)));

        goBack(bella, followers);
        // The count is taken only after the work set off by the return has run, so a late second
        // reload would be counted as well.
        settle();
        assertEquals(2, rowCount(content(followers)));
    }

    /** Unfollowing the only followed user leaves the following list empty. */
    @Test
    public void emptyFollowingListShowsItsTip() {
        // Anna follows only Bella, so unfollowing Bella leaves the following list with nothing in
        // it.
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);
        me.findViewById(R.id.following_layout).performClick();
        FollowersUserActivity following = next(main, FollowersUserActivity.class);
        waitForTexts(content(following), "Bella");
        View bella = rowWith(content(following), "Bella");
        bella.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(bella, R.id.follow_btn, string(R.string.likes_follow)));
        goBack(following, main);

        // A fresh list screen is opened here, so the empty state comes from a new load and not
        // from the row changed above.
        me.findViewById(R.id.following_layout).performClick();
        FollowersUserActivity empty = next(main, FollowersUserActivity.class);
        waitForTexts(content(empty), string(R.string.no_following_page_tips));
    }

    /**
     * Carla's only followed user is Anna. Once Anna is unfollowed the count is 0, and the
     * community tab (index 2) opens the recommended users screen instead of its page. After Carla
     * follows Anna there and closes the screen, the count is 1. Switching to tab 3 and back to tab
     * 2 must then start no activity, so the recommendations open only on that first visit.
     */
    @Test
    public void recommendedUsersOpenOnFirstCommunityVisitOfAUserWhoFollowsNobody() {
        MainActivity main = signIn("carla@example.com", "carla123");
        View me = meTab(main);
        me.findViewById(R.id.following_layout).performClick();
        FollowersUserActivity following = next(main, FollowersUserActivity.class);
        waitForTexts(content(following), "Anna");
        View anna = rowWith(content(following), "Anna");
        anna.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(anna, R.id.follow_btn, string(R.string.likes_follow)));
        goBack(following, main);
        assertEquals(0, MediaAuthorization.getUserInfo(main).getFollowingCount());

        main.getTabView().getChildAt(2).performClick();
        RecommendUserActivity recommend = next(main, RecommendUserActivity.class);
        waitForTexts(content(recommend), "Anna");
        View title = content(recommend).findViewById(R.id.user_title);
        title.findViewById(R.id.follow_btn).performClick();
        waitUntil(textIs(title, R.id.follow_btn, string(R.string.likes_following)));
        // The right bar button closes the recommendation screen, and the test then returns to
        // main.
        recommend.getRightBarButton().performClick();
        goBack(recommend, main);

        assertEquals(1, MediaAuthorization.getUserInfo(main).getFollowingCount());
        // After the screen closes, main shows fragment_layout1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_layout1).getVisibility());
        main.getTabView().getChildAt(3).performClick();
        main.getTabView().getChildAt(2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Counts the adapter's items, not the visible child views, so rows that are scrolled out of
     * view are included. It calls shown first and ignores what shown returns.
     */
    private static int rowCount(View view) {
        shown(view);
        return firstList(view).getAdapter().getItemCount();
    }
}
