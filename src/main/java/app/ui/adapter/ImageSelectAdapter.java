/*
 * Shows image paths in a three-column grid, each cell with a GlideApp thumbnail and a checkbox
 * ticked when the path is in the list given to the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pet.core.http.glide.GlideApp;
import app.share.base.BaseListAdapter;

import com.hjq.base.BaseAdapter;
import com.ralvifen.pet.R;

import androidx.annotation.NonNull;

import java.util.List;

public final class ImageSelectAdapter extends BaseListAdapter<String> {
    /**
     * Consulted only for the checkbox state; the displayed paths come from getItem.
     */
    private final List<String> items;

    public ImageSelectAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public ImageSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageSelectViewHolder();
    }

    public final class ImageSelectViewHolder extends BaseAdapter.ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;

        public ImageSelectViewHolder() {
            super(R.layout.image_select_item);
            imageView = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String item = ImageSelectAdapter.this.getItem(position);

            GlideApp.with(ImageSelectAdapter.this.getContext()).load(item).into(imageView);
            // Matching is by string equality and is read on each bind, so a path shown twice is
            // ticked in both cells.
            checkBox.setChecked(items.contains(item));
        }
    }
}
