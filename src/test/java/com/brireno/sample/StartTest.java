/*
 * Launches the app signed out and checks that its first screen is the login screen. It then lays
 * that screen out at 720 by 1280 pixels and draws it into a bitmap that is written as a PNG. The
 * screen's visible texts are collected for the check.
 */
package com.brireno.sample;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brireno.sample.authorise.login.LoginActivity;
import com.brireno.sample.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The start: the app from its launcher, no further than its first screen. Prints what that screen
 * shows and saves a picture of it as target/start-screen.png (README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void signedOutStartShowsTheLoginScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = next(main, LoginActivity.class);

        List<String> texts = show(login);
        // The failure message is the full text list, so a failed run shows what the screen did
        // show.
        assertTrue(texts.toString(), texts.contains(string(R.string.log_in)));
    }

    /** Prints the screen's visible texts and saves its picture. */
    private List<String> show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the decor view gets precisely the bitmap's size before it is
        // laid out and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the sample.build.dir property, falling back to target. It must
        // already exist, or FileOutputStream throws.
        File file = new File(System.getProperty("sample.build.dir", "target"), "start-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        List<String> texts = visibleTexts(root);
        System.out.println("First screen: " + activity.getClass().getSimpleName() + " " + texts
                + ", picture: " + file.getPath());
        return texts;
    }
}
