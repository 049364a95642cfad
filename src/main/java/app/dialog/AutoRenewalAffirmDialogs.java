/*
 * Shows a confirmation dialog for an auto-renewing VIP package and runs the two purchase paths it
 * offers. Tapping continue closes it and opens a PayDialog. With renewType 1, two HTTP posts are
 * chained (order, then pay parameters) and the result goes to b.a. With renewType 2, a sign
 * request is posted and an OpenAuthTask is started. Each outcome leads to a VipSuccessDialog or,
 * within 30 minutes of a stored per-user timestamp, to a saved one-row SQLite record and a
 * PayFailedDialog. Most state is static and shared by all instances, and clicks pass a SingleClick
 * throttle before handleClick.
 */
package app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.ralvifen.pet.R;
import com.ralvifen.pet.aop.SingleClickAspect;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;
import com.ralvifen.pet.common.config.UserInfoConfig;

import app.pet.core.aop.SingleClick;
import app.billing.model.PayOrderResponse;
import app.billing.model.VipPackageListResponse;
import app.billing.model.WechatPayResponse;
import app.pet.request.AgreementSignRequest;
import app.pet.request.PayParamRequest;
import app.pet.request.PrepaidPayTradeRequest;
import app.message.AppDatabaseHelper;
import app.cps.kepler.callback.DismissListener;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.HashMap;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import k.r.a.b;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import androidx.lifecycle.LifecycleOwner;

public final class AutoRenewalAffirmDialogs {

    public final static class AutoRenewalAffirmDialog extends BaseDialog.Builder<AutoRenewalAffirmDialog> {

        public Context context;
        /**
         * 1 selects the order-then-pay path and 2 the agreement path; the PayDialog listener sets
         * it before each request, and it is sent as the pay platform type.
         */
        public int renewType = 1;
        /**
         * Static, so it holds the view of the most recently constructed dialog of this class.
         */
        public static TextView introduceView;
        public VipPackageListResponse.VipPackage item;
        /**
         * Overwritten by every constructor. Callbacks read it through getRenewalInfo() when they
         * fire, so they get the newest dialog's listener, not necessarily the one from the dialog
         * that started the payment.
         */
        public static DismissListener renewalInfo;
        /**
         * JSON bytes of the package, which saveDataRecord writes into the data column; the result
         * callbacks set it just before saving.
         */
        public static byte[] dataBytes = null;//保存的数据
        /**
         * Written to the type column: 1 after the order-then-pay path, 2 after the agreement path.
         */
        public static int dataType = 1;//数据记录类型

        public static int setDataType(int newData) {
            dataType = newData;
            return newData;
        }

        public static byte[] setDataBytes(byte[] newData) {
            dataBytes = newData;
            return newData;
        }

        public static DismissListener getRenewalInfo() {
            return renewalInfo;
        }

        public static String title;
        /**
         * Millisecond timestamp loaded from the time table by loadLastRenewTime. The failure
         * handlers compare it with the clock for the 30-minute window, and PayFailedDialog counts
         * down from it.
         */
        public static long mToken;

        /**
         * Stores the shared title that saveDataRecord writes and the agreement success path shows,
         * and returns the new value.
         */
        public static String setTitle(String id) {
            return title = id;
        }

        public static String getTitle() {
            return title;
        }

        /**
         * context is cast to OnHttpListener, LifecycleOwner and Activity further down, so it must be all of these or
         * the casts throw ClassCastException.
         */
        public AutoRenewalAffirmDialog(Context context, VipPackageListResponse.VipPackage item,
                                       DismissListener payInfo) {
            super(context);
            this.context = context;
            this.item = item;
            renewalInfo = payInfo;

            setContentView(R.layout.automatic_renewal_affirm_dialog);
            // Outside touches do not close it, so the two buttons are the intended ways out.
            setCanceledOnTouchOutside(false);

            introduceView = (TextView) findViewById(R.id.tv_rule_introduce);
            // Replaces the literal price text from the layout with price and title, e.g. price 9.9
            // and title X give "9.9/X". If the layout text lacks that literal, it stays unchanged.
            introduceView.setText(
                    introduceView.getText().toString().replace("5.99元/月",item.getPrice().toString() +"/"+ item.getTitle()));

            // Both ids route to onClick, which passes through clickAdvice to handleClick.
            setOnClickListener(R.id.tv_rule_cancel, R.id.tv_continue_shopping);
        }

