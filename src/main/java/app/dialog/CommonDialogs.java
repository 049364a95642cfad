/*
 * Builds a centered, scale-animated prompt dialog from one shared layout that has a title, a
 * content container, and cancel and confirm buttons with a divider between them. The constructor
 * loads the layout and looks up those views, so every later setter writes straight into them.
 * Extra content is inserted into the container and does not replace the layout.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvifen.pet.R;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;

/**
 * @description: 提示弹框构造
 */
public final class CommonDialogs {

    /**
     * B is the concrete builder type, so subclasses keep their own type through chained calls;
     * each setter casts this to B without a check.
     */
    public static class CommonDialogBuilder<B extends CommonDialogBuilder>
            extends BaseDialog.Builder<B> {

        public final ViewGroup container;      //视图容器
        public final TextView titleView;       //标题提示
        public final TextView cancelView;      //取消按钮
        public final View lineView;            //按钮分线
        public final TextView confirmView;     //确定按钮

        /**
         * Only dismissIfCancelable reads this flag; it starts as true.
         */
        public boolean cancelable = true;      //dialog是否可以取消

        public CommonDialogBuilder(Context context) {
            super(context);

            setContentView(R.layout.dialog_ui);
            setAnimStyle(AnimAction.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            container = findViewById(R.id.ll_ui_container);
            titleView = findViewById(R.id.tv_ui_title);
            cancelView = findViewById(R.id.tv_ui_cancel);
            lineView = findViewById(R.id.v_ui_line);
            confirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        /**
         * Stores this builder's flag and nothing else; within this class only dismissIfCancelable
         * consults it.
         */
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public void dismissIfCancelable() {
            if (cancelable)
                dismiss();
        }

        public B setTitleRes(@StringRes int id) {
            return setTitleText(getString(id));
        }

        public B setTitleText(CharSequence text) {
            titleView.setText(text);
            return (B) this;
        }

        public B setContentLayout(@LayoutRes int id) {
            // Inflating with container as parent but attach false gives the view the container's
            // layout params, and setContentView(View) then does the single insert.
            return setContentView(LayoutInflater.from(getContext()).inflate(id, container, false));
        }

        public B setContentView(View view) {
            // Index 1 places the view after the container's first child, so the container must
            // already hold at least one child or ViewGroup rejects the index.
            container.addView(view, 1);
            return (B) this;
        }

        public B setCancelTextRes(@StringRes int cancelResId) {
            return setCancelText(getString(cancelResId));
        }

        public B setCancelText(CharSequence text) {
            cancelView.setText(text);
            // The divider shows only for non-null, non-empty text: "取消" keeps it visible, while
            // null or "" hides it; cancelView keeps its own visibility either way.
            lineView.setVisibility(text != null && !"".equals(text.toString()) ? View.VISIBLE : View.GONE);
            return (B) this;
        }

        public B setConfirmTextRes(@StringRes int id) {
            return setConfirmText(getString(id));
        }

        public B setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return (B) this;
        }
    }
}
