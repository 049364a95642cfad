/*
 * Opens the system camera or video recorder to capture into a file created in advance, and reports
 * the outcome to a listener. start calls F1 with the photo mode; F1 builds an AspectJ join point
 * for the call and passes a closure of its arguments to PermissionsAspect together with its
 * @Permissions annotation, and logStartCamera does the same with DebugLogAspect and @DebugLog.
 * startCamera creates the output file and starts this activity for a result with the file and the
 * video flag. Here initData checks permissions and a capture app, hands over a URI to the file and
 * starts the capture; onActivityResult scans or deletes the file and returns the result code to
 * the caller.
 */
package com.ralvifen.pet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.hjq.base.BaseActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.aop.DebugLogAspect;
import com.ralvifen.pet.aop.PermissionsAspect;
import com.ralvifen.pet.common.MyActivity;

import app.pet.main.aop.DebugLog;
import app.pet.main.aop.Permissions;
import app.message.AppConfig;
import app.pet.main.ui.activity.CameraDebugLogClosure;
import app.pet.main.ui.activity.CameraPermissionsClosure;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *    相机拍照页
 */
public final class CameraActivity extends MyActivity {

    /** 请求码 */
    public static final int REQUEST_CODE = 1024;

    /** start 方法的静态连接点 */
    public static JoinPoint.StaticPart startJoinPoint;

    /**
     * Annotation caches, each filled by reflection on F1 the first time it is needed.
     */
    public static Annotation logAnnotation;
    public static Annotation permissionAnnotation;

    /** 输出文件 */
    public File outputFile;

    static {
        // Runs once when the class loads, so startJoinPoint is set before any call to F1 uses it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("CameraActivity.java", CameraActivity.class);
        // Describes execution of start with parameters activity, video and listener and a void
        // return.
        startJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.ralvifen.pet.ui.activity.CameraActivity",
                        "com.hjq.base.BaseActivity:boolean:com.ralvifen.pet.ui.activity.CameraActivity$OnCameraListener",
                        "activity:video:listener", "", "void"), 46);
    }

    /**
     * Creates an empty file in the public DCIM/Camera folder, falling back to the external storage
     * root when that folder is missing and cannot be made. The name is "IMG" or "VID", then the
     * time in the form _yyyyMMdd_HHmmss., then "jpg" or "mp4". Returns null when the file cannot
     * be created.
     */
    public static File createMediaFile(boolean isVideo) {
        File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!(dirFile.exists() && dirFile.isDirectory())) {
            if (!dirFile.mkdirs()) {
                dirFile = Environment.getExternalStorageDirectory();
            }
        }

        String timeStamp = new SimpleDateFormat("_yyyyMMdd_HHmmss.", Locale.getDefault()).format(new Date());
        String fileName = isVideo ? "VID" + timeStamp + "mp4" :
                "IMG" + timeStamp + "jpg";
        File mediaFile;
        try {
            mediaFile = new File(dirFile, fileName);
            // If a file with this name already exists, as with two captures in the same second,
            // createNewFile leaves it and that same file is returned.
            mediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mediaFile;
    }

    /** 拍照监听 */
    public interface OnCameraListener {
        /**
         * 拍照结束
         *
         * @param file                  拍摄的文件
         */
        void onFileCaptured(File file);

        /** 取消拍照 */
        void onCancel();
    }

    /**
     * Always asks for a photo, never a video.
     */
    public static void start(BaseActivity activity, OnCameraListener listener) {
        F1(activity, false, listener);
    }

    @DebugLog
    @Permissions({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    public static void F1(BaseActivity activity, boolean isVideo, OnCameraListener listener) {
        try {
            // The join point carries the three arguments, with null for this and target because
            // the method is static.
            JoinPoint m = Factory.makeJP(startJoinPoint, null, null,
                    new Object[]{activity, Conversions.booleanObject(isVideo), listener});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint joinPoint = new CameraPermissionsClosure
                    (new Object[]{activity, Conversions.booleanObject(isVideo), listener, m}).linkClosureAndJoinPoint(65536);
            Annotation annotation = permissionAnnotation;
            // The annotation listing the three permissions is looked up once and then kept in the
            // static field.
            if (annotation == null) {
                annotation = CameraActivity.class.getDeclaredMethod("F1", BaseActivity.class, boolean.class, OnCameraListener.class).getAnnotation(Permissions.class);
                permissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(joinPoint, (Permissions) annotation);
        } catch (Throwable u) {
            // rethrow lets any throwable, checked ones included, leave F1 unchanged without a
            // throws clause.
            throw rethrow(u);
        }
    }

    public static final void startCamera(BaseActivity activity, boolean isVideo, OnCameraListener listener, JoinPoint m) {

        // A null file from a failed creation is still passed on; this activity then finishes with
        // camera_image_error because its outputFile is null.
        File file = createMediaFile(isVideo);

        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("file", file);

        intent.putExtra("video", isVideo);

        // The listener is called with the same file that was created above; a null listener is
        // skipped, and any result other than RESULT_OK counts as a cancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {

            if (listener == null) {
                return;
            }

            if (resultCode == RESULT_OK) {
                listener.onFileCaptured(file);
            } else {
                listener.onCancel();
            }
        });
    }

    public static final void logStartCamera(BaseActivity activity, boolean isVideo, OnCameraListener listener, JoinPoint m) {
        try {
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint joinPoint = new CameraDebugLogClosure
                    (new Object[]{activity, Conversions.booleanObject(isVideo), listener, m}).linkClosureAndJoinPoint(65536);
            Annotation annotation = logAnnotation;
            if (annotation == null) {
                annotation = CameraActivity.class.getDeclaredMethod("F1", BaseActivity.class, boolean.class, OnCameraListener.class).getAnnotation(DebugLog.class);
                logAnnotation = annotation;
            }
            aspect.aroundJoinPoint(joinPoint, (DebugLog) annotation);
        } catch (Throwable u) {
            throw rethrow(u);
        }
    }

    /** 不经声明地抛出受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable u) throws T {
        // The unchecked cast to a type variable throws u as it is; the declared return type only
        // lets callers write throw rethrow(u).
        throw (T) u;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        Intent intent;
        // 判断是打开相机还是录像机
        if (getBoolean("video")) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // If a permission is missing or no app can handle the capture, the screen closes without
        // setting a result, so the caller sees RESULT_CANCELED and the listener's onCancel.
        if (!XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA) || intent.resolveActivity(getPackageManager()) == null) {
            showInt(R.string.camera_launch_fail);
            finish();
            return;
        }

        // 输出缓存文件
        outputFile = (File) getSerializable("file");
        if (outputFile == null || !outputFile.exists()) {
            showInt(R.string.camera_image_error);
            finish();
            return;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 安卓 7.0 及以上：包名 + ".provider"
            uri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", outputFile);
        } else {
            // Below Android 7.0 a plain file URI is passed to the capture app.
            uri = Uri.fromFile(outputFile);
        }

        // 加入 URI 读权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The capture app is asked to write into the file created before launch.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left alone and the screen stays open.
        if (requestCode == REQUEST_CODE) {
            // 如果是拍照成功或者录像成功
            if (resultCode == RESULT_OK) {
                // 通知系统扫描新文件
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getPath()}, null, null);
            } else if (resultCode == RESULT_CANCELED) {
                // 删除已生成的缓存文件
                outputFile.delete();
            }
            // Result codes other than OK and CANCELED keep the file and are passed on, and the
            // caller's callback then treats them as a cancel.
            setResult(resultCode);
            finish();
        }
    }
}
