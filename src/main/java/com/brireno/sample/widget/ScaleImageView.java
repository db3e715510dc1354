/*
 * Keeps one Matrix as the image transform. fitImage resets it to a centred fit, the
 * ScaleGestureDetector listener scales it about the pinch centre, and onTouchEvent shifts it by
 * how far the fingers' mid point moves. Both gestures add to the same matrix on each event, so a
 * pinch that drifts zooms and pans together. getBitmap renders the current view into a new bitmap.
 */
package com.brireno.sample.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that the user zooms with two fingers and moves with one or more. A new image starts fitted
 * into the view.
 */
public class ScaleImageView extends ImageView {

    private Matrix imageMatrix = new Matrix();

    private ScaleGestureDetector scaleDetector;

    /**
     * Last mid point of the fingers down, the reference for moving.
     */
    private float lastFocusX;
    private float lastFocusY;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refitting on every size change also discards any zoom or pan the user made.
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Nothing is fitted before layout gives a size or while no image is set; onSizeChanged
        // tries again once a size exists.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400 by 200 image in a 200 by 200 view is scaled by 0.5 to 200 by 100 and
        // moved down 50 pixels to centre it.
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        // Mid point of the fingers that stay down (a finger going up no longer counts)
        int action = event.getActionMasked();
        // Example: fingers at (100,100) and (200,200) give a mid point of (150,150); when the
        // second finger lifts, this event counts only the first, so the mid point becomes
        // (100,100).
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            return true;
        }
        float focusX = sumX / count;
        float focusY = sumY / count;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                imageMatrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
                setImageMatrix(imageMatrix);
                break;
            // Down events and pointer up or down events only reset the reference point, so adding
            // or lifting a finger does not make the image jump.
            default:
                break;
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        return true;
    }

    /**
     * Returns what the view shows inside the rectangle, given in the coordinates of an overlay
     * that lies at this view's position (such as CircleHeadTopView over it); the view's own
     * rotation is included.
     */
    public Bitmap getBitmap(int left, int top, int right, int bottom) {
        Bitmap bitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Example: the rectangle (100, 50, 300, 250) gives a 200 by 200 bitmap, and the shift
        // makes overlay point (100, 50) its top left corner.
        canvas.translate(-left, -top);
        canvas.concat(getMatrix());
        draw(canvas);
        return bitmap;
    }
}
