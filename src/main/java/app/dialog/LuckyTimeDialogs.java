/*
 * Builds the countdown discount dialog, plus a helper that renders a Bundle as text. The dialog
 * wires three controls: one dismisses it and opens VipDetailActivity, one hands off to
 * LuckyTimeClickListener, and one only dismisses. Its title, type and params are shared mutable
 * state. Callers may set them with the fluent setters, but loadFromDatabase overwrites them on
 * each purchase click, and the pay callbacks read them afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.VipDetailActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;

import com.hjq.base.BaseDialog;
import app.message.AppDatabaseHelper;
import app.message.DiscountCountdownTimer;

public class LuckyTimeDialogs {

    /**
     * Writes each key as key=>value followed by a newline, in the Bundle's key-set order; a null
     * bundle gives the text "null".
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            sb.append(key);
            sb.append("=>");
            sb.append(bundle.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }

    public final static class LuckyTimeDialog extends BaseDialog.Builder<LuckyTimeDialog> {
        public final TextView tvVipDiscount;
        public final TextView tvOtherDiscounts; // 查看其他会员
        public final TextView tvExperienceVip;
        public final ImageView imgCloseDialog;
        public Context context;
        public HashMap params;
        public int type;
        public String title;

        public LuckyTimeDialog(Context context) {
            super(context);
            this.context = context;
            setContentView(R.layout.lucky_time_dialog);
            // The back key and outside touches do not close the dialog, so it closes through its
            // own controls.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            tvVipDiscount = findViewById(R.id.tv_vip_discount);
            tvOtherDiscounts = findViewById(R.id.tv_ohter_discounts);
            tvExperienceVip = findViewById(R.id.tv_experience_vip);
            imgCloseDialog = findViewById(R.id.img_close_dialog);
            tvOtherDiscounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    startActivity(new Intent(context, VipDetailActivity.class));
                }
            });
            tvExperienceVip.setOnClickListener(new LuckyTimeClickListener(this, context));
            imgCloseDialog.setOnClickListener((v)-> dismiss());
        }

        /**
         * The time is a start moment in epoch milliseconds, and the remainder of a 30-minute
         * window is counted down. For example, a start ten minutes ago gives 1800000 - 600000 =
         * 1200000 ms. A time of 0, or a start more than 30 minutes ago, gives no positive
         * remainder and starts no timer.
         */
        public LuckyTimeDialog startCountdown(long time) {
            // 半小时的毫秒数
            long finalTime = time != 0 ? 1800000 - (System.currentTimeMillis() - time) : 0;
            if (finalTime > 0) {
                // The context is cast to Activity, so an Activity context is needed whenever a
                // timer starts.
                new DiscountCountdownTimer(this, (Activity) context, tvVipDiscount, finalTime, 1000).start();
            }
            return this;
        }

        public LuckyTimeDialog setParams(HashMap data) {
            params = data;
            return this;
        }

        public LuckyTimeDialog setType(int type) {
            this.type = type;
            return this;
        }

        public static int getType(LuckyTimeDialog dialog) {
            return dialog.type;
        }

        /**
         * Reads every row of the data table, and each row overwrites title, type and params. The
         * last row returned therefore wins, and with no rows the fields keep their earlier values.
         * The data blob is decoded as UTF-8 text and passed to O, whose result becomes params.
         */
        public void loadFromDatabase() {
            AppDatabaseHelper dbHelper = new AppDatabaseHelper(context, 4);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select title, type, data from data", null);
            while (cursor.moveToNext()) {
                title = cursor.getString(cursor.getColumnIndex("title"));
                type = cursor.getInt(cursor.getColumnIndex("type"));
                byte[] bytes = cursor.getBlob(cursor.getColumnIndex("data"));
                try {
                    params = j.a.n.o_2.O(new String(bytes, "UTF-8"), HashMap.class);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            dbHelper.close();
        }

        public static String getTitle(LuckyTimeDialog dialog) {
            return dialog.title;
        }

        public LuckyTimeDialog setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
