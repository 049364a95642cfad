/*
 * Robolectric tests drive the sound box the way a user would. Each test opens Home, clicks the dog
 * panel's playground button, builds SoundAndRecordActivity from the intent Home started, then acts
 * on it: row taps, seek-bar drags, pager swipes and record clicks. Results are read back from
 * several places: MediaPlay.mediaPlayer's shadow, UserInfoConfig, AudioManager, toasts, dialogs
 * and AppLog's test events. Any clip a tap will play must first be registered with
 * ShadowMediaPlayer.addMediaInfo, which gives it a length. Server clip addresses, the permission
 * grant and the permission answer come from TranslatorTest's package-level helpers, and list
 * contents are checked with FindSoundsTest.shows.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.AppLog;
import com.google.android.material.tabs.TabLayout;
import com.blankj.utilcode.util.PathUtils;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.SoundAndRecordActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;
import com.ralvifen.pet.util.GrownEventType;
import com.ralvifen.pet.util.MediaPlay;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** The sound box (SoundAndRecordActivity): server sounds, the settings, the volume bars and the VIP recorder. */
@RunWith(RobolectricTestRunner.class)
public class SoundBoxTest {

    @Before
    public void setUp() {
        // Process-wide state is reset before every test, so the VIP flag, settings and players
        // left by one test cannot leak into the next.
        TestSupport.freshProcess();
        // The recorder keeps its files under external storage. The storage test sets "removed"
        // itself before opening the screen, which overrides this default.
        ShadowEnvironment.setExternalStorageState("mounted");
    }

    /** Opens the sound box from Home's dog tab. */
    private static ActivityController<SoundAndRecordActivity> open(HomeActivity home) {
        // Under Robolectric this click only queues the intent Home starts; no activity is
        // launched.
        home.findViewById(R.id.iv_playground_btn_home_dog).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The activity is built from Home's own intent, so it receives whatever extras Home put
        // there; setup() takes it through create, start and resume and makes it visible.
        ActivityController<SoundAndRecordActivity> box = Robolectric.buildActivity(SoundAndRecordActivity.class, intent).setup();
        // Runs the work posted while the screen starts, so the sound list is filled before a test
        // reads it.
        TestSupport.idle();
        return box;
    }

