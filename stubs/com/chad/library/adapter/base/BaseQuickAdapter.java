// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (no registry
// serves it): a RecyclerView adapter that inflates the layout registered for each item's type and binds via convert.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * Adapter over a list of items. The item type comes from the multi-type delegate set with setMultiTypeDelegate, which
 * also maps each type to its layout. Holders are plain {@link BaseViewHolder}.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Context of the list the rows are shown in; set when the first row is created. */
    protected Context mContext;

    private List<T> data;
    private MultiTypeDelegate<T> delegate;

    /** An adapter over data (null means empty). */
    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    /** Sets the delegate that gives each item's type and each type's layout. */
    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        this.delegate = delegate;
    }

    /** The delegate set with setMultiTypeDelegate. */
    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return delegate;
    }

    /** Replaces the items shown (null means none). */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** Replaces the items shown, as setNewData does. */
    public void setData(List<T> data) {
        setNewData(data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegate == null ? 0 : delegate.getItemType(data.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (delegate == null) {
            // This stub needs a delegate and throws without one, unlike
            // BaseRecyclerViewAdapterHelper, which falls back to the layout given to its
            // constructor.
            throw new IllegalStateException("no multi-type delegate set (setMultiTypeDelegate)");
        }
        View view = LayoutInflater.from(mContext).inflate(delegate.layoutOf(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }
}
