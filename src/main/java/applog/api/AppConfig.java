/*
 * Holds one app's analytics settings as public mutable fields with declared defaults, and exposes
 * them again through getters and setters. The constructor fixes the final app identifier and the
 * starting channel. Every other field keeps its declared default, or Java's zero, false or null,
 * until a setter or a direct write changes it. Many setters return this so calls can chain, but
 * void ones such as setEnableBatch or setRetryCount end a chain. A few setters do more than store:
 * they skip empty database names and server URLs, flag a set device id, wrap cache configs with a
 * name, and discard the URL config.
 */
package applog.api;

import android.accounts.Account;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.DynamicValueCallback;
import com.bytedance.applog.store.kv.KVStoreConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

import applog.api.store.DataStore;
import applog.cache.CacheConfig;
import applog.core.NameUtils;
import applog.core.NamedCacheConfig;
import applog.core.UrlConfig;
import applog.core.ValidationHelper;

/**
 * All fields are public, so code can write them directly and bypass the setters' empty-string
 * guards; the getters then return whatever was written.
 */
public class AppConfig {
    public String channelKey;
    public SSLSocketFactory sslSocketFactory;
    public Map<String, Object> customHeaders;
    public Account account;
    /**
     * setDeviceId sets this to true even when the id passed is null, so it separates "an id was
     * supplied" from "never set"; no method here resets it to false.
     */
    public boolean deviceIdSet;
    public DataStore dataStore;
    public boolean enableMiniApp;
    /**
     * setDbName stores only non-empty names; while this stays null or empty, getDbName derives a
     * name from appIdentifier instead.
     */
    public String dbName;
    /**
     * Written by setServerUrlIfPresent, which keeps the previous value when it is given null or an
     * empty string.
     */
    public String serverUrl;
    public IdProvider idProvider;
    public List<String> whitelist;
    public String language;
    public boolean enableLaunchEvent;
    public String deviceId;
    /**
     * Pairs a CacheConfig with a name: setCacheConfig uses the name "a" and setCacheConfigWithName
     * uses the caller's name. The field stays null until one of them runs.
     */
    public NamedCacheConfig cacheConfig;
    public String appName;
    public String appKey;
    public ErrorCallback errorCallback;
    public String appVersion;
    public String channelName;
    public ValueStore tokenStore;
    public boolean enableDebugLog;
    public boolean autoInit;
    public String host;
    public boolean pageTrackEnabled;
    public String packageName;
    public SessionConfig sessionConfig;
    public String timezone;
    public String region;
    public int versionCode;
    public int sessionTimeout;
    public int batchSize;
    public String encryptKey;
    public String sessionTag;
    public boolean autoStart = true;
    public boolean multiProcess = false;
    /**
     * Plain int with no range check: it is 0 by default, becomes 1 after setEnableSessionTimeout,
     * and takes any value through setMode, with the last of those calls winning.
     */
    public int mode = 0;
    public boolean enableBackground = true;
    public boolean enableHttp2 = false;
    public boolean enableNetwork = true;
    public boolean enableRetry = true;
    public boolean enableLocalCache = true;
    public boolean enableImmediateSend = true;
    public boolean trackingEnabled = true;
    public boolean enableAbTest = false;
    public boolean enableRemoteConfig = false;
    public boolean enableSessionTrack = false;
    public boolean enableTimeSync = false;
    public boolean enableAbLog = false;
    public boolean enableAutoExposure = true;
    /**
     * Null by default, so no PrivacyFilter is set until setFilter supplies one.
     */
    public PrivacyFilter filter = null;
    @Deprecated
    public String abSdkVersion = null;
    @Deprecated
    public String abVersion = null;
    public boolean enableDefaultHeader = true;
    public boolean enableCustomUser = false;
    public boolean enableCrashReport = false;
    public boolean enableBatch = true;
    public boolean enableAsyncSend = true;
    public boolean enableBootTrack = true;
    public boolean enableEventCache = false;
    public boolean enableExtraParams = false;
    public boolean enableCompress = false;
    public boolean enableSsl = false;
    public boolean enableSampling = false;
    public boolean enableAutoFlush = true;
    /**
     * retryCount starts at 6 and retryLimit at 2000; their setters store any int, including zero
     * or negatives, with no clamping.
     */
    public int retryCount = 6;
    public boolean enableEncrypt = true;
    public boolean ignoreUpdate = false;
    public int retryLimit = 2000;
    public int versionMinor = 0;
    /**
     * Deprecated header map, set and read as given; headerCallback is a separate field, and
     * nothing here merges the two.
     */
    public Map<String, String> headerMap = null;
    /**
     * Callback typed over header maps; null by default and stored as passed by setHeaderCallback.
     */
    public DynamicValueCallback<Map<String, String>> headerCallback = null;
    public boolean profileEnabled = true;
    public boolean useHttps = true;
    public boolean enableCache = true;
    public boolean useGzip = true;
    /**
     * The reference is final, so the set is never replaced. It only changes through addSpecialKey
     * or through the live set that getSpecialKeys returns. The capacity of 4 is a sizing hint, not
     * a limit, and duplicate keys are kept once.
     */
    public final Set<String> specialKeys = new HashSet<>(4);
    /**
     * Starts as the library's shared DEFAULT_CONFIG; setKvStoreConfig replaces it without a null
     * check.
     */
    public KVStoreConfig kvStoreConfig = KVStoreConfig.DEFAULT_CONFIG;
    /**
     * Assigned once in the constructor; it is also the source of the fallback name in getDbName.
     */
    public final String appIdentifier;
    /**
     * Set by the constructor and by setAppChannel, and read through getAppChannelValue; it is
     * independent of channelName and channelKey.
     */
    public String appChannel;

