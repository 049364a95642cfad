/*
 * Application entry that holds third-party setup until consent is given. onCreate registers itself
 * as AuthorizationActivity's callback and pre-initialises analytics, then calls onResult(true)
 * itself only when the stored first-in flag is true. onResult initialises analytics when consent
 * is given, passes an identifier map to CpsSdkHelper and then runs initSdk. initSdk configures
 * WebView storage, EventBus, toasts, the title bar style, refresh headers and footers, the
 * activity stack and the HTTP client. A device-info snapshot is built, turned into JSON,
 * RSA-encrypted on newer APIs and added as the deviceInfo header. appContext and appDeviceInfo are
 * static state read elsewhere.
 */
package com.ralvifen.pet.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.hjq.bar.style.TitleBarLightStyle;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastInterceptor;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.AppDeviceInfo;
import com.ralvifen.pet.ui.activity.AuthorizationActivity;
import com.ralvifen.pet.util.CryptoUtil;
import com.ralvifen.pet.util.IDUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.pet.core.http.model.InitCallback;
import app.cps.shop.CpsSdkHelper;
import app.cps.shop.DeviceUtils;
import app.pet.main.manager.ActivityStackManager;
import app.message.AppConfig;
import app.message.EventBusHelper;
import app.pet.http.BaseHttpConfig;
import app.pet.http.JsonHttpConfig;
import app.hint.Availability;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Map;

import com.blankj.utilcode.util.AppUtils;
import policylib.BooleanCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.UmengClient;

import okhttp3.OkHttpClient;

/**
 *    desc   : Application 入口初始化
 */
public final class MyApplication extends Application implements LifecycleOwner, BooleanCallback {

    /**
     * Null until initSdk has run, which happens only through onResult.
     */
    public static AppDeviceInfo appDeviceInfo;

    /**
     * Assigned in onCreate; createDeviceInfo reads it for every context-based identifier.
     */
    public static Context appContext;

    /**
     * Builds a fresh snapshot on each call from package, analytics and device helpers. It needs
     * appContext to be assigned already, so it must not run before onCreate.
     */
    public static AppDeviceInfo createDeviceInfo() {
        AppDeviceInfo deviceInfo = new AppDeviceInfo();
        AppDeviceInfo.AppInfo appInfo = new AppDeviceInfo.AppInfo();
        appInfo.setName("myapp2512");
        appInfo.setPkgName(AppUtils.getAppPackageName());
        appInfo.setVersion(AppUtils.getAppVersionCode());
        deviceInfo.setAppInfo(appInfo);
        AppDeviceInfo.DeviceInfo desInfo = new AppDeviceInfo.DeviceInfo();
        AppDeviceInfo.DeviceInfo.AndroidInfo androidInfo = new AppDeviceInfo.DeviceInfo.AndroidInfo();
        androidInfo.setAndroidId(UmengClient.getAndroidId(appContext));
        androidInfo.setOaid(UmengClient.getOaid(appContext));
        desInfo.setAndroidInfo(androidInfo);
        AppDeviceInfo.DeviceInfo.BaseInfo baseInfo = new AppDeviceInfo.DeviceInfo.BaseInfo();
        baseInfo.setBrand(DeviceUtils.getBrand());
        baseInfo.setCompileTime(IDUtils.getOsCompileTime());
        baseInfo.setDpi(IDUtils.getScreenDPI(appContext));
        baseInfo.setImei(UmengClient.getImei(appContext));
        baseInfo.setImsi(UmengClient.getImsi(appContext));
        baseInfo.setModel(DeviceUtils.getModel());
        baseInfo.setOsv(DeviceUtils.getOsVersion());
        baseInfo.setRomVersion(IDUtils.getRomInfo());
        baseInfo.setSerialNo(IDUtils.getDeviceSerial());
        baseInfo.setSh(IDUtils.getDeviceHeight(appContext));
        baseInfo.setSsid(IDUtils.getSsid(appContext));
        baseInfo.setSw(IDUtils.getDeviceWidth(appContext));
        baseInfo.setUa(IDUtils.getUA(appContext));
        baseInfo.setWifiMac(UmengClient.getMac(appContext));
        desInfo.setDeviceUuid("");
        desInfo.setOs(1);
        desInfo.setBaseInfo(baseInfo);
        deviceInfo.setDeviceInfo(desInfo);
        return deviceInfo;
    }

