/*
 * Opens with the ad-spot id taken from its intent and asks HttpUtils for page 1 of that spot's
 * goods. It appends each further page when the list is scrolled to the bottom while it holds fewer
 * rows than the reply's total. goods holds every row loaded so far and is copied to the adapter
 * after each page; pageNum and total track the last page and the reply's count, and loading stops
 * requests from overlapping. hintView serves as loading, empty and error text, and a tap on it
 * reloads page 1 only when nothing is loaded.
 */
package com.ralvifen.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.ralvifen.pet.R;

import java.util.ArrayList;
import java.util.List;

import app.cps.shop.ArtifactAdapter;
import app.cps.shop.HttpUtils;
import app.cps.shop.JsonParser;

import cz.msebera.android.httpclient.Header;

/**
 * 商城：lists the goods of the shop's advertising_goods list for one ad spot (the jumpId, sent as
 * advertisingLocateType), a page at a time as the list is scrolled to its end. Every click and jump
 * result of a row is reported to the shop.
 */
public class CpsActivity extends Activity implements ArtifactAdapter.ArtifactActionListener {

    /**
     * Intent key for the ad-spot id: start writes it and onCreate reads it, with 0 when it is
     * absent.
     */
    public static final String EXTRA_JUMP_ID = "jumpId";
    /**
     * Rows asked for per request.
     */
    private static final int PAGE_SIZE = 10;

    private int jumpId;
    private ArtifactAdapter adapter;
    private TextView hintView;
    private final List<ArtifactBean.ArtifactDate> goods = new ArrayList<>();
    /**
     * The last page merged in; it stays 0 until the first reply succeeds.
     */
    private int pageNum;
    /**
     * The reply's total; while goods.size() is below it, the scroll listener asks for pageNum + 1.
     */
    private int total;
    /**
     * True from the request until its reply or failure. While it is set, load returns at once, so
     * repeated scroll callbacks produce one request.
     */
    private boolean loading;

    public static void start(Activity activity, int jumpId) {
        Intent intent = new Intent(activity, CpsActivity.class);
        intent.putExtra(EXTRA_JUMP_ID, jumpId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cps_activity);
        // Becomes 0 when the screen is started without the extra, and 0 is still sent as the spot.
        jumpId = getIntent().getIntExtra(EXTRA_JUMP_ID, 0);
        hintView = findViewById(R.id.tv_cps_hint);
        RecyclerView recyclerView = findViewById(R.id.rv_cps_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArtifactAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // At the end of the list, the next page if the shop has more.
                if (!view.canScrollVertically(1) && goods.size() < total) {
                    // A false canScrollVertically(1) means the bottom is reached. For example,
                    // with a total of 25 the list asks for page 2 after 10 rows, then page 3, and
                    // stops once it holds 25. onScrolled also fires after layout, so a first page
                    // too short to scroll asks for the next one at once.
                    load(pageNum + 1);
                }
            }
        });
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        // Page 1 shows the loading hint, and on success it replaces any old rows.
        load(1);
    }

    /** Asks the shop for one page; page 1 starts the list afresh. */
    private void load(final int page) {
        // The call is dropped rather than queued, so a tap or scroll during a request has to be
        // repeated.
        if (loading) {
            return;
        }
        loading = true;
        if (page == 1) {
            hintView.setText(R.string.cps_loading);
            hintView.setVisibility(View.VISIBLE);
        }
        HttpUtils.fetchAdList(this, jumpId, page, PAGE_SIZE, new BaseJsonHttpResponseHandler<ArtifactBean>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String raw, ArtifactBean bean) {
                // Cleared before the finishing check so the flag never stays set.
                loading = false;
                // The reply can arrive after the screen has closed; its views are then left
                // untouched.
                if (isFinishing()) {
                    return;
                }
                // A bad code keeps whatever is listed, and failed shows text only when nothing is
                // loaded.
                if (bean == null || bean.getCode() != 200) {
                    failed(bean == null ? null : bean.getMsg());
                    return;
                }
                // Page 1 replaces the list, so a retry does not duplicate rows.
                if (page == 1) {
                    goods.clear();
                }
                if (bean.getRows() != null) {
                    goods.addAll(bean.getRows());
                }
                // pageNum and total move only on success, so a page that failed is asked for again
                // on the next scroll to the end.
                pageNum = page;
                total = bean.getTotal();
                // A fresh list is passed each time, built from every row held so far.
                adapter.setNewData(new ArrayList<>(goods));
                // An empty first page keeps the hint visible with the empty text, and tapping it
                // reloads page 1.
                if (goods.isEmpty()) {
                    hintView.setText(R.string.cps_empty);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String raw, ArtifactBean bean) {
                // Network failures end here, and bean is null because parseResponse never parses a
                // failure.
                loading = false;
                Log.w("cpsshop", "list failed: " + statusCode, throwable);
                if (!isFinishing()) {
                    failed(null);
                }
            }

            @Override
            public ArtifactBean parseResponse(String raw, boolean isFailure) {
                // Error bodies are not parsed, so onFailure always receives a null bean.
                return isFailure ? null : JsonParser.getInstance().fromJson(raw, ArtifactBean.class);
            }
        });
    }

    /** Shows why the list is missing; tapping the hint tries again. */
    private void failed(String msg) {
        // Rows already shown stay and no error appears, for example when page 3 fails after two
        // good pages.
        if (!goods.isEmpty()) {
            return;
        }
        hintView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(msg)) {
            hintView.setText(R.string.cps_load_failed);
        } else {
            // The shop's message comes first, joined to the failure text by a full-width comma.
            hintView.setText(msg + "，" + getString(R.string.cps_load_failed));
        }
    }

    /** Reports a row's click (2), deep-link success (4) or failure (5) to the shop. */
    @Override
    public void onAdResult(int advertisingGoodsConfigureId, int state, String error) {
        Log.i("cpsshop", "goods " + advertisingGoodsConfigureId + " state " + state + " " + error);
        // The error text only goes to the log; the report carries the id and the state.
        HttpUtils.reportAdGoods(this, advertisingGoodsConfigureId, state, null);
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onRetry() {
        // Only an empty list reloads; when rows are present the tap does nothing.
        if (goods.isEmpty()) {
            load(1);
        }
    }
}
