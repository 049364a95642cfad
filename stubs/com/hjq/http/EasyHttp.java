// Stands in for hjq EasyHttp (no registry serves EasyHttp): builds a request
// from an IRequestApi, sends it with OkHttp and hands the parsed reply to the listener on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：{@code post(owner)} is a POST, {@code get(owner)} a GET; {@code .api(api).request(listener)} sends it.
 * Fields marked {@code @HttpHeader} go to headers, File fields make a multipart body, the other non-null
 * fields form the JSON (or form) body, or the query string of a GET. Nothing is delivered once the owner
 * is destroyed.
 */
public final class EasyHttp {

    /** Java system property: when set (e.g. {@code http://127.0.0.1:8080/}) its scheme, host and port replace the server's. */
    private static final String SERVER_PROPERTY = "pet.server";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner owner;
    private final boolean post;
    private IRequestApi api;

    private EasyHttp(LifecycleOwner owner, boolean post) {
        this.owner = owner;
        this.post = post;
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner, true);
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner, false);
    }

    public EasyHttp api(IRequestApi api) {
        this.api = api;
        return this;
    }

    /** Sends the request; the listener hears back on the main thread. */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        if (destroyed()) {
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        Call call = config.client.newCall(build(config));
        OnHttpListener<Object> l = (OnHttpListener<Object>) listener;
        Type type = resultType(listener);
        onMain(() -> l.onStart(call));
        send(call, config, l, type, config.retryCount);
    }

    private void send(Call call, EasyConfig config, OnHttpListener<Object> listener, Type type, int retries) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retries > 0 && !failed.isCanceled()) {
                    // Resends at once in this stub; EasyHttp waits its configured retry delay
                    // before each new attempt.
                    send(failed.clone(), config, listener, type, retries - 1);
                } else {
                    deliver(failed, listener, null, e);
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                Object result = null;
                Exception error = null;
                try (Response reply = response) {
                    result = config.handler.requestSucceed(reply, type);
                } catch (Exception e) {
                    error = e;
                }
                deliver(done, listener, result, error);
            }
        });
    }

    private void deliver(Call call, OnHttpListener<Object> listener, Object result, Exception error) {
        onMain(() -> {
            // This stub only drops the reply once the owner is destroyed and leaves the call
            // running, whereas EasyHttp cancels the requests bound to a destroyed owner.
            if (destroyed()) {
                return;
            }
            if (error == null) {
                listener.onSucceed(result);
            } else {
                // The raw exception reaches onFail in this stub; EasyHttp first passes a failure
                // to its request handler's requestFail, which may turn it into another exception.
                listener.onFail(error);
            }
            listener.onEnd(call);
        });
    }

    private boolean destroyed() {
        return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private Request build(EasyConfig config) {
        IRequestServer server = config.server;
        HttpUrl.Builder url = HttpUrl.get(host(server.getHost()) + server.getPath() + api.getApi()).newBuilder();
        Request.Builder request = new Request.Builder();
        for (Map.Entry<String, String> header : config.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        boolean hasFile = false;
        for (Class<?> type = api.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) {
                    continue;
                }
                // Only @HttpHeader is honoured here, so every field goes out under its own name;
                // EasyHttp also renames keys given @HttpRename and skips fields marked
                // @HttpIgnore.
                if (field.isAnnotationPresent(HttpHeader.class)) {
                    request.header(field.getName(), String.valueOf(value));
                } else if (!fields.containsKey(field.getName())) {
                    fields.put(field.getName(), value);
                    hasFile |= value instanceof File;
                }
            }
        }
        if (!post) {
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                url.addQueryParameter(field.getKey(), String.valueOf(field.getValue()));
            }
            return request.url(url.build()).get().build();
        }
        RequestBody body;
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                if (field.getValue() instanceof File) {
                    File file = (File) field.getValue();
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType fileType = MediaType.get(mime != null ? mime : "application/octet-stream");
                    multipart.addFormDataPart(field.getKey(), file.getName(), RequestBody.create(fileType, file));
                } else {
                    multipart.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
                }
            }
            body = multipart.build();
        } else if (server.getType() == BodyType.JSON) {
            body = RequestBody.create(JSON, new Gson().toJson(fields));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                form.add(field.getKey(), String.valueOf(field.getValue()));
            }
            body = form.build();
        }
        return request.url(url.build()).post(body).build();
    }

    /** The server's host, with scheme, host and port taken from {@link #SERVER_PROPERTY} when it is set. */
    private static String host(String host) {
        // EasyHttp itself reads no such property and sends to the server's host as given.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return host;
        }
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(host).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /** The type argument T of the listener's {@code HttpCallback<T>} (or {@code OnHttpListener<T>}); Object when none is written. */
    private static Type resultType(Object listener) {
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Type parent = type.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == HttpCallback.class) {
                return argument((ParameterizedType) parent);
            }
            for (Type face : type.getGenericInterfaces()) {
                if (face instanceof ParameterizedType && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return argument((ParameterizedType) face);
                }
            }
        }
        return Object.class;
    }

    private static Type argument(ParameterizedType type) {
        Type argument = type.getActualTypeArguments()[0];
        return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
    }
}
