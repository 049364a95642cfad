/*
 * Builds a message dialog with an optional input field, on top of
 * CommonDialogs.CommonDialogBuilder. A click on confirm first asks the listener to validate the
 * input text and returns early when validation fails. Otherwise it calls dismissIfCancelable and
 * then onConfirm. Cancel calls dismissIfCancelable and then onCancel. The listener's default
 * methods delegate to MessageDialogCallbacks.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.widget.view.RegexEditText;
import com.ralvifen.pet.R;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import app.pet.core.aop.SingleClick;

// 普通弹窗

public final class MessageDialog {
    public interface MessageDialogListener {
        /**
         * 输入文本
         */
        default boolean validateInput(String text) {
            return MessageDialogCallbacks.validateInput(this, text);
        }

        /**
         * 点击确定
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消
         */
        default void onCancel(BaseDialog dialog) {
            MessageDialogCallbacks.onCancel(this, dialog);
        }
    }
    public final static class MessageDialogBuilder extends CommonDialogs.CommonDialogBuilder<MessageDialogBuilder> {

        public final TextView messageView;
        public final RegexEditText inputView;
        public MessageDialogListener listener;

        public MessageDialogBuilder(Context context) {
            super(context);
            this.setContentLayout(R.layout.dialog_message);
            messageView = findViewById(R.id.tv_message_message);
            inputView = findViewById(R.id.ret_input);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ui_cancel:       //取消
                    dismissIfCancelable();
                    if (listener != null) {
                        this.listener.onCancel(this.getDialog());
                    }
                    break;
                case R.id.tv_ui_confirm:      //确认
                    // Validation runs before dismissing, so rejected input leaves the dialog as it
                    // is; with no listener, the click goes straight to dismissIfCancelable.
                    if(this.listener != null && !this.listener.validateInput(getInputText())) return;
                    dismissIfCancelable();
                    if (this.listener != null) {
                        this.listener.onConfirm(this.getDialog());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public BaseDialog create(){
            // An empty message makes create throw, so setMessage or setMessageText must be called
            // before the dialog is built.
            if("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }else{
                return super.create();
            }
        }

        public String getInputText() {
            return this.inputView.getText().toString();
        }

        /**
         * Setting a hint makes the input field visible and gives it focus; getInputText reads this
         * field whether it is shown or not.
         */
        public MessageDialogBuilder setHint(String text) {
            inputView.setVisibility(View.VISIBLE);
            inputView.setHint(text);
            inputView.requestFocus();
            return this;
        }

        public MessageDialogBuilder setListener(MessageDialogListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * 设置消息文本
         */
        public MessageDialogBuilder setMessage(@StringRes int id) {
            return this.setMessageText(getString(id));
        }

        public MessageDialogBuilder setMessageText(CharSequence text) {
            this.messageView.setText(text);
            return this;
        }
    }
}
