/*
 * Declares the public surface of the analytics client and holds no behavior of its own. Setup
 * takes a Context and an AppConfig from this package through initApp or initWithActivity, and
 * getAppConfig may return null. The other methods cover starting and stopping, tracking events,
 * pages, views and dialogs, editing headers and common parameters, reading and setting identities,
 * registering listeners in add/remove pairs, and flushing. Threading appears only as annotations:
 * flush and flushNow are marked @WorkerThread and removeEventCallback @AnyThread. Nullability is
 * likewise stated only through @Nullable and @NonNull.
 */
package applog.api;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import applog.api.encrypt.Encryptor;
import applog.api.send.SendMode;
import applog.api.store.DataStore;
import applog.api.tracker.Tracker;
import applog.api.tracker.TrackerFactory;
import applog.core.ApiDelegate;
import applog.core.Engine;
import applog.core.EventSender;
import applog.core.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

public interface AppLogApi {
    /**
     * Results come back through the library's IDBindCallback rather than through a return value.
     */
    void bindOneId(Map<String, String> ids, IDBindCallback callback);

    void setEventFilter(EventFilter eventFilter);

    void setStringFlag(boolean flag, String key);

    Map<String, String> getCustomParams();

    void setSessionConfig(SessionConfig sessionConfig);

    void setHeaderCustom(JSONObject headers);

    String getCurrentPage();

    void initApp(@NonNull Context context, @NonNull AppConfig appConfig);

    /**
     * Paired with removeEventCallback; both accept null by their annotations, and only the removal
     * is marked callable from any thread.
     */
    void addEventCallback(@Nullable CustomEventCallback eventCallback);

    void setEncryptor(Encryptor encryptor);

    void setUserUniqueId(@NonNull String userUniqueId);

    void setHeader(JSONObject headers);

    @Nullable
    EventSender getEventSender();

    String getSsid();

    @NonNull
    DataStore getDataStore();

    @Deprecated
    void setEncryptEnabled(boolean enabled);

    @NonNull
    String getAppName();

    boolean isStarted();

    void setChannel(@NonNull String channel);

    void tagObjectParams(Object obj, JSONObject params);

    @WorkerThread
    void flushNow();

    void setPageMode(@NonNull Activity activity, int pageMode);

    void putCommonParams(Context context, Map<String, String> params, boolean isApi, Level level);

    void trackBundle(@NonNull String eventName, @Nullable Bundle params, int eventType);

    Encryptor getEncryptor();

    void setHeaderProvider(HeaderProvider headerProvider);

    boolean isAutoStart();

    void setAllowedKeys(List<String> keys, boolean allowed);

    void setJsonCallback(JsonCallback jsonCallback);

    void bindViewName(@NonNull View view, @NonNull String viewName);

    /**
     * Takes a listener and a result callback together, and unregisterListener takes the same pair;
     * addListener and removeListener handle a listener on its own.
     */
    void registerListener(TrackListener trackListener, ResultCallback resultCallback);

    void sendEvent(JSONObject event, SendMode sendMode);

    void unregisterListener(TrackListener trackListener, ResultCallback resultCallback);

    @Nullable
    String getToken();

    @AnyThread
    void removeEventCallback(@Nullable CustomEventCallback eventCallback);

    void initStore(@NonNull Context context);

    void setCustomHeader(HashMap<String, Object> headers);

    void sendEventNow(JSONObject event, SendMode sendMode);

    @Nullable
    AppConfig getAppConfig();

    Tracker getTracker(@NonNull String name);

    /**
     * Declares reflection exceptions and JSONException as checked, so every caller must catch them
     * or declare them.
     */
    void openSchemeUri(Uri uri) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException, JSONException;

    void trackViewClick(View view, JSONObject properties);

    void trackEvent(@NonNull String eventName, @Nullable JSONObject params);

    void setAccount(Account account);

    void setDomain(String domain);

    void setDebugMode(boolean debugMode);

    void setInstallId(String installId);

    void setViewTrackable(View view);

    void startCollect(@NonNull Context context);

    @NonNull
    String getAbSdkVersion();

    void setCustomParams(Map<String, String> params);

    @NonNull
    JSONObject getHeader();

    @Nullable
    EventFilter getEventFilter();

    JsonCallback getJsonCallback();

    void putHeader(JSONObject headers);

    @NonNull
    String getRegion();

    void refreshSession();

    void initConfigCache(@NonNull Context context);

    void tagObject(Object obj, String tag);

    /**
     * Both arguments are nullable strings, unlike setAppVersion, which takes one non-null name,
     * and getAppVersionCode, which returns an int.
     */
    void setVersion(@Nullable String versionName, @Nullable String versionCode);

