/*
 * Shows a trial-ended membership dialog after a delay given in seconds. over() cancels a pending
 * dialog and dismisses one already shown.
 */
package com.ralvifen.pet.util;

import android.content.Context;
import android.os.Handler;

import com.ralvifen.pet.ui.activity.VipDetailActivity;

import app.dialog.TryPlayMemberDialogs;
import com.hjq.base.BaseDialog;

public class TimeCounts {
    public static final Handler handler = new Handler();
    public static BaseDialog mTryAndMemBerBuilder = null;
    public static void begin(Context context, int times) {
        // times is in seconds, so 30 posts the dialog after 30000 ms. A second begin() leaves the
        // first one pending as well.
        handler.postDelayed(()->{
            mTryAndMemBerBuilder = new TryPlayMemberDialogs.TryPlayMemberDialogBuilder(context)
                .setTitleText(SpannableStringUtil.TryPlayEnd(context))
                .setContentText("试玩结束后， 开通\n会员解锁更多场景")
                .setMembersClickAction(VipDetailActivity.class,null, 0)
                .setCloseClickAction(1)
                .show();
        },times*1000);
    }

    public static void over() {
        // Passing null removes every pending post on this handler, so all outstanding begin()
        // calls are cancelled at once.
        handler.removeCallbacksAndMessages(null);
        if(mTryAndMemBerBuilder != null) mTryAndMemBerBuilder.dismiss();
    }
}
