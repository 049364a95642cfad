/*
 * Gives every RecyclerView item the same gap on all four sides, using a dimension resource that is
 * read once at construction.
 */
package app.cps.kepler.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * item之间的间距
     */
    private int spacing;

    /**
     * The int here is a dimension resource id, not pixels; it is converted to pixels before the
     * private constructor stores it.
     */
    public SpaceItemDecoration(Context context, int spacing) {
        this(context.getResources().getDimensionPixelSize(spacing));
    }

    private SpaceItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets the full spacing on every side, so neighbours end up twice the spacing
        // apart while the outer edges get it once; for example 8 px gives 16 px between items and
        // 8 px at the list edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