    void trackEventV3(@NonNull String eventName, @Nullable JSONObject params);

    /**
     * Takes an array, whereas AppConfig.setWhitelist takes a List.
     */
    void setWhitelist(String[] whitelist);

    @NonNull
    String getDeviceId();

    /**
     * The result is typed by defaultValue and may be null; getConfigValueOfType takes an explicit
     * Class<T> as well.
     */
    @Nullable
    <T> T getConfigValue(String key, T defaultValue);

    /**
     * Deprecated along with setEncryptEnabled and getEncryptKey.
     */
    @Deprecated
    boolean isEncryptEnabled();

    @NonNull
    String getDeviceBrand();

    String addCommonParams(Context context, String url, boolean isApi, Level level);

    void setProfile(JSONObject profile);

    ViewExposureManager getExposureManager();

    void setAppVersion(@NonNull String appVersion);

    boolean isIgnoredPageClass(Class<?> pageClass);

    void addEventRecorder(EventRecorder eventRecorder);

    int getAppVersionCode();

    @Nullable
    ApiDelegate getApiDelegate();

    @NonNull
    String getDeviceModel();

    /**
     * Varargs, so it can be called with no classes at all; isIgnoredPageClass queries one class,
     * and trackPageClasses takes the same varargs form.
     */
    void ignorePageClasses(Class<?>... pageClasses);

    void setTrackerFactory(TrackerFactory trackerFactory);

    JSONObject getViewProperties(View view);

    @WorkerThread
    void flush();

    void registerSessionCallback(int type, SessionCallback sessionCallback);

    @Nullable
    SessionConfig getSessionConfig();

    void refreshConfig();

    Context getContext();

    Engine getEngine();

    void addListener(TrackListener trackListener);

    @NonNull
    String getAppVersion();

    <T> T getConfigValueOfType(String key, T defaultValue, Class<T> type);

    TrackerFactory getTrackerFactory();

    void setFlushInterval(long interval);

    void removeEventRecorder(EventRecorder eventRecorder);

    void putExtras(JSONObject extras);

    /**
     * Accepts any Object value, while putHeaderValue requires a non-null String key and value.
     */
    void setHeaderValue(String key, Object value);

    void setAbSource(@Nullable String abSource);

    void setApiHost(@NonNull String apiHost);

    void addEventListener(EventListener eventListener);

    @NonNull
    String getChannelName();

    void setAbVersion(@NonNull String abVersion);

    boolean isMainProcess();

    void setDeviceId(String deviceId);

    void bindTrackableView(View view);

    void putHeaderValue(@NonNull String key, @NonNull String value);

    boolean isLogEnabled();

    void setNetworkEnabled(boolean enabled);

    boolean isInitialized();

    void setInterceptor(Interceptor interceptor);

    void bindViewTag(@NonNull View view, @NonNull String tag);

    boolean isDebugMode();

    void trackActivity(Activity activity, JSONObject properties);

    boolean isViewTracked(View view);

    @Nullable
    JSONObject getProfile();

    void removeEventListener(EventListener eventListener);

    @NonNull
    String getUserAgent();

    @Deprecated
    String getEncryptKey();

    void setSsid(String ssid);

    void sendAppEvent(JSONObject event);

    void setApiDelegate(@NonNull ApiDelegate apiDelegate);

    boolean isNetworkEnabled();

    void trackEventWithTag(String eventName, JSONObject params, String tag);

    void trackViewExposure(View view, JSONObject properties);

    /**
     * isStarted and isAutoStart are the matching queries; neither start nor stop takes arguments.
     */
    void start();

    void stop();

    boolean isActivityReachable();

    @NonNull
    String getSdkVersion();

    void trackActivityResumed(Activity activity);

    void setWebUa(String webUa);

    void trackDialog(Dialog dialog, String tag);

    void setProcessName(@NonNull String processName);

    void clearData();

    @NonNull
    String getServerAppId();

    void setUserId(Long userId);

    void setLogEnabled(boolean enabled);

    void removeListener(TrackListener trackListener);

    void trackWithParams(String eventName, JSONObject params);

    void initWithActivity(@NonNull Context context, @NonNull AppConfig appConfig, Activity activity);

    void setObjectTag(Object obj);

    void trackEventWithType(@NonNull String eventName, @Nullable JSONObject params, int eventType);

    void setFlushCount(int count);

    void trackPageClasses(Class<?>... pageClasses);

    void trackScroll(float x, float y, String value);

    void setViewCustomTag(View view, String customTag);

    void trackBundleEvent(@NonNull String eventName, @Nullable Bundle params);
}
