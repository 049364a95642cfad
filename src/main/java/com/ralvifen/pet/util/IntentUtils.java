/*
 * Downloads a remote image or video on a background thread, saves it under a random name in the
 * app's external cache, and then opens a system share chooser for it. The entry call stores the
 * activity, URL and MIME type in static fields. The download runnable records its outcome in a
 * status string and always posts a message. The handler reads that status and the saved file to
 * build the share intent. Helpers read an ImageView's background resource id through reflection
 * and delete a file by path.
 */
package com.ralvifen.pet.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.UUID;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PathUtils;
import com.hjq.toast.ToastUtils;

public class IntentUtils {
    /**
     * These statics are the only channel between the caller, the download thread and the handler,
     * so a second share started before the first finishes overwrites them.
     */
    public static Activity shareActivity;
    public static final String IMAGE = "image/*";
    public static final String TAG = "IntentUtils";
    public static final String VIDEO = "video/*";
    public static String mType;
    /**
     * The handler treats any value other than "success" as a failed share.
     */
    public static String mSaveMessage = "failed";
    public static File savedFile;
    public static String fileUrl;

    public static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A null or empty URL skips the download and reports failure.
                if (!TextUtils.isEmpty(fileUrl)) {
                    URL myFileUrl = new URL(fileUrl);
                    InputStream is = myFileUrl.openStream();
                    // The status is set to success only after the file is fully written, since
                    // saveFile rethrows I/O errors.
                    saveFile(is);
                    is.close();
                    mSaveMessage = "success";
                } else {
                    mSaveMessage = "failed";
                }
            } catch (IOException e) {
                mSaveMessage = "failed";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The message is posted on every path so the handler always runs and reports either
            // the share or a failure toast.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * Returns at once. The share UI appears later through the handler, once the download thread
     * ends.
     */
    public static void saveFile(Activity activity, String url, String type) {
        shareActivity = activity;
        fileUrl = url;
        mType = type;
        Thread thread = new Thread(saveFileRunnable);
        thread.start();
    }

    public static void saveFile(InputStream is) throws IOException {
        try {
            InputStream ins = new BufferedInputStream(is);
            String fileName = null;
            // Only the URL's ending picks the extension: "x/cat.PNG" gets a random UUID plus
            // ".jpg", while "x/clip.mp4" or any other ending gets ".mp4".
            if (fileUrl.matches(".+(.jpeg|.JPEG|.jpg|.JPG|.GIF|.gif|.png|.PNG)$")){
                fileName = UUID.randomUUID().toString() + ".jpg";
            } else {
                fileName = UUID.randomUUID().toString() + ".mp4";
            }
            savedFile = new File(PathUtils.getExternalAppCachePath() + File.separator + fileName);
            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(savedFile));
                // Copies in 64 KB chunks until read returns -1 at end of stream.
                byte buf[] = new byte[65536];
                int c = 0;
                while ((c = ins.read(buf)) != -1) {
                    out.write(buf, 0, c);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Both streams are closed whether the copy succeeded or failed. Close errors are
                // only printed, so they do not hide the original exception.
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    ins.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }

    @SuppressLint("HandlerLeak")
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mSaveMessage.equals("success")) {
                Intent shareIntent = new Intent();
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.setAction(Intent.ACTION_SEND);
                Uri uri = null;
                int targetSdkVersion = shareActivity.getApplicationInfo().targetSdkVersion;
                // Content URIs are used only when both the device and the app target Android N or
                // later. Otherwise a plain file URI is shared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdkVersion >= Build.VERSION_CODES.N) {
                    try {
                        String url = null;
                        if (IMAGE.equals(mType)){
                            // insertImage copies the file into the media store and returns its URI
                            // as a string, or null if nothing was stored.
                            url = MediaStore.Images.Media.insertImage(shareActivity.getContentResolver(), savedFile.getAbsolutePath(), "分享", null);
                            uri = url == null ? null : Uri.parse(url);
                        } else {
                            uri = getVideoContentUri(shareActivity, savedFile);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    uri = Uri.fromFile(new File(savedFile.getPath()));
                }
                // A null URI from either media-store path ends the share with a toast instead of
                // an empty intent.
                if (uri == null) {
                    // The media store kept nothing to share.
                    ToastUtils.show("分享失败");
                    return;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType(mType);
                // Starts the chooser through ActivityUtils rather than through shareActivity.
                ActivityUtils.startActivity(Intent.createChooser(shareIntent, "分享到："));
            } else {
                ToastUtils.show("分享失败");
            }
        }
    };

    /**
     * 将视频文件转换为内容提供者的 Uri（content://media/external/video/media/...）。
     * 媒体库中没有时先插入，仍失败则使用 FileProvider。
     */
    public static Uri getVideoContentUri(Context context, File path) {
        String filePath = path.getAbsolutePath();
        // Looks up an existing media-store row whose stored file path equals this file's absolute
        // path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (uri == null) {
            // The last fallback builds a FileProvider URI under a fixed authority string.
            uri = FileProvider.getUriForFile(context, "com.hjq.toast.fileProvider", path);
        }
        return uri;
    }

    /**
     * Reads the private mBackgroundTintHelper field declared on the view's runtime class, then
     * that object's mBackgroundResId. It returns 0 when the field is absent, because
     * getDeclaredFields skips inherited fields.
     */
    public static int getImageResourceId(ImageView iv) {
        int resourceId = 0;
        Field[] fields = iv.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("mBackgroundTintHelper")) {
                field.setAccessible(true);
                try {
                    Object background = field.get(iv);
                    Field[] backgroundFields = background.getClass().getDeclaredFields();
                    for (Field backgroundField : backgroundFields) {
                        if (backgroundField.getName().equals("mBackgroundResId")) {
                            backgroundField.setAccessible(true);
                            resourceId = backgroundField.getInt(background);
                            Log.d("1111", "Image ResourceId:" + resourceId);
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return resourceId;
    }

    /**
     * Deletes whatever path is given and ignores the boolean result, so a missing file passes
     * silently.
     */
    public static void deletePic(String url) {
        File file = new File(url);
        file.delete();
    }
}