        public void showConfirmDialog(VipPackageListResponse.VipPackage item) {
            // The span below covers only the last character, the "元", e.g. "5.99元" has length 5,
            // so the span is [4,5).
            SpannableString priceText = new SpannableString(item.getPrice() + "元");

            // 20dp is converted to pixels first, and the false argument tells AbsoluteSizeSpan
            // that the size is already in pixels.
            priceText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()),
                    false), priceText.length() - 1, priceText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            new PayDialog.PayDialogBuilder(context)
                    .setMealName("开通" + item.getTitle() + "服务")
                    .setPriceText(priceText)
                    .setRuleText("到期自动续费" + item.getPrice() + "元/月，可随时取消")
                    .selectPayType("2")
                    .setListener(new PayDialog.PayDialogListener() {
                        @Override
                        public   void   onAlipayPay(BaseDialog baseDialog)
                        {
                            // Set before the request, because requestSignAgreement sends renewType
                            // as the platform type.
                            renewType = 2;
                            requestSignAgreement(item);
                        }
                        @Override
                        public   void   onWechatPay(BaseDialog baseDialog)
                        {
                            // Read back in requestPayment through getRenewType when the second
                            // request is built.
                            renewType = 1;
                            requestPayment(item);
                        }
                        @Override
                        public   void   onCancel(BaseDialog baseDialog)
                        { PayDialogHelper.bindListener(this, baseDialog); }
                    })
                    .show();
        }

        /**
         * The first post returns a pay trade id for the package. The second post is made only from
         * the first one's onSucceed and exchanges that id and renewType for the parameters passed
         * to b.a(...).c(...). Neither callback overrides a failure method here.
         */
        private void requestPayment(VipPackageListResponse.VipPackage item) {
            PrepaidPayTradeRequest Request = new PrepaidPayTradeRequest();
            Request.setResVipPackageId(item.getResVipPackageId());

            HttpCallback<PayOrderResponse>   callback  = new HttpCallback<PayOrderResponse>((OnHttpListener)context)
            {
                @Override
                public void onSucceed(PayOrderResponse response) {
                    PayOrderResponse.PayOrder   order   = response.getData();
                    PayParamRequest payParamRequest  = new PayParamRequest();
                    payParamRequest
                            .setPayTradeId(order.getPayTradeId())
                            .setPayPlatformType(getRenewType(AutoRenewalAffirmDialog.this));
                    HttpCallback<WechatPayResponse> callback =new HttpCallback<WechatPayResponse>((OnHttpListener) context)

                    {
                        @Override
                        public void onSucceed(WechatPayResponse response)
                        {
                            WechatPayResponse.WechatPayParams params = response.getData();
                            // saveDataRecord writes this shared title in the failure callbacks
                            // below.
                            setTitle(item.getTitle())   ;
                            b.a PayCallback;
                            PayCallback =
                                    new b.a() {
                                        @Override
                                        public void b() {
                                            new VipSuccessDialog.VipSuccessDialogBuilder(AutoRenewalAffirmDialog.this.context).setLevelName(item.getTitle())
                                                    .setPayInfo(getRenewalInfo()).show();
                                        }

                                        @Override
                                        public void a() {
                                            // A timestamp is inserted only when none exists for
                                            // the user, so an earlier stored time is kept. The
                                            // second load then fills mToken in both cases.
                                            if (!loadLastRenewTime()) {
                                                saveLastRenewTime();
                                            }
                                            loadLastRenewTime();
                                            setDataBytes(new Gson().toJson(item).getBytes());
                                            setDataType(1);
                                            // 30 * 60 * 1000 = 1,800,000 ms. With mToken stored at
                                            // 10:00, a failure at 10:20 saves the record and shows
                                            // PayFailedDialog, while at 10:40 nothing is saved or
                                            // shown.
                                            if ((System.currentTimeMillis() - mToken) < 30 * 60 * 1000) {
                                                saveDataRecord();
                                                new PayFailedDialog
                                                        .PayFailedDialogBuilder(context, getRenewalInfo())
                                                        .startCountdown(mToken)
                                                        .setType(1)
                                                        .setPayMode(item.getIsAutomaticRenewal())
                                                        .setPayType(item.getResVipPackageId())
                                                        .setOrderParams(item.getTitle())
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void c(int error_code, String message) {
                                            if (!loadLastRenewTime()) {
                                                saveLastRenewTime();
                                            }
                                            loadLastRenewTime();
                                            setDataBytes(new Gson().toJson(item).getBytes());
                                            Toast.makeText(context, "error_code : " + error_code + "message : " + message, Toast.LENGTH_SHORT).show();
                                            setDataType(1);
                                            if ((System.currentTimeMillis() - mToken) < 30 * 60 * 1000) {
                                                saveDataRecord();
                                                new PayFailedDialog
                                                        .PayFailedDialogBuilder(context, getRenewalInfo())
                                                        .startCountdown(mToken)
                                                        .setType(1)
                                                        .setPayMode(item.getIsAutomaticRenewal())
                                                        .setPayType(item.getResVipPackageId())
                                                        .setOrderParams(item.getTitle())
                                                        .show();
                                            }
                                        }
                                    };
                            // context is cast to Activity here; the callback object built above
                            // receives the outcome.
                            b.a((Activity) context)
                                    .c(params.getAppid(),params.getPartnerid(),params.getPrepayid(),
                                            params.getNoncestr(),params.getTimestamp(),params.getSign(),PayCallback);
                               }
                    };
                    // Posted from inside the first request's success, so it runs only after a
                    // trade id exists.
                    EasyHttp.post((LifecycleOwner)context).api(payParamRequest).request(callback);
                }
            };
            EasyHttp.post((LifecycleOwner)context).api(Request).request(callback);
        }

        private void requestSignAgreement(VipPackageListResponse.VipPackage item) {
            AgreementSignRequest signRequest = new AgreementSignRequest();
            // Sends renewType, which onAlipayPay has set to 2.
            signRequest.setResVipPackageId(item.getResVipPackageId()).setPayPlatformType(renewType);

            HttpCallback<WechatPayResponse> callback =
                    new HttpCallback<WechatPayResponse>((OnHttpListener) context)
            {
                @Override
                public void onSucceed(WechatPayResponse response) {
                    // A body code of 500 only shows the message, and no auth task is started.
                    if (response.getCode() == 500) {
                        ToastUtils.show(response.getMsg());
                    } else {
                        HashMap<String, String> header = new HashMap<>();
                        // The server's sign parameter is passed on under the sign_params key.
                        header.put("sign_params",response.getData().getSignParam());
                        new OpenAuthTask((Activity)context).f("midupet://", OpenAuthTask.BizType.Deduct,
                                header,
                                new OpenAuthTask.a() {
                                    @Override
                                    public void a(int i, String s, Bundle bundle) {
                                        // Title, data, timestamp and type are recorded before the
                                        // outcome is checked, so both branches below see them.
                                        setTitle(item.getTitle());
                                        Gson gson = new Gson();
                                        setDataBytes(gson.toJson(item).getBytes());
                                        if (!loadLastRenewTime()){
                                            saveLastRenewTime();
                                        }
                                        loadLastRenewTime();
                                        setDataType(2);
                                        // Defaults to "{}" when the key is missing, which gives no
                                        // status and so counts as not normal.
                                        Object agreementResponse = bundle
                                                .getString("alipay_user_agreement_page_sign_response", "{}");
                                        HashMap agreementMap = j.a.n.o_2
                                                .O(agreementResponse.toString(), HashMap.class);
                                        boolean isNormal = false;

                                        // Success needs both the result code 9000 and a status
                                        // equal to NORMAL; if either is missing, the failure
                                        // branch runs.
                                        if (agreementMap.get("status") != null && agreementMap.get("status").equals("NORMAL") ) {
                                            isNormal = true;
                                        }
                                        //免密协议签约成功
                                        if (i == 9000 && isNormal) {
                                            // Marks auto-renewal as active, dismisses this dialog
                                            // and shows the success dialog with the shared title.
                                            AutoRenewalListConfig.setStatus(true);
                                            AutoRenewalAffirmDialog.this.dismiss();
                                            VipSuccessDialog.VipSuccessDialogBuilder dialog =
                                                    new VipSuccessDialog.VipSuccessDialogBuilder(context);
                                                    dialog.setLevelName(getTitle())
                                                            .setPayInfo(getRenewalInfo())
                                                            .show();
                                        } else {
                                            // Repeats the recording from the top of the callback,
                                            // then saves the record whatever the time window.
                                            setTitle(item.getTitle());
                                            setDataBytes(gson.toJson(item).getBytes());
                                            if (!loadLastRenewTime()) {
                                                saveLastRenewTime();
                                            }
                                            loadLastRenewTime();
                                            setDataType(2);
                                            saveDataRecord();

                                            // Same 30-minute window as the other path, but the
                                            // failed dialog gets type 2.
                                            if ((System.currentTimeMillis() - mToken) < 30 * 60 * 1000) {
                                                saveDataRecord();
                                                new PayFailedDialog.PayFailedDialogBuilder(context, getRenewalInfo())
                                                        .startCountdown(mToken)
                                                        .setType(2)
                                                        .setPayMode(item.getIsAutomaticRenewal())
                                                        .setPayType(item.getResVipPackageId())
                                                        .setOrderParams(item.getTitle())
                                                        .show();
                                            }
                                        }
                                    }
                                },
                                true);
                    }
                }
            };
            EasyHttp.post((LifecycleOwner)context).api(signRequest).request(callback);
        }

        /**
         * Reads desc from the time table for rows whose name equals the current user id. With
         * several rows, mToken ends as the last row the cursor returns. With none, it returns
         * false and leaves mToken unchanged.
         */
        public boolean loadLastRenewTime() {
            SQLiteOpenHelper tokenHelper = new AppDatabaseHelper(context, 4);
            SQLiteDatabase db = tokenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select desc from time where name="
                    + UserInfoConfig.getInstance().getAppUserId(), null);
            if (cursor.getCount() == 0 ) {
                return false;
                    } else {
                while (cursor.moveToNext()) {
                    mToken = cursor.getLong(cursor.getColumnIndex("desc"));
                }
                return true;
            }
        }

        /**
         * Keeps a single record in the data table: it inserts when the table is empty, otherwise
         * it updates every row (null where clause). The values come from the static dataBytes,
         * dataType and title, so callers set those first.
         */
        public void saveDataRecord(){
            SQLiteOpenHelper dataRecordHelper = new AppDatabaseHelper(context, 4);
            SQLiteDatabase writableDatabase = dataRecordHelper.getWritableDatabase();
            SQLiteDatabase readableDatabase = dataRecordHelper.getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("select *from data", null);
            final ContentValues contentValues = new ContentValues();
            contentValues.put("data", dataBytes);
            contentValues.put("type", dataType);
            contentValues.put("title", title);
            if (!cursor.moveToNext()){
                writableDatabase.insert("data", null, contentValues);
            } else {
                writableDatabase.update("data", contentValues, null, null);
            }
        }

        /**
         * Inserts a new row holding the user id and the current time; callers do this only after
         * loadLastRenewTime has returned false.
         */
        public void saveLastRenewTime() {
            SQLiteDatabase aawriaableDatabase = new AppDatabaseHelper(context, 4).getWritableDatabase();
            ContentValues aacontentValues = new ContentValues();
            aacontentValues.put("name", UserInfoConfig.getInstance().getAppUserId());
            aacontentValues.put("desc",System.currentTimeMillis());
            aawriaableDatabase.insert("time", null, aacontentValues);
                }

        /**
         * Minimum gap in ms between accepted continue taps, checked by isClickAllowed on top of
         * the SingleClick check.
         */
        public static final int CLICK_INTERVAL_MS = 1000;
        public static long lastClickTime;

        /**
         * Cancel only dismisses. Continue dismisses this dialog and opens the pay choice for the
         * same item, but only if isClickAllowed agrees.
         */
        public static final void handleClick(AutoRenewalAffirmDialog dialog, View view, JoinPoint joinPoint) {
            switch (view.getId()){
                case R.id.tv_rule_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_continue_shopping:
                    if (isClickAllowed()) {
                        // 执行正常的点击事件操作
                        dialog.dismiss();
                        dialog.showConfirmDialog(dialog.item);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * lastClickTime is updated even when a tap is refused. After a long pause, taps at 0, 600
         * and 1400 ms allow only the first: 600 is 600 ms after 0, and 1400 is 800 ms after 600.
         * The field is static, so all dialogs share it.
         */
        public static boolean isClickAllowed() {
            long currentTime = System.currentTimeMillis();
            boolean allowed = currentTime - lastClickTime >= CLICK_INTERVAL_MS;
            lastClickTime = currentTime; // 更新上次点击时间戳
            return allowed;
        }

        // Join point data for the woven @SingleClick advice around onClick
        public static JoinPoint.StaticPart clickStaticPart;
        public static Annotation clickAnnotation;

        /**
         * Builds the static part describing onClick's execution for Factory.makeJP; the static
         * initializer below runs it, so it is set before any click.
         */
        public static void initJoinPoint() {
            Factory factory;
            clickStaticPart = (factory = new Factory("AutomaticRenewalAffirmDialog.java", AutoRenewalAffirmDialog.class))
                    .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "k.u.b.k.c.j$a", "android.view.View", "v", "", "void"),
                    77);
        }

        static {initJoinPoint();}

        /**
         * These static wrappers let code outside the class read or set renewType and call the two
         * private request methods.
         */
        public final static int getRenewType(AutoRenewalAffirmDialog a) {return a.renewType;}
        public final static int setRenewType(AutoRenewalAffirmDialog a,int s) {return a.renewType=s;}
        public final static void getPayment(AutoRenewalAffirmDialog a,VipPackageListResponse.VipPackage s) {a.requestPayment(s);}
        public final static void startSignAgreement(AutoRenewalAffirmDialog b,VipPackageListResponse.VipPackage c) {b.requestSignAgreement(c);}

        /**
         * Takes the last View among the join point arguments; if there is none, nothing happens. A
         * tap is dropped when it hits the same view id as the aspect's last accepted tap within
         * singleClick.value() ms. Otherwise the aspect's time and id are updated and handleClick
         * runs. E.g. with a value of 1000 and view A accepted at 0 ms, A at 500 is dropped, while
         * B at 500 or A at 1200 passes.
         */
        public static final void clickAdvice(AutoRenewalAffirmDialog dialog, View view, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint,
                                             SingleClick singleClick) {
            Object[] args = proceedingJoinPoint.getArgs();
            View clickedView = null;
            for (Object arg : args) {
                if (arg instanceof View) {
                    clickedView = (View) arg;
                }
            }
            if (clickedView != null) {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                if (timeInMillis
                        - SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect)
                        < singleClick.value() && clickedView.getId()
                        == SingleClickAspect.ajc$inlineAccessFieldGet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect)) {
                    Log.i("SingleClick", "发生快速点击");
                    return;
                }
                //记录时间
                SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastTime(aspect,
                        timeInMillis);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_ralvifen_pet_aop_SingleClickAspect$com_ralvifen_pet_aop_SingleClickAspect$mLastId(aspect,
                        clickedView.getId());
                handleClick(dialog, view, proceedingJoinPoint);
            }
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            try {
                // The view is the join point's only argument, which clickAdvice searches for.
                JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = clickAnnotation;
                // The annotation is looked up by reflection on the first click and cached in the
                // static field.
                if (annotation == null) {
                    annotation = AutoRenewalAffirmDialog.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    clickAnnotation = annotation;
                }
                clickAdvice(this, view, joinPoint, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // Rethrows any Throwable, checked ones included, without wrapping it.
                throw sneakyThrow(throwable);
            }
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave a method that declares none. The
         * RuntimeException return type only lets callers write throw.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
