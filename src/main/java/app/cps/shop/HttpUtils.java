/*
 * Builds JSON request bodies for an ad-goods list endpoint and a reporting endpoint and sends them
 * through one shared static client. fetchAdList and reportAdGoods assemble their bodies with
 * buildAdListParams and buildReportParams, then postJson wraps the text in a StringEntity and
 * posts it with a JSON content-type header. COMMON_PARAMS is a process-wide mutable map. Only its
 * "androidId" entry is read here: when non-empty it replaces the device's Android ID, so it must
 * be set before bodies are built to take effect.
 */
package app.cps.shop;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * Every request method in this class goes through this one shared instance.
     */
    public static k.t.a.a.a httpClient = new k.t.a.a.a();
    public static String BASE_URL = "https://api.backend.example/baseapi";
    /**
     * Both endpoint URLs are concatenated from BASE_URL during class initialization, so
     * reassigning BASE_URL later does not change them.
     */
    public static String REPORT_URL = HttpUtils.BASE_URL + "/app/v1/analysis/advertising_goods/reporting";
    public static String AD_LIST_URL = HttpUtils.BASE_URL + "/app/v1/analysis/advertising_goods/list";
    public static HashMap<String, String> COMMON_PARAMS = new HashMap<>();

    public static void putCommonParam(String key, String value) {
        COMMON_PARAMS.put(key, value);
    }

    public static void putCommonParams(Map<String, String> params) {
        COMMON_PARAMS.putAll(params);
    }

    /**
     * Hands the URL, the JSON header and a params object holding a single empty key/value pair to
     * the client's get method.
     */
    public static void postWithParams(Context context, String url, ResponseHandlerInterface asyncHttpResponseHandler) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("", "");
        httpClient.get(context, url,
                jsonHeaders(), requestParams, asyncHttpResponseHandler);
    }

    /**
     * The parameter order is (pageSize, pageNum), the reverse of fetchAdList's, which passes them
     * by position accordingly. Page values and locateType stay numeric. The version code is sent
     * as a string, "0" when the package lookup fails.
     */
    public static JSONObject buildAdListParams(Context context, int pageSize, int pageNum, int locateType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("appPkg", context.getPackageName());
            jsonObject.put("appVersionCode", String.valueOf(MarketUtils.getVersionCode(context)));
            String androidId;
            // A non-empty shared "androidId" overrides the device value. If both are missing and
            // getAndroidId returns null, put drops "deviceAnid" from the body.
            if (!TextUtils.isEmpty(COMMON_PARAMS.get("androidId"))) {
                androidId = COMMON_PARAMS.get("androidId");
            } else {
                androidId = DeviceUtils.getAndroidId(context);
            }
            jsonObject.put("deviceAnid", androidId);
            jsonObject.put("advertisingLocateType", locateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The IDs are sent as strings, e.g. configureId 42 becomes "42". userId goes under "remark",
     * and a null userId removes that key.
     */
    public static JSONObject buildReportParams(Context context, int configureId, int recordType, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appPkg", context.getPackageName());
            jsonObject.put("appVersionCode", String.valueOf(MarketUtils.getVersionCode(context)));
            String androidId;
            if (!TextUtils.isEmpty(COMMON_PARAMS.get("androidId"))) {
                androidId = COMMON_PARAMS.get("androidId");
            } else {
                androidId = DeviceUtils.getAndroidId(context);
            }
            jsonObject.put("deviceAnid", androidId);
            jsonObject.put("advertisingGoodsConfigureId", String.valueOf(configureId));
            jsonObject.put("recordType", String.valueOf(recordType));
            jsonObject.put("remark", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static cz.msebera.android.httpclient.Header[] jsonHeaders() {
        return new BasicHeader[]{new BasicHeader("Content-type", "application/json")};
    }

    /**
     * Returns a handler that only logs. parseResponse builds a JSONObject from the body, so a body
     * that is not a JSON object makes it throw JSONException.
     */
    public static ResponseHandlerInterface jsonResponseHandler() {
        return new BaseJsonHttpResponseHandler<JSONObject>() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject jsonObject) {
                // Status and body are joined without a separator, e.g. 500 with a null body logs
                // "500null".
                MarketUtils.logWithTag("HttpUtils onFailure", statusCode + rawJsonData);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSONObject jsonObject) {
                MarketUtils.logWithTag("HttpUtils", rawJsonResponse);
            }

            @Override
            public JSONObject parseResponse(String responseBody, boolean isFailure) throws Throwable {
                MarketUtils.logWithTag("HttpUtils parseResponse", responseBody);
                return new JSONObject(responseBody);
            }

            @Override
            public void onStart() {
            }
        };
    }

    /**
     * Posts form-style RequestParams while declaring an application/json content type.
     */
    public static void postForm(Context context, String url, RequestParams requestParams, ResponseHandlerInterface asyncHttpResponseHandler) {
        httpClient.post(context, url,
                jsonHeaders(), requestParams, "application/json", asyncHttpResponseHandler);
    }

    /**
     * If building the entity throws UnsupportedEncodingException, the trace is printed, no request
     * is sent, and the handler is never called.
     */
    public static void postJson(Context context, String url, JSONObject params, ResponseHandlerInterface asyncHttpResponseHandler) {
        try {
            StringEntity entity = new StringEntity(params.toString());
            httpClient.post(context, url,
                    jsonHeaders(), entity, "application/json", asyncHttpResponseHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void fetchAdList(Context context, int locateType, int pageNum, int pageSize, ResponseHandlerInterface responseHandler) {
        postJson(context, AD_LIST_URL, buildAdListParams(context, pageSize, pageNum, locateType), responseHandler);
    }

    /**
     * Fire-and-forget: the success and failure callbacks are empty, so the only trace of the
     * result is the logged response body.
     */
    public static void reportAdGoods(Context context, final int configureId, final int recordType, final String userId) {
        postJson(context, REPORT_URL, buildReportParams(context, configureId, recordType, userId), new BaseJsonHttpResponseHandler<JSONObject>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSONObject jsonObject) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSONObject jsonObject) {

            }

            @Override
            public JSONObject parseResponse(String responseBody, boolean isFailure) throws Throwable {
                MarketUtils.logWithTag("HttpUtils parseResponse", responseBody);
                return new JSONObject(responseBody);
            }

            @Override
            public void onStart() {
            }
        });
    }
}
