/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.utility;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeView;

import java.io.File;

/** Loads pictures into Fresco views, with a placeholder and a background colour while loading. */
public class FrescoUtils {

    public static void displayImage(String url, DraweeView view, Drawable placeholder, int backgroundColor) {
        display(TextUtils.isEmpty(url) ? null : Uri.parse(url), view, placeholder, new ColorDrawable(backgroundColor), null);
    }

    public static void displayLocalImage(String filePath, DraweeView view, Drawable placeholder, int backgroundColor) {
        display(TextUtils.isEmpty(filePath) ? null : Uri.fromFile(new File(filePath)), view, placeholder,
                new ColorDrawable(backgroundColor), null);
    }

    public static void displayImageAsCircle(String url, DraweeView view, Drawable placeholder) {
        display(TextUtils.isEmpty(url) ? null : Uri.parse(url), view, placeholder, null, RoundingParams.asCircle());
    }

    @SuppressWarnings("unchecked")
    private static void display(Uri uri, DraweeView view, Drawable placeholder, Drawable background,
                                RoundingParams roundingParams) {
        GenericDraweeHierarchy hierarchy;
        if (view.hasHierarchy() && view.getHierarchy() instanceof GenericDraweeHierarchy) {
            hierarchy = (GenericDraweeHierarchy) view.getHierarchy();
        } else {
            hierarchy = new GenericDraweeHierarchyBuilder(view.getResources()).build();
            view.setHierarchy(hierarchy);
        }
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setBackgroundImage(background);
        hierarchy.setRoundingParams(roundingParams);
        view.setController(Fresco.newDraweeControllerBuilder().setUri(uri)
                .setOldController(view.getController()).build());
    }
}
