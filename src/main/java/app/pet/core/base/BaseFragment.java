/*
 * Ties every page to fixed hooks. onViewCreated calls initViews and then initData on the inflated
 * layout, each onResume calls refreshData, and onDestroyView calls resetLayout before the root
 * view is dropped. The host, captured in onAttach and typed as A, receives every HTTP event only
 * when it implements OnHttpListener. EventBus registration spans onCreate to onDestroy, and
 * runnables posted through postDelayed are removed in onDestroy.
 */
package app.pet.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.BaseActivity;

import app.hint.PermissionView;
import app.message.EventBusHelper;
import com.hjq.http.listener.OnHttpListener;
import okhttp3.Call;

/**
 * Fragment base of the app's pages: layout from {@link #getLayoutId()}, then {@link #initViews()} and
 * {@link #initData()}; {@link #refreshData()} on every resume; EventBus registration while created;
 * click helpers; HTTP events handed to the host activity (which shows the loading dialog and the toasts).
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements View.OnClickListener, View.OnLongClickListener, PermissionView, OnHttpListener<Object> {

    private A activity;
    private View rootView;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast checks only the BaseActivity bound here; a host of another BaseActivity
        // subclass fails later, where the result is used as A.
        activity = (A) requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerSubscriber(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment returns the view and the system attaches it
        // to container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /** Runs on every resume; pages override it to show the current state. */
    public void refreshData() {
    }

    @Override
    public void onDestroyView() {
        // resetLayout runs while rootView is still set, so overrides can still reach views through
        // findViewById.
        resetLayout();
        super.onDestroyView();
        rootView = null;
    }

    /** Runs when the page's views go away; pages drop what was bound to them. */
    public void resetLayout() {
    }

    @Override
    public void onDestroy() {
        // Drops every runnable posted with this fragment as token, so none runs after the fragment
        // is destroyed.
        BaseActivity.HANDLER.removeCallbacksAndMessages(this);
        EventBusHelper.unregisterSubscriber(this);
        super.onDestroy();
    }

    public A getAttachActivity() {
        return activity;
    }

    /**
     * Searches only rootView, which is null before onCreateView and after onDestroyView; a call
     * outside that span throws NullPointerException.
     */
    public <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    /** Whether the page takes the status bar for itself. */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /** A key event of the host activity; true when the page handled it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each id must be in the layout, or findViewById returns null and the call throws.
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnLongClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnLongClickListener(this);
        }
    }

    public void N(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        // Posts on the shared handler at current uptime plus the delay, with this fragment as
        // token. With a delay of 500, the runnable runs 500 ms from now unless onDestroy removes
        // it first. Returns the handler's result.
        return BaseActivity.HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + delayMillis);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void onStart(Call call) {
        // Forwarded only when the host implements OnHttpListener; before onAttach, activity is
        // null and the event is dropped.
        if (activity instanceof OnHttpListener) {
            ((OnHttpListener<?>) activity).onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(Object result) {
        if (activity instanceof OnHttpListener) {
            ((OnHttpListener<Object>) activity).onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (activity instanceof OnHttpListener) {
            ((OnHttpListener<?>) activity).onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (activity instanceof OnHttpListener) {
            ((OnHttpListener<?>) activity).onEnd(call);
        }
    }
}
