/*
 * Robolectric tests for the pet pictures and videos screen, the 我喜欢 list it opens, and the
 * vertical video player. Every test starts from a fresh process with Home already open. Each step
 * taps a view, takes the intent the activity just started, and builds the next activity from that
 * same intent, so screens chain the way the app chains them. The helpers lay each RecyclerView out
 * at a fixed large size so that every row has a view holder. Whether an entry is liked is read
 * from the resource its like icon was created from.
 */
package com.ralvifen.pet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.blankj.utilcode.util.FileUtils;
import com.yc.video.config.VideoInfoBean;
import com.yc.video.player.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.PlayPagerAdapter;
import app.ui.fragment.VideoListFragment;
import petserver.PetServer;

/** Pictures and videos: the grids, likes and the liked list, and the vertical player. */
@RunWith(RobolectricTestRunner.class)
public class PicturesVideoTest {

    /**
     * Set by openPictures and kept so that a test can pause and stop the pictures screen while the
     * player is on top, then restart it as a return would.
     */
    private ActivityController<PicturesVideoPetActivity> pictures;
    /**
     * Opened by setUp. Tests that feed the player their own list of videos use it as the context
     * for PlayActivity.start.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // The process is reset before Home opens, so no login, likes or cached user from an
        // earlier test leak into this one.
        TestSupport.freshProcess();
        home = TestSupport.agreeAndOpenHome();
    }

    /** Logs in and waits for the user's profile, which the login fetches after its reply (then opening Home). */
    private static void logIn(String phone) {
        TestSupport.login(phone);
        // Idles at most ten times and stops as soon as a nickname is cached. If none arrives, the
        // loop ends without failing, and a later assertion reports it.
        for (int i = 0; i < 10 && UserInfoConfig.getInstance().getNickName() == null; i++) {
            TestSupport.idle();
        }
    }

    private PicturesVideoPetActivity openPictures() {
        // setup() runs create, start and resume. The idle that follows lets the grids fill before
        // the test reads them.
        pictures = Robolectric.buildActivity(PicturesVideoPetActivity.class,
                new Intent().setClassName("com.ralvifen.pet", PicturesVideoPetActivity.class.getName())).setup();
        TestSupport.idle();
        return pictures.get();
    }

    /** The grid with this id, laid out tall enough to show every entry. */
    private static RecyclerView grid(View root, int id) {
        RecyclerView grid = root.findViewById(id);
        // A height of 40000 pixels is enough for all 19 rows. Without this layout,
        // findViewHolderForAdapterPosition returns null for rows off screen, and row() fails with
        // a NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 40000);
        return grid;
    }

    private static View row(RecyclerView grid, int position) {
        // Throws a NullPointerException if the position has no laid-out holder, for example when
        // the list was not passed through grid() first.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private static boolean liked(View row, int likeId) {
        ImageView like = row.findViewById(likeId);
        // Only the like_btn_sel drawable counts as liked. Any other drawable, including the
        // unliked icon, gives false.
        return shadowOf(like.getDrawable()).getCreatedFromResId() == R.mipmap.like_btn_sel;
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked once.
        // If nothing was started, the intent is null and this line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ILikeActivity openILike(Intent intent) {
        // Built from the captured intent, so whatever extras the caller put in reach the screen.
        ILikeActivity likes = Robolectric.buildActivity(ILikeActivity.class, intent).setup().get();
        TestSupport.idle();
        return likes;
    }

