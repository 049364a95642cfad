/*
 * Gives every RecyclerView item the same gap on all four sides, set either in pixels or from a
 * dimension resource.
 */
package app.cps.shop;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

   public int space;

    public SpaceItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever super set, so neighbours end up 2×space apart, e.g. 16px between
        // items for space 8.
        outRect.set(space, space, space, space);
    }

    public SpaceItemDecoration(Context context, int space) {
        // The int is a dimension resource id, converted to pixels here.
        this(context.getResources().getDimensionPixelSize(space));
    }
}
