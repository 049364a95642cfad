/*
 * Robolectric tests drive Home's cat and dog translator panels from the finger's side: a held
 * record button, the reply clip from PetServer, and the toasts or screens shown when a user is not
 * logged in, not VIP or has not granted permission. record presses a button, writes bytes into the
 * file its MP3RecordView records to, holds for a second of looper time and releases. playsOneOf
 * then registers every clip the reply might name and checks which one MediaPlay took. grant, clip
 * and answer are package-level so SoundBoxTest can reuse them; answer replays a permission result
 * through Activity's own dispatch path.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.google.android.material.tabs.TabLayout;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.ui.activity.SoundAndRecordActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;
import com.ralvifen.pet.util.GrownEventType;
import com.ralvifen.pet.util.MediaPlay;
import com.view.MP3RecordView;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import petserver.PetServer;

/** Home's cat and dog translator tabs: record, upload, hear the answer; the refusals and the permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    /**
     * The same three permissions are granted by grant and marked for rationale in the permission
     * test, so the two stay in step.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        ShadowEnvironment.setExternalStorageState("mounted");
    }

    static void grant() {
        // Granted on the application, so checkSelfPermission in any activity, and therefore
        // answer, sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    static DataSource clip(String file) {
        // The server's base URL plus the files path; the test compares this with the player's data
        // source, so the string must match the one the app builds exactly.
        return DataSource.toDataSource(PetServer.get().url() + "baseapi/files/" + file);
    }

    /** Lets the reply arrive; whether MediaPlay then plays one of the server stand-in's clips (10 s each). */
    private static boolean playsOneOf(String... files) {
        // Every candidate gets a length before the reply is processed, because the test does not
        // fix which clip the server picks.
        for (String file : files) {
            ShadowMediaPlayer.addMediaInfo(clip(file), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        TestSupport.idle();
        for (String file : files) {
            if (clip(file).equals(shadowOf(MediaPlay.mediaPlayer).getDataSource())) {
                return true;
            }
        }
        return false;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch lands 5 pixels inside the view's top-left corner, and the action's event time
        // equals its down time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    /**
     * Presses the record button, speaks and releases it after 1 s. Robolectric's MediaRecorder writes nothing, so
     * the test puts the microphone's bytes into the file being recorded.
     */
    private static void record(HomeActivity home, int button, int recorder) throws Exception {
        View view = home.findViewById(button);
        // The recording file is only known after the press, so the path is read after the down
        // event.
        touch(view, MotionEvent.ACTION_DOWN);
        Field path = MP3RecordView.class.getDeclaredField("recordPath");
        path.setAccessible(true);
        // The field is private to MP3RecordView and read by reflection; if the path is not yet
        // set, FileOutputStream fails and so does the test.
        try (FileOutputStream out = new FileOutputStream((String) path.get(home.findViewById(recorder)))) {
            out.write("meow meow".getBytes());
        }
        // One second of looper time passes before release, so the hold is long enough to count as
        // a recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, MotionEvent.ACTION_UP);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String nextActivity(HomeActivity home) {
        // getNextStartedActivity takes the queued intent away, so two calls check two separate
        // starts; with nothing queued the call fails on null.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static HomeActivity vipHome() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        TestSupport.login("13800000001");
        TestSupport.makeVip(home);
        return home;
    }

    @Test
    public void aVipHearsTheCatTranslationAndThePanelResets() throws Exception {
        grant();
        HomeActivity home = vipHome();
        record(home, R.id.iv_cat_people_record, R.id.mrv_cat_people_record);
        // Right after the release the panel shows the translating text.
        assertEquals("AI正在翻译...", text(home, R.id.tv_cat_people_record_detail));
        assertTrue(playsOneOf("c1.wav", "c2.wav", "c3.wav"));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MediaPlay.mediaPlayer).getState());
        assertEquals("正在播放...", text(home, R.id.tv_cat_people_show_say));
        // The clip is 10 s long, so idling 10 s ends it and the panel goes back to its long-press
        // prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("长按说人话", text(home, R.id.tv_cat_people_record_detail));
        assertTrue(AppLog.getEventsForTest().toString().contains(GrownEventType.KEY_BEHAVIOR));
        MediaPlayer heard = MediaPlay.mediaPlayer;
        record(home, R.id.iv_cat_people_record, R.id.mrv_cat_people_record);
        assertTrue(playsOneOf("c1.wav", "c2.wav", "c3.wav"));
        // Recording again releases the player that played the first answer.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(heard).getState());
    }

    @Test
    public void theDogTabTranslatesTheDogAndACancelledPressResetsBothPanels() throws Exception {
        grant();
        HomeActivity home = vipHome();
        TabLayout tabs = home.findViewById(R.id.tl_home);
        // Selecting the dog tab swaps the translate images: the dog one is visible and the cat one
        // is gone.
        tabs.getTabAt(1).select();
        TestSupport.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_dog_translate).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_cat_translate).getVisibility());
        record(home, R.id.iv_dog_people_record, R.id.mrv_dog_people_record);
        assertTrue(playsOneOf("d1.wav", "d2.wav", "d3.wav"));
        assertEquals("正在播放...", text(home, R.id.tv_dog_people_show_say));
        View dog = home.findViewById(R.id.iv_dog_record);
        touch(dog, MotionEvent.ACTION_DOWN);
        // A cancelled press resets both the person panel and the dog panel to their idle texts.
        touch(dog, MotionEvent.ACTION_CANCEL);
        assertEquals("长按说人话", text(home, R.id.tv_dog_people_record_detail));
        assertEquals("想知道狗狗的心声吗 ", text(home, R.id.tv_dog_show_say));
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_cat_translate).getVisibility());
    }

    @Test
    public void aUserWithoutVipIsToldAndSentToTheVipPage() throws Exception {
        grant();
        HomeActivity home = TestSupport.agreeAndOpenHome();
        TestSupport.login("13800000002");
        // Intents started before this point, by opening Home or by logging in, are cleared so only
        // the record's outcome is checked.
        shadowOf(home).clearNextStartedActivities();
        record(home, R.id.iv_cat_record, R.id.mrv_cat_record);
        // Idling lets the reply arrive; this test's user is logged in but not VIP.
        TestSupport.idle();
        assertEquals("开通会员后即可使用翻译", ShadowToast.getTextOfLatestToast());
        assertEquals(VipDetailActivity.class.getName(), nextActivity(home));
        assertTrue(AppLog.getEventsForTest().toString().contains(GrownEventType.KEY_BEHAVIOR2));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() throws Exception {
        grant();
        HomeActivity home = TestSupport.agreeAndOpenHome();
        shadowOf(home).clearNextStartedActivities();
        record(home, R.id.iv_cat_people_record, R.id.mrv_cat_people_record);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextActivity(home));
        // Being refused also resets the panel's label.
        assertEquals("长按说人话", text(home, R.id.tv_cat_people_record_detail));
    }

    /** Answers the app's last permission request as the system would, with the permissions' state now. */
    static void answer(Activity home) {
        // The results are read now, so the answer reflects whatever grant happened between the
        // request and this call.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = home.checkSelfPermission(request.requestedPermissions[i]);
        }
        // These extra keys and the requestPermissions prefix passed below are the ones Activity
        // uses for permission results, so the activity's onRequestPermissionsResult receives the
        // arrays.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
    }

    @Test
    public void withoutPermissionsALongPressExplainsAsksAgainAndWiresTheRecordersOnAGrant() throws Exception {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        // A long press without permissions opens an explanation dialog and requests all three
        // permissions.
        home.findViewById(R.id.iv_cat_people_record).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_permission_message)).getText().toString()
                .contains("需要使用(存储/录音)权限"));
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
        for (String permission : PERMISSIONS) {
            // With rationale on, a denial is not permanent, so the app shows the hint toast and,
            // one second later, the dialog again.
            shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answer(home);
        assertFalse(dialog.isShowing());
        assertEquals(home.getString(R.string.common_permission_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        grant();
        // After the grant the dialog closes; the recorders are then working, and a record leads to
        // LoginActivity because no one is logged in.
        answer(home);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(home).clearNextStartedActivities();
        record(home, R.id.iv_cat_people_record, R.id.mrv_cat_people_record);
        assertEquals(LoginActivity.class.getName(), nextActivity(home));
    }

    @Test
    public void aPermanentRefusalOnlyToasts() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        // With no rationale set, the denial counts as permanent: only the failure toast shows, and
        // the dialog does not return within 2 s.
        home.findViewById(R.id.iv_dog_record).performLongClick();
        answer(home);
        assertEquals(home.getString(R.string.common_permission_fail), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Whether a shown image view under root has a picture. */
    private static boolean showsPicture(View root) {
        // The search is depth-first; an ImageView counts only if it is shown and has a drawable.
        if (root instanceof ImageView && root.isShown() && ((ImageView) root).getDrawable() != null) {
            return true;
        }
        // The loop condition repeats the ViewGroup check, so a leaf view simply has no children to
        // search.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (showsPicture(((ViewGroup) root).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannersAndTheSoundBoxAndVipButtons() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        // Each banner holds two real pages.
        assertEquals(2, ((Banner) home.findViewById(R.id.banner_cat)).getRealCount());
        assertEquals(2, ((Banner) home.findViewById(R.id.banner_dog)).getRealCount());
        assertTrue(showsPicture(home.findViewById(R.id.banner_cat)));
        shadowOf(home).clearNextStartedActivities();
        // Logged out, the cat panel's buttons lead to LoginActivity, while the dog panel's buttons
        // open the sound box and the VIP page directly.
        home.findViewById(R.id.iv_playground_btn_home_cat).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(home));
        home.findViewById(R.id.iv_vip_btn_home_cat).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(home));
        home.findViewById(R.id.iv_playground_btn_home_dog).performClick();
        assertEquals(SoundAndRecordActivity.class.getName(), nextActivity(home));
        home.findViewById(R.id.iv_vip_btn_home_dog).performClick();
        assertEquals(VipDetailActivity.class.getName(), nextActivity(home));
        TestSupport.login("13800000003");
        // After login, the cat panel's buttons open the same screens the dog panel's buttons do.
        home.findViewById(R.id.iv_playground_btn_home_cat).performClick();
        assertEquals(SoundAndRecordActivity.class.getName(), nextActivity(home));
        home.findViewById(R.id.iv_vip_btn_home_cat).performClick();
        assertEquals(VipDetailActivity.class.getName(), nextActivity(home));
    }
}
