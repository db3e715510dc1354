/* Replacement for android-typeface-helper (com.norbsoft.typefacehelper), written from this app's callers. */
package com.norbsoft.typefacehelper;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Applies the collection given to init() to every TextView under a view, keeping each one's style. */
public class TypefaceHelper {

    private static TypefaceCollection typefaceCollection;

    public static void init(TypefaceCollection collection) {
        typefaceCollection = collection;
    }

    public static <V extends View> V typeface(V view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                typeface(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // A typeface set here before keeps its style key, so applying twice changes nothing
            int style = typefaceCollection.styleOf(current);
            if (style < 0) {
                style = current != null ? current.getStyle() : Typeface.NORMAL;
            }
            textView.setTypeface(typefaceCollection.getTypeface(style));
        }
        return view;
    }

    /** Applies to the activity's content view. */
    public static void typeface(Activity activity) {
        typeface(activity.findViewById(android.R.id.content));
    }
}
