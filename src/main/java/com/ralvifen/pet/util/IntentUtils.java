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
import k.p.e.m_2;

public class IntentUtils {
    public static Activity contexts;
    public static final String IMAGE = "image/*";
    public static final String TAG = "IntentUtils";
    public static final String VIDEO = "video/*";
    public static String mType;
    public static String mSaveMessage = "failed";
    public static File mMyCaptureFile;
    public static String fileUrls;

    /**
     * Runs on a worker thread. The result goes back through the static mSaveMessage, which
     * messageHandler reads.
     */
    public static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(fileUrls)) {
                    URL myFileUrl = new URL(fileUrls);
                    InputStream is = myFileUrl.openStream();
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
            // Sent on every path, so the handler always either opens the share chooser or shows
            // the failure toast.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * All state is kept in static fields, so only one save can be in progress at a time. A later
     * call overwrites the URL, type and activity that an earlier call's thread and handler still
     * read.
     */
    public static void saveFile(Activity context, String urls, String type) {
        contexts = context;
        fileUrls = urls;
        mType = type;
        Thread thread = new Thread(saveFileRunnable);
        thread.start();
    }

    public static void saveFile(InputStream is) throws IOException {
        try {
            InputStream ins = new BufferedInputStream(is);
            String fileName = null;
            // The match is on the URL text. A URL ending in .PNG or .gif is still saved as
            // "<uuid>.jpg", and every other URL is saved as "<uuid>.mp4".
            if (fileUrls.matches(".+(.jpeg|.JPEG|.jpg|.JPG|.GIF|.gif|.png|.PNG)$")){
                fileName = UUID.randomUUID().toString() + ".jpg";
            } else {
                fileName = UUID.randomUUID().toString() + ".mp4";
            }
            mMyCaptureFile = new File(PathUtils.getExternalAppCachePath() + File.separator + fileName);
            BufferedOutputStream bis = null;
            try {
                bis = new BufferedOutputStream(new FileOutputStream(mMyCaptureFile));
                byte buf[] = new byte[65536];
                int c = 0;
                while ((c = ins.read(buf)) != -1) {
                    bis.write(buf, 0, c);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (bis != null) {
                    try {
                        bis.flush();
                        bis.close();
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

    /**
     * A Handler built with no Looper binds to the thread that loads this class, and handleMessage
     * runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mSaveMessage.equals("success")) {
                Intent mIntent = new Intent();
                // The flags grant the chooser's target access to the content URI.
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mIntent.setAction(Intent.ACTION_SEND);
                Uri uri = null;
                int targetSdkVersion = contexts.getApplicationInfo().targetSdkVersion;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && targetSdkVersion >= Build.VERSION_CODES.N) {
                    try {
                        String url = null;
                        if (IMAGE.equals(mType)){
                            url = MediaStore.Images.Media.insertImage(contexts.getContentResolver(), mMyCaptureFile.getAbsolutePath(), "分享", null);
                            uri = url == null ? null : Uri.parse(url);
                        } else {
                            uri = getVideoContentUri(contexts, mMyCaptureFile);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    uri = Uri.fromFile(new File(mMyCaptureFile.getPath()));
                }
                if (uri == null) {
                    // The media store kept nothing to share.
                    m_2.t("分享失败");
                    return;
                }
                String type = mType;
                mIntent.putExtra(Intent.EXTRA_STREAM, uri);
                mIntent.setType(type);
                ActivityUtils.startActivity(Intent.createChooser(mIntent, "分享到："));
            } else {
                m_2.t("分享失败");
            }
        }
    };

    /**
     * 将视频文件转换为内容提供者的 Uri（content://media/external/video/media/...）。
     * 媒体库中没有时先插入，仍失败则使用 FileProvider。
     */
    public static Uri getVideoContentUri(Context context, File path) {
        String filePath = path.getAbsolutePath();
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
        // Fallback order is: the existing MediaStore row, then a new row for this path, then a
        // FileProvider URI.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            uri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (uri == null) {
            uri = FileProvider.getUriForFile(context, "com.hjq.toast.fileProvider", path);
        }
        return uri;
    }

    /**
     * Reads private fields by reflection. getDeclaredFields only sees fields declared on the
     * runtime class itself, not on its superclasses. If either field is absent, the method returns
     * 0.
     */
    public static int getImageResourceId(ImageView iv) {
        int resourceId = 0;
        Field[] fields = iv.getClass().getDeclaredFields();
        for (Field f0 : fields) {
            if (f0.getName().equals("mBackgroundTintHelper")) {
                f0.setAccessible(true);
                try {
                    Object background = f0.get(iv);
                    Field[] fields_1 = background.getClass().getDeclaredFields();
                    for (Field f1 : fields_1) {
                        if (f1.getName().equals("mBackgroundResId")) {
                            f1.setAccessible(true);
                            resourceId = f1.getInt(background);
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
     * The result of delete is ignored, and a missing file has no effect.
     */
    public static void deletePic(String url) {
        File file = new File(url);
        file.delete();
    }
}
