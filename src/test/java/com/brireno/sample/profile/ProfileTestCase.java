/*
 * Test helpers that drive the signed-in app the way a user would, for the likes, profile and
 * follow tests. shown lays the whole window out at a fixed screen size so that RecyclerViews bind
 * their rows. rowWith, openProfile and the wait helpers then read the texts that are actually
 * visible. The wait helpers hand a condition to waitUntil, and that condition calls shown again on
 * every check, so rows that arrive later get laid out too. goBack drives the lifecycle steps of
 * leaving a child screen in a fixed order by reflection.
 */
package com.brireno.sample.profile;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brireno.sample.AppTestCase;
import com.brireno.sample.R;
import com.brireno.sample.home.MainActivity;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the likes, profile and follow tests: the Me tab, laying a screen out so that its
 * lists build their rows, going back from a screen, waiting for texts, opening a profile from a
 * list row, and finding a list row by its text.
 */
abstract class ProfileTestCase extends AppTestCase {

    /** Selects the Me tab and returns its page. */
    static View meTab(MainActivity main) {
        // Child 3 of the tab bar and tab model 3 must be the same tab. The click has to come first
        // so that the fragment is selected before its view is read.
        main.getTabView().getChildAt(3).performClick();
        return main.getTabModels()[3].getFragment().getView();
    }

    /** Lays the window out on a 720x1280 screen and returns the view's shown texts. */
    static List<String> shown(View view) {
        // The root is laid out, not the view itself, so that parents give the view its real size
        // and place.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // Without measure and layout, a RecyclerView has no attached children, so rowWith and
        // visibleTexts would see no rows.
        root.layout(0, 0, 720, 1280);
        return visibleTexts(view);
    }

    /**
     * This is the decor view, so it covers the whole window and not only the content frame.
     */
    static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The user leaves the child screen: the screen below gets its result and resumes, the child
     * stops.
     */
    static void goBack(Activity child, Activity parent) {
        child.finish();
        // The child pauses before the parent gets its result, as in a real back press.
        ReflectionHelpers.callInstanceMethod(Activity.class, child, "performPause");
        deliverResult(parent, child);
        // The parent is paused and then resumed so that its onResume runs after the result has
        // been delivered.
        ReflectionHelpers.callInstanceMethod(Activity.class, parent, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, parent, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        // The child stops only after the parent has resumed. The looper is then idled so that work
        // posted by these callbacks runs.
        ReflectionHelpers.callInstanceMethod(Activity.class, child, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the view shows all the texts. */
    static void waitForTexts(final View view, final String... texts) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(view).containsAll(Arrays.asList(texts));
            }
        });
    }

    /** Waits until the view is shown. */
    static void waitForShown(final View view) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Laying out on every check lets late-loaded views get attached before isShown is
                // read.
                shown(view);
                return view.isShown();
            }
        });
    }

    /** Opens the profile of the user in the list row, by its avatar, once the profile has loaded. */
    static UserProfileActivity openProfile(Activity list, String name) {
        // Waiting for the name first makes sure the row exists before rowWith looks for it.
        waitForTexts(content(list), name);
        rowWith(content(list), name).findViewById(R.id.head_pic).performClick();
        UserProfileActivity profile = next(list, UserProfileActivity.class);
        // The profile counts as loaded only once its user_name field shows the same name as the
        // tapped row.
        waitUntil(textIs(content(profile), R.id.user_name, name));
        return profile;
    }

    static String text(Activity activity, int id) {
        return text(content(activity), id);
    }

    static String text(View view, int id) {
        // Throws a ClassCastException if the id is not a TextView, and a NullPointerException if
        // no view has the id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Callable<Boolean> textIs(final View view, final int id, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The text is read again on every call, so the condition can be polled. expected
                // must not be null.
                return expected.equals(text(view, id));
            }
        };
    }

    /** The row of the first list under the view that shows the text. */
    static View rowWith(View view, String text) {
        shown(view);
        RecyclerView list = firstList(view);
        // Only attached rows are searched, so a row scrolled out of the 1280-pixel window is not
        // found. A null list goes straight to the error.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(view));
    }

    static RecyclerView firstList(View view) {
        // Depth-first in child order, with the view itself checked first. Returns the first match,
        // or null if there is none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
