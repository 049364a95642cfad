/*
 * Shows the user's liked videos from UserInfoConfig in a two-column grid, with an empty view when
 * the list is empty at creation. onResume swaps a freshly read list into the adapter and redraws
 * it.
 */
package com.ralvifen.pet.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.video.config.VideoInfoBean;

import app.ui.adapter.ThumbListAdapter;

import java.util.List;

public class ILikeActivity extends MyActivity {
    public RecyclerView recyclerView;
    public ThumbListAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i_like;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        recyclerView = findViewById(R.id.rv_staggered);
        emptyLayout = findViewById(R.id.ll_empty);
        refreshLayout = findViewById(R.id.srl_refresh_i_like);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // 创建适配器对象
        List<VideoInfoBean> list = UserInfoConfig.getInstance().getiLike();
        adapter = new ThumbListAdapter(list);

        // The empty view is set once, from the list the adapter was built with.
        if (!adapter.videoList.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);                }

        // 设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is taken afresh and redrawn on each return to this page, but the empty view's
        // visibility is not recalculated.
        adapter.videoList = UserInfoConfig.getInstance().getiLike();
        // The whole list was replaced, so the full data set is redrawn.
        adapter.notifyDataSetChanged();
    }
}
