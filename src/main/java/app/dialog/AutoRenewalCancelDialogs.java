/*
 * Builds the dialog that asks the user to confirm cancelling an auto-renewal. The constructor
 * inflates the layout and makes the plain cancel button dismiss the dialog. bindEndTime fills in
 * the end date and wires the confirm button to CancelDialogClickListener. payType lives on the
 * instance, but cancelType and productName are static and are read later by the listener and
 * CancelDialogCallback.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;

import com.hjq.base.BaseDialog;

public final class AutoRenewalCancelDialogs {

    public static final class AutoRenewalCancelDialog extends BaseDialog.Builder<AutoRenewalCancelDialog> {


        public final TextView cancelView;
        public static TextView cancelAutoRenewalView;
        public static TextView introduceView;
        public int payType;
        public Context context;

        public AutoRenewalCancelDialog(Context context) {
            super(context);
            setContentView(R.layout.automatic_renewal_cancel_dialog);
            setCanceledOnTouchOutside(false);

            this.context = context;

            introduceView = (TextView) findViewById(R.id.tv_introduce);
            cancelView = (TextView) findViewById(R.id.tv_cancel);
            cancelAutoRenewalView = (TextView) findViewById(R.id.tv_cancel_auto_renewal);


            cancelView.setOnClickListener(v -> dismiss());
        }

        public static String productName;

        public static String getProductName(){return productName;}

        public static int cancelType;

        public static int getCancelType(){return cancelType;}

        public AutoRenewalCancelDialog setPayType(int payType) {
            this.payType = payType;
            return this;
        }

        /**
         * Static: the value is sent as the renewal id of the cancel request.
         */
        public AutoRenewalCancelDialog setCancelType(int cancelType) {
            AutoRenewalCancelDialog.cancelType = cancelType;
            return this;
        }

        public AutoRenewalCancelDialog setProductName(String productName) {
            AutoRenewalCancelDialog.productName = productName;
            return this;
        }


        /**
         * Must be called for the confirm button to do anything, since the constructor gives it no
         * listener. It swaps the layout's placeholder date for UserInfoConfig's end time.
         */
        public AutoRenewalCancelDialog bindEndTime() {
            introduceView.setText(introduceView.getText().toString()
                    .replace("2020-01-01", UserInfoConfig.getInstance().getEndTime()));
            cancelAutoRenewalView.setOnClickListener(new CancelDialogClickListener(this));
            return this;
        }
    }
}
