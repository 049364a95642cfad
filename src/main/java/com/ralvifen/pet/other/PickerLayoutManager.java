/*
 * Turns a RecyclerView into a snapping picker. A LinearSnapHelper pulls the nearest item to the
 * centre, and each child shrinks, and can also fade, as it moves away from the centre. When
 * scrolling goes idle, the snapped position is reported to a listener. onAttachedToWindow stores
 * the RecyclerView that onMeasure pads and that the listener receives, and detaching clears it.
 * With a non-zero count, onMeasure sizes the view to fit count items and pads it so the first and
 * last items can reach the centre. Builder gathers the options and then creates the manager or
 * installs it.
 */
package com.ralvifen.pet.other;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearSnapHelper;

public class PickerLayoutManager
        extends LinearLayoutManager
{

    /**
     * The same snap helper both centres items and tells getCurrentPosition which view is centred.
     */
    public final LinearSnapHelper snapHelper = new LinearSnapHelper();
    public OnPickListener pickListener;

    public interface OnPickListener
    {
        void onPicked(RecyclerView recyclerView, int position);
    }

    /**
     * Set in onAttachedToWindow and reset to null in onDetachedFromWindow.
     */
    public RecyclerView recyclerView;
    /**
     * Number of items the picker is sized to show. 0 leaves sizing to auto-measure, as
     * isAutoMeasureEnabled shows.
     */
    public final int count;
    public final int orientation;
    /**
     * Scale and alpha a child gets at half the parent's extent or more from the centre. Children
     * nearer the centre get values between this and 1.
     */
    public final float scale;
    public final boolean alphaEnabled;

    public PickerLayoutManager(
            Context context,
            int orientation,
            boolean reverseLayout,
            int count,
            float scale,
            boolean alpha
    ) {
        super(context, orientation, reverseLayout);
        this.count = count;
        this.orientation = orientation;
        this.alphaEnabled = alpha;
        this.scale = scale;
    }

    /**
     * Returns 0 when no snap view exists, for example with no children, so 0 does not always mean
     * the first item is centred.
     */
    public int getCurrentPosition() {
        View view = snapHelper.findSnapView(this);
        if (view != null) {
            return getPosition(view);
        } else {
            return 0;
        }
    }

    public void setPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto measure only when no item count is fixed (0).
        return count == 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = recyclerView;
        // Avoid item cut.
        recyclerView.setClipToPadding(false);
        // Apply snap manager to recyclerView.
        snapHelper.attachToRecyclerView(this.recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling is skipped on pre-layout passes and applied only once real positions are known.
        if (getItemCount() >= 0 && !state.isPreLayout()) {
            switch (orientation) {
                case RecyclerView.HORIZONTAL:
                    scaleHorizontally();
                    break;
                case RecyclerView.VERTICAL:
                    scaleVertically();
                    break;
            }
        }
    }

    private void scaleHorizontally() {
        // Example: width 600 gives a midpoint of 300. A child centred at 450 is 150 away, so ratio
        // is 0.5, and with scale 0.6 scaling is 1 - 0.4 * 0.5 = 0.8. Distance is capped at the
        // midpoint, so scaling never drops below scale.
        float parentMidX = getWidth() / 2.f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childMidX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.f;
                float distance = Math.min(parentMidX, Math.abs(parentMidX - childMidX));
                float ratio = (distance / parentMidX);
                float scaling = 1 + (-1 * (1 - scale) * ratio);
                child.setScaleX(scaling);
                child.setScaleY(scaling);
                if (alphaEnabled) {
                    child.setAlpha(scaling);
                }
            }
        }
    }

    private void scaleVertically() {
        // Same formula as scaleHorizontally, along the vertical axis.
        float parentMidY = getHeight() / 2.f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childMidY = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.f;
                float distance = Math.min(parentMidY, Math.abs(parentMidY - childMidY));
                float ratio = (distance / parentMidY);
                float scaling = 1 + (-1 * (1 - scale) * ratio);
                child.setScaleX(scaling);
                child.setScaleY(scaling);
                if (alphaEnabled) {
                    child.setAlpha(scaling);
                }
            }
        }
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // The sizes that chooseSize picks from the specs are kept as they are unless the count
        // branch below replaces one of them.
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), ViewCompat.getMinimumWidth(recyclerView));
        int height = chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), ViewCompat.getMinimumHeight(recyclerView));
        // Size to the given count of items; otherwise keep the chosen size.
        if (state.getItemCount() != 0 && count != 0) {
            View child = recycler.getViewForPosition(0);
            measureChildWithMargins(child, widthSpec, heightSpec);
            // Orientation can only be HORIZONTAL or VERTICAL.
            if (orientation == HORIZONTAL) {
                int childWidth = child.getMeasuredWidth();
                // (count - 1) / 2 items fit before the centre item.
                // Set this value as start/end padding in recyclerView.
                int startPadding = (count - 1) / 2 * childWidth;
                recyclerView.setPadding(startPadding, 0, startPadding, 0);
                width = childWidth * count;
            } else if (orientation == VERTICAL) {
                int childHeight = child.getMeasuredHeight();
                int startPadding = (count - 1) / 2 * childHeight;
                recyclerView.setPadding(0, startPadding, 0, startPadding);
                height = childHeight * count;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The listener fires only when scrolling settles, not on every scroll step.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Current idling, find snapped position and dispatch it if a listener exists.
            if (pickListener != null) {
                pickListener.onPicked(recyclerView, getCurrentPosition());
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs before super moves the children, so it uses the positions from before this
        // step.
        scaleVertically();
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scaleHorizontally();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * Defaults are vertical, 3 visible items, scale 0.6 and alpha on.
     */
    public static final class Builder
    {
        public final Context context;
        public int orientation = VERTICAL;
        public boolean reverse;
        public int count = 3;
        public float scale = .6f;
        public OnPickListener listener;
        public boolean alpha = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setReverse(boolean reverse) {
            this.reverse = reverse;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setListener(OnPickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAlpha(boolean enable) {
            this.alpha = enable;
            return this;
        }

        public PickerLayoutManager build() {
            PickerLayoutManager manager = new PickerLayoutManager(context, orientation, reverse, count,
                    scale, alpha);
            // A null listener leaves the manager without one.
            if (listener != null) manager.setPickListener(listener);
            return manager;
        }

        /**
         * Builds the manager and installs it on the RecyclerView without returning it to the
         * caller.
         */
        public void attachTo(RecyclerView recyclerView) {
            PickerLayoutManager manager = build();
            recyclerView.setLayoutManager(manager);
        }

    }

}
