// Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble.BubbleDialog; no registry serves it):
// a dialog that shows a content view in a rounded bubble next to a clicked view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Bubble dialog. Built with a content view (addContentView), a size (setLayout), a placement rule
 * (autoPosition) and the clicked view (setClickedView); show() places it beside that view, kept margin
 * pixels inside the screen.
 */
public class BubbleDialog extends Dialog {

    private final FrameLayout bubble;
    private View clickedView;
    private int offset;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;
    private boolean throughEvent;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubble = new FrameLayout(context);
        // This stub draws no arrow; HappyBubble's bubble has one pointing at the clicked view.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bubble.setBackground(background);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
        setContentView(bubble);
    }

    /** Sets the view shown in the bubble. */
    public BubbleDialog addContentView(View content) {
        bubble.removeAllViews();
        bubble.addView(content);
        return this;
    }

    /** Shows no dimmed or coloured backdrop behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    /** Sets the gap in pixels between the bubble and the clicked view. */
    public BubbleDialog setRelativeOffset(int gap) {
        offset = gap;
        return this;
    }

    /** Sets the bubble's width and height (pixels or a LayoutParams constant) and its margin to the screen edges. */
    public BubbleDialog setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return this;
    }

    /**
     * throughEvent: touches outside the bubble go to the window behind it; cancelable: a touch
     * outside closes it.
     */
    public BubbleDialog setThroughEvent(boolean throughEvent, boolean cancelable) {
        this.throughEvent = throughEvent;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Sets the placement rule; AROUND, the only one, is also the default. */
    public BubbleDialog autoPosition(Auto rule) {
        if (rule != Auto.AROUND) {
            throw new IllegalArgumentException("unknown placement " + rule);
        }
        return this;
    }

    /** Sets the view the bubble points at. */
    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (throughEvent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        params.width = width;
        params.height = height;
        if (clickedView != null) {
            place(params);
        }
        window.setAttributes(params);
        super.show();
    }

    /** Puts the bubble on the side of the clicked view with the most room. */
    private void place(WindowManager.LayoutParams params) {
        DisplayMetrics screen = getContext().getResources().getDisplayMetrics();
        int[] at = new int[2];
        clickedView.getLocationOnScreen(at);
        int left = at[0];
        int top = at[1];
        int right = left + clickedView.getWidth();
        int bottom = top + clickedView.getHeight();
        int widthSpec = width >= 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen.widthPixels - 2 * margin, View.MeasureSpec.AT_MOST);
        int heightSpec = height >= 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubble.measure(widthSpec, heightSpec);
        int w = bubble.getMeasuredWidth();
        int h = bubble.getMeasuredHeight();
        int below = screen.heightPixels - bottom;
        int above = top;
        int toRight = screen.widthPixels - right;
        int toLeft = left;
        int x;
        int y;
        int most = Math.max(Math.max(below, above), Math.max(toRight, toLeft));
        if (most == below) {
            x = (left + right - w) / 2;
            y = bottom + offset;
        } else if (most == above) {
            x = (left + right - w) / 2;
            y = top - offset - h;
        } else if (most == toRight) {
            x = right + offset;
            y = (top + bottom - h) / 2;
        } else {
            x = left - offset - w;
            y = (top + bottom - h) / 2;
        }
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = Math.max(margin, Math.min(x, screen.widthPixels - margin - w));
        params.y = Math.max(margin, Math.min(y, screen.heightPixels - margin - h));
    }
}
