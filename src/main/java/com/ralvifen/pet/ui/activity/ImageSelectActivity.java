/*
 * show asks for the image read permission, starts this activity for a result and turns that result
 * into onSelected or onCancel. Inside the activity, initData scans MediaStore into a list of all
 * pictures and one list per folder. showAlbum hands one of these lists to the grid adapter, a tap
 * keeps at most one path in selected, and the album dialog switches between the lists. A confirmed
 * choice or a camera shot ends in finishWith, which returns the paths under INTENT_KEY_PICTURES to
 * show's result handler.
 */
package com.ralvifen.pet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialog.AlbumPicker;
import app.pet.core.ui.activity.ImageSelectDefaults;
import app.ui.adapter.ImageSelectAdapter;

import com.hjq.base.BaseAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

/**
 * Image picker: a grid of the device's pictures (newest first), an album chooser, and the camera.
 * One picture is chosen (the avatar); "确定" or a photo just taken hands it back.
 */
public final class ImageSelectActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /** Extra of the result: the chosen paths (ArrayList of String). */
    private static final String INTENT_KEY_PICTURES = "picture";

    /** Picker result listener. */
    public interface OnImageSelectListener {

        /** The chosen image paths (never empty). */
        void onSelected(List<String> data);

        /** Closed without a choice, or the storage permission was refused. */
        default void onCancel() {
            // Delegates to a shared static no-op, so implementers may leave onCancel out.
            ImageSelectDefaults.onCancel(this);
        }
    }

    /**
     * Asks for the permission to read the pictures, then opens the picker; its answer goes to
     * listener.
     */
    public static void show(BaseActivity activity, OnImageSelectListener listener) {
        // READ_MEDIA_IMAGES replaced READ_EXTERNAL_STORAGE for pictures from Android 13
        // (TIRAMISU), so the permission is picked by the running API level.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        XXPermissions.with(activity).permission(permission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // If only part is granted, neither onSelected nor onCancel is called.
                if (!all) {
                    return;
                }
                activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), (resultCode, data) -> {
                    // A back press gives RESULT_CANCELED with no data, which goes to onCancel; so
                    // does an OK result with a missing or empty list.
                    List<String> paths = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_PICTURES);
                    if (resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
                        listener.onSelected(paths);
                    } else {
                        listener.onCancel();
                    }
                });
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                ToastUtils.show(R.string.permissions_denied_hint);
                // Runs after the hint on every denial, whether or not never is set.
                listener.onCancel();
            }
        });
    }

    /** The chosen paths (at most one); the adapter checks the cells found in it. */
    public final List<String> selected = new ArrayList<>();
    /** Every picture, newest first. */
    public final List<String> allImages = new ArrayList<>();
    /** Pictures by the name of their folder, in the order first met. */
    public final Map<String, List<String>> albums = new LinkedHashMap<>();
    /** Folder shown; null for all pictures. */
    public String albumName;

    public ImageSelectAdapter adapter;
    public TextView albumView;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        albumView = findViewById(R.id.tv_image_select_album);
        emptyView = findViewById(R.id.tv_image_select_empty);
        RecyclerView listView = findViewById(R.id.rv_image_select_list);
        // The adapter is given the selected list object itself, so onItemClick edits it in place
        // and then only redraws.
        adapter = new ImageSelectAdapter(this, selected);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // All three ids lead to onClick below.
        setOnClickListener(R.id.tv_image_select_album, R.id.tv_image_select_camera, R.id.tv_image_select_confirm);
    }

    @Override
    public void initData() {
        // The order matters because showAlbum reads allImages, which loadImages fills.
        loadImages();
        showAlbum(null);
    }

    /** Reads the paths of the pictures on the device; files that are gone are left out. */
    public void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The query runs on the calling thread. try-with-resources closes the cursor and skips
        // close when the query returns null. SIZE > 0 leaves out empty entries, and DATE_MODIFIED
        // DESC gives newest first. The album lists fill in the same pass, so each album is newest
        // first too, which gives showAlbumDialog its covers.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + " > 0", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            // DATA holds the file path; getColumnIndexOrThrow throws if the column is absent.
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                File file = path == null ? null : new File(path);
                // Entries whose file was deleted, or is not a regular file, are skipped, so every
                // listed path existed at scan time.
                if (file == null || !file.isFile()) {
                    continue;
                }
                allImages.add(path);
                // Albums are keyed by folder name alone, so folders with the same name under
                // different parents share one album; a path with no parent gets the empty name.
                String folder = file.getParentFile() != null ? file.getParentFile().getName() : "";
                List<String> album = albums.get(folder);
                // A folder's list is created with its first picture, so no album list is ever
                // empty.
                if (album == null) {
                    album = new ArrayList<>();
                    albums.put(folder, album);
                }
                album.add(path);
            }
        }
    }

    /** Shows the pictures of one folder, or all of them for null. */
    public void showAlbum(String name) {
        // albumName is set first, so the album dialog checks the row of the list now shown.
        albumName = name;
        List<String> images = name == null ? allImages : albums.get(name);
        adapter.setData(images);
        albumView.setText(name == null ? getString(R.string.image_select_all) : name);
        // The empty text shows, for example, on a device without pictures.
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A tap checks the picture instead of the one checked before; a second tap unchecks it.
        String path = adapter.getItem(position);
        if (selected.contains(path)) {
            selected.remove(path);
        } else {
            selected.clear();
            selected.add(path);
        }
        // The whole grid is redrawn because the cell checked before may be anywhere.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_image_select_album) {
            showAlbumDialog();
        } else if (id == R.id.tv_image_select_camera) {
            CameraActivity.start(this, new CameraActivity.OnCameraListener() {
                @Override
                public void onFileCaptured(File file) {
                    List<String> paths = new ArrayList<>();
                    paths.add(file.getPath());
                    finishWith(paths);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (id == R.id.tv_image_select_confirm) {
            // Confirming with nothing checked shows a hint and keeps the picker open.
            if (selected.isEmpty()) {
                showInt(R.string.image_select_none);
                return;
            }
            finishWith(selected);
        }
    }

    /** The album chooser: all pictures first, then each folder with its newest picture and count. */
    public void showAlbumDialog() {
        // Without pictures there is nothing to choose, and allImages.get(0) below would fail.
        if (allImages.isEmpty()) {
            showInt(R.string.image_select_empty);
            return;
        }
        List<AlbumPicker.AlbumItem> items = new ArrayList<>();
        // Row 0 covers all pictures and is checked when no folder is shown; then comes one row per
        // folder in first-met order. Example: folder A with 2 pictures and B with 1 give rows
        // all(3), A(2), B(1), each with its newest picture as cover.
        items.add(new AlbumPicker.AlbumItem(allImages.get(0), getString(R.string.image_select_all),
                getString(R.string.image_select_count, allImages.size()), albumName == null));
        for (Map.Entry<String, List<String>> album : albums.entrySet()) {
            items.add(new AlbumPicker.AlbumItem(album.getValue().get(0), album.getKey(),
                    getString(R.string.image_select_count, album.getValue().size()), album.getKey().equals(albumName)));
        }
        // In the listener, position 0 maps back to null, and any other row shows its folder by
        // name.
        new AlbumPicker.AlbumDialog(this)
                .setAlbums(items)
                .setOnAlbumSelectListener((dialog, position, item) -> showAlbum(position == 0 ? null : item.getName()))
                .show();
    }

    /** Hands the paths back to {@link #show} and closes. */
    public void finishWith(List<String> paths) {
        // The paths are copied into a new ArrayList, the type the extra needs, so later changes to
        // selected do not alter the result.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_PICTURES, new ArrayList<>(paths)));
        finish();
    }
}
