/*
 * Builds a blocking wait dialog with an optional message; neither the back key nor an outside
 * touch can close it, so the caller must dismiss it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.ralvifen.pet.R;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 等待对话框
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        /** 消息内容 */
        public final TextView messageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            messageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessageRes(@StringRes int resId) {
            return setMessage(getString(resId));
        }

        /**
         * A null message hides the text view entirely; any non-null value, even an empty one,
         * keeps it visible.
         */
        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
