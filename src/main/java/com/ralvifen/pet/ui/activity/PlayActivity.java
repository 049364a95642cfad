/*
 * Plays a vertically paged list of videos passed in through start(), reusing one VideoPlayer that
 * is moved into the container of whichever page is selected. initView finds the pager and refresh
 * layout, builds the player and controller, reads the index and list from the Intent, fills the
 * adapter, and then plays the starting page once the pager has laid out its children. Page
 * selection calls playAt, and each scroll-state change reports currentPosition and the drag
 * direction to cacheProxy. The refresh header and load-more footer are enabled only on the first
 * and last page, and they close as soon as they open.
 */
package com.ralvifen.pet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.AppLog;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.MyActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yc.pagerlib.pager.VerticalViewPager;
import com.yc.video.config.VideoInfoBean;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

import app.ui.adapter.PlayPagerAdapter;
import app.hint.VideoRenderFactory;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import k.b0.d.i.c;
import com.blankj.utilcode.util.PathUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PlayActivity extends MyActivity {

    public static final String INDEX_KEY = "index";
    public static final String DATA_KEY = "data";


    public VerticalViewPager viewPager;
    public PlayPagerAdapter adapter;

    public List<VideoInfoBean> videoList = new ArrayList<>();
    public int currentPosition;

    public VideoPlayer videoPlayer;
    public BasisVideoController videoController;
    public k.b0.e.v.a cacheProxy;

    public List<VideoInfoBean> incomingVideos;
    public SmartRefreshLayout refreshLayout;



    @Override
    public int getLayoutId(){
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        initRefreshLayout();
        initUnused();
        initViewPager();
        initVideoPlayer();
        // cacheProxy must exist before the posted playAt runs, because playAt asks it for the URL.
        cacheProxy = k.b0.e.v.a.b(this);
        Intent intent = getIntent();
        // A missing index defaults to 0, the first video.
        int index = intent.getIntExtra(INDEX_KEY, 0);
        incomingVideos = (ArrayList<VideoInfoBean>) intent.getSerializableExtra(DATA_KEY);
        // addData runs before setCurrentItem so the adapter already holds the page the index
        // points to.
        addData(null);
        viewPager.setCurrentItem(index);

        // Playback is posted to the pager's queue so it runs after the pending layout, when playAt
        // can find the page views by their tags.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playAt(index);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Both listeners close their indicator at once without changing videoList.
                refreshLayout.finishRefresh();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * videos must be an ArrayList, because initView casts the extra back to ArrayList and would
     * throw ClassCastException otherwise.
     */
    public static void start(Context context, int index, List<VideoInfoBean> videos) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra(INDEX_KEY, index);
        intent.putExtra(DATA_KEY, (Serializable) videos);
        context.startActivity(intent);
    }

    /**
     * Appends every video from incomingVideos to videoList and redraws the pager. incomingVideos
     * must be non-null, because addAll rejects null, and a second call would append the same list
     * again.
     */
    public void addData(View view) {

        videoList.addAll(incomingVideos);
        adapter.notifyDataSetChanged();
    }


    // Deletes the file, or every file below the directory; directories themselves are kept
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        } else if (file.exists()) file.delete();
    }

    /**
     * Looks among the pager's current child views for the one whose holder index matches. Only
     * pages that have already been created can be found, so an index outside that set plays
     * nothing and leaves currentPosition unchanged.
     */
    private void playAt(int index) {
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewPager.getChildAt(i);
            PlayPagerAdapter.PlayViewHolder viewHolder = (PlayPagerAdapter.PlayViewHolder) view.getTag();
            if (viewHolder.index != index) continue;
            // The one shared player is released before it is given the new URL and added to this
            // page's container.
            videoPlayer.release();
            c.A(videoPlayer);
            VideoInfoBean video = videoList.get(index);
            String proxyUrl = cacheProxy.c(video.getVideoUrl());
            k.b0.a.f.c.d("startPlay: position: " + index + "  url: " + proxyUrl);
            // An empty URL from cacheProxy.c skips playback, but currentPosition still moves to
            // this index below.
            if (!"".equals(proxyUrl)){
                videoPlayer.setUrl(proxyUrl);
                videoPlayer.setScreenScaleType(3);
                videoController.addControlComponent(viewHolder.playView, true);
                // Index 0 places the player behind the page's other children, such as the control
                // view.
                viewHolder.container.addView(videoPlayer,0);
                videoPlayer.start();
            }


            currentPosition = index;
            break;
        }
    }

    @Override
    public void initData() {

        AppLog.onEventV3("playgamezone");
    }

    private void initUnused() {

    }

    private void initVideoPlayer() {
        videoPlayer = new VideoPlayer<>(this);
        videoPlayer.setLooping(true);
        videoPlayer.setRenderViewFactory(VideoRenderFactory.create());

        videoController = new BasisVideoController(this);
        videoController.setEnableOrientation(false);
        videoController.L();
        videoPlayer.setController(videoController);

    }

    private void initViewPager() {

        viewPager = findViewById(R.id.vvp);
        // Keeps up to four pages on each side of the current one alive, and these are the pages
        // playAt can search.
        viewPager.setOffscreenPageLimit(4);
        adapter = new PlayPagerAdapter(videoList, getActivity());
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Scroll direction, and the page the current drag started from
            private boolean isNext;
            private int pageStartPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Dragging back from page 3 reports position 2, making isNext true; dragging
                // forward reports 3, making it false.
                isNext = position<pageStartPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Refresh is offered only on the first page and load-more only on the last. With a
                // single video, position 0 takes the first branch, so load-more stays off.
                if (position==0){
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(false);
                }else if (position==videoList.size()-1){
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableRefresh(false);
                }else{
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                }

                // Selecting the page that playAt last recorded does nothing more.
                if (position == currentPosition) return;
                playAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Dragging records the start page that onPageScrolled compares against. Every
                // state change then calls cacheProxy.h when idle or cacheProxy.e otherwise, each
                // with currentPosition and isNext.
                if (state == ViewPager.SCROLL_STATE_DRAGGING){
                    pageStartPosition = viewPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    cacheProxy.h(currentPosition,isNext);
                }else{
                    cacheProxy.e(currentPosition,isNext);
                }
            }

        });


    }

    private void initRefreshLayout() {
        // viewPager is looked up here as well; initViewPager looks it up again and configures it.
        viewPager = findViewById(R.id.vvp);
        refreshLayout = findViewById(R.id.srl_refresh_play);

        BallPulseFooter ballPulseFooter = new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Translate);
        ballPulseFooter.setBackgroundColor(Color.BLACK);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(ballPulseFooter);
        // Load-more starts off; onPageSelected turns it on at the last page.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when there is no player or onBackPressed() returns false.
        if (videoPlayer == null || !videoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player first, then makes the two teardown calls on cacheProxy and
        // k.b0.e.v.c, and finally empties the cache directory.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        cacheProxy.f();
        k.b0.e.v.c.a(this);

        // Clears everything below the directory returned by PathUtils.getExternalAppCachePath() each time this activity is
        // destroyed.
        deleteRecursively(new File(PathUtils.getExternalAppCachePath()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers any call made before initVideoPlayer has created the player.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }


}
