package app.cps.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import app.cps.core.R;

public class MarketUtils {
	/**
	 * Store deep-link templates filled with String.format. Each %s takes the package name, except
	 * that the template with th_name takes a second value.
	 */
	public static final String HUAWEI_MARKET_URL = "appmarket://details?id=%s";
	public static final String OPPO_MARKET_URL = "oppomarket://details?id=%s";
	public static final String XIAOMI_MARKET_URL = "mimarket://details?id=%s";
	public static final String VIVO_MARKET_URL = "vivomarket://details?id=%s&th_name=%s";
	public static final String TENCENT_MARKET_URL = "tmast://appdetails?pname=%s";

    /**
     * 获取App名
     */
    public synchronized static String getAppName(Context context) {
        String appName = "";
        try {
            String packName = context.getPackageName();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packName, 0);
            ApplicationInfo appInfo = packInfo.applicationInfo;
            int appNameRes = appInfo.labelRes;
            appName = context.getResources().getString(appNameRes);
            if (appName == null) {
                appName = getAppLabel(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            appName = getAppLabel(context);
        }
        return appName;
    }

    /**
     * Returns null only when the package lookup throws NameNotFoundException.
     */
    public static String getAppLabel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return String.valueOf(packageManager.getApplicationLabel(packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取App版本号
     */
    public synchronized static int getVersionCode(Context context) {

        int versionCode = 0;
        try {
            String packName = context.getPackageName();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packName, 0);
            versionCode = packInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取App版本名称
     */
    public synchronized static String getVersionName(Context context) {

        String versionName = null;
        try {
            String packName = context.getPackageName();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packName, 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Queries for a handling activity before starting, so a URI with no handler returns false
     * instead of throwing. NEW_TASK allows a non-Activity context to start it.
     */
    public static boolean openUrlIfResolvable(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(uri));
        try {
            final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
            if (activities != null && activities.size() > 0) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开市场
     */
    public static void openAppMarket(Context context) {
        openMarketDetail(context, null);
    }

    /**
     * A null packageName means this app's own listing.
     */
    public static void openMarketDetail(Context context, String packageName) {
        try {
            Uri uri;
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String targetPackage = packageName == null ? context.getPackageName() : packageName;
            uri = Uri.parse("market://details?id=" + targetPackage);

            if (canResolveUrl(context, HUAWEI_MARKET_URL)) {
                uri = Uri.parse(String.format(HUAWEI_MARKET_URL, targetPackage));
                intent.setPackage("com.huawei.appmarket");
            } else if (canResolveUrl(context, OPPO_MARKET_URL)) {
                // OPPO 沿用 market:// 链接
            } else if (canResolveUrl(context, VIVO_MARKET_URL)) {
                uri = Uri.parse(String.format(VIVO_MARKET_URL, targetPackage, "need_comment"));
                intent.setPackage("com.bbk.appstore");
            } else if (canResolveUrl(context, TENCENT_MARKET_URL)) {
                intent.setPackage("com.tencent.android.qqdownloader");
            } else if (canResolveUrl(context, XIAOMI_MARKET_URL)) {
                intent.setPackage("com.xiaomi.market");
            }
            System.out.println("Deutils:" + uri.toString());
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按照包名打开市场
    public static void openMarketComment(Context context, String packageName) {
        // Unlike openMarketDetail, this adds no NEW_TASK flag and makes no resolver check; any
        // failure to start is printed and ignored.
        Uri uri = Uri.parse(String.format("market://details?id=%s&th_name=%s", packageName == null ? context.getPackageName() : packageName, "need_comment"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logObject(Object paramsObj) {
        Log.i("print", String.valueOf(paramsObj));
    }

    public static void logWithTag(String tag, Object paramsObj) {
        // Appends "-print" to the tag, e.g. "HttpUtils" logs as "HttpUtils-print".
        Log.i(tag + "-print", String.valueOf(paramsObj));
    }

    /**
     * Logs the declared fields of each element's runtime class, superclass fields excluded, as one
     * line of "name=value," pairs. setAccessible lets private fields be read. The list and its
     * elements must be non-null.
     */
    public static void logListFields(List<Object> list) {
        Log.i("print", "list.size=" + list.size());
        Iterator<Object> iterator = list.listIterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            Field[] fields = obj.getClass().getDeclaredFields();
            Log.i("print", "fs=" + fields.length);
            StringBuffer buffer = new StringBuffer();
            for (Field f : fields) {
                f.setAccessible(true);
                try {
                    buffer.append(f.getName() + "=" + f.get(obj) + ",");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.i("print", buffer.toString());
        }
    }

    public static boolean canResolveUrl(Context context, String url) {
        // Returns true when at least one activity accepts VIEW for the given URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> resList = context.getPackageManager().queryIntentActivities(intent, 0);
        return resList != null && resList.size() > 0;
    }

    //发送邮件
    public static void sendFeedbackEmail(Context context) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. A null app name is
        // appended to the subject as "null".
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // 联系人邮箱
        intent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "反馈标题" + MarketUtils.getAppName(context));
        intent.putExtra(Intent.EXTRA_TEXT, "反馈内容");
        context.startActivity(Intent.createChooser(intent, "用户使用反馈"));
    }

    public static void showDialog(
            final Context context, final String title,
            String text) {
        showConfirmDialog(context, title, text, false, null);
    }

    /**
     * twoBtn sets both the footer layout and whether back or an outside touch can dismiss. With
     * false, only the single confirm button closes the dialog.
     */
    public static void showConfirmDialog(
            final Context context, final String title,
            String text, final boolean twoBtn,
            final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(twoBtn);
        dialog.setCancelable(twoBtn);
        dialog.setContentView(R.layout.cps_dialog_layout);
        dialog.show();
        TextView tvSure = dialog.findViewById(R.id.tv_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_text = dialog.findViewById(R.id.tv_text);
        LinearLayout ll_bottom = dialog.findViewById(R.id.ll_bottom);
        TextView tvUpdate = dialog.findViewById(R.id.tv_update);
        tv_title.setText(title);
        tv_text.setText(text);
        tvCancel.setText("取消");
        tvUpdate.setText("好的");
        tvSure.setText("继续跳转");
        // With two buttons the footer row shows and the single button hides; with one, the
        // reverse.
        if (twoBtn) {
            ll_bottom.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
        }
        // Both confirm buttons pass the clicked view to the listener, so one listener can tell
        // them apart by view id before the dialog closes.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