    /**
     * 初始化一些第三方框架
     */
    public static void initSdk(Application application) {
        // Application.getProcessName exists only from API 28 (P) on, which is why the check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // The main process keeps the default WebView directory; only other processes of the
            // app get a suffix.
            if (!application.getPackageName().equals(processName)) {
                // 非主进程的 WebView 使用单独的数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // 初始化 EventBus
        EventBusHelper.installEventBus();

        // 初始化吐司
        ToastUtils.init(application);
        // 设置吐司拦截器，输出吐司日志
        ToastUtils.setToastInterceptor(new ToastInterceptor() {

             @Override
             public boolean intercept(Toast toast, CharSequence text) {
                 // The base interceptor decides whether the toast is dropped. A dropped toast is
                 // logged as an error and a shown one logs its text at info level.
                 boolean result = super.intercept(toast, text);
                 if (result) {
                     Log.e("Toast", "空 Toast");
                 } else {
                     Log.i("Toast", text.toString());
                 }
                 return result;
             }
         });

        // 初始化标题栏框架
        TitleBar.initStyle(new TitleBarLightStyle(application) {

            @Override
            public Drawable getBackIcon() {
                // Replaces the default back arrow of the light style with the app's own drawable.
                return getDrawable(R.drawable.arrows_left_ic);
            }

            @Override
            public Drawable getBackground() {
                // The title bar background uses the app's primary colour instead of the light
                // style's default.
                return new ColorDrawable(ContextCompat.getColor(application, R.color.colorPrimary));
            }

        });

        // 设置全局的 Header 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setEnableLastTime(false));
        // 设置全局的 Footer 构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));

        // Must run before activities start so the stack manager sees every created activity.
        ActivityStackManager.getInstance().init(application);

        // 初始化网络请求框架
        BaseHttpConfig config;
        // Debug mode gets JsonHttpConfig, otherwise BaseHttpConfig; both are used through the
        // BaseHttpConfig type.
        if (AppConfig.isDebugMode()){
            config = new JsonHttpConfig();
        } else {
            config = new BaseHttpConfig();
        }
        // Kept in the static field so other code can reuse the same snapshot.
        appDeviceInfo = createDeviceInfo();
        Gson gson = new Gson();
        // This JSON text is the plaintext handed to RSA below.
        String deviceInfo = gson.toJson(appDeviceInfo);
        String encryptedDeviceInfo = "";
        // Only above API 26; on older versions encryptedDeviceInfo stays empty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // The RSA result is passed through Gson again, so the header carries the JSON form of
            // whatever encryptByRsaPublicKey returns.
            encryptedDeviceInfo = gson.toJson(CryptoUtil.encryptByRsaPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCR934lf0fzNifsUrlhjVFBWwCGhiM6Fz+3bihxj1jfSDLVH9RaLNPwtA9A5AgySURMT447sJZS9roaYeAN/whaJKkfbevbyj+DXU6U8/IerILKNTpXaBtXiu2ImeX/isx/lSgmUxkF7QflWSRRDDQu6Gt1fEZcOL+sv+PwXGjriwIDAQAB",
                    deviceInfo));
        }
        Log.d("(设备信息) = %s", encryptedDeviceInfo);

        // A failed request is retried once. The deviceInfo header is an empty string on API 26 and
        // lower.
        EasyConfig.with(new OkHttpClient())
                .setServer(config)
                .setHandler(new InitCallback(application))
                .setRetryCount(1)
                .addHeader("deviceInfo", encryptedDeviceInfo)
                .into();

        // The lambda returns false for any activity implementing Availability, which includes
        // every MyActivity subclass, and true for all others.
        k.f.a.a.d.j(application, activity ->
                !(activity instanceof Availability)
        );
    }

    /**
     * 第三方初始化
     */
    @Override
    public void onResult(boolean result) {
        // Only the analytics init depends on consent; the CPS and framework setup below runs for
        // both true and false.
        if (result) {
            UmengClient.init(this, "YOUR_APP_KEY", "myapp2512");
        }
        Map<String, String> map = new HashMap<>();
        map.put("androidId", UmengClient.getAndroidId(this));
        // An empty IMEI or MAC is sent as "-1", while the Android ID and OAID are passed as they
        // are.
        map.put("imei", TextUtils.isEmpty(UmengClient.getImei(this)) ? "-1" : UmengClient.getImei(this));
        map.put("oaid", UmengClient.getOaid(this));
        map.put("mac", TextUtils.isEmpty(UmengClient.getMac(this)) ? "-1" : UmengClient.getMac(this));
        map.put("jdappKey", "YOUR_JD_APP_KEY");
        map.put("jdkeySecret", "YOUR_JD_KEY_SECRET");
        CpsSdkHelper.initSdk(this, map);
        // Runs last, after the CPS SDK has its identifier map.
        initSdk(this);
    }

    /**
     * Backs getLifecycle; the only event dispatched here is ON_CREATE in onCreate.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        // Set before anything else, so AuthorizationActivity can call onResult on this instance
        // once the user decides.
        AuthorizationActivity.sharedCallback = this;
        super.onCreate();
        k.l.a.k_2.a = getApplicationContext();
        // Pre-init runs on every launch whatever the consent state; the full init waits for
        // onResult(true).
        UmengClient.preInit(this, "YOUR_APP_KEY", "myapp2512");
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // createDeviceInfo reads appContext, so this must run before onResult(true) below.
        appContext = getApplicationContext();
        // The same preference file and key that AuthorizationActivity defines.
        SharedPreferences sharedPreferences = getSharedPreferences(AuthorizationActivity.PREF_NAME, MODE_PRIVATE);
        // The flag defaults to false, so without a stored value setup waits for the callback to
        // call onResult().
        if (sharedPreferences.getBoolean(AuthorizationActivity.KEY_IS_FIRST_IN, false)) {
            // When the flag is stored as true, setup runs immediately with consent treated as
            // granted.
            onResult(true);
        }
    }
}
