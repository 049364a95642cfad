/*
 * Static helpers behind HintView's default methods that switch a view's HintLayout between
 * loading, empty, error and hidden states. Some helpers call back into the view, so overriding
 * HintView.showLoadingAnim or showHintWithIcon changes every path that reaches them. Each show
 * call replaces the layout's icon or animation, its text and its click listener.
 */
package app.hint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ralvifen.pet.R;
import com.ralvifen.pet.widget.HintLayout;

import androidx.core.content.ContextCompat;

/**
 * 加载提示帮助类
 */
public final class HintHelper {
    /**
     * 显示加载中
     */
    public static void showLoading(HintView view) {
        view.showLoadingAnim(R.raw.loading);
    }

    /**
     * 显示空提示
     */
    public static void showEmptyHint(HintView view) {
        // A null listener here clears any earlier retry click handler while the empty state is
        // shown.
        view.showHintWithRes(R.drawable.hint_empty_ic, R.string.hint_layout_no_data, null);
    }

    /**
     * 显示错误提示
     */
    public static void showNetworkErrorHint(HintView view, View.OnClickListener listener) {
        // Without a ConnectivityManager the network state is unknown, so the code falls through to
        // the request-error hint.
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(view.getHintLayout().getContext(), ConnectivityManager.class);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing or disconnected network shows the network icon; otherwise the network is
            // up and the request itself is taken as failed.
            if (networkInfo == null || !networkInfo.isConnected()) {
                view.showHintWithRes(R.drawable.hint_nerwork_ic, R.string.hint_layout_error_network, listener);
                return;
            }
        }
        view.showHintWithRes(R.drawable.hint_error_ic, R.string.hint_layout_error_request, listener);
    }

    /**
     * 隐藏提示
     */
    public static void hideHint(HintView view) {
        HintLayout hintLayout = view.getHintLayout();
        // Unlike the show helpers, this tolerates a null layout and skips hide when nothing is
        // showing.
        if (hintLayout != null && hintLayout.isShowing()) {
            hintLayout.hide();
        }
    }

    /**
     * 显示提示
     */
    public static void showHint(HintView view,
                                Drawable icon,
                                CharSequence hint,
                                View.OnClickListener listener) {
        HintLayout hintLayout = view.getHintLayout();
        // The show helpers need a non-null layout from getHintLayout; a null listener removes
        // click handling from the hint.
        hintLayout.show();
        hintLayout.setIcon(icon);
        hintLayout.setHint(hint);
        hintLayout.setOnClickListener(listener);
    }

    /**
     * 显示提示
     */
    public static void showHintWithRes(HintView view,
                    int iconRes,
                    int hintRes,
                    View.OnClickListener listener) {
        Context context = view.getHintLayout().getContext();
        // Resolves both resources with the layout's context, then dispatches through the view so
        // an override of showHintWithIcon also applies.
        view.showHintWithIcon(ContextCompat.getDrawable(context, iconRes), context.getString(hintRes), listener);
    }

    /**
     * 显示加载中
     */
    public static void showLoadingAnim(HintView view, int anim) {
        HintLayout hintLayout = view.getHintLayout();
        hintLayout.show();
        hintLayout.setAnim(anim);
        // Clears the text and the listener so a previous error hint's retry handler does not stay
        // active during loading.
        hintLayout.setHint("");
        hintLayout.setOnClickListener(null);
    }
}
