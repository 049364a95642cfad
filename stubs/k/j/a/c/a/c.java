// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (built name k.j.a.c.a.c; no registry
// serves it): a RecyclerView adapter that inflates the layout registered for each item's type and binds via G.
package k.j.a.c.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items. The item type comes from the multi-type delegate set with w1, which
 * also maps each type to its layout. Holders are plain {@link e}.
 */
public abstract class c<T, K extends e> extends RecyclerView.Adapter<K> {

    /** Context of the list the rows are shown in; set when the first row is created. */
    protected Context x;

    private List<T> data;
    private k.j.a.c.a.k.a<T> delegate;

    /** An adapter over data (null means empty). */
    public c(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void G(K helper, T item);

    /** Sets the delegate that gives each item's type and each type's layout. */
    public void w1(k.j.a.c.a.k.a<T> delegate) {
        this.delegate = delegate;
    }

    /** The delegate set with w1. */
    public k.j.a.c.a.k.a<T> n0() {
        return delegate;
    }

    /** Replaces the items shown (null means none). */
    public void o(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** Replaces the items shown, as o does. */
    public void setData(List<T> data) {
        o(data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate == null ? 0 : delegate.d(data.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        x = parent.getContext();
        if (delegate == null) {
            throw new IllegalStateException("no multi-type delegate set (w1)");
        }
        View view = LayoutInflater.from(x).inflate(delegate.layoutOf(viewType), parent, false);
        return (K) new e(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        G(holder, data.get(position));
    }
}
