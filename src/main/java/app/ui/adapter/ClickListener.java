/*
 * Handles a tap on the open button of one auto-renewal row. Taps inside the click interval are
 * dropped, and a user flagged both VIP and permanent only gets a toast. Anyone else needs
 * UserInfoConfig's select flag set before the confirm dialog opens; without it a toast asks them
 * to tick the renewal agreement.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.ralvifen.pet.common.config.UserInfoConfig;

import app.pet.core.aop.SingleClick;
import app.billing.model.VipPackageListResponse.VipPackage;
import app.dialog.AutoRenewalAffirmDialogs.AutoRenewalAffirmDialog;
import com.hjq.toast.ToastUtils;

public class ClickListener implements View.OnClickListener {
    public final VipPackage item;
    public final VipAutoRenewalAdapter adapter;

    public ClickListener(VipAutoRenewalAdapter adapter, VipPackage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The interval clock is shared by every row, because lastClickTime is static in
        // VipAutoRenewalAdapter.
        if (VipAutoRenewalAdapter.passClickInterval()) {
            if (UserInfoConfig.getInstance().getIsVip() == 1 && UserInfoConfig.getInstance().getIsPermanent() == 1) {
                Toast.makeText(VipAutoRenewalAdapter.contextOf(adapter), "你已经是永久会员！", Toast.LENGTH_SHORT).show();
            } else {
                if (UserInfoConfig.getInstance().isIsSelect()) {
                    // The dialog uses the static context and listener of the last adapter built;
                    // only the toast above uses this adapter's own mContext.
                    AutoRenewalAffirmDialog affirmDialog = new AutoRenewalAffirmDialog(VipAutoRenewalAdapter.getAppContext(), item, VipAutoRenewalAdapter.getListener());
                    affirmDialog.showConfirmDialog(item);
                } else {
                    ToastUtils.show("亲,请阅读并勾选同意续费！");
                }
            }
        }
    }
}
