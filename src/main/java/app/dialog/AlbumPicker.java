/*
 * Album chooser: AlbumDialog fills a half-screen list through AlbumAdapter, whose view holders
 * render each AlbumItem's cover, name, remark and selection tick. The selection lives in the
 * AlbumItem objects themselves, so the dialog, the adapter and the caller share one list. Tapping
 * a row moves the selected flag to it and redraws. After a short delay it reports the choice
 * through OnAlbumSelectListener and closes.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvifen.pet.R;

import app.pet.core.http.glide.GlideApp;

import java.util.List;

import app.share.base.BaseListAdapter;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;

/**
 *    desc   : 相册选择框
 */
public final class AlbumPicker {

    public static final class AlbumDialog extends BaseDialog.Builder<AlbumDialog>
            implements BaseAdapter.OnItemClickListener {

        /** 适配器 */
        public final AlbumAdapter adapter;
        /** 列表 */
        public final RecyclerView albumList;
        /** 监听器 */
        public OnAlbumSelectListener listener;


        public AlbumDialog(Context context) {
            super(context);
            setContentView(R.layout.album_dialog);
            // Height is half the screen's pixel height, e.g. a 1920 px tall display gives a 960 px
            // dialog.
            setHeight(getResources().getDisplayMetrics().heightPixels / 2);

            albumList = findViewById(R.id.rv_album_list);

            adapter = new AlbumAdapter(context);
            adapter.setOnItemClickListener(this);
            albumList.setAdapter(adapter);
        }

        /**
         * Data must not be null, since its size is read after it is handed to the adapter. The
         * loop does not stop at the first match, so with several selected items the list ends up
         * scrolled to the last one.
         */
        public AlbumDialog setAlbums(List<AlbumItem> data) {
            adapter.setData(data);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    albumList.scrollToPosition(i);
                }
            }
            return this;
        }

        public AlbumDialog setOnAlbumSelectListener(OnAlbumSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Clears only the first item found selected, relying on at most one being selected at a
         * time, then marks the tapped row.
         */
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            List<AlbumItem> albums = adapter.getData();
            if (albums == null) {
                return;
            }
            for (AlbumItem item : albums) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    break;
                }
            }
            adapter.getItem(position).setSelected(true);
            // A full refresh makes both the previously selected row and the tapped row redraw
            // their tick.
            adapter.notifyDataSetChanged();
            // The 300 ms delay lets the user see the new tick before the dialog closes. The item
            // is fetched again by position inside the callback.
            postDelayed(()-> {
                if (listener != null) {
                    listener.onAlbumSelected(getDialog(), position, adapter.getItem(position));
                }
                dismiss();
            }, 300);
        }
    }

    /**
     * 相册列表适配器
     */
    public static final class AlbumAdapter extends BaseListAdapter<AlbumItem> {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumViewHolder();
        }

        public final class AlbumViewHolder extends BaseAdapter.ViewHolder {

            public final ImageView icon;
            public final TextView nameView;
            public final TextView remarkView;
            public final CheckBox checkBox;

            /**
             * Inflates album_item and caches its four child views once per holder, so onBindView
             * only fills them.
             */
            private AlbumViewHolder() {
                super(R.layout.album_item);
                icon = findViewById(R.id.iv_album_icon);
                nameView = findViewById(R.id.tv_album_name);
                remarkView = findViewById(R.id.tv_album_remark);
                checkBox = findViewById(R.id.rb_album_check);

            }

            @Override
            public void onBindView(int position) {
                AlbumItem item = getItem(position);
                GlideApp.with(getContext())
                        .load(item.getPath())
                        .into(icon);
                nameView.setText(item.getName());
                remarkView.setText(item.getRemark());
                checkBox.setChecked(item.isSelected());
                // INVISIBLE rather than GONE keeps the checkbox's space, so rows keep the same
                // layout whether or not they are selected.
                checkBox.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * 相册条目
     */
    public static class AlbumItem {

        /** 路径 */
        public String path;
        /** 名称 */
        public String name;
        /** 备注 */
        public String remark;

        /** 是否被选中 */
        public boolean selected;

        /**
         * selected is the flag the dialog reads and rewrites on each tap; path is the image source
         * handed to Glide.
         */
        public AlbumItem(String path, String name, String remark, boolean selected) {
            this.path = path;
            this.name = name;
            this.remark = remark;
            this.selected = selected;
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 相册选择监听
     */
    public interface OnAlbumSelectListener {

        /**
         * 选择相册
         *
         * @param dialog            对话框
         * @param position          当前选项位置
         * @param item              被选中条目对象
         */
        void onAlbumSelected(BaseDialog dialog, int position, AlbumItem item);
    }
}
