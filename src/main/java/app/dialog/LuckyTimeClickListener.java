/*
 * Click handler for the dialog's purchase button. It refreshes the dialog's title, type and params
 * from the database, then posts a PrepaidPayTradeRequest for the "resVipPackageId" entry. It
 * chooses the callback by type: CreateOrderCallback for 1 and RenewalPayCallback for any other
 * value.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.pet.core.aop.SingleClick;
import app.pet.request.PrepaidPayTradeRequest;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import androidx.lifecycle.LifecycleOwner;

public class LuckyTimeClickListener implements View.OnClickListener {
    public final LuckyTimeDialogs.LuckyTimeDialog dialog;
    public final Context context;

    public LuckyTimeClickListener(LuckyTimeDialogs.LuckyTimeDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Must run before the type check, so that the type and params come from the stored rows
        // rather than from setType or setParams.
        this.dialog.loadFromDatabase();
        if (LuckyTimeDialogs.LuckyTimeDialog.getType(this.dialog) == 1) {
            PrepaidPayTradeRequest params = new PrepaidPayTradeRequest().setResVipPackageId((Integer) this.dialog.params.get("resVipPackageId"));
            // The context must be both a LifecycleOwner and an OnHttpListener, or these casts throw.
            EasyHttp.post(((LifecycleOwner) this.context)).api(params).request(new CreateOrderCallback(this, ((OnHttpListener) this.context)));
        } else {
            PrepaidPayTradeRequest params = new PrepaidPayTradeRequest().setResVipPackageId((Integer) this.dialog.params.get("resVipPackageId"));
            EasyHttp.post(((LifecycleOwner) this.context)).api(params).request(new RenewalPayCallback(this, ((OnHttpListener) this.context)));
        }
    }
}
