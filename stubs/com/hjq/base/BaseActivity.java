// Stands in for the AndroidProject template's base activity (com.hjq.base.BaseActivity), a module no
// registry serves; written from its callers (MyActivity, CameraActivity and the screens).
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Random;

/**
 * Activity base: layout from {@link #getLayoutId()}, then {@link #initView()} and {@link #initData()};
 * click, handler, extra and start-for-result helpers.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** Main-thread handler shared by all pages; each page's tasks carry the page as token. */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Pending start-for-result callbacks by request code. */
    private SparseArray<OnActivityCallback> activityCallbacks;

    /** Answer of a page started with {@link #r1(Intent, OnActivityCallback)}. */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
    }

    /** Layout of the page; 0 or less sets none. */
    public abstract int getLayoutId();

    /** Finds and wires the views. */
    public abstract void initView();

    /** Loads the page's data. */
    public abstract void initData();

    /**
     * Sets the layout when {@link #getLayoutId()} is above 0. Subclasses extend this with their
     * own setup.
     */
    public void initLayout() {
        if (getLayoutId() > 0) {
            // Only sets the layout in this stub; the template's base activity also makes a tap on
            // the content view hide the soft keyboard.
            setContentView(getLayoutId());
        }
    }

    /** The page's content view (android.R.id.content). */
    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    public Context getContext() {
        return this;
    }

    /** This page as an Activity. */
    public Activity getActivity() {
        return this;
    }

    /** Swipe-back hook: whether this page may be closed by a swipe. */
    public boolean v() {
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    /** Sends the clicks of the views with these ids to {@link #onClick(View)}. */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Sends the clicks of these views to {@link #onClick(View)}. */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /** Runs r on the main thread after delayMillis, unless this page is destroyed first. */
    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    /** Boolean extra of the starting intent (false when absent). */
    public boolean getBoolean(String name) {
        return getIntent().getBooleanExtra(name, false);
    }

    /** Serializable extra of the starting intent (null when absent). */
    public Serializable getSerializable(String name) {
        return getIntent().getSerializableExtra(name);
    }

    /** Starts the page of intent and hands its result to callback. */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (activityCallbacks == null) {
            activityCallbacks = new SparseArray<>(1);
        }
        int requestCode;
        do {
            // Request codes must fit in the lower 16 bits.
            requestCode = new Random().nextInt(1 << 16);
        } while (activityCallbacks.get(requestCode) != null);
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnActivityCallback callback = activityCallbacks == null ? null : activityCallbacks.get(requestCode);
        if (callback != null) {
            activityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        HANDLER.removeCallbacksAndMessages(this);
        super.onDestroy();
    }
}
