/*
 * Handles an image upload response for MeFragment: a 200 code loads the returned image URL,
 * cropped to a circle, into the fragment's avatar view, and any other code shows an error text.
 */
package app.ui.fragment;

import app.pet.core.http.glide.GlideApp;
import app.billing.model.UploadResult;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/** 上传图片的请求回调 */
public class UploadImageCallback extends HttpCallback<UploadResult> {
    public final MeFragment owner;

    public UploadImageCallback(MeFragment owner, OnHttpListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public void onSucceed(UploadResult result) {
        // Only code 200 loads the image; Glide is tied to the owner's attached activity and
        // targets the view from MeFragment.getAvatarView.
        if (result.getCode() == 200) {
            // 显示头像
            GlideApp.with(owner.getAttachActivity())
                    .load(result.getImgUrl())
                    .circleCrop()
                    .into(MeFragment.getAvatarView(owner));
        } else {
            owner.showText("上传图片格式错误！");
        }
    }
}
