/*
 * Mixin interface whose default methods route loading, empty, error and hide requests through
 * HintHelper to the HintLayout that the implementer returns from getHintLayout, the one method it
 * must supply.
 */
package app.hint;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralvifen.pet.widget.HintLayout;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.annotation.DrawableRes;

public interface HintView
{
    /**
     * 显示加载动画
     *
     * @param rawId     动画资源 id
     */
    default void showLoadingAnim(@RawRes int rawId) {
        HintHelper.showLoadingAnim(this, rawId);
    }

    /**
     * 显示加载中
     */
    default void showLoading() {
        HintHelper.showLoading(this);
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        HintHelper.showEmptyHint(this);
    }

    /**
     * 显示提示
     */
    default void showHintWithIcon(Drawable icon,
                          CharSequence hint,
                          View.OnClickListener listener) {
        HintHelper.showHint(this, icon, hint, listener);
    }

    /**
     * 显示提示
     */
    default void showHintWithRes(@DrawableRes int iconRes, @StringRes int hintRes,
                         View.OnClickListener listener) {
        HintHelper.showHintWithRes(this, iconRes, hintRes, listener);
    }

    /**
     * 隐藏提示
     */
    default void hideHint() {
        HintHelper.hideHint(this);
    }

    /**
     * 获取提示布局
     */
    HintLayout getHintLayout();

    /**
     * 显示错误提示，点击时回调监听
     */
    default void setRetryListener(View.OnClickListener listener) {
        // Stores no listener; it shows the error hint at once, choosing the network or request
        // message from current connectivity, and attaches the listener to that hint.
        HintHelper.showNetworkErrorHint(this, listener);
    }
}
