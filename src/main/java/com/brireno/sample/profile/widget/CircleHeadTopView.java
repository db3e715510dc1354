/*
 * Draws a circular crop frame over whatever lies beneath it. Layout places one child view on the
 * square around the circle; drawing then reads that child's bounds to dim everything outside the
 * circle and outline it in white. Callers can read the same child to learn where the circle sits.
 */
package com.brireno.sample.profile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brireno.sample.R;

/**
 * Crop frame laid over the head picture: a circle in the middle, the rest dimmed. The circle
 * fills the shorter side less a margin on each end.
 */
public class CircleHeadTopView extends FrameLayout {

    /**
     * Holds no content; its bounds mark the circle's square for both drawing and callers.
     */
    private View circleEdge;

    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path maskPath = new Path();

    public CircleHeadTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleEdge = new View(context);
        addView(circleEdge);

        // Black with alpha 0x99 of 0xFF, about 60% opaque, so the picture still shows through the
        // dimmed area.
        maskPaint.setColor(0x99000000);
        edgePaint.setColor(Color.WHITE);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(2);
        // With even-odd filling, the circle drawn inside the rectangle becomes a hole, leaving it
        // undimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
    }

    /**
     * The square around the circle, in this view's coordinates.
     */
    public View getCircleEdge() {
        return circleEdge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // For example, if the margin is 40 in a 1080 by 1920 view, side is 1080 - 80 = 1000,
        // edgeLeft is 40 and edgeTop is 460.
        int side = Math.min(width, height) - 2 * getResources().getDimensionPixelSize(R.dimen.margin_val_40px);
        int edgeLeft = (width - side) / 2;
        int edgeTop = (height - side) / 2;
        // Only circleEdge is positioned; super.onLayout is not called.
        circleEdge.layout(edgeLeft, edgeTop, edgeLeft + side, edgeTop + side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the mask lands on top of them.
        super.dispatchDraw(canvas);
        float centerX = (circleEdge.getLeft() + circleEdge.getRight()) / 2f;
        float centerY = (circleEdge.getTop() + circleEdge.getBottom()) / 2f;
        float radius = circleEdge.getWidth() / 2f;

        // The path is rebuilt on each draw, so it follows the current size and circle position.
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawCircle(centerX, centerY, radius, edgePaint);
    }
}
