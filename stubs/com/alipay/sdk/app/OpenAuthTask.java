// Stands in for the Alipay SDK's OpenAuthTask (agreement signing, a vendor service no machine here reaches):
// answers "user cancelled" unless a test set it to sign; then it reports the agreement to the server stand-in
// and answers 9000 with agreement status NORMAL.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Map;

import standin.PayNotice;

/**
 * Signs a deduction agreement from params "sign_params" (which name it as agreement_no=ID). The callback
 * hears, on the main thread, a result code (9000 signed, 6001 cancelled, 4000 failed), a memo and a bundle
 * whose "alipay_user_agreement_page_sign_response" is the agreement as JSON (absent when none was signed).
 */
public class OpenAuthTask {

    private static final String RESPONSE_KEY = "alipay_user_agreement_page_sign_response";

    private static volatile boolean signForTest;

    public OpenAuthTask(Activity activity) {
    }

    /** Tests only: true makes every later execute sign (default false: the user cancels). */
    public static void setSignForTest(boolean sign) {
        signForTest = sign;
    }

    /** Kind of authorisation. */
    public enum BizType {
        Deduct
    }

    /** Hears the result. */
    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    /** The same callback under its built name. */
    public interface a {
        void a(int resultCode, String memo, Bundle bundle);
    }

    /** Starts the authorisation for scheme (the app's return scheme) and answers the callback. */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        // The activity, scheme, bizType and isShowLoading are ignored and no Alipay page opens,
        // unlike the Alipay SDK, which uses them to start the signing in Alipay and return to the
        // app by the scheme.
        Bundle bundle = new Bundle();
        int code;
        String memo;
        if (!signForTest) {
            code = 6001;
            memo = "用户取消";
        } else {
            String agreementNo = PayTask.param(params == null ? null : params.get("sign_params"), "agreement_no");
            String error = null;
            if (PayNotice.serverSet()) {
                error = agreementNo == null ? "no agreement_no in sign_params" : PayNotice.agreementSigned(agreementNo);
            }
            if (error != null) {
                code = 4000;
                memo = error;
            } else {
                code = 9000;
                memo = "";
                JSONObject response = new JSONObject();
                try {
                    response.put("status", "NORMAL");
                    response.put("agreement_no", agreementNo == null ? "" : agreementNo);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                bundle.putString(RESPONSE_KEY, response.toString());
            }
        }
        Runnable answer = () -> callback.onResult(code, memo, bundle);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    /** execute under its built name. */
    public void f(String scheme, BizType bizType, Map<String, String> params, a callback, boolean isShowLoading) {
        execute(scheme, bizType, params, callback::a, isShowLoading);
    }
}
