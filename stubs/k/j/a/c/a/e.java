// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder (built name k.j.a.c.a.e; no registry
// serves it): a row holder that finds views by id (cached) and sets their text, visibility and image.
package k.j.a.c.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row.
 */
public class e extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public e(View itemView) {
        super(itemView);
    }

    /** The view with this id in the row. */
    @SuppressWarnings("unchecked")
    public <V extends View> V l(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** Sets the text of a TextView. */
    public e P(int viewId, CharSequence text) {
        TextView view = l(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view, or hides it (GONE). */
    public e T(int viewId, boolean visible) {
        l(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Sets the image of an ImageView. */
    public e x(int viewId, int imageResId) {
        ImageView view = l(viewId);
        view.setImageResource(imageResId);
        return this;
    }
}
