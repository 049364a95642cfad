/*
 * Builds the notice shown after an auto-renewal is cancelled; bindCanceledView wires its button to
 * CanceledDialogClickListener. setRenewalName and setPosition must run before bindCanceledView and
 * before the click. bindCanceledView reads renewalName, and the listener reads position and the
 * adapter created here.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ralvifen.pet.R;

import com.hjq.base.BaseDialog;
import app.pet.core.ui.adapter.AutoRenewalAdapter;

public final class AutoRenewalCanceledDialogs {

    public static final class AutoRenewalCanceledDialog extends BaseDialog.Builder<AutoRenewalCanceledDialog> {

        public AutoRenewalAdapter adapter;
        public static TextView introduceView;
        public static TextView titleView;
        public static TextView autoRenewalView;
        public int position;
        public Context context;

        /**
         * Default product name. It is also the text that bindCanceledView replaces in the
         * introduction, so keeping the default leaves that text unchanged.
         */
        public String renewalName = "连续包月";

        public AutoRenewalCanceledDialog(Context context) {
            super(context);
            this.context = context;

            setContentView(R.layout.automatic_renewal_canceled_dialog);
            setCanceledOnTouchOutside(false);

            titleView = (TextView) findViewById(R.id.tv_canceled_title);
            introduceView = (TextView) findViewById(R.id.tv_canceled_introduce);
            autoRenewalView = (TextView) findViewById(R.id.tv_canceled_auto_renewal);
        }

        public AutoRenewalCanceledDialog bindCanceledView() {
            // A new adapter on each call; the click listener later fills it and installs it.
            adapter = new AutoRenewalAdapter(context);
            titleView.setText(renewalName + "服务已取消");

            introduceView.setText(
                    introduceView.getText().toString().replace("连续包月", renewalName));

            autoRenewalView.setOnClickListener(new CanceledDialogClickListener(this));
            return this;
        }

        public AutoRenewalCanceledDialog setPosition(int position) {
            this.position = position;
            return this;
        }

        public AutoRenewalCanceledDialog setRenewalName(String renewalName) {
            this.renewalName = renewalName;
            return this;
        }
    }

}
