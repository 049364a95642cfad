/*
 * Turns the result map from PayRunnable into UI. Status "9000" shows the success dialog. Any other
 * status fills the static pending-order fields and, within a 30-minute window, saves the record
 * and shows a type 2 countdown failure dialog.
 */
package app.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralvifen.pet.util.PayResult;

import androidx.annotation.NonNull;

import java.util.Map;

import app.dialog.PayFailedDialog;
import app.dialog.VipSuccessDialog;

public class PayResultHandler extends Handler {
    public final PayOrderCallback callback;

    public PayResultHandler(PayOrderCallback payOrderCallback) {
        this.callback = payOrderCallback;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // msg.obj must be the Map that PayRunnable sent; the cast is unchecked.
        Map<String, String> map = (Map) msg.obj;
        PayResult payResult = new PayResult(map);
        String resultStatus = payResult.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            new VipSuccessDialog.VipSuccessDialogBuilder(VipDetailAdapter.getAppContext())
                    .setLevelName(callback.item.getTitle())
                    .setPayInfo(VipDetailAdapter.getListener())
                    .show();
        } else {
            // A time row is written only when the user has none, so the window counts from the
            // first stored failure and later failures do not move it.
            if (!VipDetailAdapter.hasLastOrderTime()) {
                VipDetailAdapter.saveOrderTime();
            }
            // This second call loads lastOrderTime from a row that may have just been inserted,
            // because the first call leaves it unset when it returns false.
            VipDetailAdapter.hasLastOrderTime();
            VipDetailAdapter.setPendingOrderBytes(new Gson().toJson(callback.item).getBytes());
            VipDetailAdapter.setPayType(2);
            // Example: with stored time T, a failure at T+10 min gives 600,000 ms, under
            // 1,800,000, so the record is saved and the dialog shown; at T+31 min neither happens.
            if ((System.currentTimeMillis() - VipDetailAdapter.lastOrderTime) < 30 * 60 * 1000) {
                //存储到数据库
                VipDetailAdapter.saveOrderRecord();
                new PayFailedDialog.PayFailedDialogBuilder(VipDetailAdapter.getAppContext(), VipDetailAdapter.getListener())
                        .startCountdown(VipDetailAdapter.lastOrderTime)
                        .setType(2)
                        .setPayMode(callback.item.getIsAutomaticRenewal())
                        .setPayType(callback.item.getResVipPackageId())
                        .setOrderParams(callback.item.getTitle())
                        .show();
            }
        }
    }
}
