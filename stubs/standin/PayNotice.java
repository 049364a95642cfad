// Not a library: the payment notice the paying stand-ins (Alipay PayTask/OpenAuthTask, the WeChat-pay
// helper k.r.a.b) post to the server stand-in named by the system property pet.server.
package standin;

import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts {@code {"payTradeId": N}} to {@code {pet.server}baseapi/notify/pay} or {@code {"agreementNo": id}}
 * to {@code {pet.server}baseapi/notify/agreement}, and waits for the reply. With pet.server unset nothing
 * is sent. Called on the main thread, it sends from a background thread and waits for it.
 */
public final class PayNotice {

    private static final String SERVER_PROPERTY = "pet.server";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private PayNotice() {}

    /** Whether a server is set, so a notice will be sent. */
    public static boolean serverSet() {
        String server = System.getProperty(SERVER_PROPERTY);
        return server != null && !server.isEmpty();
    }

    /** Notice of a paid trade; null when it was taken (or no server is set), else why it failed. */
    public static String tradePaid(long payTradeId) {
        return send("baseapi/notify/pay", "{\"payTradeId\":" + payTradeId + "}");
    }

    /** Notice of a signed agreement; null when it was taken (or no server is set), else why it failed. */
    public static String agreementSigned(String agreementNo) {
        return send("baseapi/notify/agreement", "{\"agreementNo\":" + JSONObject.quote(agreementNo) + "}");
    }

    private static String send(String path, String json) {
        if (!serverSet()) {
            return null;
        }
        String server = System.getProperty(SERVER_PROPERTY);
        String url = (server.endsWith("/") ? server : server + "/") + path;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return post(url, json);
        }
        AtomicReference<String> error = new AtomicReference<>();
        Thread sender = new Thread(() -> error.set(post(url, json)), "pay-notice");
        sender.start();
        try {
            sender.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "interrupted";
        }
        return error.get();
    }

    private static String post(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful() ? null : "notice answered " + response.code();
        } catch (IOException | RuntimeException e) {
            return "notice not sent: " + e;
        }
    }
}
