/*
 * Static helpers; most take the application context from BaseApplication, so they need its
 * onCreate to have run first. The only kept state is the install UUID stored through
 * PreferenceUtil. downloadApk chains a permission request, an OkGo download to a temporary file, a
 * size check and a rename, then hands the file to installApk.
 */
package love.meaningful.impl.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import app.core.ErrorReporter;
import love.meaningful.impl.BaseApplication;

/**
 * Installed apps, versions, device ids, intents to other apps, clipboard and number/date formats.
 */
public class CommonUtil {

    public static boolean checkHasInstalledApp(String packageName) {
        try {
            // Flags 0 asks only for basic package info, so the lookup serves as an existence
            // check. NameNotFoundException is the only failure turned into false.
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo ownPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always found, so a miss is rethrown unchecked
            // rather than returned.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return ownPackage(context).versionCode;
    }

    public static String getVersionName() {
        return ownPackage(BaseApplication.getContext()).versionName;
    }

    /** The device's ANDROID_ID, or else an id made once and kept. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the stored UUID, so the result is never empty.
        return TextUtils.isEmpty(id) ? getUUID() : id;
    }

    /**
     * This and getCommonDeviceId both return exactly what getDeviceId returns.
     */
    public static String getNewDeviceId() {
        return getDeviceId();
    }

    public static String getCommonDeviceId() {
        return getDeviceId();
    }

    /** A random UUID made on first use and kept, so it tags this installation. */
    public static String getUUID() {
        String uuid = PreferenceUtil.getString("device_uuid");
        // Only the first call with nothing stored makes and saves a new UUID; later calls read the
        // saved one back.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtil.setString("device_uuid", uuid);
        }
        return uuid;
    }

    public static String convertLongToStrDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String getTimeFormat(int seconds) {
        // Example: 3725 gives h=1, m=125/60=2, s=5, formatted "1:02:05"; 125 gives h=0, so the
        // result is "02:05".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            // Locale.ROOT keeps ASCII digits whatever the device language is.
            return String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ROOT, "%02d:%02d", m, s);
    }

    /** value rounded half up to the given number of decimals. */
    public static double keepDouble(double value, int scale) {
        // new BigDecimal(double) takes the double's exact binary value. So 2.675, stored just
        // below 2.675, rounds to 2.67 at scale 2, not 2.68.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** value rounded half up to the given number of decimals. */
    public static float keepFloat(float value, int scale) {
        // The float widens to a double exactly, so rounding follows the float's binary value in
        // the same way.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    public static void hideSoftKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Opens the app's page in the phone's app market. */
    public static void goJumpMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK is needed because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    public static void openExternalBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An activity context starts the intent as is; any other context needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks for all-files access, then downloads the APK at url into CheJinJing/download/<name>.apk
     * and hands it to the installer while the activity is open; a file of 10 KiB or less is dropped
     * as broken. onSaved (may be null) runs once the APK is kept.
     */
    public static void downloadApk(final Activity activity, final String url, final String name, final Runnable onSaved) {
        // If access is denied, nothing is downloaded and no message is shown.
        XXPermissions.with(activity).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                UiUtils.showLongToast("安装包后台下载中...");
                final String dir = FileDirUtils.getRootDir() + File.separator + "CheJinJing" + File.separator + "download";
                File fileDir = new File(dir);
                // If the folder is missing and cannot be created, the failure is reported and the
                // download never starts.
                if (!fileDir.exists() && !fileDir.mkdirs()) {
                    ErrorReporter.report("广告apk下载，创建本地目录fail", "ads");
                    return;
                }
                // The download is saved under a temporary name, so a partial file never carries
                // the final .apk name.
                OkGo.<File>get(url).execute(new FileCallback(dir, name + "_temp.apk") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        File rspFile = response.body();
                        MyLog.d("onResponse() called with: response =  path:" + rspFile.getAbsolutePath() + "; rspFile.length():" + rspFile.length());
                        // If the activity is finishing, the temporary file is left in place and
                        // nothing is installed or reported.
                        if (activity.isFinishing() || !rspFile.exists()) {
                            return;
                        }
                        // 10 * 1024 = 10240 bytes, so a 10240-byte file is deleted and a
                        // 10241-byte file is kept.
                        if (rspFile.length() > 10 * 1024) {
                            File apkFile = new File(dir, name + ".apk");
                            if (apkFile.exists()) {
                                apkFile.delete();
                            }
                            rspFile.renameTo(apkFile);
                            if (onSaved != null) {
                                // onSaved runs before the installer is launched, not after
                                // installation.
                                onSaved.run();
                            }
                            installApk(activity, apkFile);
                        } else {
                            rspFile.delete();
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
            }
        });
    }

    /** Hands the APK to the system installer. */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
