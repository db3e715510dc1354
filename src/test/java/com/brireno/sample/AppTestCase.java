/*
 * Base for the app's Robolectric tests. Each test gets its own server replacement, and the app is
 * pointed at it through a system property. The helpers drive screens by clicks and hand activity
 * results back by hand. They wait by running the main looper until a condition holds or until the
 * server goes quiet. Tests build activities through Robolectric and follow the screens they start
 * with next(). Each finished child must be passed to deliverResult before its parent can see the
 * result.
 */
package com.brireno.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brireno.sample.authorise.login.LoginActivity;
import com.brireno.sample.home.MainActivity;
import com.brireno.sample.server.SampleServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server replacement, started on a free loopback port
 * for each test; the request layer's setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * A new server is created before each test and stopped after it. settle() reads its answered
     * count to tell when the app's loads are over.
     */
    protected SampleServer server;

    @Before
    public void startServer() {
        server = SampleServer.start(0);
        // This is set before any activity is built, so the app's first request already goes to
        // this test's server.
        System.setProperty("sample.server", server.getBaseUrl());
        enableClicks();
    }

    /**
     * ButterKnife's click debounce is lifted by a main-looper post; Robolectric drops that post
     * between tests, which would leave every bound click of the next test ignored.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A null target works because the field is static. If the field is absent,
            // getDeclaredField throws, and every test then fails here with an AssertionError.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        // The loads that the test started end within it, not in the next one.
        settle();
        System.clearProperty("sample.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) {
        // The wait lasts ten seconds in all. The main looper is idled before each check, so
        // callbacks that answered requests posted have run. A condition that throws ends the wait
        // as an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the latest toast is the given text. */
    protected static void waitForToast(final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static String string(int resId) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The activity that `from` started last, checked for its class, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's list, so each started screen
        // can be fetched only once. peekNextStartedActivity looks without taking it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands the result that `child` finished with back to `parent`. */
    protected static void deliverResult(Activity parent, Activity child) {
        // The intent is built from the child's class. receiveResult passes the child's result code
        // and data to the parent's onActivityResult.
        Intent started = new Intent(parent, child.getClass());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Starts the app from its launcher and signs in through the login screen. */
    protected MainActivity signIn(String email, String password) {
        // The launch must start the login screen, so signIn works only while no session is stored;
        // otherwise next() fails.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.user_email_edit)).setText(email);
        ((TextView) login.findViewById(R.id.user_password_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The login request answers on another thread, and the login screen finishing marks the
        // end of its sign-in.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        deliverResult(main, login);
        // settle() lets the main screen finish the loads it starts once it has the result, so
        // callers begin from a quiet app.
        settle();
        return main;
    }

    /** Runs the main looper until the loads that the screens started are over (the server is quiet). */
    protected void settle() {
        long end = System.currentTimeMillis() + 10000;
        // count starts at -1 so the first pass always records the server's count. Example: the
        // count is 3, becomes 4 at 50 ms and then stays. On the first pass after 250 ms it has
        // been unchanged for more than 200 ms, and the method returns.
        int count = -1;
        long quietSince = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            long now = System.currentTimeMillis();
            if (server.answeredCount() != count) {
                count = server.answeredCount();
                quietSince = now;
            } else if (now - quietSince > 200) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app kept loading");
    }

    /** The texts of every shown TextView under the view. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE drops its whole subtree, so texts inside a GONE parent never
        // appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint. An empty EditText with a hint yields the hint; one with text
            // yields only the text.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
