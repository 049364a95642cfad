// Stands in for the WeChat-pay helper the code calls k.r.a.b (built name; a vendor payment service no machine
// here reaches): the user cancels unless a test set it to pay; then it reports the trade to the server stand-in
// and answers success.
package k.r.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.PayNotice;

/**
 * WeChat pay: {@code b.a(activity).c(appId, partnerId, prepayId, nonceStr, timeStamp, sign, listener)}.
 * The prepay id names the trade as prepay_ID. The listener hears on the main thread.
 */
public class b {

    private static final String PREPAY_PREFIX = "prepay_";

    private static volatile boolean payForTest;

    private b() {
    }

    /** Hears how the payment ended. */
    public interface a {
        /** Cancelled. */
        void a();

        /** Paid. */
        void b();

        /** Failed with a code and message. */
        void c(int code, String msg);
    }

    /** Tests only: true makes every later payment pay (default false: the user cancels). */
    public static void setPayForTest(boolean pay) {
        payForTest = pay;
    }

    /** The helper for an activity. */
    public static b a(Activity activity) {
        return new b();
    }

    /** Pays the prepaid order and answers the listener. */
    public void c(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                  String sign, a listener) {
        // No payment app is opened, and appId, partnerId, nonceStr, timeStamp and sign are neither
        // sent nor checked. The listener is answered at once, or posted if this runs off the main
        // thread, whereas a real WeChat payment answers only after the WeChat app returns.
        Runnable answer;
        if (!payForTest) {
            answer = listener::a;
        } else {
            String error = null;
            if (PayNotice.serverSet()) {
                error = prepayId == null || !prepayId.startsWith(PREPAY_PREFIX)
                        ? "prepay id " + prepayId + " names no trade" : notice(prepayId.substring(PREPAY_PREFIX.length()));
            }
            String message = error;
            answer = message == null ? listener::b : () -> listener.c(-1, message);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    private static String notice(String tradeId) {
        try {
            return PayNotice.tradePaid(Long.parseLong(tradeId));
        } catch (NumberFormatException e) {
            return "prepay id names no trade: " + tradeId;
        }
    }
}
