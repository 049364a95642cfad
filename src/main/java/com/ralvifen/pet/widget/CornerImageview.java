/*
 * Clips everything the view draws, background included, to a rounded rectangle by overriding draw
 * rather than onDraw. The radius is fixed at construction as 8dp in pixels.
 */
package com.ralvifen.pet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose background and picture are clipped to rounded corners (8dp).
 */
public class CornerImageview extends ImageView {

    private final float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CornerImageview(Context context) {
        this(context, null);
    }

    public CornerImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, density 2.75 gives a 22px radius.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so size changes
        // need no extra hook. Reusing the fields avoids allocating objects while drawing.
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        // Restoring to the saved count drops the clip, so whatever is drawn after this view is not
        // clipped.
        canvas.restoreToCount(save);
    }
}
