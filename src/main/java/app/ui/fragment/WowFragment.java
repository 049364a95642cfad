/*
 * Shows a two-column grid of thumbnails built from a fixed in-memory list of video and image
 * entries, with no data loaded from the network. Pull-to-refresh and load-more are wired up, but
 * each handler only ends its own animation, and initData starts one refresh when the fragment
 * loads. The adapter is held in a static field, which refreshData notifies so the grid redraws
 * from its current list.
 */
package app.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvifen.pet.R;
import com.ralvifen.pet.ui.activity.PicturesVideoPetActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yc.video.config.VideoInfoBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.ui.adapter.ThumbListAdapter;
import app.pet.core.base.BaseFragment;

public class WowFragment extends BaseFragment<PicturesVideoPetActivity> {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Being static, this field is shared by every instance. Each initViews replaces it, so
     * refreshData notifies the adapter of the most recently built view.
     */
    private static ThumbListAdapter adapter;

    /// 标题
    private List<String> titles = new ArrayList<>();

    public static WowFragment newInstance() {
        return new WowFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wow;
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.rv_wow_list);
        refreshLayout = findViewById(R.id.srl_refresh_wow);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter gets its whole list here at once, so refresh and load-more have nothing
        // further to fetch.
        adapter = new ThumbListAdapter(createVideoList());
        recyclerView.setAdapter(adapter);
        // 监听上拉、下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The outer field is reached through WowFragment.this because the parameter
                // shadows it. Refreshing only closes the header at once and leaves the list
                // unchanged.
                WowFragment.this.refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Likewise, this only ends the footer animation, and no items are appended.
                WowFragment.this.refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void initData() {
        // Starts the refresh animation, which fires onRefresh and therefore finishes at once.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取视频
     */
    private static List<VideoInfoBean> createVideoList() {
        // The first fourteen entries carry an empty second argument and a video URL in the third,
        // and the last five carry an image URL in the second and an empty third. The order here is
        // the order shown in the grid.
        List<VideoInfoBean> list = new ArrayList<>();
        list.add(new VideoInfoBean("大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙大家好，我是漆渭熙",
                "","http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4"));
        list.add(new VideoInfoBean("如果项目可以，可以给个star如果项目可以，可以给个star如果项目可以，可以给个star如果项目可以，可以给个star", "","http://vfx.mtime.cn/Video/2019/03/21/mp4/190321153853126488.mp4"));
        list.add(new VideoInfoBean("把本地项目代码复制到拷贝的仓库", "","http://vfx.mtime.cn/Video/2019/03/19/mp4/190319222227698228.mp4"));
        list.add(new VideoInfoBean("有bug，可以直接提出来，欢迎一起探讨", "","http://vfx.mtime.cn/Video/2019/03/19/mp4/190319212559089721.mp4"));
        list.add(new VideoInfoBean("逗比逗比把本地项目代码复制到拷贝的仓库", "","http://vfx.mtime.cn/Video/2019/03/18/mp4/190318231014076505.mp4"));
        list.add(new VideoInfoBean("预告片6", "","http://vfx.mtime.cn/Video/2019/03/18/mp4/190318214226685784.mp4"));
        list.add(new VideoInfoBean("预告片7", "","http://vfx.mtime.cn/Video/2019/03/19/mp4/190319104618910544.mp4"));
        list.add(new VideoInfoBean("大家好，我是漆渭熙逗比", "","http://vfx.mtime.cn/Video/2019/03/19/mp4/190319125415785691.mp4"));
        list.add(new VideoInfoBean("依次输入命令上传代码", "","http://vfx.mtime.cn/Video/2019/03/17/mp4/190317150237409904.mp4"));
        list.add(new VideoInfoBean("依次输入命令上传代码", "","http://vfx.mtime.cn/Video/2019/03/14/mp4/190314223540373995.mp4"));
        list.add(new VideoInfoBean("预告片11", "","http://vfx.mtime.cn/Video/2019/03/14/mp4/190314102306987969.mp4"));
        list.add(new VideoInfoBean("依次输入命令上传代码", "","http://vfx.mtime.cn/Video/2019/03/13/mp4/190313094901111138.mp4"));
        list.add(new VideoInfoBean("如果项目可以，可以给个star", "","http://vfx.mtime.cn/Video/2019/03/12/mp4/190312143927981075.mp4"));
        list.add(new VideoInfoBean("预告片14", "","http://vfx.mtime.cn/Video/2019/03/12/mp4/190312083533415853.mp4"));
        list.add(new VideoInfoBean("我干嘛了","https://p3.ssl.qhimgs1.com/t01a44596706ed343dd.jpg",""));
        list.add(new VideoInfoBean("好不好看","http://pic39.photophoto.cn/20160608/1155116322562189_b.jpg",""));
        list.add(new VideoInfoBean("啥啊","https://p0.ssl.qhimgs1.com/sdr/400__/t01349e52d2aab08f1a.jpg",""));
        list.add(new VideoInfoBean("哈哈哈","https://p2.ssl.qhimgs1.com/sdr/400__/t01f0fc6488d0c2acec.jpg",""));
        list.add(new VideoInfoBean("十年之后~~~","http://pic38.photophoto.cn/20160303/0005018459787147_b.jpg",""));
        return list;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Calls super first, then redraws the grid from the static adapter's existing list without
        // rebuilding it.
        adapter.notifyDataSetChanged();
    }
}
