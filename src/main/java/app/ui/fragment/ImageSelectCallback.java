/*
 * Bridges image selection to MeFragment: selected images go to target.uploadAvatar, and a cancel
 * is handed to ImageSelectDefaults.onCancel.
 */
package app.ui.fragment;

import com.ralvifen.pet.ui.activity.ImageSelectActivity;

import java.util.List;

import app.pet.core.ui.activity.ImageSelectDefaults;

/**
 * @description: 图片选择回调
 */
public final class ImageSelectCallback
        implements ImageSelectActivity.OnImageSelectListener {

    public final MeFragment target;

    public ImageSelectCallback(MeFragment fragment) { target = fragment;}

    @Override
    public final void onSelected(List list) {
        target.uploadAvatar(list);
    }

    @Override
    public void onCancel() {
        ImageSelectDefaults.onCancel(this);
    }
}