    @Test
    public void bothTabsShowTheirGridsAndTheTitlesSwapColours() {
        PicturesVideoPetActivity activity = openPictures();
        RecyclerView meowth = grid(activity.getWindow().getDecorView(), R.id.rv_meowth_list);
        // The first page already holds all 19 entries.
        assertEquals(19, meowth.getAdapter().getItemCount());
        assertEquals("把本地项目代码复制到拷贝的仓库", title(row(meowth, 2)));
        assertEquals("十年之后~~~", title(row(meowth, 18)));
        assertFalse(liked(row(meowth, 2), R.id.iv_is_like));
        SmartRefreshLayout refresh = activity.findViewById(R.id.srl_refresh_meowth);
        // The && short-circuits, so every one of the four calls must return true. The count is
        // checked again afterwards: neither refreshing nor loading more changes the 19 entries.
        assertTrue(refresh.autoRefresh() && refresh.autoRefresh() && refresh.autoLoadMore() && refresh.autoLoadMore());
        assertEquals(19, meowth.getAdapter().getItemCount());
        TextView tvMeowth = activity.findViewById(R.id.tv_meowth);
        TextView tvWow = activity.findViewById(R.id.tv_wow);
        // The selected tab's title uses 0xFF895B43. Paging to the second tab gives that colour to
        // 汪星人's title and turns the first title to #FFCEA189.
        assertEquals(0xFF895B43, tvMeowth.getCurrentTextColor());
        ((ViewPager) activity.findViewById(R.id.vp_pet_pictures)).setCurrentItem(1);
        TestSupport.idle();
        assertEquals(Color.parseColor("#FFCEA189"), tvMeowth.getCurrentTextColor());
        assertEquals(0xFF895B43, tvWow.getCurrentTextColor());
        RecyclerView wow = grid(activity.getWindow().getDecorView(), R.id.rv_wow_list);
        assertEquals(19, wow.getAdapter().getItemCount());
        assertEquals("预告片6", title(row(wow, 5)));
        activity.findViewById(R.id.iv_return_pictures).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLikeShowsInILikeAndSurvivesARestartOfTheUserCache() {
        // The likes in this test belong to a logged-in user, so the cache-restart step below has a
        // user to reload.
        logIn("13800000003");
        PicturesVideoPetActivity activity = openPictures();
        activity.findViewById(R.id.iv_like).performClick();
        ILikeActivity likes = openILike(next(activity, ILikeActivity.class));
        // Before anything is liked, the empty state shows.
        assertEquals(View.VISIBLE, likes.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView meowth = grid(activity.getWindow().getDecorView(), R.id.rv_meowth_list);
        row(meowth, 3).findViewById(R.id.iv_is_like).performClick();
        row(meowth, 5).findViewById(R.id.iv_is_like).performClick();
        assertTrue(liked(row(meowth, 3), R.id.iv_is_like));

        // Replacing the singleton drops the in-memory user state, and the new HomeActivity reloads
        // it. The test expects both likes to come back, so they must be kept somewhere beyond the
        // instance.
        UserInfoConfig.instance = new UserInfoConfig();
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.idle();
        activity.findViewById(R.id.iv_like).performClick();
        likes = openILike(next(activity, ILikeActivity.class));
        assertEquals(View.GONE, likes.findViewById(R.id.ll_empty).getVisibility());
        RecyclerView liked = grid(likes.getWindow().getDecorView(), R.id.rv_staggered);
        assertEquals(2, liked.getAdapter().getItemCount());
        // Rows 3 and 5 were liked in that order. The entry from row 3 heads the list, and the last
        // test shows the same order.
        assertEquals("有bug，可以直接提出来，欢迎一起探讨", title(row(liked, 0)));
        assertTrue(liked(row(liked, 0), R.id.iv_is_like));
        row(liked, 0).performClick();
        Intent play = next(likes, PlayActivity.class);
        // The index sent is the position within the liked list, 0, not the entry's position 3 in
        // the grid.
        assertEquals(0, play.getIntExtra(PlayActivity.INDEX_KEY, -1));
    }

    private static PlayActivity openPlayer(Intent intent) {
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        TestSupport.idle();
        return player;
    }

    /** The page of the player showing the entry at index. */
    private static View page(PlayActivity player, int index) {
        // Only pages within the ViewPager's offscreen range are attached. The holder stored in
        // each page's tag records the entry it shows, and a page that is not attached fails with
        // an AssertionError.
        for (int i = 0; i < player.viewPager.getChildCount(); i++) {
            View page = player.viewPager.getChildAt(i);
            if (((PlayPagerAdapter.PlayViewHolder) page.getTag()).index == index) {
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void aRowOpensThePlayerAtThatIndexPlayingThatEntry() {
        PicturesVideoPetActivity activity = openPictures();
        row(grid(activity.getWindow().getDecorView(), R.id.rv_meowth_list), 4).performClick();
        Intent intent = next(activity, PlayActivity.class);
        assertEquals(4, intent.getIntExtra(PlayActivity.INDEX_KEY, -1));
        String url = VideoListFragment.buildVideoList().get(4).getVideoUrl();
        // The shadow player can only prepare a source it has media info for. Here that is a 5000
        // ms duration with no preparation delay, so the player reaches STATE_PLAYING after one
        // idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Records every media player created. The last one is the player used for the current
        // page.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> played.add(shadow));
        PlayActivity player = openPlayer(intent);
        assertEquals(4, player.viewPager.getCurrentItem());
        assertEquals(VideoPlayer.STATE_PLAYING, player.videoPlayer.getCurrentPlayState());
        assertEquals(DataSource.toDataSource(url), played.get(played.size() - 1).getDataSource());
        assertEquals("逗比逗比把本地项目代码复制到拷贝的仓库", title(page(player, 4)));

        View first = page(player, 0);
        String full = VideoListFragment.buildVideoList().get(0).getTitle();
        // Titles longer than 45 characters show their first 45 followed by "...". A tap on the
        // title toggles the full text and hides the like/share bar while it is expanded.
        assertEquals(full.substring(0, 45) + "...", title(first));
        first.findViewById(R.id.tv_title).performClick();
        assertEquals(full, title(first));
        assertEquals(View.GONE, first.findViewById(R.id.ll_like_share).getVisibility());
        first.findViewById(R.id.tv_title).performClick();
        assertEquals(full.substring(0, 45) + "...", title(first));
        page(player, 4).findViewById(R.id.iv_return_controller).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aTitleJustOverTheCutFoldsBackAndARecycledPageShowsItsRow() {
        // The test server's base URL comes from this system property. The gone.wav files it points
        // at are the ones these tests expect to fail.
        String gone = System.getProperty(PetServer.PROPERTY) + "baseapi/files/gone.wav";
        ArrayList<VideoInfoBean> videos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // "小狗" repeated 23 times gives 46 characters, plus one digit makes 47. That is just
            // over the 45-character cut, so the folded title is 45 characters and "...".
            videos.add(new VideoInfoBean("小狗".repeat(23) + i, "", gone + i));
        }
        PlayActivity.start(home, 0, videos);
        PlayActivity player = openPlayer(next(home, PlayActivity.class));
        View first = page(player, 0);
        first.findViewById(R.id.tv_title).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.ll_like_share).getVisibility());
        first.findViewById(R.id.tv_title).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_like_share).getVisibility());
        assertEquals(videos.get(0).getTitle().substring(0, 45) + "...", title(first));

        // Leaves page 0 expanded, then jumps to page 5 and back without animation. The test
        // expects the page that comes back to be the same view with its like/share bar showing
        // again.
        first.findViewById(R.id.tv_title).performClick();
        player.viewPager.setCurrentItem(5, false);
        player.viewPager.setCurrentItem(0, false);
        TestSupport.idle();
        assertEquals(first, page(player, 0));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_like_share).getVisibility());
    }

    @Test
    public void theLikeToggleInThePlayerUpdatesTheLists() {
        PicturesVideoPetActivity activity = openPictures();
        row(grid(activity.getWindow().getDecorView(), R.id.rv_meowth_list), 2).performClick();
        // Pause and stop match what a real start of the player would do to this screen. The
        // restart later then gives the grid its chance to show the like made in the player.
        pictures.pause().stop();
        PlayActivity player = openPlayer(next(activity, PlayActivity.class));
        page(player, 2).findViewById(R.id.iv_like_play).performClick();
        page(player, 3).findViewById(R.id.iv_like_play).performClick();
        assertTrue(liked(page(player, 2), R.id.iv_like_play));
        player.finish();
        pictures.restart().start().resume();
        TestSupport.idle();
        // Row 2 of the grid now shows the like made on page 2 of the player.
        assertTrue(liked(row(grid(activity.getWindow().getDecorView(), R.id.rv_meowth_list), 2), R.id.iv_is_like));

        activity.findViewById(R.id.iv_like).performClick();
        ActivityController<ILikeActivity> likes =
                Robolectric.buildActivity(ILikeActivity.class, next(activity, ILikeActivity.class)).setup();
        RecyclerView liked = grid(likes.get().getWindow().getDecorView(), R.id.rv_staggered);
        assertEquals("把本地项目代码复制到拷贝的仓库", title(row(liked, 0)));
        row(liked, 0).performClick();
        likes.pause().stop();
        player = openPlayer(next(likes.get(), PlayActivity.class));
        // An unlike and a like again: the entry moves to the end of the list, which 我喜欢 shows on return.
        page(player, 0).findViewById(R.id.iv_like_play).performClick();
        assertFalse(liked(page(player, 0), R.id.iv_like_play));
        page(player, 0).findViewById(R.id.iv_like_play).performClick();
        player.finish();
        likes.restart().start().resume();
        TestSupport.idle();
        liked = grid(likes.get().getWindow().getDecorView(), R.id.rv_staggered);
        // Still two entries, rows 2 and 3 of the grid. Unliking and liking again moved
        // 把本地项目代码复制到拷贝的仓库 from first place to second.
        assertEquals(2, liked.getAdapter().getItemCount());
        assertEquals("有bug，可以直接提出来，欢迎一起探讨", title(row(liked, 0)));
        assertEquals("把本地项目代码复制到拷贝的仓库", title(row(liked, 1)));
    }

    @Test
    public void shareThatFailsToDownloadOrToSaveToastsFailure() throws Exception {
        // External storage is set as mounted so that sharing gets as far as downloading and
        // saving.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String files = System.getProperty(PetServer.PROPERTY) + "baseapi/files/";
        PlayActivity.start(home, 0, new ArrayList<>(List.of(new VideoInfoBean("不见了", "", files + "gone.wav"),
                new VideoInfoBean("叫声", "", files + "v1.wav"))));
        PlayActivity player = openPlayer(next(home, PlayActivity.class));
        // Round 0 shares gone.wav, whose download the test expects to fail. Round 1 shares v1.wav
        // but cannot save it.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                // The cache folder cannot be written to: in its place stands a plain file.
                File cache = home.getExternalCacheDir();
                FileUtils.deleteAllInDir(cache);
                cache.delete();
                cache.createNewFile();
            }
            // Cleared each round so that the toast read belongs to this share.
            ShadowToast.reset();
            page(player, i).findViewById(R.id.iv_share_play).performClick();
            TestSupport.idle();
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            // A failed share starts no activity, including any share chooser.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
