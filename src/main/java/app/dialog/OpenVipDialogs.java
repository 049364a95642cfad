/*
 * Builds a non-cancelable dialog with two registered controls: the close icon dismisses it, and
 * the open button dismisses it and starts VipDetailActivity.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.VipDetailActivity;

import com.hjq.base.BaseDialog;
import app.pet.core.aop.SingleClick;

public class OpenVipDialogs {

    public final static class OpenVipDialog extends BaseDialog.Builder<OpenVipDialog> {
        public OpenVipDialog(Context context) {
            super(context);
            setContentView(R.layout.open_vip_dialog);
            // The back key and outside touches do not close it, so the close icon is its own way
            // out.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Registers the two views whose ids onClick handles; any other id falls to the default
            // branch and is ignored.
            setOnClickListener(R.id.tv_open, R.id.iv_close_dialog);
        }
        @SingleClick
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close_dialog:
                    dismiss();
                    break;
                case R.id.tv_open:
                    // dismiss() runs before startActivity(...), just as for the close button.
                    this.dismiss();
                    this.startActivity(VipDetailActivity.class);
                    break;
                default:
                    break;
            }
        }
    }
}
