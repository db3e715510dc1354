/* Replacement for the com.mn.tiger framework, written from this app's callers: "tablet" page transform (pages turn about their centre line). */
package com.mn.tiger.widget.viewpager.transforms;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;

public class TabletTransformer implements ViewPager.PageTransformer {

    private static final Matrix OFFSET_MATRIX = new Matrix();
    private static final Camera OFFSET_CAMERA = new Camera();
    private static final float[] OFFSET_POINT = new float[2];

    public TabletTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        page.setRotationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setTranslationY(0);
        if (hideOffscreenPages()) {
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            page.setAlpha(1f);
        }
        float rotation = (position < 0 ? 30f : -30f) * Math.abs(position);
        page.setTranslationX(offsetXForRotation(rotation, page.getWidth(), page.getHeight()));
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0);
        page.setRotationY(rotation);
    }

    /** true: pages wholly off screen are made transparent. */
    protected boolean hideOffscreenPages() {
        return true;
    }

    /** Horizontal shift that keeps a page rotated by degrees about its centre in its slot. */
    private static float offsetXForRotation(float degrees, int width, int height) {
        OFFSET_MATRIX.reset();
        OFFSET_CAMERA.save();
        OFFSET_CAMERA.rotateY(Math.abs(degrees));
        OFFSET_CAMERA.getMatrix(OFFSET_MATRIX);
        OFFSET_CAMERA.restore();
        OFFSET_MATRIX.preTranslate(-width * 0.5f, -height * 0.5f);
        OFFSET_MATRIX.postTranslate(width * 0.5f, height * 0.5f);
        OFFSET_POINT[0] = width;
        OFFSET_POINT[1] = height;
        OFFSET_MATRIX.mapPoints(OFFSET_POINT);
        return (width - OFFSET_POINT[0]) * (degrees > 0.0f ? 1.0f : -1.0f);
    }
}
