/*
 * Turns every reply into the callback's generic type. requestSucceed checks the HTTP status, reads
 * the body as text and parses it with one Gson that is shared for all replies. That Gson's
 * adapters replace the defaults for strings, booleans, numbers and lists. Each failure leaves the
 * method as an IOException, whether it comes from the status, an empty reply or a parse error, so
 * the caller sees one exception type.
 */
package app.pet.core.http.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import json.adapter.BooleanAdapter;
import json.adapter.FloatAdapter;
import json.adapter.IntegerAdapter;
import json.adapter.ListAdapter;
import json.adapter.LongAdapter;
import json.adapter.NumberAdapter;
import json.adapter.StringAdapter;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求处理：把服务器回复的 JSON 解析成回调的泛型类型（宽松的 json.adapter 解析基本类型和列表），
 * HTTP 状态不是 200、回复为空或解析失败时抛出异常，交给 onFail
 */
public final class InitCallback implements IRequestHandler {

    /**
     * Built once per handler and reused for every reply. Primitive and boxed types each need their
     * own registration. registerTypeHierarchyAdapter makes ListAdapter cover every List
     * implementation, not only List itself.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringAdapter())
            .registerTypeAdapter(boolean.class, new BooleanAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanAdapter())
            .registerTypeAdapter(int.class, new IntegerAdapter())
            .registerTypeAdapter(Integer.class, new IntegerAdapter())
            .registerTypeAdapter(long.class, new LongAdapter())
            .registerTypeAdapter(Long.class, new LongAdapter())
            .registerTypeAdapter(float.class, new FloatAdapter())
            .registerTypeAdapter(Float.class, new FloatAdapter())
            .registerTypeAdapter(Number.class, new NumberAdapter())
            .registerTypeHierarchyAdapter(List.class, new ListAdapter())
            .create();

    /**
     * The application is not needed for parsing.
     */
    public InitCallback(Application application) {
    }

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        // Only exactly 200 passes, so other 2xx codes such as 204 fail as well.
        if (response.code() != 200) {
            throw new IOException("服务器响应异常（HTTP " + response.code() + "）");
        }
        ResponseBody body = response.body();
        // A missing body is parsed as an empty string. body.string() reads the whole body and can
        // be called only once.
        String text = body != null ? body.string() : "";
        Object result;
        try {
            // Gson returns null for empty input rather than throwing, so an empty body reaches the
            // null check below.
            result = gson.fromJson(text, type);
        } catch (JsonParseException e) {
            // The Gson exception is kept as the cause, and its message is appended to the text.
            throw new IOException("数据解析异常：" + e.getMessage(), e);
        }
        if (result == null) {
            throw new IOException("数据解析异常：回复为空");
        }
        return result;
    }
}
