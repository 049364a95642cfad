/*
 * Drives the Me tab of Home under Robolectric against the PetServer test server and a fake picture
 * store. Each test starts from a fresh process with Home open. logIn replaces home with the Home
 * screen the login starts, and homeScreen keeps its controller so tests can pause and resume it
 * before checking stored state. Screens started by the app are read from the application's
 * started-intent queue, and results are handed back by hand with receiveResult, since Robolectric
 * launches nothing. The avatar tests run the picker, and once the camera, end to end.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.CameraActivity;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.ImageSelectActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.ui.activity.VipDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import petserver.PetServer;

/** The Me tab of Home: header, login and VIP entries, logout, account deletion, links, about, avatar. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * The login phone; the logged-in header shows 用户 plus its last four digits, 5678.
     */
    private static final String PHONE = "13900005678";
    /** A 5x3 PNG picture. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAUAAAADCAYAAABbNsX4AAAAEklEQVR42mMwTjvzHx0zEC0IAFUiI90TOce"
            + "yAAAAAElFTkSuQmCC";

    /** The device's picture store, holding the one path a test put there. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates reads the path the test set; query
         * ignores its arguments and always returns one row with this path in the DATA column.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Replaced by logIn with the Home screen the login starts; the helpers below always read this
     * field.
     */
    private HomeActivity home;
    private ActivityController<HomeActivity> homeScreen;
    /** What the avatar asked of the picker. */
    private Intent request;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        home = TestSupport.agreeAndOpenHome();
    }

    /** Opens the Me tab of the Home screen on show. */
    private void openMe() {
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_me);
        TestSupport.idle();
    }

    /** Logs in, and opens the Home screen the login returns to (which the user then sees). */
    private void logIn() {
        TestSupport.login(PHONE);
        // next() takes the intent the login started, expected to open Home, and the screen is
        // built from it with its controller kept.
        homeScreen = Robolectric.buildActivity(HomeActivity.class, next()).setup();
        home = homeScreen.get();
        TestSupport.idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Takes from the application's queue, so each call consumes one started intent and returns
     * null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextScreen() {
        return next().getComponent().getClassName();
    }

    @Test
    public void loggedOutTheHeaderInvitesToLogInAndEveryEntryOpensLogin() {
        openMe();
        assertEquals("点击头像登录", text(R.id.tv_my_user));
        assertEquals("成为VIP，解锁所有功能", text(R.id.tv_my_vip));
        assertEquals("立即开通", text(R.id.tv_my_vip_open));
        assertEquals(View.GONE, home.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.sb_setting_clearuser).getVisibility());
        // Logged out, the header row, the VIP button and the portrait each lead to the login
        // screen.
        for (int id : new int[] {R.id.rl_isLogin, R.id.tv_my_vip_open, R.id.iv_my_portrait}) {
            click(id);
            assertEquals(LoginActivity.class.getName(), nextScreen());
        }
    }

    @Test
    public void loggedInTheHeaderShowsTheUserAndVipAndLogoutReturnsToLogin() {
        logIn();
        TestSupport.makeVip(home);
        openMe();
        assertEquals("用户5678", text(R.id.tv_my_user));
        assertEquals("VIP超级会员", text(R.id.tv_my_vip));
        assertEquals("会员中心", text(R.id.tv_my_vip_open));
        assertEquals(View.VISIBLE, home.findViewById(R.id.sb_setting_clearuser).getVisibility());
        click(R.id.rl_isLogin);
        // Logged in, tapping the header row starts nothing.
        assertNull(next());
        click(R.id.tv_my_vip_open);
        assertEquals(VipDetailActivity.class.getName(), nextScreen());

        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_logout).getVisibility());
        // Logout opens the login screen, hides the logout entry at once and clears the stored
        // login state.
        click(R.id.tv_logout);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertEquals(View.GONE, home.findViewById(R.id.tv_logout).getVisibility());
        assertFalse(UserInfoConfig.getInstance().isLoginState());
    }

    @Test
    public void deletingTheAccountNeedsTheWordAgreeThenClearsAndOpensLogin() {
        logIn();
        openMe();
        click(R.id.sb_setting_clearuser);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.ret_input);
        input.setText("好的");
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        TestSupport.idle();
        // Only the exact word 同意 is accepted; other input shows a hint toast, keeps the dialog
        // open and leaves the account on the server.
        assertEquals("亲请输入'同意',才可以确定哦.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(PetServer.get().hasUser(PHONE));

        input.setText("同意");
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertFalse(PetServer.get().hasUser(PHONE));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertEquals(View.GONE, home.findViewById(R.id.tv_logout).getVisibility());
        // The stored login state is checked after Home is paused and resumed, so resuming does not
        // bring the login back.
        homeScreen.pause().resume();
        TestSupport.idle();
        assertFalse(UserInfoConfig.getInstance().isLoginState());
    }

    @Test
    public void theAgreementPrivacyAndAboutEntries() {
        openMe();
        click(R.id.sb_setting_user_agreement);
        Intent rule = next();
        // Both legal entries open the policy library's RuleActivity. The privateRule extra is
        // false for the user agreement and true for the privacy policy, and each default in the
        // reads is the opposite, so a missing extra fails.
        assertEquals("com.db.policylib.RuleActivity", rule.getComponent().getClassName());
        assertFalse(rule.getBooleanExtra("privateRule", true));
        click(R.id.sb_setting_agreement);
        assertTrue(next().getBooleanExtra("privateRule", false));
        click(R.id.sb_setting_about);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // About shows a dialog whose message starts with the version label.
        assertTrue(message.getText().toString().startsWith("版本 "));
    }

    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Puts a file with these bytes in the picture store, then opens the picker the avatar opens. */
    private ImageSelectActivity openPicker(byte[] picture) throws IOException {
        File file = new File(home.getFilesDir(), "photo.png");
        write(file, picture);
        Pictures.path = file.getPath();
        // The provider is registered under the media authority so MediaStore image queries reach
        // it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(R.id.iv_my_portrait);
        // The portrait starts the picker for a result; the intent is kept in request so the result
        // can be delivered back to Home against it.
        request = shadowOf(home).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImageSelectActivity.class, request).setup().get();
    }

    /** Picks the picture with these bytes on the picker the avatar opens. */
    private void pickAvatar(byte[] picture) throws IOException {
        ImageSelectActivity picker = openPicker(picture);
        RecyclerView grid = picker.findViewById(R.id.rv_image_select_list);
        // Selecting the first grid cell, the only picture, and confirming finishes the picker with
        // its result set.
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.tv_image_select_confirm).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.idle();
    }

    @Test
    public void thePickedPictureBecomesTheAvatar() throws IOException {
        logIn();
        openMe();
        ImageView avatar = home.findViewById(R.id.iv_my_portrait);
        assertEquals(8, avatar.getDrawable().getIntrinsicWidth());
        pickAvatar(Base64.getDecoder().decode(PNG));
        // The picture from the server, circle-cropped to the 64 dp portrait (the placeholder art is 8 px).
        assertEquals(64, avatar.getDrawable().getIntrinsicWidth());
        homeScreen.pause().resume();
        TestSupport.idle();
        // The stored avatar ends up a URL under the test server's baseapi/avatar/ path.
        assertTrue(UserInfoConfig.getInstance().getAvatar().startsWith(PetServer.get().url() + "baseapi/avatar/"));
    }

    @Test
    public void aPhotoTakenWithTheCameraBecomesTheAvatar() throws IOException {
        logIn();
        openMe();
        // On a device the public folders (DCIM) lie in the external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // An empty file fills the picture store; this test only needs the picker opened, not a
        // picture from it.
        ImageSelectActivity picker = openPicker(new byte[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a camera app that resolves ACTION_IMAGE_CAPTURE for the picker's package
        // manager.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        picker.findViewById(R.id.tv_image_select_camera).performClick();
        Intent start = shadowOf(picker).getNextStartedActivityForResult().intent;
        File photo = (File) start.getSerializableExtra("file");
        // The picker hands CameraActivity a target file named IMG_ plus an eight-digit and a
        // six-digit group, ending in .jpg.
        assertTrue(photo.getName(), photo.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        // CameraActivity in turn starts the camera app for a result.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The camera app writes the photo to the file it was handed.
        write(photo, Base64.getDecoder().decode(PNG));
        // Results travel back one hop at a time: the camera app to CameraActivity, its result code
        // to the picker, and the picker's result intent to Home.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(picker).receiveResult(start, shadowOf(camera).getResultCode(), null);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.idle();
        assertEquals(64, ((ImageView) home.findViewById(R.id.iv_my_portrait)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aPictureTheServerRefusesToasts() throws IOException {
        logIn();
        openMe();
        pickAvatar("not a picture".getBytes());
        // A body the server cannot read as a picture ends in the format-error toast.
        assertEquals("上传图片格式错误！", ShadowToast.getTextOfLatestToast());
    }
}
