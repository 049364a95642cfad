/*
 * Base class for the app's screens. It links the title bar found in the content view to click
 * callbacks, applies the ImmersionBar status-bar style, registers for EventBus when the layout is
 * set up and unregisters on destroy. Network request start and end callbacks drive a counted
 * loading dialog, which is shared by showLoadingDialog, dismissLoadingDialog and onDestroy. Title
 * bar getters and setters delegate to TitleBarHelper. Messages go through PermissionHelper, and
 * launching or finishing an activity plays slide transitions.
 */
package com.ralvifen.pet.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.ralvifen.pet.R;

import app.billing.model.GenericResult;
import app.dialog.WaitDialog;
import app.hint.Availability;
import app.hint.EnabledChecker;
import app.hint.PermissionHelper;
import app.hint.PermissionView;
import app.hint.TitleBarHelper;
import app.hint.TitleBarOwner;
import app.message.EventBusHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 *    desc   : Activity 业务基类
 */
public abstract class MyActivity extends BaseActivity
        implements PermissionView, TitleBarOwner, Availability, OnHttpListener {

    /** ImmersionBar 实例 */
    public ImmersionBar immersionBar;
    /** 标题栏对象 */
    public TitleBar titleBar;

    /** 等待加载对话框 */
    public BaseDialog loadingDialog;

    /** 正在加载中计数 */
    public int loadingCount;

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isImmersionEnabled() {
        // Returning true makes createImmersionBar ask for dark status-bar text; a subclass
        // overrides this to get light text.
        return true;
    }

    /**
     * 创建 ImmersionBar 实例
     */
    @NonNull
    public ImmersionBar createImmersionBar() {
        // The builder is only configured here; nothing is applied until init() is called in
        // initLayout.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isImmersionEnabled());
    }

    @Override
    public void initLayout() {
        // getTitleBar searches getContentView(), so the lookup below runs only after the base
        // layout step.
        super.initLayout();
        // Null when the layout has no title bar, in which case no click listener is attached.
        if (getTitleBar() != null) {
            // 将标题栏对象和子类做绑定
            getTitleBar().setOnTitleBarListener(this);
        }
        // When this returns false, neither the status-bar style nor the title bar padding is
        // applied, but the EventBus registration below still runs.
        if (isTitleBarEnabled()) {
            // The bar is applied first; only then is the title bar handed to ImmersionBar.setTitleBar, and only when
            // the title bar is enabled.
            getImmersionBar().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
        // 注册 EventBus 实例
        EventBusHelper.registerSubscriber(this);
    }

    /**
     * 是否启用标题栏
     */
    public boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * 获取 ImmersionBar 实例
     */
    @NonNull
    public ImmersionBar getImmersionBar() {
        // Created on first access and reused afterwards, so createImmersionBar runs at most once
        // per instance.
        if (immersionBar == null) {
            // 初始化沉浸式状态栏
            immersionBar = createImmersionBar();
        }
        return immersionBar;
    }

    /**
     * 显示加载进度
     */
    public void showLoadingDialog() {
        // The count rises at once while the dialog waits 300 ms, so a request that ends sooner
        // brings the count back to 0 and the delayed task returns without showing anything.
        loadingCount++;
        postDelayed(() -> {
            // Also skips a finishing activity, since showing a dialog on it serves no purpose.
            if (loadingCount <= 0 || isFinishing()) {
                return;
            }
            // One dialog is built lazily and reused for every later request.
            if (loadingDialog == null) {
                loadingDialog = new WaitDialog.Builder(this)
                        // 不能被取消
                        .setCanceledOnTouchOutside(false)
                        .create();
            }
            // With two overlapping requests (count 2) this runs twice; the isShowing check keeps
            // the second pass from showing it again.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }, 300);
    }

    /**
     * 隐藏加载进度
     */
    public void dismissLoadingDialog() {
        // The count is clamped at zero so extra calls cannot push it negative. For example, show,
        // show, dismiss takes it 2 to 1 and the dialog stays; the next dismiss takes it to 0 and
        // closes it.
        if (loadingCount > 0) {
            loadingCount --;
        }
        if (loadingCount != 0 || loadingDialog == null ||
                !loadingDialog.isShowing() || isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * 显示加载对话框是否正在展示
     */
    public boolean isLoadingDialogShowing() {
        // False before the first delayed show, because the dialog is only created then.
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * {@link PermissionView}
     */
    @Override
    public void showObject(Object object) {
        PermissionHelper.showObject(this, object);
    }

    @Override
    public boolean isAvailable() {
        return EnabledChecker.isAllowed(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, so back navigation always uses the left-slide pair.
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the title bar text in step; the title bar update is skipped
        // when the layout has none.
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Goes through the CharSequence overload so the title bar is updated too.
        setTitle(getString(titleId));
    }

    /**
     * Activity 销毁的时候会回调这个方法
     */
    @Override
    public void onDestroy() {
        // Closes the dialog whatever the count, then lets go of it before the base teardown.
        if (isLoadingDialogShowing()) {
            loadingDialog.dismiss();
        }
        // Pairs with the registration in initLayout.
        EventBusHelper.unregisterSubscriber(this);
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // In the Android framework, plain startActivity calls on an Activity also route through
        // this overload, so they get the forward animation too.
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void showInt(@StringRes int stringResId) {
        PermissionHelper.showInt(this, stringResId);
    }

    @Override
    public void showText(CharSequence text) {
        PermissionHelper.showText(this, text);
    }

    /**
     * 当网络请求结束的时候
     */
    @Override
    public void onEnd(Call call) {
        // Pairs with onStart; each request end undoes one count increment.
        dismissLoadingDialog();
    }

    /**
     * 当网络请求开始的时候
     */
    @Override
    public void onStart(Call call) {
        // Each request start adds one to loadingCount.
        showLoadingDialog();
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void onSucceed(Object result) {
        // Only GenericResult responses show their message; any other result type is ignored here.
        if (result instanceof GenericResult) {
            showText(((GenericResult) result).getMsg());
        }
    }

    /**
     * 网络请求失败回调
     */
    @Override
    public void onFail(Exception e) {
        showText(e.getMessage());
    }

    @Override
    public void onLeftClick(View view) {
        // The left title-bar button behaves like the system back action.
        onBackPressed();
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        // A found bar is cached. A null result is not remembered, so the search repeats on each
        // call while no bar exists.
        if (titleBar == null) {
            titleBar = findTitleBarIn(getContentView());
        }
        return titleBar;
    }

    /**
     * {@link TitleBarOwner}
     */

    @Override
    public TitleBar findTitleBarIn(ViewGroup viewGroup) {
        return TitleBarHelper.findTitleBar(this, viewGroup);
    }

    @Override
    public CharSequence getTitleText() {
        return TitleBarHelper.getRightTitle(this);
    }

    public void setTitleResource(int titleId) {
        TitleBarHelper.setTitle(this, titleId);
    }

    @Override
    public void setRightTitleText(CharSequence text) {
        TitleBarHelper.setRightTitle(this, text);
    }

    @Override
    public void setLeftTitleText(CharSequence text) {
        TitleBarHelper.setLeftTitle(this, text);
    }

    @Override
    public CharSequence getRightTitleText() {
        return TitleBarHelper.getRightTitle(this);
    }

    @Nullable
    @Override
    public Drawable getLeftIconDrawable() {
        return TitleBarHelper.getLeftIcon(this);
    }

    @Override
    public void setLeftIconResource(int leftIconId) {
        TitleBarHelper.setLeftIconRes(this, leftIconId);
    }

    @Override
    public void setRightIconResource(int rightIconId) {
        TitleBarHelper.setRightIconRes(this, rightIconId);
    }

    @Nullable
    @Override
    public Drawable getRightIconDrawable() {
        return TitleBarHelper.getRightIcon(this);
    }

    public void setRightIcon(Drawable rightIcon) {
        TitleBarHelper.setRightIcon(this, rightIcon);
    }

    @Override
    public void setRightIconDrawable(Drawable noteLeftDrawable) {
        TitleBarHelper.setRightIcon(this, noteLeftDrawable);
    }

    @Override
    public void setRightTitleResource(int noteRightId) {
        TitleBarHelper.setRightTitleRes(this, noteRightId);
    }

    @Override
    public void onRightClick(View view) {
        TitleBarHelper.onRightAction(this, view);
    }

    public void onTitleAction(View view) {
        TitleBarHelper.onTitleAction(this, view);
    }
}