    public AppConfig(@NonNull String appIdentifier, @NonNull String appChannel) {
        this.appIdentifier = appIdentifier;
        this.appChannel = appChannel;
    }

    public Set<String> getSpecialKeys() {
        // Returns the live set, not a copy, so a caller's additions or removals change this
        // config.
        return specialKeys;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public AppConfig setBatchSize(int batchSize) {
        this.batchSize = batchSize;
        return this;
    }

    public boolean isMultiProcess() {
        return multiProcess;
    }

    public boolean isAutoInit() {
        return autoInit;
    }

    public void setEnableBatch(boolean enableBatch) {
        this.enableBatch = enableBatch;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public boolean isEnableSampling() {
        return enableSampling;
    }

    public void setEnableEncrypt(boolean enableEncrypt) {
        this.enableEncrypt = enableEncrypt;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public boolean isEnableSsl() {
        return enableSsl;
    }

    public void setEnableCompress(boolean enableCompress) {
        // The check runs on this config before the new flag is stored, so it sees the previous
        // enableCompress value.
        ValidationHelper.check(this);
        this.enableCompress = enableCompress;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isEnableExtraParams() {
        return enableExtraParams;
    }

    public AppConfig setDataStore(DataStore dataStore) {
        this.dataStore = dataStore;
        return this;
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public AppConfig setPageTrackEnabled(boolean pageTrackEnabled) {
        this.pageTrackEnabled = pageTrackEnabled;
        return this;
    }

    public boolean isPageTrackEnabled() {
        return pageTrackEnabled;
    }

    public boolean isEnableMiniApp() {
        return enableMiniApp;
    }

    public void setEnableAsyncSend(boolean enableAsyncSend) {
        this.enableAsyncSend = enableAsyncSend;
    }

    public ValueStore getTokenStore() {
        return tokenStore;
    }

    public boolean isEnableDefaultHeader() {
        return enableDefaultHeader;
    }

    public void setEnableAutoFlush(boolean enableAutoFlush) {
        this.enableAutoFlush = enableAutoFlush;
    }

    // The url config is not kept; this always returns null.
    public UrlConfig getUrlConfig() {
        return null;
    }

    public AppConfig setCustomHeaders(Map<String, Object> customHeaders) {
        // The map is kept by reference, so later edits by the caller show through
        // getCustomHeaders.
        this.customHeaders = customHeaders;
        return this;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public int getMode() {
        return mode;
    }

    public void setEnableHttp2(boolean enableHttp2) {
        this.enableHttp2 = enableHttp2;
    }

    @NonNull
    public AppConfig setTokenStore(ValueStore tokenStore) {
        this.tokenStore = tokenStore;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AppConfig setAccount(Account account) {
        this.account = account;
        return this;
    }

    // The url config is ignored.
    public AppConfig setUrlConfig(UrlConfig urlConfig) {
        return this;
    }

    public String getHost() {
        return host;
    }

    public AppConfig setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    @NonNull
    public AppConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    public void setEnableBootTrack(boolean enableBootTrack) {
        this.enableBootTrack = enableBootTrack;
    }

    @NonNull
    public AppConfig setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public AppConfig setEnableDebugLog(boolean enableDebugLog) {
        this.enableDebugLog = enableDebugLog;
        return this;
    }

    @NonNull
    public AppConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setEnableSampling(boolean enableSampling) {
        this.enableSampling = enableSampling;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public AppConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public void setEnableSsl(boolean enableSsl) {
        this.enableSsl = enableSsl;
    }

    public String getRegion() {
        return region;
    }

    public void setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
    }

    public void setEnableExtraParams(boolean enableExtraParams) {
        this.enableExtraParams = enableExtraParams;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public AppConfig setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public void setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public void setEnableNetwork(boolean enableNetwork) {
        this.enableNetwork = enableNetwork;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    @Deprecated
    public String getAbSdkVersion() {
        return abSdkVersion;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setEnableMiniApp(boolean enableMiniApp) {
        this.enableMiniApp = enableMiniApp;
    }

    @Deprecated
    public String getAbVersion() {
        return abVersion;
    }

    public void setEnableCrashReport(boolean enableCrashReport) {
        this.enableCrashReport = enableCrashReport;
    }

    public AppConfig setServerUrlIfPresent(String serverUrl) {
        // TextUtils.isEmpty is true for both null and "", so either keeps the earlier URL; a
        // string of spaces is not empty and is stored.
        if (!TextUtils.isEmpty(serverUrl)) {
            this.serverUrl = serverUrl;
        }
        return this;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setAppChannel(@NonNull String appChannel) {
        this.appChannel = appChannel;
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setEnableLocalCache(boolean enableLocalCache) {
        this.enableLocalCache = enableLocalCache;
    }

    public void setVersionMinor(int versionMinor) {
        this.versionMinor = versionMinor;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public AppConfig setDbName(String dbName) {
        // Same guard as setServerUrlIfPresent: setDbName("") leaves the old name, or null, in
        // place, so getDbName still falls back.
        if (!TextUtils.isEmpty(dbName)) {
            this.dbName = dbName;
        }
        return this;
    }

    public void setEnableDefaultHeader(boolean enableDefaultHeader) {
        this.enableDefaultHeader = enableDefaultHeader;
    }

    public String getChannelKey() {
        return channelKey;
    }

    @NonNull
    public AppConfig setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
        return this;
    }

    public AppConfig setRegion(String region) {
        this.region = region;
        return this;
    }

    public boolean isEnableHttp2() {
        return enableHttp2;
    }

    public AppConfig setCacheConfig(CacheConfig config) {
        // Each call replaces any earlier wrapper, including one from setCacheConfigWithName, and
        // always uses the fixed name "a".
        cacheConfig = new NamedCacheConfig(config, "a");
        return this;
    }

    public AppConfig setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
        return this;
    }

    public void addSpecialKey(String key) {
        // Returns nothing, so it ends a chain; adding a key that is already present leaves the set
        // unchanged.
        specialKeys.add(key);
    }

    public boolean isEnableBootTrack() {
        return enableBootTrack;
    }

    public AppConfig setCacheConfigWithName(CacheConfig config, String name) {
        // The name is passed through unchecked; whichever of this and setCacheConfig runs last
        // decides the stored wrapper.
        cacheConfig = new NamedCacheConfig(config, name);
        return this;
    }

    public AppConfig setSessionConfigByType(int type) {
        // Builds the config through SessionConfig.fromType and overwrites any value from
        // setSessionConfig; a later setSessionConfig overwrites this one in turn.
        sessionConfig = SessionConfig.fromType(type);
        return this;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public void setEnableLaunchEvent(boolean enableLaunchEvent) {
        this.enableLaunchEvent = enableLaunchEvent;
    }

    public AppConfig setSessionConfig(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
        return this;
    }

    public AppConfig setEnableAutoExposure(boolean enableAutoExposure) {
        this.enableAutoExposure = enableAutoExposure;
        return this;
    }

    public boolean isEnableNetwork() {
        return enableNetwork;
    }

    public void setEnableEventCache(boolean enableEventCache) {
        this.enableEventCache = enableEventCache;
    }

    @Deprecated
    public AppConfig setAbSdkVersion(String abSdkVersion) {
        this.abSdkVersion = abSdkVersion;
        return this;
    }

    public void setDeviceId(String deviceId) {
        // The flag is set first and unconditionally, so setDeviceId(null) still makes
        // isDeviceIdSet return true.
        deviceIdSet = true;
        this.deviceId = deviceId;
    }

    public boolean isEnableCrashReport() {
        return enableCrashReport;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    @Deprecated
    public AppConfig setAbVersion(String abVersion) {
        this.abVersion = abVersion;
        return this;
    }

    public AppConfig disableAbLog() {
        // disableAbLog and enableAbLog write the same field, which defaults to false; the later
        // call wins.
        enableAbLog = false;
        return this;
    }

    public boolean isEnableAutoExposure() {
        return enableAutoExposure;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public AppConfig setTimezone(String timezone) {
        this.timezone = timezone;
        return this;
    }

    public AppConfig enableAbLog() {
        enableAbLog = true;
        return this;
    }

    public boolean isDeviceIdSet() {
        return deviceIdSet;
    }

    @NonNull
    public AppConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public AppConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public Account getAccount() {
        return account;
    }

    public boolean isEnableLocalCache() {
        return enableLocalCache;
    }

    public AppConfig setEnableTimeSync(boolean enableTimeSync) {
        this.enableTimeSync = enableTimeSync;
        return this;
    }

    public AppConfig setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
        return this;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public boolean isEnableAbLog() {
        return enableAbLog;
    }

    public AppConfig setWhitelist(List<String> whitelist) {
        this.whitelist = whitelist;
        return this;
    }

    public AppConfig setChannelKey(String channelKey) {
        this.channelKey = channelKey;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isEnableLaunchEvent() {
        return enableLaunchEvent;
    }

    public AppConfig setEnableAbTest(boolean enableAbTest) {
        this.enableAbTest = enableAbTest;
        return this;
    }

    public boolean isEnableDebugLog() {
        return enableDebugLog;
    }

    public boolean isEnableEventCache() {
        return enableEventCache;
    }

    public AppConfig setEnableRemoteConfig(boolean enableRemoteConfig) {
        this.enableRemoteConfig = enableRemoteConfig;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isIgnoreUpdate() {
        return ignoreUpdate;
    }

    public void setEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEnableTimeSync() {
        return enableTimeSync;
    }

    public void setEnableCustomUser(boolean enableCustomUser) {
        this.enableCustomUser = enableCustomUser;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isEnableAbTest() {
        return enableAbTest;
    }

    @Deprecated
    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getAppChannelValue() {
        return appChannel;
    }

    public boolean isEnableRemoteConfig() {
        return enableRemoteConfig;
    }

    public void setHeaderCallback(DynamicValueCallback<Map<String, String>> headerCallback) {
        this.headerCallback = headerCallback;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isEnableRetry() {
        return enableRetry;
    }

    public void setProfileEnabled(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    public Map<String, Object> getCustomHeaders() {
        return customHeaders;
    }

    public boolean isEnableCustomUser() {
        return enableCustomUser;
    }

    public AppConfig setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
        return this;
    }

    // Falls back to a name derived from the app identifier when no database name is set.
    public String getDbName() {
        if (TextUtils.isEmpty(dbName)) {
            // Example: with dbName null or "", the result is NameUtils.encode(appIdentifier)
            // followed by the literal suffix. Any non-empty dbName is returned unchanged, with no
            // suffix added.
            return NameUtils.encode(appIdentifier) + "@bd_tea_agent.db";
        }
        return dbName;
    }

    public boolean isProfileEnabled() {
        return profileEnabled;
    }

    public AppConfig setFilter(PrivacyFilter filter) {
        this.filter = filter;
        return this;
    }

    public CacheConfig getCacheConfig() {
        // Returns the NamedCacheConfig built by setCacheConfig or setCacheConfigWithName, or null
        // if neither has run.
        return cacheConfig;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setKvStoreConfig(KVStoreConfig config) {
        kvStoreConfig = config;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isUseGzip() {
        return useGzip;
    }

    @NonNull
    public AppConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isEnableSessionTrack() {
        return enableSessionTrack;
    }

    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }

    @Nullable
    public List<String> getWhitelist() {
        // Null until setWhitelist runs; the list is held by reference, so the caller's later
        // changes to it show here.
        return whitelist;
    }

    public boolean isEnableImmediateSend() {
        return enableImmediateSend;
    }

    public AppConfig setMultiProcess(boolean multiProcess) {
        this.multiProcess = multiProcess;
        return this;
    }

    public DynamicValueCallback<Map<String, String>> getHeaderCallback() {
        return headerCallback;
    }

    public boolean isEnableBatch() {
        return enableBatch;
    }

    public AppConfig setEnableSessionTrack(boolean enableSessionTrack) {
        this.enableSessionTrack = enableSessionTrack;
        return this;
    }

    @Deprecated
    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    public AppConfig setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public PrivacyFilter getFilter() {
        return filter;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public void setEnableImmediateSend(boolean enableImmediateSend) {
        this.enableImmediateSend = enableImmediateSend;
    }

    public KVStoreConfig getKvStoreConfig() {
        return kvStoreConfig;
    }

    public boolean isEnableAsyncSend() {
        return enableAsyncSend;
    }

    // Switches the mode to 1.
    public AppConfig setEnableSessionTimeout() {
        // Shares the mode field with setMode: a later setMode(0) undoes this, and calling this
        // after setMode overrides that value.
        mode = 1;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEnableAutoFlush() {
        return enableAutoFlush;
    }

    public AppConfig setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    /**
     * Set through setFilter. check receives a non-null array of keys and returns a boolean, whose
     * meaning is decided by the code that calls it.
     */
    public interface PrivacyFilter {
        boolean check(@NonNull String[] keys);
    }
}
