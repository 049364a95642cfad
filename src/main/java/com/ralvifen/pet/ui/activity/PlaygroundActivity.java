/*
 * Shows a list of games fetched from the server in a RecyclerView inside a pull-to-refresh layout.
 * Every fetch asks for page 1 and changes only the page size. The first load uses the size kept in
 * PagerCount, each load-more asks for that size plus three and then stores it, and a refresh asks
 * for 10 and resets PagerCount to 10. Each successful response replaces gameList with the returned
 * rows and builds a new GameAdapter and layout manager. onResume reruns initView, so the list is
 * fetched and the listeners are set again each time the activity comes to the front, and then the
 * stored token is checked.
 */
package com.ralvifen.pet.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.PagerCount;
import com.ralvifen.pet.util.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.pet.core.aop.SingleClick;
import app.pet.request.GameListRequest;
import app.billing.model.GameListResult;
import app.ui.adapter.GameAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PlaygroundActivity extends MyActivity {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Starts null and is replaced by the rows of each successful response; no response appends to
     * it.
     */
    public List<GameListResult.GameItem> gameList = null;
    /**
     * Rebuilt on every successful response rather than updated in place.
     */
    public GameAdapter gameAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_playground;
    }

    @Override
    public void initView() {
        // Views are looked up again each time initView runs, which includes every onResume.
        this.refreshLayout = findViewById(R.id.srl_knowledge);
        this.recyclerView = findViewById(R.id.rv_game_list);

        // The initial fetch of page 1 is sized by the stored PagerCount, so an enlarged size
        // survives a return to this screen: if load-more has pushed the count to 16, resuming asks
        // for 16 rows.
        EasyHttp.post(this)
                .api(new GameListRequest()
                        .setPageNum(1)
                        .setPageSize(PagerCount.getCount()))
                .request(new HttpCallback<GameListResult>(this) {
                    @Override
                    public void onSucceed(GameListResult result) {
                        if (gameList == null) {
                            gameList = new ArrayList<>();
                        }
                        // The old list is cleared and then dropped; the adapter below is given the
                        // list object from the response.
                        gameList.clear();
                        gameList = result.getRows();
                        gameAdapter = new GameAdapter(getContext());
                        gameAdapter.setData(gameList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(gameAdapter);
                        // Load-more is wired only when the server reports more than 10 rows in
                        // total; with a total of 8 the else branch marks the layout as having no
                        // more data, and this call sets no load-more listener.
                        if (result.getTotal() > 10) {
                            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                // The casts of getContext() to LifecycleOwner and OnHttpListener
                                // throw ClassCastException unless the returned object implements
                                // both interfaces.
                                @Override
                                public void onLoadMore(@NonNull RefreshLayout layout) {
                                    // Reloads the first page with three more items each time
                                    EasyHttp.post((LifecycleOwner) getContext())
                                            .api(new GameListRequest()
                                                    .setPageNum(1)
                                                    .setPageSize(PagerCount.getCount() + 3))
                                            .request(new HttpCallback<GameListResult>((OnHttpListener) getContext()) {
                                                @Override
                                                public void onSucceed(GameListResult result) {
                                                    // The longer first page replaces the whole list, so
                                                    // rows already shown are fetched again along with
                                                    // the new ones.
                                                    gameList = result.getRows();
                                                    gameAdapter = new GameAdapter(getContext());
                                                    gameAdapter.setData(gameList);
                                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                                    recyclerView.setAdapter(gameAdapter);
                                                    // The loading indicator is ended before the list
                                                    // scrolls to its last row, where the newly added
                                                    // rows sit.
                                                    refreshLayout.finishLoadMore();
                                                    recyclerView.scrollToPosition(gameAdapter.getItemCount() - 1);
                                                    // The stored size grows only after a successful
                                                    // response, so a failed load-more asks for the same
                                                    // size next time.
                                                    PagerCount.setCount(PagerCount.getCount() + 3);
                                                    // With a total of 14, the first load-more stores 13
                                                    // (less than 14), and the second stores 16, which
                                                    // reaches the total and triggers finishLoadMoreWithNoMoreData().
                                                    if (PagerCount.getCount() >= result.getTotal()) {
                                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                                    }
                                                }
                                            });

                                }
                            });
                        } else {
                            // With 10 or fewer rows in total, the footer shows that there is no
                            // more data.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
        // The refresh listener is set whatever the first response is, and it is set again on each
        // call of initView.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Pull-to-refresh always asks for 10 rows and puts PagerCount back to 10, so the
                // next load-more asks for 13.
                EasyHttp.post((LifecycleOwner) getContext())
                        .api(new GameListRequest()
                                .setPageNum(1)
                                .setPageSize(10))
                        .request(new HttpCallback<GameListResult>((OnHttpListener) getContext()) {
                            @Override
                            public void onSucceed(GameListResult result) {
                                if (gameList == null) {
                                    gameList = new ArrayList<>();
                                }
                                gameList.clear();
                                gameList = result.getRows();
                                gameAdapter = new GameAdapter(getContext());
                                gameAdapter.setData(gameList);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setAdapter(gameAdapter);
                                PagerCount.setCount(10);
                                // finishRefresh() ends the refresh whatever the response code.
                                refreshLayout.finishRefresh();
                            }
                        });
            }
        });

    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Any click routed to this handler closes the activity.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the whole view setup, including the first-page request, on every resume.
        initView();
        UserInfoConfig.getInstance().getUserInfoCache();
        // StringUtils.isTrimEmpty is true for a null token and for one of only whitespace. In that
        // case the stored user info is cleared; otherwise the token is checked through
        // UserInfoUtils with this activity's context.
        if (StringUtils.isTrimEmpty(UserInfoConfig.getInstance().getToken())) {
            UserInfoConfig.getInstance().clearUserInfo();
        } else {
            UserInfoUtils.checkToken(this.getContext());
        }
    }
}
