/*
 * Exercises the community screens end to end. Each test signs in as a seeded account, opens tabs
 * and cards, and waits for lists to fill through waitForRows. It acts on rows found by their shown
 * text and hands finished screens back with deliverResult, so the screens beneath can update.
 * Where a test needs it, server state is changed directly with post(). Device pictures come from a
 * content provider that placePicture registers under MediaStore's authority. The 4000dp-high
 * screen qualifier lets lists lay out many rows at once, which matters because row() and
 * rowShown() search only laid-out children.
 */
package com.brireno.sample.community;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brireno.sample.AppTestCase;
import com.brireno.sample.R;
import com.brireno.sample.comment.CommunityCommentListActivity;
import com.brireno.sample.community.data.LocalPictureInfo;
import com.brireno.sample.community.widget.LikeUsersView;
import com.brireno.sample.community.widget.PictureInfoView.PictureInfo;
import com.brireno.sample.home.CommunityFragment;
import com.brireno.sample.home.HomeFragment;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.home.MineFragment;
import com.brireno.sample.misc.AppSettings;
import com.brireno.sample.profile.MyPublishCommunityActivity;
import com.brireno.sample.profile.UserProfileActivity;
import com.brireno.sample.server.SampleServer;
import com.facebook.drawee.view.DraweeView;
import com.mn.tiger.widget.recyclerview.TGRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community jobs (feeds, post detail, publishing, reports, likes and comments) from the app's
 * start, signed in against the server replacement, and the rules they rest on.
 */
@Config(qualifiers = "w360dp-h4000dp")
public class CommunityJobsTest extends AppTestCase {

    /** MediaStore's images for this test (set up with the first picture placed). */
    private DevicePictures devicePictures;

