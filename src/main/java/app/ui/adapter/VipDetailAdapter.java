/*
 * Binds purchasable membership packages into rows and runs a purchase from a row's button. After
 * the login and permanent-member checks it opens a PayDialog, and the chosen platform sets
 * payStatus and starts one of two request chains. Both chains first create a trade from the
 * package id and then fetch payment parameters for that trade. The Alipay chain continues through
 * PayOrderCallback, AlipayOrderCallback, PayRunnable and PayResultHandler, while submitVipOrder
 * handles the other platform inline. Failures on either chain go through the static pending-order
 * fields and the SQLite helpers here, which PayResultHandler also calls.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.AppLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.common.enumPet.EnumConstant;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.util.GrownEventType;

import app.billing.model.PayOrderResponse;
import app.billing.model.PayOrderResponse.PayOrder;
import app.billing.model.VipPackageListResponse.VipPackage;
import app.billing.model.WechatPayResponse;
import app.billing.model.WechatPayResponse.WechatPayParams;
import app.pet.request.PayParamRequest;
import app.pet.request.PrepaidPayTradeRequest;
import app.message.AppDatabaseHelper;
import app.cps.kepler.callback.DismissListener;
import app.dialog.PayDialog;
import app.dialog.PayFailedDialog;
import app.dialog.VipSuccessDialog;

import androidx.lifecycle.LifecycleOwner;

/**
 * @Description 开通会员界面的适配器
 */
public class VipDetailAdapter extends BaseQuickAdapter<VipPackage, BaseViewHolder> {
    /**
     * Context of the most recently built adapter, shared by every instance; the dialogs and the
     * database helpers use it instead of mContext.
     */
    public static Context appContext;
 //连点时间间隔
    public static final int CLICK_INTERVAL_MS = 1000;
    //上次点击时间
    public static long lastClickTime = 0;
    /**
     * Millis of this user's stored order time, filled in by hasLastOrderTime; it marks the start
     * of the 30-minute window for failure dialogs.
     */
    public static long lastOrderTime = 0;
    /**
     * Pending-order package JSON bytes; together with payType and order_title, saveOrderRecord
     * writes it into the single data row.
     */
    public static byte[] ordder_info;
    /**
     * Set to 1 by the submitVipOrder failure paths and to 2 by PayResultHandler, then saved in the
     * type column.
     */
    public static int payType = 1;
    public static String order_title;
    public static DismissListener listener;
    /**
     * Per-instance platform choice sent as the pay platform type: 2 after the Alipay button, 1
     * after the other one.
     */
    public int payStatus = 1;

