// Stands in for the AndroidProject template's RecyclerView adapter base (com.hjq.base.BaseAdapter, built
// name k.p.b.d with its view holder d.h_2), a module no registry serves; written from its callers.
package k.p.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose view holders inflate their own layout and bind themselves; item clicks go to one
 * listener.
 */
public abstract class d extends RecyclerView.Adapter<d.h_2> {

    private final Context context;
    /** The list this adapter is attached to (parent for inflating rows). */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public d(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** A tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Layout manager set on an attached list that has none; one column by default. */
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager manager = createLayoutManager(context);
            if (manager != null) {
                recyclerView.setLayoutManager(manager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(h_2 holder, int position) {
        holder.c(position);
    }

    /**
     * A row: inflates its layout and binds itself in {@link #c(int)} (or {@link #onBindView(int)}).
     */
    public abstract class h_2 extends RecyclerView.ViewHolder implements View.OnClickListener {

        public h_2(int layoutId) {
            this(LayoutInflater.from(context).inflate(layoutId,
                    recyclerView != null ? recyclerView : new FrameLayout(context), false));
        }

        public h_2(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /** Binds the row at position; by default {@link #onBindView(int)}. */
        public void c(int position) {
            onBindView(position);
        }

        /** Binds the row at position. */
        public void onBindView(int position) {
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }
    }
}