    /** Lets a second pass: the record button ignores a click within 1 s of wall-clock time after the last. */
    private static void waitASecond() throws InterruptedException {
        // Robolectric's main-looper clock is not wall-clock time, so only a real sleep satisfies
        // the button's guard; dropping a call makes the next record click be ignored.
        Thread.sleep(1000);
    }

    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the
        // position must be one the list has laid out. The click goes to the row's ll_sound child,
        // not to the item view.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_sound).performClick();
    }

    /** A device's player reports "prepared" after a synchronous prepare() returns; Robolectric's reports it inside. */
    private static void playerReportsPrepared() {
        // Fires whatever prepared listener the app set on the current player, so the app sees the
        // prepared-then-tapped order a device would give it.
        shadowOf(MediaPlay.mediaPlayer).invokePreparedListener();
    }

    /** Drags a seek bar from its left end to the given fraction of its width. */
    private static void drag(IndicatorSeekBar bar, float fraction) {
        // All three events share one time, so no time passes during the drag.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The press starts at x 0, the bar's left end, and at half the bar's height. With a
        // 400-pixel bar, a fraction of 1 moves the thumb to x 400 and a fraction of 0 leaves it at
        // 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
    }

    /** A swipe through the window from one end of the label to that edge of the window past its other end. */
    private static void swipe(SoundAndRecordActivity box, View label, boolean toLeft) {
        // Filled with the label's left and top edges in window coordinates, so the gesture can be
        // dispatched to the decor view.
        int[] at = new int[2];
        label.getLocationInWindow(at);
        float y = at[1] + label.getHeight() / 2f;
        View window = box.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A left swipe starts at the label's right edge and a right swipe at its left edge, so the
        // finger always crosses the whole label.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                toLeft ? at[0] + label.getWidth() : at[0], y, 0));
        // The up event comes 100 ms after the down and lands at the window's left edge (x 0) or
        // its right edge (the window width), so the gesture has both a distance and a duration.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toLeft ? 0 : window.getWidth(), y, 0));
        TestSupport.idle();
        // A frame after the page's scroll time, as a device draws one: the pager then stands at its page.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A right-to-left swipe through the window, starting on the sound page's first label. */
    private static void swipeLeft(SoundAndRecordActivity box) {
        // Child 1 of the sound list's parent is used as the start of the swipe, so reordering that
        // layout moves where the swipe begins.
        swipe(box, ((ViewGroup) box.findViewById(R.id.rv_sound).getParent()).getChildAt(1), true);
    }

    /** Where the bar's thumb stands. */
    private static float progress(View bar) throws ReflectiveOperationException {
        // The bar's private float field is read by reflection; if the library renames it,
        // getDeclaredField throws NoSuchFieldException and every test that uses this fails.
        Field progress = IndicatorSeekBar.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(bar);
    }

    /** The latest toast's text (utilcode's toasts carry it in their own view). */
    private static String toast() {
        // getView is non-null only for toasts built with a view, which is why the text is looked
        // up under android.R.id.message inside that view.
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theSoundBoxPlaysServerSoundsStopsOnASecondTapAndOnClosing() {
        // Not logged in and not VIP: the sound page works without either.
        ActivityController<SoundAndRecordActivity> controller = open(TestSupport.agreeAndOpenHome());
        SoundAndRecordActivity box = controller.get();
        RecyclerView sounds = box.findViewById(R.id.rv_sound);
        assertTrue(FindSoundsTest.shows(sounds, "饿了"));
        assertTrue(FindSoundsTest.shows(sounds, "撒娇"));
        // The clip gets a 10 s length before the tap, so the player can prepare it and start.
        ShadowMediaPlayer.addMediaInfo(TranslatorTest.clip("c1.wav"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The player that exists before the first tap; the asserts that follow show that playing
        // releases it and puts a new player in MediaPlay.mediaPlayer.
        MediaPlayer idle = MediaPlay.mediaPlayer;
        tapRow(sounds, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        MediaPlayer player = MediaPlay.mediaPlayer;
        assertEquals(TranslatorTest.clip("c1.wav"), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // The tap logs events to AppLog; this and the next line check that the log contains both
        // the screen's tag and the KEY_BEHAVIOR3 type.
        assertTrue(AppLog.getEventsForTest().toString().contains("soundbox"));
        assertTrue(AppLog.getEventsForTest().toString().contains(GrownEventType.KEY_BEHAVIOR3));
        // The player must have reported prepared before the second tap, or that tap would not meet
        // a playing sound to stop.
        playerReportsPrepared();
        tapRow(sounds, 1);
        // A second tap on the same row ends that player rather than starting another.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // A third tap plays again on a fresh player, and that player is the one checked when the
        // screen closes.
        tapRow(sounds, 1);
        player = MediaPlay.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        box.findViewById(R.id.iv_return).performClick();
        assertTrue(box.isFinishing());
        // The player is checked only after destroy, so the assert covers the whole teardown path
        // from finish through pause, stop and destroy.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void aUserWithoutVipIsKeptOffTheRecorderAndOfferedVip() {
        // The user is neither logged in nor VIP.
        SoundAndRecordActivity box = open(TestSupport.agreeAndOpenHome()).get();
        swipeLeft(box);
        // The swipe toward the recorder is refused: the pager stays on page 0 and a dialog opens
        // instead.
        assertEquals(0, ((ViewPager) box.findViewById(R.id.vp_sound_record)).getCurrentItem());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TabLayout) box.findViewById(R.id.tl_sound_record)).getTabAt(1).select();
        TestSupport.idle();
        // Selecting the recorder tab is refused as well, and the same dialog instance is still the
        // latest, so no second dialog was stacked.
        assertEquals(0, ((ViewPager) box.findViewById(R.id.vp_sound_record)).getCurrentItem());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The dialog's open button closes it and starts VipDetailActivity.
        dialog.findViewById(R.id.tv_open).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(VipDetailActivity.class.getName(),
                shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipRecordsNamesSeesAndDeletesARecording() throws Exception {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        TestSupport.login("13800000004");
        // VIP is set before the sound box opens, so the screen has that state when it starts.
        TestSupport.makeVip(home);
        ActivityController<SoundAndRecordActivity> controller = open(home);
        SoundAndRecordActivity box = controller.get();
        swipeLeft(box);
        assertEquals(1, ((ViewPager) box.findViewById(R.id.vp_sound_record)).getCurrentItem());
        View record = box.findViewById(R.id.iv_record);
        // No recordings exist yet, so the empty label shows.
        assertTrue(box.findViewById(R.id.tv_empty).isShown());

        // The first record click, made without permissions, only brings up the permission dialog.
        record.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Events are cleared here so the count below includes only what the grant causes.
        AppLog.clearEventsForTest();
        TranslatorTest.grant();
        TranslatorTest.answer(box);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The grant is posted as a PermissionEvent: Home's translator tabs wire their recorders (and log it).
        assertEquals(4, AppLog.getEventsForTest().stream().filter(e -> e.name.equals(GrownEventType.KEY_BEHAVIOR)).count());

        // Index 1 of the activity's fragments is the recorder page; the test reads its
        // outputFilePath to find the file being written.
        RecordFragment recorder = (RecordFragment) box.fragments.get(1);
        AudioManager audio = (AudioManager) box.getSystemService(Context.AUDIO_SERVICE);
        // Voice-call volume is set to 3 before the take, so the test can check later that stopping
        // leaves it at 3.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        waitASecond();
        record.performClick();
        // 2.5 s of looper time passes; ticks at 1 s and 2 s have run and the 3 s tick has not, so
        // the remaining time reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // During a take the audio mode is in-call.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertEquals("正在录音 00:02", text(box.getWindow().getDecorView(), R.id.tv_record_remind));
        String take = recorder.outputFilePath;
        // Robolectric's MediaRecorder writes nothing, so the take gets a few bytes here and is a
        // real file the app can move.
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write("purr".getBytes());
        }
        waitASecond();
        record.performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        assertTrue(naming.isShowing());
        // After stopping, the mode is back to normal and the voice-call volume is the 3 set before
        // the take.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        ((EditText) naming.findViewById(R.id.et_record)).setText("呼噜");
        naming.findViewById(R.id.acb_affirm_add).performClick();
        TestSupport.idle();
        // Saving under a name removes the temporary take file; the recording is then found as that
        // name plus .mp3 in the external music folder.
        assertFalse(new File(take).exists());
        RecyclerView records = box.findViewById(R.id.rv_record);
        assertTrue(FindSoundsTest.shows(records, "呼噜"));
        assertFalse(box.findViewById(R.id.tv_empty).isShown());
        String named = PathUtils.getExternalAppMusicPath() + File.separator + "呼噜.mp3";
        // The saved file gets a 10 s length so tapping its row can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(named), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Both recorder bars are dragged to their right ends: frequency reads back 10, and the
        // distance at its maximum gives a left volume of 1.
        drag(box.findViewById(R.id.distance_seekbar_record), 1);
        drag(box.findViewById(R.id.frequency_seekbar_record), 1);
        assertEquals(10, UserInfoConfig.getInstance().getRecordFrequency());
        tapRow(records, 0);
        assertEquals(DataSource.toDataSource(named), shadowOf(MediaPlay.mediaPlayer).getDataSource());
        assertEquals(1f, shadowOf(MediaPlay.mediaPlayer).getLeftVolume(), 0.001f);
        ShadowMediaPlayer.addMediaInfo(TranslatorTest.clip("c3.wav"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // A server sound plays at 0.36, not 1, so the recorder page's distance bar does not set
        // the sound page's volume.
        tapRow(box.findViewById(R.id.rv_sound), 0);
        assertEquals(0.36f, shadowOf(MediaPlay.mediaPlayer).getLeftVolume(), 0.001f);

        // A long click on the recording's row opens a delete dialog, and confirming empties both
        // the list and the music folder.
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sound).performLongClick();
        Dialog removing = ShadowDialog.getLatestDialog();
        removing.findViewById(R.id.acb_affirm).performClick();
        TestSupport.idle();
        assertTrue(box.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, new File(PathUtils.getExternalAppMusicPath()).list().length);

        waitASecond();
        record.performClick();
        take = recorder.outputFilePath;
        // An empty file stands in for the take so the save-or-discard path has a file to act on.
        new File(take).createNewFile();
        // 11 s of looper time passes the 10 s limit, so the take stops by itself and the label
        // returns to its idle text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("点击录音 可录制10秒", text(box.getWindow().getDecorView(), R.id.tv_record_remind));
        Dialog unnamed = ShadowDialog.getLatestDialog();
        // Each stop opens a new naming dialog rather than reusing the first one.
        assertNotSame(naming, unnamed);
        // Cancelling the naming dialog deletes the take, so the list stays empty.
        unnamed.findViewById(R.id.acb_cancel_add).performClick();
        assertFalse(new File(take).exists());
        assertTrue(box.findViewById(R.id.tv_empty).isShown());
        // The right swipe starts on the "my record" label's left edge and brings the pager back to
        // page 0.
        swipe(box, box.findViewById(R.id.tv_my_record), false);
        assertEquals(0, ((ViewPager) box.findViewById(R.id.vp_sound_record)).getCurrentItem());

        // Leaving during a take ends it with the screen (after the auto-stop, a first tap only resets).
        swipeLeft(box);
        waitASecond();
        // These two clicks are each preceded by a one-second sleep so the button's guard accepts
        // both.
        record.performClick();
        waitASecond();
        record.performClick();
        // 1.5 s of looper time shows 00:01, so the take is running when the screen is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("正在录音 00:01", text(box.getWindow().getDecorView(), R.id.tv_record_remind));
        controller.pause().stop().destroy();
        // Idling past the 10 s limit after destroy lets any callback still pending run; the mode
        // must remain normal after all of them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    /** A recorder that cannot start, as when another app holds the microphone. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            throw new IllegalStateException("start failed: microphone busy");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aTakeThatCannotStartEndsAtOnceAndSaysSo() throws Exception {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        TestSupport.login("13800000004");
        TestSupport.makeVip(home);
        SoundAndRecordActivity box = open(home).get();
        swipeLeft(box);
        // Permissions are granted before the click, so the click goes straight to starting a take
        // instead of opening the permission dialog.
        TranslatorTest.grant();
        box.findViewById(R.id.iv_record).performClick();
        TestSupport.idle();
        // A start that throws resets the label, shows the failure toast and leaves the audio mode
        // at normal.
        assertEquals("点击录音 可录制10秒", text(box.getWindow().getDecorView(), R.id.tv_record_remind));
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) box.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }

    @Test
    public void withoutExternalStorageTheRecorderShowsNoRecordings() {
        // Set before the screen opens, so the recorder finds no storage; the empty label shows
        // even though this user never reaches the recorder page.
        ShadowEnvironment.setExternalStorageState("removed");
        SoundAndRecordActivity box = open(TestSupport.agreeAndOpenHome()).get();
        assertEquals(View.VISIBLE, box.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void systemVolumeChangesMoveBothVolumeBars() throws Exception {
        SoundAndRecordActivity box = open(TestSupport.agreeAndOpenHome()).get();
        // The screen directs the hardware volume keys to the music stream.
        assertEquals(AudioManager.STREAM_MUSIC, box.getVolumeControlStream());
        AudioManager audio = (AudioManager) box.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // A volume broadcast for the music stream must move both bars, not only the one on the
        // visible page.
        box.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        TestSupport.idle();
        // Bars run from 0 to 100, so a volume of 6 maps to 600 over the maximum; with a maximum of
        // 15 that is 40.
        float percent = 600f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(percent, progress(box.findViewById(R.id.volume_seekbar_sound)), 0.1f);
        assertEquals(percent, progress(box.findViewById(R.id.volume_seekbar_record)), 0.1f);
    }

    @Test
    public void theSettingsBarsAndThePlayTimeControlsSetTheSoundSettings() throws Exception {
        SoundAndRecordActivity box = open(TestSupport.agreeAndOpenHome()).get();
        UserInfoConfig config = UserInfoConfig.getInstance();
        // Each bar is dragged to one of its ends: frequency and tone to the right, distance to the
        // left, volume to the right.
        drag(box.findViewById(R.id.frequency_seekbar_sound), 1);
        drag(box.findViewById(R.id.tone_seekbar_sound), 1);
        drag(box.findViewById(R.id.distance_seekbar_sound), 0);
        drag(box.findViewById(R.id.volume_seekbar_sound), 1);
        assertEquals(10, config.getSoundFrequency());
        assertEquals(100f, config.getSoundTone(), 0);
        // The distance bar at its left end stores 0.04, and that value becomes the left volume of
        // the next sound played.
        assertEquals(0.04f, config.getSoundDistance(), 0.001f);
        AudioManager audio = (AudioManager) box.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar at its right end sets the music stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowMediaPlayer.addMediaInfo(TranslatorTest.clip("c3.wav"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        tapRow(box.findViewById(R.id.rv_sound), 0);
        assertEquals(0.04f, shadowOf(MediaPlay.mediaPlayer).getLeftVolume(), 0.001f);

        // Reducing stops at 1.
        box.findViewById(R.id.iv_reduce_sound).performClick();
        assertEquals(1, config.getSoundPlayMin());
        // Adding from 1 gives 2, and the toast names the new minutes.
        box.findViewById(R.id.iv_add_sound).performClick();
        assertEquals("定时2分钟", toast());
        // A long press keeps adding while held; 10 s of looper time reaches the cap of 60, and a
        // later click stays at 60.
        box.findViewById(R.id.iv_add_sound).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("60", text(box.getWindow().getDecorView(), R.id.tv_play_time_sound));
        box.findViewById(R.id.iv_add_sound).performClick();
        assertEquals(60, config.getSoundPlayMin());

        // Turning the timer off resets the minutes to 1; while it is off, adding shows only the
        // unit on the label.
        box.findViewById(R.id.iv_play_time_switch_sound).performClick();
        assertEquals("关闭定时开启循环播放", toast());
        assertFalse(config.isSoundPlayTime());
        assertEquals(1, config.getSoundPlayMin());
        box.findViewById(R.id.iv_add_sound).performClick();
        assertEquals("分钟", text(box.getWindow().getDecorView(), R.id.tv_play_time_sound));
        // Turning the timer back on announces the one minute kept from the reset.
        box.findViewById(R.id.iv_play_time_switch_sound).performClick();
        assertEquals("开启定时播放1分钟", toast());
        assertTrue(config.isSoundPlayTime());
    }

    @Test
    public void offlineATapOnlyTellsTheUser() {
        SoundAndRecordActivity box = open(TestSupport.agreeAndOpenHome()).get();
        MediaPlayer before = MediaPlay.mediaPlayer;
        // A null active network is treated as offline.
        shadowOf((ConnectivityManager) box.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapRow(box.findViewById(R.id.rv_sound), 0);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The player is the same object as before the tap, so offline no player was made and no
        // clip was set.
        assertSame(before, MediaPlay.mediaPlayer);
    }
}
