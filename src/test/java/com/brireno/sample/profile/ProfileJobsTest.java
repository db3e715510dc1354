/*
 * Tests the profile screens and profile editing: the Me tab against another user's profile, a
 * profile recreated on rotation, the user's own posts, a new avatar from photos or the camera, and
 * changes to name, birth year, height, weight and body type. An editing flow goes from settings to
 * an editor screen, then deliverResult hands the editor's result back to settings before the test
 * checks the settings rows or the Me tab. Images are made on the JVM with ImageIO: picture draws a
 * 300x200 image, which photo or the camera test writes to a file. PhotosProvider answers a content
 * Uri with a display name and no file path.
 */
package com.brireno.sample.profile;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brireno.sample.R;
import com.brireno.sample.authorise.MediaAuthorization;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.profile.widget.CircleHeadTopView;
import com.brireno.sample.widget.ScaleImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;





/** Jobs 29 to 34: my profile, another user's profile and posts, and editing avatar, name and body data. */
public class ProfileJobsTest extends ProfileTestCase {

    @Test
    public void meTabShowsMyProfileWithoutFollowButton() {
        // Anna has 2 followers and follows 1, the same starting counts the follow tests use.
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);

        waitForTexts(me, "Anna", "anna@example.com", string(R.string.settings));
        assertEquals("2", text(me, R.id.followers_tv));
        assertEquals("1", text(me, R.id.following_tv));
        assertEquals(View.GONE, me.findViewById(R.id.follow_btn).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.notification_btn).getVisibility());
    }

    @Test
    public void anotherUsersProfileHasFollowButtonAndNoSettings() {
        // Carla has 1 follower and follows 1. Her email, the settings button and the notification
        // button stay hidden on a profile that is not the signed-in user's.
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        UserProfileActivity carla = openProfile(followers, "Carla");

        assertEquals("1", text(carla, R.id.followers_tv));
        assertEquals("1", text(carla, R.id.following_tv));
        assertEquals(View.VISIBLE, carla.findViewById(R.id.follow_btn).getVisibility());
        assertEquals(string(R.string.likes_follow), text(carla, R.id.follow_btn));
        assertFalse(shown(content(carla)).contains("carla@example.com"));
        assertEquals(View.GONE, carla.findViewById(R.id.setting_btn).getVisibility());
        assertEquals(View.GONE, carla.findViewById(R.id.notification_btn).getVisibility());
    }

    /** Turning the device recreates the profile screen: it keeps one page, of the same user. */
    @Test
    public void anotherUsersProfileKeepsOnePageWhenTurned() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.followers_layout).performClick();
        FollowersUserActivity followers = next(main, FollowersUserActivity.class);
        waitForTexts(content(followers), "Carla");
        rowWith(content(followers), "Carla").findViewById(R.id.head_pic).performClick();
        // The profile is built by hand through a controller so that recreate can run on the same
        // screen later.
        ActivityController<UserProfileActivity> carla =
                Robolectric.buildActivity(UserProfileActivity.class, shadowOf(followers).getNextStartedActivity()).setup();
        waitUntil(textIs(content(carla.get()), R.id.user_name, "Carla"));

        // recreate destroys and rebuilds the activity the way a configuration change does.
        // fragment_layout must then hold exactly one child: a fragment added again on restore
        // would make it 2.
        carla.recreate();
        assertEquals(1, ((ViewGroup) carla.get().findViewById(R.id.fragment_layout)).getChildCount());
        waitUntil(textIs(content(carla.get()), R.id.user_name, "Carla"));
        assertEquals(View.VISIBLE, carla.get().findViewById(R.id.follow_btn).getVisibility());
    }

    @Test
    public void picturesListMyPosts() {
        MainActivity main = signIn("anna@example.com", "anna123");
        meTab(main).findViewById(R.id.pictures_btn).performClick();
        MyPublishCommunityActivity pictures = next(main, MyPublishCommunityActivity.class);

        // Beach day must not appear among Anna's own posts.
        waitForTexts(content(pictures), "Office Monday", "Weekend look");
        assertFalse(shown(content(pictures)).contains("Beach day"));
    }

    @Test
    public void avatarFromPhotosIsCroppedAndUploaded() throws Exception {
        final MainActivity main = signIn("anna@example.com", "anna123");
        // The head picture is taken before the change, so the wait below can detect when it is
        // replaced.
        final String oldHead = MediaAuthorization.getUserInfo(main).getHeadPic();
        UserProfileSettingActivity settings = openSettings(main);

        settings.findViewById(R.id.user_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick result carries a file Uri to the JPEG that photo wrote.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        final EditHeadIconActivity edit = next(settings, EditHeadIconActivity.class);
        // Showing the crop screen gives its views a size, which the crop uses later.
        shown(content(edit));
        edit.getRightBarButton().performClick();
        // The crop screen finishes itself only after the save step started by the right bar
        // button.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // The finished crop screen's result is passed back into settings by hand.
        deliverResult(settings, edit);
        goBack(settings, main);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !oldHead.equals(MediaAuthorization.getUserInfo(main).getHeadPic());
            }
        });
        // Reads the uploaded avatar back from the URL that is now stored in the user info.
        BufferedImage uploaded = ImageIO.read(new URL(MediaAuthorization.getUserInfo(main).getHeadPic()));
        View edge = ((CircleHeadTopView) edit.findViewById(R.id.head_top_circle_view)).getCircleEdge();
        assertTrue(edge.getWidth() > 0);
        // The upload matches the on-screen size of the crop circle's edge, not the 300x200 source.
        assertEquals(edge.getWidth(), uploaded.getWidth());
        assertEquals(edge.getHeight(), uploaded.getHeight());
    }

    /**
     * The camera needs the storage mounted; its picture goes to the crop screen. A photo that
     * cannot be found is reported.
     */
    @Test
    public void avatarFromCameraAndMissingPhoto() throws Exception {
        MainActivity main = signIn("anna@example.com", "anna123");
        UserProfileSettingActivity settings = openSettings(main);

        // With storage removed, the camera choice stops at a toast and starts no activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        settings.findViewById(R.id.user_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_camera).performClick();
        waitForToast(string(R.string.sdcard_not_exists_no_photos));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings.findViewById(R.id.user_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The test writes the shot to the capture intent's EXTRA_OUTPUT path, and the result comes
        // back with null data. The app must therefore find the picture at the path it chose
        // itself.
        File shot = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(picture(), "jpg", shot);
        shadowOf(settings).receiveResult(capture.intent, Activity.RESULT_OK, null);
        EditHeadIconActivity edit = next(settings, EditHeadIconActivity.class);
        assertEquals(shot.getAbsolutePath(), edit.getIntent().getStringExtra("head_picture_filepaht"));
        assertNotNull(((ScaleImageView) edit.findViewById(R.id.head_source_img)).getDrawable());

        settings.findViewById(R.id.user_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(shot.getParent(), "gone.jpg"))));
        waitForToast(string(R.string.not_find_picture));

        // A photo app whose provider gives no file path for the picture.
        ShadowToast.reset();
        // Registers the provider under the photos.example authority, so the content Uri below
        // resolves to it.
        Robolectric.setupContentProvider(PhotosProvider.class, "photos.example");
        settings.findViewById(R.id.user_head_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_picture_by_photo).performClick();
        pick = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.example/pictures/1")));
        waitForToast(string(R.string.not_find_picture));
    }

    @Test
    public void userNameIsSavedAndShown() {
        MainActivity main = signIn("anna@example.com", "anna123");
        View me = meTab(main);
        UserProfileSettingActivity settings = openSettings(main);
        settings.findViewById(R.id.user_name_layout).performClick();
        final EditUsernameActivity edit = next(settings, EditUsernameActivity.class);

        ((EditText) edit.getWindow().getDecorView().findFocus()).setText("Anna Maria");
        edit.getRightBarButton().performClick();
        waitForToast(string(R.string.update_username_success));
        deliverResult(settings, edit);
        // The settings row shows the new name once the result has been delivered, and the Me tab
        // picks it up after the return.
        assertEquals("Anna Maria", text(settings, R.id.user_name_tv));

        goBack(settings, main);
        waitForTexts(me, "Anna Maria");
    }

    /** On a dense screen the name is written at the size the editor's pixel dimension gives. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void blankUserNameIsRefused() {
        MainActivity main = signIn("anna@example.com", "anna123");
        UserProfileSettingActivity settings = openSettings(main);
        settings.findViewById(R.id.user_name_layout).performClick();
        EditUsernameActivity edit = next(settings, EditUsernameActivity.class);
        EditText name = (EditText) edit.getWindow().getDecorView().findFocus();
        // Under xxhdpi the field's text size in pixels must equal the dimension's pixel size
        // exactly, with a tolerance of 0.
        assertEquals(edit.getResources().getDimensionPixelSize(R.dimen.text_size_28pt), name.getTextSize(), 0f);

        // A name made only of spaces is refused. The editor shows a toast and stays open.
        name.setText("   ");
        edit.getRightBarButton().performClick();
        waitForToast(string(R.string.please_input_new_handle));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void birthYearIsSavedAndShown() {
        MainActivity main = signIn("anna@example.com", "anna123");
        UserProfileSettingActivity settings = openSettings(main);
        // The seeded birth year is 1992. Setting the picker to 1988 and saving must show 1988.
        assertEquals("1992", text(settings, R.id.user_born_tv));
        settings.findViewById(R.id.user_born_layout).performClick();
        EditProfileActivity edit = next(settings, EditProfileActivity.class);

        ((NumberPicker) edit.findViewById(R.id.born_view)).setValue(1988);
        edit.getRightBarButton().performClick();
        waitForToast(string(R.string.update_success));
        deliverResult(settings, edit);

        assertEquals("1988", text(settings, R.id.user_born_tv));
    }

    /** The hidden rows' editors: height and weight are both needed; a body type is saved on its tap. */
    @Test
    public void hiddenBodyRowsSaveTheirValues() {
        MainActivity main = signIn("anna@example.com", "anna123");
        UserProfileSettingActivity settings = openSettings(main);
        settings.findViewById(R.id.user_height_layout).performClick();
        EditProfileActivity measures = next(settings, EditProfileActivity.class);
        EditText height = (EditText) measures.findViewById(R.id.height_et);
        EditText weight = (EditText) measures.findViewById(R.id.weight_et);
        // The seeded height is 165.
        assertEquals("165", height.getText().toString());

        // An empty height gives the height toast. A weight of one space gives the weight toast, so
        // spaces count as missing there. Saving is reached only with both values filled in.
        height.setText("");
        measures.getRightBarButton().performClick();
        waitForToast(string(R.string.please_input_height));
        height.setText("168");
        weight.setText(" ");
        measures.getRightBarButton().performClick();
        waitForToast(string(R.string.please_input_weight));
        weight.setText("55");
        measures.getRightBarButton().performClick();
        waitForToast(string(R.string.update_success));
        deliverResult(settings, measures);
        // Both rows change from the one save: 168 for height and 55 for weight.
        assertEquals("168", text(settings, R.id.user_height_tv));
        assertEquals("55", text(settings, R.id.user_weight_tv));

        settings.findViewById(R.id.user_body_layout).performClick();
        final EditProfileActivity body = next(settings, EditProfileActivity.class);
        ViewPager pages = (ViewPager) body.findViewById(R.id.body_type_viewpager);
        shown(content(body));
        // The last child of the ViewPager is tapped. A body type is saved on the tap itself, with
        // no confirm button.
        View choice = pages.getChildAt(pages.getChildCount() - 1);
        choice.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return body.isFinishing();
            }
        });
        assertEquals(string(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // The editor's result puts the tapped view's id under "result". The default of -1 makes a
        // missing extra fail the assertion.
        assertEquals(choice.getId(), shadowOf(body).getResultIntent().getIntExtra("result", -1));
    }

    private UserProfileSettingActivity openSettings(MainActivity main) {
        // Settings open from the profile_row on the Me tab.
        meTab(main).findViewById(R.id.profile_row).performClick();
        return next(main, UserProfileSettingActivity.class);
    }

    /** A photo app's provider: it names its pictures but has no file path column. */
    public static class PhotosProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns one row with only a _display_name column, whatever the Uri or
            // projection. A lookup for a file path therefore finds nothing.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
            cursor.addRow(new Object[] {"photo.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes do nothing here: insert returns null, and delete and update return 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A small picture in the device's pictures, as the photo app hands it over. */
    private static File photo() throws Exception {
        // The file goes in the app's external files directory, and its file Uri is what the pick
        // result hands back.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.jpg");
        ImageIO.write(picture(), "jpg", file);
        return file;
    }

    private static BufferedImage picture() {
        // A 300x200 RGB image filled with one colour. Its size differs from the crop circle, so
        // the upload check can tell the cropped result from the source.
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(200, 40, 40));
        g.fillRect(0, 0, 300, 200);
        g.dispose();
        return image;
    }
}
