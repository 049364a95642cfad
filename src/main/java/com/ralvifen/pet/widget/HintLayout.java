/*
 * Builds in code a centered vertical box that holds a 96dp icon above a gray text, and keeps the
 * whole layer gone until show is called. The icon is either a still drawable or a raw-resource
 * picture that spins without end. Setting a still icon, or hiding the layer, stops the spin, so it
 * only runs again after another setAnim. An empty hint hides the text so that only the icon shows.
 */
package com.ralvifen.pet.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RawRes;

import java.io.IOException;
import java.io.InputStream;

/**
 * A hint layer over a page: an icon (or a turning loading picture) above a text. Hidden until
 * {@link #show()}.
 */
public class HintLayout extends FrameLayout {

    private final ImageView iconView;
    private final TextView hintView;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 96dp to pixels, for example 288px at density 3; the int cast drops any
        // fraction.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        box.addView(iconView, new LinearLayout.LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#FF666666"));
        hintView.setGravity(Gravity.CENTER);
        box.addView(hintView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The box wraps its content and sits at the center of the layer.
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden, so isShowing answers false until show is called.
        setVisibility(GONE);
    }

    /** Shows the layer. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the layer. */
    public void hide() {
        // Clearing the animation first means a later show starts with a still icon until setAnim
        // is called again.
        iconView.clearAnimation();
        setVisibility(GONE);
    }

    /** Whether the layer shows. */
    public boolean isShowing() {
        // Both INVISIBLE and GONE count as not showing.
        return getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable icon) {
        // Stops any spin started by setAnim, so the new icon does not rotate.
        iconView.clearAnimation();
        iconView.setImageDrawable(icon);
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
        // Null or empty text hides the text view, which leaves the icon centered on its own.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);
    }

    /** Shows the picture of a raw resource, turning, as the loading animation. */
    public void setAnim(@RawRes int rawId) {
        // The try-with-resources closes the stream. decodeStream returns null for data it cannot
        // decode, which leaves the icon empty.
        try (InputStream in = getResources().openRawResource(rawId)) {
            iconView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // Only an IOException from reading or closing reaches here; the icon is cleared, but
            // the spin below still starts.
            iconView.setImageDrawable(null);
        }
        // Pivots on the icon's center (half of its own width and height) and turns a full circle.
        RotateAnimation turn = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        // One turn per second at even speed, repeated until clearAnimation runs in hide or
        // setIcon.
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(turn);
    }
}
