/*
 * Adds a typed item list to BaseAdapter: the row count comes from the list, and subclasses read
 * rows through getItem.
 */
package app.share.base;

import android.content.Context;

import java.util.List;

import com.hjq.base.BaseAdapter;

/**
 * RecyclerView adapter over a list of items; the rows come from the subclass's view holders.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** The items; null until {@link #setData(List)}. */
    private List<T> data;

    public BaseListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing shows before setData.
        return data == null ? 0 : data.size();
    }

    /** Shows these items (kept by reference). */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // No null or range check here, so call it only for positions below getItemCount.
        return data.get(position);
    }
}
