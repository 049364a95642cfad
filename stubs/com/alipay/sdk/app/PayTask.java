// Stands in for the Alipay SDK's PayTask (a vendor payment service no machine here reaches): answers
// "user cancelled" unless a test set it to pay; then it reports the trade to the server stand-in and answers "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PayNotice;

/**
 * Pays an order string. The answer is a map with resultStatus ("9000" paid, "6001" cancelled, "4000"
 * failed), memo and result.
 */
public class PayTask {

    private static volatile boolean payForTest;

    public PayTask(Activity activity) {
    }

    /** Tests only: true makes every later payV2 pay (default false: the user cancels). */
    public static void setPayForTest(boolean pay) {
        payForTest = pay;
    }

    /** Pays the order (blocks until the answer); the order string names the trade as out_trade_no=ID. */
    public Map<String, String> payV2(String orderString, boolean showLoading) {
        // The activity and showLoading are ignored and no payment page is shown, unlike the Alipay
        // SDK, which opens Alipay or its own cashier page.
        if (!payForTest) {
            return result("6001", "用户取消");
        }
        if (PayNotice.serverSet()) {
            String tradeNo = param(orderString, "out_trade_no");
            String error;
            try {
                error = tradeNo == null ? "no out_trade_no in the order" : PayNotice.tradePaid(Long.parseLong(tradeNo));
            } catch (NumberFormatException e) {
                error = "out_trade_no " + tradeNo + " is not a number";
            }
            if (error != null) {
                return result("4000", error);
            }
        }
        return result("9000", "");
    }

    /** The value of name=VALUE in a parameter string (URL-encoded or not), or null. */
    static String param(String text, String name) {
        if (text == null) {
            return null;
        }
        Pattern pattern = Pattern.compile(Pattern.quote(name) + "=([^&\"]+)");
        Matcher raw = pattern.matcher(text);
        if (raw.find()) {
            return decode(raw.group(1));
        }
        Matcher decoded = pattern.matcher(decode(text));
        return decoded.find() ? decoded.group(1) : null;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private static Map<String, String> result(String status, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("memo", memo);
        // result is always empty, even with "9000", unlike the Alipay SDK, which puts the signed
        // payment response there when the payment succeeds.
        map.put("result", "");
        return map;
    }
}