    public VipDetailAdapter(Context context) {
        super(null);
        // Every package maps to item type 1, which is bound to the vip_detail layout.
        setMultiTypeDelegate(new MultiTypeDelegate<VipPackage>() {
            @Override
            public int getItemType(VipPackage model) {
                return 1;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.vip_detail);
        appContext = context;
    }

    public VipDetailAdapter(Context context, DismissListener dismiss) {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<VipPackage>() {
            @Override
            public int getItemType(VipPackage model) {
                return 1;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.vip_detail);
        appContext = context;
        // Only this constructor sets the static listener; the one-argument form keeps the previous
        // value.
        listener = dismiss;
    }

    @Override
    public void convert(BaseViewHolder helper, VipPackage item) {
        // Concatenating with "" prints a null title or tag as "null".
        helper.setText(R.id.tv_vip_time, "" + item.getTitle());
        // getPrice must not be null here; stripTrailingZeros drops trailing fraction zeros, so
        // 30.00 becomes "30" and 29.90 becomes "29.9".
        helper.setText(R.id.tv_vip_price, item.getPrice().stripTrailingZeros().toPlainString() + "元");
        helper.setText(R.id.tv_vip_hot, "" + item.getTag());
        if (item.getMarketPrice() != null) {
            helper.setText(R.id.tv_vip_price_maket, "原价：" + item.getMarketPrice().stripTrailingZeros().toPlainString() + "元");
        }
        TextView view = (TextView) helper.getView(R.id.tv_vip_price_maket);
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_remark, item.getContent());
        //开通会员
        TextView vipOpen = (TextView) helper.getView(R.id.tv_vip_open);
        vipOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only taps that pass the interval go on; a logged-out user is sent to
                // LoginActivity instead of the pay dialog.
                if (passClickInterval()) {
                    if (UserInfoConfig.getInstance().isLoginState()) {
                        if (UserInfoConfig.getInstance().getIsVip() == 1 && UserInfoConfig.getInstance().getIsPermanent() == 1) {
                            Toast.makeText(contextForToast(VipDetailAdapter.this), "你已经是永久会员！", Toast.LENGTH_SHORT).show();
                        } else {
                            showOpenVipDialog(item);
                        }
                    } else {
                        contextForStartActivity(VipDetailAdapter.this).startActivity(new Intent(contextForIntent(VipDetailAdapter.this), LoginActivity.class));
                    }
                }
            }
        });
        // VISIBLE is set in the other branches so a reused row does not stay hidden from an
        // earlier permanent-member bind.
        if (UserInfoConfig.getInstance().getIsPermanent() == EnumConstant.YesNo.YES.getStatus()) {
            vipOpen.setVisibility(View.INVISIBLE);
        } else {
            if (UserInfoConfig.getInstance().getIsVip() == EnumConstant.YesNo.YES.getStatus()) {
                vipOpen.setText("立即续费");
            } else {
                vipOpen.setText("立即开通");
            }
            vipOpen.setVisibility(View.VISIBLE);
        }
    }

    //判断是否为连点
    public static boolean passClickInterval() {
        // Calls less than 1000 ms apart are rejected, and the time is recorded either way; with
        // taps at 0, 600 and 1200 ms, only the first passes. This clock is separate from
        // VipAutoRenewalAdapter's.
        long currentTime = System.currentTimeMillis();
        boolean passed = currentTime - lastClickTime >= CLICK_INTERVAL_MS;
        lastClickTime = currentTime;
        return passed;
    }

    /**
     * Each contextFor accessor returns the same adapter.mContext; callers cast it to Activity,
     * OnHttpListener or LifecycleOwner as each request or SDK call needs.
     */
    public static Context contextForIntent(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForStartActivity(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Returns the static context of the latest adapter, which the pay result dialogs are built on.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static Context contextForToast(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static DismissListener getListener() {
        return listener;
    }

    /**
     * These setters store into the static pending-order fields and return the value they were
     * given.
     */
    public static int setPayType(int i) {
        payType = i;
        return i;
    }

    public static byte[] setPendingOrderBytes(byte[] bytes) {
        ordder_info = bytes;
        return bytes;
    }

    public static String setPendingTitle(String s) {
        order_title = s;
        return s;
    }

    public static Context contextForErrorToast(VipDetailAdapter adapter) {
        return adapter.mContext;
    }
    /**
     * Keeps one row in the data table: it inserts when the table is empty and otherwise updates
     * every row with the current package bytes, type and title.
     */
    public static void saveOrderRecord() {
        SQLiteOpenHelper dataBaseHelper = new AppDatabaseHelper(appContext, 4);
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        SQLiteDatabase readableDatabase = dataBaseHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("select *from data", null);
        ContentValues values = new ContentValues();
        values.put("data", ordder_info);
        values.put("type", payType);
        values.put("title", order_title);
        if (!cursor.moveToNext()) {
            db.insert("data", null, values);
        } else {
            db.update("data", values, null, null);
        }
    }

    /**
     * Adds a time row holding the current user's id and the current millis.
     */
    public static void saveOrderTime() {
        SQLiteOpenHelper dataBaseHelper = new AppDatabaseHelper(appContext, 4);
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", UserInfoConfig.getInstance().getAppUserId());
        values.put("desc", System.currentTimeMillis());
        db.insert("time", null, values);
    }

    /**
     * Returns false when the user has no time row, leaving lastOrderTime unchanged; otherwise it
     * sets lastOrderTime to the desc value of the last row read and returns true.
     */
    public static boolean hasLastOrderTime() {
        SQLiteOpenHelper dataBaseHelper = new AppDatabaseHelper(appContext, 4);
        SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select desc from time where name=" + UserInfoConfig.getInstance().getAppUserId(), null);
        if (cursor.getCount() == 0) {
            return false;
        } else {
            while (cursor.moveToNext()) {
                lastOrderTime = cursor.getLong(cursor.getColumnIndex("desc"));
            }
            return true;
        }
    }

    /**
     * Static bridges like this one let the anonymous listeners reach the private purchase methods.
     */
    public static void openOrderDialog(VipDetailAdapter adapter, VipPackage item) {
        adapter.showOpenVipDialog(item);
    }

    /**
     * Read by PayOrderCallback and submitVipOrder when the trade response arrives.
     */
    public static int getPayStatus(VipDetailAdapter adapter) {
        return adapter.payStatus;
    }

    public static int setPayStatus(VipDetailAdapter adapter, int i) {
        adapter.payStatus = i;
        return i;
    }

    public static void submitOrder(VipDetailAdapter adapter, VipPackage item) {
        adapter.submitVipOrder(item);
    }

    public static void startAlipayPayment(VipDetailAdapter adapter, VipPackage item) {
        adapter.requestAlipayPayment(item);
    }

    /**
     * First step of the Alipay chain: it creates a trade for the package, and PayOrderCallback
     * then requests the payment parameters.
     */
    private void requestAlipayPayment(VipPackage item) {
        PrepaidPayTradeRequest orderRequest = new PrepaidPayTradeRequest().setResVipPackageId(item.getResVipPackageId());
        // mContext is cast to OnHttpListener here and to LifecycleOwner below. The adapter must be built with a
        // context that is both, or these casts throw ClassCastException.
        PayOrderCallback payOrderCallback = new PayOrderCallback(this, (OnHttpListener) mContext, item);
        EasyHttp.post((LifecycleOwner) mContext).api(orderRequest).request(payOrderCallback);
    }

    public static Context contextForPayActivity(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForOrderCallback(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForPayRequest(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForOrderSubmit(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForOrderRequest(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForPayTask(VipDetailAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Creates a trade for the package, then requests payment parameters for it with payStatus as
     * the platform, then passes the six returned fields and a result callback to k.r.a.b.a. Along
     * the way it casts the adapter's context to OnHttpListener, LifecycleOwner and Activity, so
     * mContext must be all three.
     */
    private void submitVipOrder(VipPackage item) {
        PrepaidPayTradeRequest orderRequest = new PrepaidPayTradeRequest().setResVipPackageId(item.getResVipPackageId());
        HttpCallback<PayOrderResponse> payOrderResponseHttpCallback = new HttpCallback<PayOrderResponse>((OnHttpListener) mContext) {
            @Override
            public void onSucceed(PayOrderResponse result) {
                PayOrder resultData = result.getData();
                PayParamRequest payParamRequest = new PayParamRequest()
                        .setPayTradeId(resultData.getPayTradeId())
                        //支付平台类型
                        .setPayPlatformType(getPayStatus(VipDetailAdapter.this));
                HttpCallback<WechatPayResponse> payCallback = new HttpCallback<WechatPayResponse>((OnHttpListener) contextForOrderCallback(VipDetailAdapter.this)) {
                    @Override
                    public void onSucceed(WechatPayResponse result) {
                        WechatPayParams wechatPayParams = result.getData();
                        // Stored before payment so that a failure can save the title with the
                        // pending order.
                        setPendingTitle(item.getTitle());
                        k.r.a.b.a wechatPayCallback = new k.r.a.b.a() {
                            //支付失败
                            @Override
                            public void a() {
                                // a() and c() run the same failure bookkeeping as PayResultHandler
                                // but record payType 1 and show a type 1 failure dialog; only c()
                                // also shows a toast with the code and message.
                                if (!hasLastOrderTime()) {
                                    saveOrderTime();
                                }
                                // Reloads lastOrderTime, including from a row that was just
                                // inserted, before the window check.
                                hasLastOrderTime();
                                setPendingOrderBytes(new Gson().toJson(item).getBytes());
                                setPayType(1);
                                // The window is 30 * 60 * 1000 = 1,800,000 ms; a failure later
                                // than that after the stored time saves nothing and shows no
                                // dialog.
                                if ((System.currentTimeMillis() - lastOrderTime) < 30 * 60 * 1000) {
                                    //存储到数据库
                                    saveOrderRecord();
                                    new PayFailedDialog.PayFailedDialogBuilder(getAppContext(), getListener()).startCountdown(lastOrderTime).setType(1).setPayMode(item.getIsAutomaticRenewal()).setPayType(item.getResVipPackageId()).setOrderParams(item.getTitle()).show();
                                }
                            }

                            //支付成功
                            @Override
                            public void b() {
                                // b() shows the success dialog on the static context with the
                                // package title.
                                new VipSuccessDialog.VipSuccessDialogBuilder(getAppContext()).setLevelName(item.getTitle()).setPayInfo(getListener()).show();
                            }

                            //支付错误
                            @Override
                            public void c(int code, String msg) {
                                if (!hasLastOrderTime()) {
                                    saveOrderTime();
                                }
                                hasLastOrderTime();
                                setPendingOrderBytes(new Gson().toJson(item).getBytes());
                                Toast.makeText(contextForErrorToast(VipDetailAdapter.this), "error_code : " + code + "message : " + msg, Toast.LENGTH_SHORT).show();
                                setPayType(1);
                                if ((System.currentTimeMillis() - lastOrderTime) < 30 * 60 * 1000) {
                                    //存储到数据库
                                    saveOrderRecord();
                                    new PayFailedDialog.PayFailedDialogBuilder(getAppContext(), getListener()).startCountdown(lastOrderTime).setType(1).setPayMode(item.getIsAutomaticRenewal()).setPayType(item.getResVipPackageId()).setOrderParams(item.getTitle()).show();
                                }
                            }
                        };
                        // The six WechatPayParams fields and the callback go to the object built
                        // by k.r.a.b.a from the adapter's context, which must be an Activity.
                        k.r.a.b.a((Activity) contextForPayActivity(VipDetailAdapter.this)).c(
                                wechatPayParams.getAppid(),
                                wechatPayParams.getPartnerid(),
                                wechatPayParams.getPrepayid(),
                                wechatPayParams.getNoncestr(),
                                wechatPayParams.getTimestamp(),
                                wechatPayParams.getSign(),
                                wechatPayCallback);

                    }
                };
                // Second request, sent only once the trade exists; its callback above runs the
                // payment step.
                EasyHttp.post((LifecycleOwner) contextForPayRequest(VipDetailAdapter.this)).api(payParamRequest).request(payCallback);
            }
        };
        // The next two steps run only from onSucceed of this trade request.
        EasyHttp.post((LifecycleOwner) mContext).api(orderRequest).request(payOrderResponseHttpCallback);
    }

    /**
     * Logs the ORDER event through AppLog, then opens PayDialog with the package's title, price
     * and platform list.
     */
    private void showOpenVipDialog(VipPackage item) {
        AppLog.onEventV3(GrownEventType.ORDER);
        SpannableString memberPrice = new SpannableString(item.getPrice() + "元");
        // 20dp in pixels, for example 60 px at density 3.0, applied as pixels because dip is
        // false.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, appContext.getResources().getDisplayMetrics());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, false);
        // The span covers only the last character; getPrice is concatenated as is, so a price
        // printing as 30.00 gives "30.00元" and the span runs from index 5 to 6.
        memberPrice.setSpan(absoluteSizeSpan, memberPrice.length() - 1, memberPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        new PayDialog.PayDialogBuilder(mContext)
                //套餐名称
                .setMealName("开通" + item.getTitle() + "会员")
                .setPriceText(memberPrice)
                .selectPayType(item.getPayPlatformList())
                .setListener(new PayDialog.PayDialogListener() {
                    // Each platform button first sets payStatus, which the trade response later
                    // reads as the platform type, and then starts that platform's chain: 2 with
                    // requestAlipayPayment, or 1 with submitVipOrder.
                    @Override
                    public void onAlipayPay(BaseDialog dialog) {
                        //支付宝
                        setPayStatus(VipDetailAdapter.this, 2);
                        startAlipayPayment(VipDetailAdapter.this, item);
                    }

                    @Override
                    public void onWechatPay(BaseDialog dialog) {
                        //微信
                        setPayStatus(VipDetailAdapter.this, 1);
                        submitOrder(VipDetailAdapter.this, item);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancel adds nothing beyond the interface's default handling.
                        PayDialog.PayDialogListener.super.onCancel(dialog);
                    }
                })
                .show();
    }
}