    /** Job 15: a user who follows nobody sees the Plaza alone, with everyone's posts; a tap opens the detail. */
    @Test
    public void plazaAloneListsAllPostsAndOpensOne() throws Exception {
        // The unfollow is done at the server before sign-in, so the account follows nobody and the
        // community tab shows only the Plaza.
        carlaUnfollowsAnna();
        MainActivity main = signIn("carla@example.com", "carla123");
        Fragment community = openCommunityTab(main);
        // The recommended users open over it (FollowJobsTest).
        shadowOf(main).getNextStartedActivity();

        // With no one followed, the pager in layout1 is gone and the Plaza sits in layout2.
        assertEquals(View.GONE, community.getView().findViewById(R.id.fragment_layout1).getVisibility());
        View plaza = community.getView().findViewById(R.id.fragment_layout2);
        // The Plaza holds five posts from every account, and the wait also requires the list to be
        // laid out.
        RecyclerView list = waitForRows(plaza, 5);
        List<String> texts = visibleTexts(plaza);
        assertTrue(texts.toString(), texts.contains(string(R.string.home_tab_community)));
        assertTrue(texts.toString(), texts.contains("Beach day") && texts.contains("Autumn bag")
                && texts.contains("Office Monday"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommunityInfoDetailActivity detail = next(main, CommunityInfoDetailActivity.class);
        // The first row is expected to carry post 5, passed to the detail as the community_feed_id
        // extra.
        assertEquals(5, detail.getIntent().getIntExtra("community_feed_id", 0));
    }

    /** Job 16: Feeds lists the followed users' posts only (the push tip over it: job 41). */
    @Test
    public void feedsListFollowedPosts() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        Fragment community = openCommunityTab(main);
        View pager = community.getView().findViewById(R.id.fragment_layout1);
        // An account that follows someone gets the pager. Its Feeds fragment is then found among
        // the shown fragments.
        assertEquals(View.VISIBLE, pager.getVisibility());

        View feeds = fragment(main, FeedsFragment.class).getView();
        waitForRows(feeds, 2);
        List<String> texts = visibleTexts(feeds);
        assertTrue(texts.toString(), texts.contains("New maxi dress") && texts.contains("Beach day"));
        // A post by an account that is not followed must be absent from Feeds.
        assertFalse(texts.toString(), texts.contains("Autumn bag"));
    }

    /** Job 17, first screen: a post opened from Feeds shows its author, every picture, its likers and comments. */
    @Test
    public void postDetailShowsPicturesLikersAndComments() {
        CommunityInfoDetailActivity detail = openAutumnBagDetail();

        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(string(R.string.community_detail_page_title),
                "Carla", "Autumn bag", "Blue bag with brown boots.", "Close-up of the boots.",
                "Anna", "Where is the bag from?")));
        ViewGroup likers = (ViewGroup) view(detail, R.id.likes_user_layout);
        // The likers row fills after its own load, so the test waits for two avatars rather than
        // reading once.
        waitUntil(childCount(likers, 2));
    }

    /** Job 17, second screen: a home card opens the same-style detail with author, likes, comments and products. */
    @Test
    public void sameStyleDetailShowsAuthorLikersAndProducts() {
        MainActivity main = signIn("anna@example.com", "anna123");
        SameStyleDetailActivity detail = openAutumnColoursCard(main);

        List<String> texts = visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Carla", "Autumn bag", "Close-up of the boots.",
                "$89.0", "From: Shop C", "$79.0", "From: Shop B")));
        // The like and comment buttons show their counts as their text.
        assertEquals("2", ((TextView) detail.findViewById(R.id.like_btn)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.comment_btn)).getText().toString());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.likes_container)).getChildCount());
    }

    /** Job 17, second screen: a card of a post deleted meanwhile opens a detail that fails to load; its buttons and author title do nothing. */
    @Test
    public void sameStyleDetailOfDeletedPostIgnoresItsButtons() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        // Home must be loaded before the delete, so its card still points at a post the server no
        // longer has.
        RecyclerView home = waitForRows(fragment(main, HomeFragment.class).getView(), 11);
        // The author's token comes from a direct login. The regex takes the access_token value out
        // of the JSON answer.
        Matcher token = Pattern.compile("\"access_token\":\"([^\"]+)\"").matcher(
                post("/wish/user/login", "method=login&email=carla@example.com&password=carla123"));
        assertTrue(token.find());
        post("/wish/user/communityFeeds", "method=deleteFeed&feedId=3&access_token=" + token.group(1));

        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        SameStyleDetailActivity detail = next(main, SameStyleDetailActivity.class);
        waitForToast("This post no longer exists");
        // Each button is clicked and the looper idled. None may start a screen, which the null
        // from getNextStartedActivity confirms.
        for (int id : new int[] {R.id.like_btn, R.id.comment_btn, R.id.share_btn, R.id.user_avatar, R.id.follow_btn}) {
            detail.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** Job 17, second screen: via the author's pictures, a comment on her other post; back on the detail its own count stays. */
    @Test
    public void commentOnAuthorsOtherPostLeavesSameStyleCount() {
        MainActivity main = signIn("anna@example.com", "anna123");
        // The fourth card, "Maxi time", shows Bella's "New maxi dress".
        waitForRows(fragment(main, HomeFragment.class).getView(), 11).findViewHolderForAdapterPosition(4).itemView.performClick();
        SameStyleDetailActivity detail = next(main, SameStyleDetailActivity.class);
        // The detail's list showing the author's other post marks its load as done.
        waitUntil(rowShown(findList(detail.getWindow().getDecorView()), "New maxi dress"));
        detail.findViewById(R.id.user_avatar).performClick();
        UserProfileActivity bella = next(detail, UserProfileActivity.class);
        waitUntil(text((TextView) bella.findViewById(R.id.user_name), "Bella"));
        bella.findViewById(R.id.pictures_btn).performClick();
        MyPublishCommunityActivity pictures = next(bella, MyPublishCommunityActivity.class);
        // The author's pictures screen lists two posts. The comment button of the chosen row opens
        // that post's comment list.
        row(waitForRows(pictures.getWindow().getDecorView(), 2), "Beach day").findViewById(R.id.comment_btn).performClick();
        CommunityCommentListActivity comments = next(pictures, CommunityCommentListActivity.class);
        send(comments, "Nice light!");
        waitForToast(string(R.string.comment_success));

        // Each screen is finished and its result handed to the one below it, child first, down to
        // the detail.
        comments.finish();
        deliverResult(pictures, comments);
        pictures.finish();
        deliverResult(bella, pictures);
        bella.finish();
        deliverResult(detail, bella);
        // The comment went to the other post, so this detail's count stays at 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.comment_btn)).getText().toString());
    }

    /** Job 19: long-press a picture, Report, give a reason: the server takes the report. */
    @Test
    public void reportPostFromItsPicture() {
        CommunityInfoDetailActivity detail = openAutumnBagDetail();

        // A long-press on the picture row opens a two-button menu. Here down_btn is Report; the
        // save test finds Save on up_btn.
        row(findList(detail.getWindow().getDecorView()), "Close-up of the boots.").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((TextView) menu.findViewById(R.id.down_btn)).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.report_content_edt)).setText("Not my picture");
        report.findViewById(R.id.ok_btn).performClick();
        waitForToast(string(R.string.report_success));
        // An accepted report closes its dialog.
        assertFalse(report.isShowing());
    }

    /** Job 20: long-press a picture, Save: the picture is written to the app's image folder. */
    @Test
    public void savePostPictureToDevice() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        SameStyleDetailActivity detail = openAutumnColoursCard(main);

        row(findList(detail.getWindow().getDecorView()), "Autumn bag").performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.dialog_svae_btn_txt), ((TextView) menu.findViewById(R.id.up_btn)).getText().toString());
        menu.findViewById(R.id.up_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait, and the next lines check which one it was.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The expected path is the app's image folder plus the picture's file name.
        String path = AppSettings.IMAGE_FOLDER + "feed4.png";
        assertEquals(String.format(string(R.string.dialog_save_picture_success), path), ShadowToast.getTextOfLatestToast());
        // The saved file must equal the server's resource byte for byte, so the picture is written
        // as downloaded, not re-encoded.
        assertArrayEquals(bytes(SampleServer.class.getResourceAsStream("feed4.png")), bytes(new FileInputStream(path)));
    }

    /** Job 21: the same-style likers row opens the list of everyone who liked the post. */
    @Test
    public void likersRowOpensLikedUsersList() {
        MainActivity main = signIn("anna@example.com", "anna123");
        SameStyleDetailActivity detail = openAutumnColoursCard(main);

        View likers = detail.findViewById(R.id.likes_container);
        // The click is handled by the LikeUsersView that contains the likes container, so the walk
        // goes up to it.
        while (!(likers instanceof LikeUsersView)) {
            likers = (View) likers.getParent();
        }
        likers.performClick();
        LikesUserListActivity list = next(detail, LikesUserListActivity.class);
        RecyclerView rows = waitForRows(list.getWindow().getDecorView(), 2);
        List<String> texts = visibleTexts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(string(R.string.likes_title), "Bella", "Anna")));

        // A row opens the profile of the user it shows.
        row(rows, "Bella").performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // A row carries the shown user's id in the user_id extra.
        assertEquals(2, profile.getIntExtra("user_id", 0));
    }

    /**
     * Job 25: the heart likes a Plaza card and the same post's Feeds card follows; the detail shows
     * the liker and unlikes it; both cards follow via the result.
     */
    @Test
    public void likeOnCardAndUnlikeInDetail() {
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        // Both lists are loaded before the like, so the Feeds card is already bound when the Plaza
        // card changes.
        RecyclerView plaza = waitForRows(fragment(main, PlazaFragment.class).getView(), 5);
        RecyclerView feeds = waitForRows(fragment(main, FeedsFragment.class).getView(), 2);
        final TextView like = (TextView) row(plaza, "Beach day").findViewById(R.id.like_btn);
        final TextView feedsLike = (TextView) row(feeds, "Beach day").findViewById(R.id.like_btn);
        assertEquals("0", like.getText().toString());
        like.performClick();
        // The count changes after the server answers, and by then the Feeds card of the same post
        // shows it too.
        waitUntil(text(like, "1"));
        assertEquals("1", feedsLike.getText().toString());

        row(plaza, "Beach day").performClick();
        CommunityInfoDetailActivity detail = next(main, CommunityInfoDetailActivity.class);
        ViewGroup likers = (ViewGroup) view(detail, R.id.likes_user_layout);
        waitUntil(childCount(likers, 1));
        // The single liker is shown as one avatar view.
        assertTrue(likers.getChildAt(0) instanceof DraweeView);
        detail.findViewById(R.id.like_btn).performClick();
        // After the unlike, the likers section shows the empty-list text.
        waitUntil(rowShown(findList(detail.getWindow().getDecorView()), string(R.string.community_detail_user_list_is_null)));

        detail.finish();
        deliverResult(main, detail);
        // Both cards return to 0 only once the detail's result reaches main.
        waitUntil(text(like, "0"));
        assertEquals("0", feedsLike.getText().toString());
    }

    /** Job 23: from a card's comment button, reply to a commenter; the reply tops the list and the card counts it. */
    @Test
    public void replyToCommenterFromCardComments() throws Exception {
        MainActivity main = signIn("carla@example.com", "carla123");
        openCommunityTab(main);
        RecyclerView plaza = waitForRows(fragment(main, PlazaFragment.class).getView(), 5);
        // rowText reads the comment count when it is called. Here it is called once; later it is
        // called again inside equal() on every poll.
        assertEquals("2", rowText(plaza, "Weekend look", R.id.comment_btn).call());
        row(plaza, "Weekend look").findViewById(R.id.comment_btn).performClick();
        CommunityCommentListActivity list = next(main, CommunityCommentListActivity.class);
        RecyclerView rows = waitForRows(list.getWindow().getDecorView(), 2);

        // Tapping a commenter's name makes the next comment a reply to that commenter.
        row(rows, "Lovely colours!").findViewById(R.id.comment_user_name).performClick();
        send(list, "Where did you buy it?");
        waitForToast(string(R.string.comment_success));
        // Two comments plus the reply. The reply is first in the list and starts with @ and the
        // commenter's name.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("@Bella Where did you buy it?", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.comment_detail)).getText().toString());

        list.finish();
        deliverResult(main, list);
        // The Plaza card's count is read afresh on each poll, because the row may be rebound after
        // the result.
        waitUntil(equal("3", rowText(plaza, "Weekend look", R.id.comment_btn)));
    }

    /** Job 22: Me, Pictures, delete a post: its row goes, and on return the Plaza drops it too. */
    @Test
    public void deleteMyPostFromMyPictures() {
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        // The Plaza is loaded first, so its fragment exists to drop the post when the result comes
        // back.
        RecyclerView plaza = waitForRows(fragment(main, PlazaFragment.class).getView(), 5);
        // Child 3 of the tab view is the Me tab.
        main.getTabView().getChildAt(3).performClick();
        fragment(main, MineFragment.class).getView().findViewById(R.id.pictures_btn).performClick();
        MyPublishCommunityActivity pictures = next(main, MyPublishCommunityActivity.class);
        RecyclerView mine = waitForRows(pictures.getWindow().getDecorView(), 2);

        row(mine, "Office Monday").findViewById(R.id.delete_btn).performClick();
        // Deleting asks for confirmation, and ok_btn in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        waitForRows(pictures.getWindow().getDecorView(), 1);
        assertTrue(visibleTexts(mine).contains("Weekend look"));

        pictures.finish();
        deliverResult(main, pictures);
        // Back on main, the Plaza reloads to four posts.
        waitForRows(plaza, 4);
        assertFalse(visibleTexts(plaza).contains("Office Monday"));
    }

    /** Job 18: "+", Photos, pick two device pictures, title the first, publish: the Plaza reloads with the post. */
    @Test
    public void publishPostOfPickedPicturesWithTitle() {
        placePicture("red.jpg", Color.RED);
        // Placed second, the blue picture is the newest, and so it is first in the picker.
        String blue = placePicture("blue.jpg", Color.BLUE);
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        RecyclerView plaza = waitForRows(fragment(main, PlazaFragment.class).getView(), 5);
        fragment(main, CommunityFragment.class).getView().findViewById(R.id.navi_tag_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_photo).performClick();
        MultiPhotoActivity picker = next(main, MultiPhotoActivity.class);
        RecyclerView grid = waitForPictures(picker, 2, blue);
        // Red at position 1 is tapped before blue at 0. The editor's first row is the one later
        // given the "Red day" title.
        tapPicture(grid, 1);
        tapPicture(grid, 0);
        // The bar button confirms the selection, and the picker's result is then handed to main.
        picker.getRightBarButton().performClick();
        deliverResult(main, picker);

        final EditPictureActivity editor = next(main, EditPictureActivity.class);
        ListView rows = (ListView) editor.findViewById(R.id.picture_list_view);
        assertEquals(2, rows.getAdapter().getCount());
        rows.getChildAt(0).findViewById(R.id.product_picture_title).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.picture_title_edt)).setText("Red day");
        ((TextView) edit.findViewById(R.id.picture_description_edt)).setText("All in red.");
        edit.findViewById(R.id.ok_btn).performClick();
        editor.findViewById(R.id.picture_publish_btn).performClick();
        // Publishing finishes the editor once the server accepts the post.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        deliverResult(main, editor);

        waitForRows(plaza, 6);
        // The new post comes first in the reloaded Plaza.
        assertEquals(0, plaza.getChildAdapterPosition(row(plaza, "Red day")));
        assertTrue(visibleTexts(row(plaza, "Red day")).containsAll(Arrays.asList("Anna", "All in red.", "2")));
    }

    /** Job 18: a large picked file that does not decode is sent as it is, and the server's refusal shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishUndecodablePictureShowsRefusal() throws Exception {
        // placePicture writes a real JPEG and adds its MediaStore row. The file is then
        // overwritten with 600 KB of zero bytes. The native graphics mode makes decoding real, so
        // these bytes fail to decode.
        String broken = placePicture("broken.jpg", Color.GRAY);
        FileOutputStream out = new FileOutputStream(broken);
        out.write(new byte[600 * 1024]);
        out.close();
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        fragment(main, CommunityFragment.class).getView().findViewById(R.id.navi_tag_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_photo).performClick();
        MultiPhotoActivity picker = next(main, MultiPhotoActivity.class);
        tapPicture(waitForPictures(picker, 1, broken), 0);
        picker.getRightBarButton().performClick();
        deliverResult(main, picker);

        next(main, EditPictureActivity.class).findViewById(R.id.picture_publish_btn).performClick();
        // The refusal text comes from the server.
        waitForToast("The file in images1 is not a picture");
    }

    // ---- rules and error paths ----

    /** Nine pictures at most: the picker refuses a tenth, and the editor then offers no "add photos". */
    @Test
    public void tenthPhotoIsRefused() {
        String newest = null;
        for (int i = 1; i <= 10; i++) {
            // Ten distinct reds, from 20 to 200 in steps of 20, so every file differs. The last
            // one placed is the newest.
            newest = placePicture("photo" + i + ".jpg", Color.rgb(20 * i, 0, 0));
        }
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        fragment(main, CommunityFragment.class).getView().findViewById(R.id.navi_tag_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_photo).performClick();
        MultiPhotoActivity picker = next(main, MultiPhotoActivity.class);
        RecyclerView grid = waitForPictures(picker, 10, newest);
        // Positions 0 to 8 take up the nine allowed pictures.
        for (int i = 0; i < 9; i++) {
            tapPicture(grid, i);
        }
        tapPicture(grid, 9);
        assertEquals(string(R.string.multi_photo_select_max_9_imgs), ShadowToast.getTextOfLatestToast());
        // The refused tenth picture shows no selection mark.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.select_iv).getVisibility());
        picker.getRightBarButton().performClick();
        deliverResult(main, picker);

        EditPictureActivity editor = next(main, EditPictureActivity.class);
        assertEquals(9, ((ListView) editor.findViewById(R.id.picture_list_view)).getAdapter().getCount());
        // With nine rows, the editor hides its add-photos entry.
        assertEquals(View.GONE, editor.findViewById(R.id.add_picture_layout).getVisibility());
    }

    /** The editor: a camera shot, more photos picked with the listed ones kept (and their titles), a row removed. */
    @Test
    public void editorAddsPhotosToCameraShotAndRemovesOne() throws Exception {
        // Storage is marked as mounted before the camera is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String green = placePicture("green.jpg", Color.GREEN);
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        fragment(main, CommunityFragment.class).getView().findViewById(R.id.navi_tag_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_camera).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera runs. The test writes a picture to the file named in EXTRA_OUTPUT and returns
        // RESULT_OK itself.
        writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.YELLOW);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);

        EditPictureActivity editor = next(main, EditPictureActivity.class);
        ListView rows = (ListView) editor.findViewById(R.id.picture_list_view);
        // A title and text, then both cleared: the row shows the hint and no text.
        for (String text : new String[] {"Grey.", ""}) {
            rows.getChildAt(0).findViewById(R.id.title_edit_btn).performClick();
            Dialog edit = ShadowDialog.getLatestDialog();
            ((TextView) edit.findViewById(R.id.picture_title_edt)).setText(text);
            ((TextView) edit.findViewById(R.id.picture_description_edt)).setText(text);
            edit.findViewById(R.id.ok_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty description hides its text view.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.product_picture_description).getVisibility());
        rows.getChildAt(0).findViewById(R.id.product_picture_title).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.picture_title_edt)).setText("Sunny");
        edit.findViewById(R.id.ok_btn).performClick();

        // Adding from the editor opens the picker over the editor, so the picker's result goes
        // back to the editor.
        editor.findViewById(R.id.add_picture_btn).performClick();
        MultiPhotoActivity picker = next(editor, MultiPhotoActivity.class);
        tapPicture(waitForPictures(picker, 1, green), 0);
        picker.getRightBarButton().performClick();
        deliverResult(editor, picker);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getCount());
        // The camera row keeps the title it was given before more photos were added.
        assertEquals("Sunny", ((PictureInfo) rows.getAdapter().getItem(0)).getTitle());

        rows.getChildAt(0).findViewById(R.id.picture_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getCount());
        // Removing the first row leaves the picked picture, identified by its path.
        assertEquals(green, ((PictureInfo) rows.getAdapter().getItem(0)).getContentPicUrl().getPicUrl());
    }

    /** On the detail screen an empty report and an empty comment are refused; a comment goes in under the count. */
    @Test
    public void detailRefusesEmptyReportAndEmptyComment() {
        CommunityInfoDetailActivity detail = openAutumnBagDetail();
        RecyclerView list = findList(detail.getWindow().getDecorView());

        row(list, "Autumn bag").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.down_btn).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.report_content_edt)).setText("  ");
        // A reason of only spaces counts as empty, so the report is refused and its dialog stays
        // open.
        report.findViewById(R.id.ok_btn).performClick();
        assertEquals(string(R.string.dialog_report_content_is_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        report.findViewById(R.id.dialog_close_btn).performClick();

        send(detail, "   ");
        assertEquals(string(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        // A refused comment leaves the input open.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_layout).getVisibility());
        send(detail, "Lovely bag");
        waitForToast(string(R.string.comment_success));
        // The header row shows the comment count through the string resource, which reads 2 after
        // the new comment.
        String count = String.format(string(R.string.community_detail_comment_count_txt), 2);
        waitUntil(rowShown(list, count));
        // The row right after the count header holds the new comment.
        assertTrue(visibleTexts(list.getChildAt(list.indexOfChild(row(list, count)) + 1)).contains("Lovely bag"));
    }

    /** The emoji panel puts a tag in the comment; its delete key takes the whole tag, or one character of a lone "[/em]". */
    @Test
    public void emojiPanelAddsAndDeletesInTheComment() {
        CommunityInfoDetailActivity detail = openAutumnBagDetail();
        detail.findViewById(R.id.comment_list_commentbar).performClick();
        View input = detail.findViewById(R.id.comment_layout);
        EditText text = (EditText) input.findViewById(R.id.comment_input_view);
        text.setText("Nice[/em]");
        // The cursor at the end decides where a tag is inserted and what the delete key removes.
        text.setSelection(text.length());
        input.findViewById(R.id.comment_emoji_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView page = (GridView) ((ViewGroup) input.findViewById(R.id.emoji_view_pager)).getChildAt(0);
        // Position 0 of the first emoji page inserts a tag.
        page.performItemClick(null, 0, 0);
        assertEquals("Nice[/em][em]smile[/em]", text.getText().toString());
        // Position 20 on this page acts as the delete key.
        page.performItemClick(null, 20, 20);
        assertEquals("Nice[/em]", text.getText().toString());
        page.performItemClick(null, 20, 20);
        // The remaining [/em] is not part of a whole tag, so only its last character goes.
        assertEquals("Nice[/em", text.getText().toString());
    }

    /** Tapping one's own name in the comments sets no reply: the next comment is a plain one. */
    @Test
    public void replyToOwnCommentIsIgnored() {
        MainActivity main = signIn("anna@example.com", "anna123");
        openCommunityTab(main);
        RecyclerView plaza = waitForRows(fragment(main, PlazaFragment.class).getView(), 5);
        row(plaza, "Autumn bag").findViewById(R.id.comment_btn).performClick();
        CommunityCommentListActivity list = next(main, CommunityCommentListActivity.class);
        RecyclerView rows = waitForRows(list.getWindow().getDecorView(), 1);

        // This comment is the signed-in user's own; tapping its name must leave the default hint.
        row(rows, "Where is the bag from?").findViewById(R.id.comment_user_name).performClick();
        assertEquals(string(R.string.comment_bar_hint),
                ((TextView) list.findViewById(R.id.comment_text_view)).getHint().toString());
        send(list, "Found it!");
        waitForToast(string(R.string.comment_success));
        // The new comment, first in the list, has no @ prefix.
        assertEquals("Found it!", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.comment_detail)).getText().toString());
    }

    /** Deleting one's last post leaves the empty view. */
    @Test
    public void deletingLastPostShowsEmptyView() {
        MainActivity main = signIn("carla@example.com", "carla123");
        main.getTabView().getChildAt(3).performClick();
        fragment(main, MineFragment.class).getView().findViewById(R.id.pictures_btn).performClick();
        MyPublishCommunityActivity pictures = next(main, MyPublishCommunityActivity.class);
        RecyclerView mine = waitForRows(pictures.getWindow().getDecorView(), 1);
        // The empty view stays hidden while a post is listed.
        assertEquals(View.GONE, pictures.findViewById(R.id.null_layout).getVisibility());

        row(mine, "Autumn bag").findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Removing the only post brings the empty view in.
        waitUntil(visible(pictures.findViewById(R.id.null_layout)));
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** Set-up outside the app: posts one form to the server and returns its (successful) answer. */
    private String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes the whole response a single token, so next() returns the full
        // body.
        Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        String body = in.next();
        in.close();
        // Success is a body holding "code":0; otherwise the body becomes the failure message.
        assertTrue(body, body.contains("\"code\":0"));
        return body;
    }

    /** Carla follows only Anna: she unfollows her, and then follows nobody. */
    private void carlaUnfollowsAnna() throws Exception {
        // The account logs in first, and its access token authorises the unfollow.
        Matcher token = Pattern.compile("\"access_token\":\"([^\"]+)\"").matcher(
                post("/wish/user/login", "method=login&email=carla@example.com&password=carla123"));
        assertTrue(token.find());
        post("/wish/user/follow", "method=unFollowUser&userId=1&access_token=" + token.group(1));
    }

    /** Bella (who follows Carla) opens Carla's "Autumn bag" post from her Feeds. */
    private CommunityInfoDetailActivity openAutumnBagDetail() {
        MainActivity main = signIn("bella@example.com", "bella123");
        openCommunityTab(main);
        View feeds = fragment(main, FeedsFragment.class).getView();
        // That account's Feeds holds three posts.
        row(waitForRows(feeds, 3), "Autumn bag").performClick();
        CommunityInfoDetailActivity detail = next(main, CommunityInfoDetailActivity.class);
        // A comment shown in the detail's list marks the load as done.
        waitUntil(rowShown(findList(detail.getWindow().getDecorView()), "Where is the bag from?"));
        return detail;
    }

    /** The home tab's first card, "Autumn colours" (Carla's post with products) opens the same-style detail. */
    private SameStyleDetailActivity openAutumnColoursCard(MainActivity main) {
        // The banner row comes first, then the cards; the first card shows that post's products.
        RecyclerView home = waitForRows(fragment(main, HomeFragment.class).getView(), 11);
        home.findViewHolderForAdapterPosition(1).itemView.performClick();
        SameStyleDetailActivity detail = next(main, SameStyleDetailActivity.class);
        waitUntil(rowShown(findList(detail.getWindow().getDecorView()), "Autumn bag"));
        // This waits until the likes row is shown, so callers can read it at once.
        view(detail, R.id.likes_container);
        return detail;
    }

    private static Callable<Boolean> rowShown(final RecyclerView list, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only laid-out children are searched, so rows outside the laid-out area are not
                // seen.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (visibleTexts(list.getChildAt(i)).contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** The shown row of the list with that text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // row() fails the test when no laid-out row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    /** Waits for the view with that id to be shown on the screen (rows come with the loaded data). */
    private static View view(final Activity activity, final int id) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = activity.findViewById(id);
                // A view that exists but is hidden keeps the wait going.
                return view != null && view.isShown();
            }
        });
        return activity.findViewById(id);
    }

    private static Callable<Boolean> childCount(final ViewGroup group, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return group.getChildCount() == count;
            }
        };
    }

    /** Opens the screen's comment input from its comment bar, types and sends. */
    private static void send(Activity activity, String comment) {
        activity.findViewById(R.id.comment_list_commentbar).performClick();
        View input = activity.findViewById(R.id.comment_layout);
        // The comment bar must have opened the input before any text goes in.
        assertEquals(View.VISIBLE, input.getVisibility());
        ((TextView) input.findViewById(R.id.comment_input_view)).setText(comment);
        input.findViewById(R.id.comment_send_btn).performClick();
    }

    private static Callable<Boolean> text(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    /** The text of a view in the shown row with that text, read when called (rows are rebound on changes). */
    private static Callable<String> rowText(final RecyclerView list, final String rowText, final int viewId) {
        return new Callable<String>() {
            @Override
            public String call() {
                // The row is looked up on every call, so a rebound or recycled row view is never
                // kept.
                return ((TextView) row(list, rowText).findViewById(viewId)).getText().toString();
            }
        };
    }

    private static Callable<Boolean> equal(final String expected, final Callable<String> actual) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return expected.equals(actual.call());
            }
        };
    }

    /** The device's picture store: MediaStore's images, as rows the test inserts through the ContentResolver. */
    public static class DevicePictures extends ContentProvider {
        /**
         * The database lives in memory, one per provider instance, and its rows last for the test.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns the test fills exist: _data holds the file path and mime_type the
            // type.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored. Every query reads the images table with the caller's projection,
            // selection and order.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a small JPEG into the device's camera folder and adds it to MediaStore; returns its path. */
    private String placePicture(String name, int color) {
        if (devicePictures == null) {
            // The provider is registered once per test under MediaStore's authority, so the app's
            // image queries reach it.
            devicePictures = Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        folder.mkdirs();
        File file = new File(folder, name);
        writePicture(file, color);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The absolute path is what the picker reports for the picture, and waitForPictures
        // compares against it.
        return file.getAbsolutePath();
    }

    /** Waits until the picker's grid shows this test's pictures (the newest first), and returns it. */
    private static RecyclerView waitForPictures(MultiPhotoActivity picker, final int count, final String newest) {
        final RecyclerView grid = findList(picker.getWindow().getDecorView());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TGRecyclerViewAdapter<?> adapter = (TGRecyclerViewAdapter<?>) grid.getAdapter();
                // Both the count and the newest path must match, so a load that is still partial
                // does not end the wait.
                return adapter.getCount() == count
                        && newest.equals(((LocalPictureInfo) adapter.getItem(0)).getImageInfo().getPicUrl());
            }
        });
        return grid;
    }

    /** Taps the picture in the picker's grid (newest first). */
    private static void tapPicture(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_view).performClick();
    }

    /** A real small JPEG of one colour. */
    private static void writePicture(File file, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reading stops when read reports no more bytes, and the stream is closed here.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static Fragment openCommunityTab(MainActivity main) {
        // Child 2 of the tab view is the community tab, and its fragment is read as the current
        // one right after the click.
        main.getTabView().getChildAt(2).performClick();
        return main.getCurrentFragment();
    }

    /** Waits for the app's shown fragment of that class (in a tab or a pager). */
    private static <T extends Fragment> T fragment(final Activity activity, final Class<T> type) {
        // A list holds the match because the callable cannot assign a local variable. The first
        // shown fragment of the type wins.
        final List<T> found = new ArrayList<T>();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : activity.getFragmentManager().getFragments()) {
                    if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                        found.add(type.cast(fragment));
                        return true;
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    private static Callable<Boolean> visible(final View view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        };
    }

    /** Waits until the first list under the view has that many rows laid out, and returns it. */
    private static RecyclerView waitForRows(View parent, final int count) {
        // The list is found once, before the wait, so it must already be in the view tree.
        final RecyclerView list = findList(parent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows count only when the item count matches, no layout is pending and at
                // least one child is laid out. A count of 0 needs no children.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                        && !list.isLayoutRequested() && (count == 0 || list.getChildCount() > 0);
            }
        });
        return list;
    }

    private static RecyclerView findList(View view) {
        // The search is depth first, in child order: the first RecyclerView found is returned, or
        // null if there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
