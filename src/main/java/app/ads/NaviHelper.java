/*
 * Static helpers used by the navigation screens. They place a passed point on one leg of a
 * waypoint route, test how close coordinates are, and format distances, cents, durations, VIP
 * status and plate-number driving-limit summaries. They also build Intents for the app's
 * activities. The methods share no state of their own; they read the global AppState (current
 * user, channel token, server config, first-launch flag) and values in PreferenceUtil.
 * findMaxDetourIndex scores legs with calcTriangleFactor and picks one with indexOfMax.
 * uploadDeviceInfoOnce skips the upload once its preference key is set, and uploadDeviceInfo sets
 * that key on success. startVipWithType opens the VIP screen only when isShowPayFunction allows
 * it.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;

import app.state.AppState;

import java.util.List;
import java.util.Locale;

import love.funny.helpful.chejinjing.R;
import love.funny.helpful.chejinjing.wxapi.WXPayEntryActivity;
import love.meaningful.chejinjing.bean.BjLimitBean;
import love.meaningful.chejinjing.bean.PayWxBean;
import com.amap.api.services.core.PoiItem;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.ui.CameraDetailActivity;
import love.meaningful.chejinjing.ui.HelpMakeRouteActivity;
import love.meaningful.chejinjing.ui.MyWebviewActivity;
import love.meaningful.chejinjing.ui.SettingActivity;
import love.meaningful.chejinjing.ui.VipActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

/**
 * 功能类：全是静态方法，方便使用流程化的功能
 */
public class NaviHelper {

    /**
     * Scores every leg of the route as seen from passedNode: start to node 0, node i-1 to node i,
     * and the last node to the end, so there are size + 1 legs. The leg with the highest score,
     * the one passedNode lies most nearly between the ends of, is chosen. The result is that leg's
     * index plus one, in 1..size+1, or -1 when the node list is empty.
     */
    public static int findMaxDetourIndex(NaviLatLng passedNode, NaviLatLng startPoint, NaviLatLng endPoint, List<NaviLatLng> wayPoints) {
        // wayPoints must be non-null. Example with two waypoints: the legs are start→w0, w0→w1 and
        // w1→end; scores of [-3, 3.9, -1] give indexOfMax 1, and the method returns 2.
        int size = wayPoints.size();
        int lineSize = size + 1;
        if (size > 0) {
            double[] tempLines = new double[lineSize];
            tempLines[0] = calcTriangleFactor(passedNode, startPoint, wayPoints.get(0));
            for (int i = 1; i < size; i++) {
                tempLines[i] = calcTriangleFactor(passedNode, wayPoints.get(i - 1), wayPoints.get(i));
            }
            tempLines[size] = calcTriangleFactor(passedNode, wayPoints.get(size - 1), endPoint);

            int maxValueIndex = indexOfMax(tempLines);
            // Shifting by one maps the leg before the first waypoint to 1 and the leg after the
            // last waypoint to size + 1.
            maxValueIndex++;//换算到路径点的下标
            return maxValueIndex;
        }
        return -1;
    }

    /**
     * Linear scan that keeps the index of the largest value. A later element replaces the current
     * best when it is greater or equal, so ties resolve to the last one: [2, 5, 5, 1] gives 2. Any
     * comparison with NaN is false, so a NaN on either side also moves the index forward. Null or
     * empty input returns -1.
     */
    public static int indexOfMax(double[] array) {
        if (array == null || array.length == 0) {
            return -1;
        }
        int max = 0;
        for (int i = 0; i < array.length - 1; i++) {
            if (array[max] > array[i + 1]) {
                // 不用改变
            } else {
                max = i + 1;
            }
        }
        return max;
    }

    /**
     * Scores the angle at a between b and c. ab, ac and bc are squared distances in degrees, so t
     * = ab + ac - bc = 2·|ab|·|ac|·cos(A), and the result is 4·cos²(A) carrying the sign of
     * -cos(A), within [-4, 4]. Example: a=(0,0), b=(1,0), c=(2,0) gives -4 (b and c on the same
     * side of a); c=(-1,0) gives 4 (a between b and c); c=(0,1) gives 0. If a coincides with b or c, a
     * divisor is 0 and the result is NaN or infinite.
     */
    public static double calcTriangleFactor(NaviLatLng a, NaviLatLng b, NaviLatLng c) {
        // Differences are taken in raw degrees, with longitude not scaled by latitude, so the
        // angle is measured in the flat lat/lng plane.
        double ab = Math.pow(a.getLatitude() - b.getLatitude(), 2) + Math.pow(a.getLongitude() - b.getLongitude(), 2);
        double ac = Math.pow(a.getLatitude() - c.getLatitude(), 2) + Math.pow(a.getLongitude() - c.getLongitude(), 2);
        double bc = Math.pow(b.getLatitude() - c.getLatitude(), 2) + Math.pow(b.getLongitude() - c.getLongitude(), 2);
        double t = (ab + ac - bc);
        return (t * t / ab / ac) * (t < 0 ? 1 : -1);
    }

    /**
     * Converts an amount in hundredths into text with only the decimals it needs. 1200 gives "12",
     * 1250 gives "12.5" and 1234 gives "12.34". Negative values follow the same rule, because
     * Java's % keeps the sign: -150 gives "-1.5". String.format uses the default locale, so the
     * decimal separator can vary.
     */
    public static String formatCentiValue(int centiValue) {
        if (centiValue % 100 == 0) {
            return String.valueOf(centiValue / 100);
        } else if (centiValue % 10 == 0) {
            return String.format("%.1f", centiValue * 1f / 100);
        } else {
            return String.format("%.2f", centiValue * 1f / 100);
        }
    }

    /**
     * Three ranges of meters. Above 10000 meters the kilometers are truncated by integer division
     * with the unit 公里: 15800 gives "15公里". Below 1000 the meters are shown with 米. Values from
     * 1000 to 10000 inclusive are passed to keepFloat with one digit and suffixed "km".
     */
    public static String formatDistanceMeters(int mileage) {
        if (mileage > 10000) {
            return mileage / 1000 + "公里";
        } else if (mileage < 1000) {
            return mileage + "米";
        } else {
            return CommonUtil.keepFloat(mileage * 1f / 1000, 1) + "km";
        }
    }

    /**
     * The argument is treated as meters. Below 1000 it is appended as a float string, so 350f
     * gives "350.0m". Otherwise it is divided by 1000 and passed to keepFloat with one digit.
     */
    public static String formatDistanceKm(float mileage) {
        if (mileage < 1000) {
            return mileage + "m";
        }
        return CommonUtil.keepFloat(mileage / 1000, 1) + "km";
    }

    // 在调用本方法之前，要判空
    public static SpannableStringBuilder buildNavigationTips(final Context context, String tips) {
        // The icon is scaled to a 20dp square so it sits at text size inside the tip line. The
        // same scaled bitmap is inserted at both places in the text that point to the replan icon.
        final int iconSize = UiUtils.dp2px(20);
        Bitmap refreshIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.location_refresh);
        Bitmap refreshIcon2 = Bitmap.createScaledBitmap(refreshIcon, iconSize, iconSize, true);
        int colorTipWarn = ContextCompat.getColor(context, R.color.btn_bg_warn_color);
        int colorTipWarm = ContextCompat.getColor(context, R.color.btn_bg_warm_color);
        SpannableUtils spannableUtils = new SpannableUtils();
        // Caller-supplied tips go first, and only when non-empty; everything after is fixed
        // guidance text.
        if (!TextUtils.isEmpty(tips)) {
            spannableUtils.append(tips);
        }
        spannableUtils.append("导航过程中，导航页面要一直在前台。本app暂无法后台导航。\n").setForegroundColor(colorTipWarm);
        spannableUtils.append("途经点需要一一去经过，跟着规划好的导航路线走即可。如果导航途中，不小心走过/走错了，您需要返回到首页面，点击顶部 ");
        spannableUtils.append("(从当前位置重新规划路线)图标").setForegroundColor(colorTipWarm).appendImage(refreshIcon2, 3);
        spannableUtils.append("\n如果您从路线中间位置出发，或者").append("导航途中一直提示让您掉头，").setForegroundColor(colorTipWarn).append("说明前面有途经点没有去经过，也需要点击顶部这个图标").appendImage(refreshIcon2, 3);
        // The closing safety note is set to the small font dimension, so it reads as a footnote.
        spannableUtils.append("\n\np.s. 操作手机，请安全停车后操作，安全第一。").setFontSize(context.getResources().getDimensionPixelSize(R.dimen.small_font_size));

        return spannableUtils.create();
    }

    /**
     * Index 0 is the start (起点) and 1 is the end (终点). Every other index, including negative ones,
     * gets the generic location label.
     */
    public static String getPointName(int index) {
        if (index == 0) {
            return "起点";
        } else if (index == 1) {
            return "终点";
        } else {
            return "位置点";
        }
    }

    /** A searched place as a picked point: its name, address and position. */
    public static MyPoi toMyPoi(PoiItem item) {
        MyPoi poi = new MyPoi();
        poi.setTitle(item.getTitle());
        poi.setDesc(item.getSnippet());
        poi.setLatitude(item.getLatLonPoint().getLatitude());
        poi.setLongitude(item.getLatLonPoint().getLongitude());
        return poi;
    }

    /**
     * Same mapping as getPointName with a "choose" prefix for start and end. Other indexes fall
     * back to the plain location label without a prefix.
     */
    public static String getSelectPointHint(int index) {
        if (index == 0) {
            return "选择起点";
        } else if (index == 1) {
            return "选择终点";
        } else {
            return "位置点";
        }
    }

    /**
     * 0 gives "after start" and n > 0 gives "after waypoint n". A negative index returns null, so
     * callers must handle null.
     */
    public static String getViaPointLabel(int index) {
        if (index == 0) {
            return "起点之后";
        } else if (index > 0) {
            return "途经点" + index + "之后";
        } else {
            return null;
        }
    }

    /**
     * Uses the sum of absolute latitude and longitude differences, the same metric as
     * distanceManhattan. Example: differences of 0.01 and 0.003 sum to 0.013, which is under
     * 0.014, so the result is true. A null argument gives false.
     */
    public static boolean isNearPosition(NaviLatLng latLng1, NaviLatLng latLng2) {
        if (latLng1 == null || latLng2 == null) {
            return false;
        }
        double latDiff = Math.abs(latLng1.getLatitude() - latLng2.getLatitude());
        double lngDiff = Math.abs(latLng1.getLongitude() - latLng2.getLongitude());

        double diff = latDiff + lngDiff;
        MyLog.print("[isNearPosition called] differ:" + diff);
        if (diff < 0.014) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isNearPosition, each axis is tested separately against 0.00016, which forms a square
     * box. Longitude is only computed and logged once latitude passes.
     */
    public static boolean isSamePosition(NaviLatLng latLng1, NaviLatLng latLng2) {
        if (latLng1 == null || latLng2 == null) {
            return false;
        }
        double diffLat = Math.abs(latLng1.getLatitude() - latLng2.getLatitude());
        MyLog.print("[isSame2Position called] latDiffer:" + diffLat + ";;; ");
        if (diffLat < 0.00016) {
            double diffLng = Math.abs(latLng1.getLongitude() - latLng2.getLongitude());
            MyLog.print("[isSame2Position called] lngDiffer:" + diffLng + ";");
            if (diffLng < 0.00016) {
                return true;
            }
        }
        return false;
    }

    // 判断marker是否是同一个（对象相等，或者位置相同）
    public static boolean isSameMarkerPosition(Marker marker1, Marker marker2) {
        // Both markers must be non-null, since marker1.equals is called directly. The 1e-14
        // tolerance only absorbs floating rounding, so distinct markers must share effectively
        // identical coordinates.
        if (marker1.equals(marker2)) {
            return true;
        }
        double latDiff = Math.abs(marker1.getPosition().latitude - marker2.getPosition().latitude);
        if (latDiff < 0.00000000000001) {
            double lngDiff = Math.abs(marker1.getPosition().longitude - marker2.getPosition().longitude);
            if (lngDiff < 0.00000000000001) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new MediaPlayer on each call, so overlapping calls play at the same time. Each
     * player releases itself in its completion listener, and no reference is kept after the method
     * returns.
     */
    public static void playEngineStartSound(boolean shortMusic) {
        MediaPlayer mediaPlayer = null;
        if (shortMusic) {
            mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.engine_start_audio);
        } else {
            mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.engine_start_long);
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    mp.release();
                }
            }
        });
    }

    public static boolean isHuaweiOrHonor() {
        String manufacturer = Build.MANUFACTURER;
        // Lowercasing with Locale.ROOT keeps the comparison from changing under locale-specific
        // case rules. A null manufacturer becomes the empty string and yields false.
        String manufacturerLowCase = manufacturer != null ? manufacturer.toLowerCase(Locale.ROOT) : "";
        if ("huawei".equals(manufacturerLowCase) || "honor".equals(manufacturerLowCase)) {
            return true;
        }
        return false;
    }

    /**
     * Produces "lat,lng" with each part passed to keepDouble with 7 digits. A null point returns
     * null, not an empty string.
     */
    public static String formatLatLng(NaviLatLng naviLatLng) {
        if (naviLatLng != null) {
            return CommonUtil.keepDouble(naviLatLng.getLatitude(), 7) + "," + CommonUtil.keepDouble(naviLatLng.getLongitude(), 7);
        }
        return null;
    }

    // 上传设备信息到服务器
    public static void uploadDeviceInfo(final String key, int versionCode, String firstInstallVersion) {//当前版本versionCode
        // Does nothing without a logged-in user id, because the id is the first request parameter.
        if (AppState.currentUser == null || TextUtils.isEmpty(AppState.currentUser.getUserId())) {
            return;
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", AppState.currentUser.getUserId());
        StringBuffer sbf = new StringBuffer();
        // deviceInfo is one multi-line string of "label:value;" entries, starting with the channel
        // token and followed by Build fields.
        sbf.append("flavor:" + AppState.token + ";\n");
        sbf.append("Android:" + Build.VERSION.RELEASE + ";\n");
        sbf.append("Android SDK_INT:" + Build.VERSION.SDK_INT + ";\n");
        sbf.append("MODEL:" + Build.MODEL + ";\n");
        sbf.append("BRAND:" + Build.BRAND + ";\n");
        sbf.append("MANUFACTURER:" + Build.MANUFACTURER + ";\n");

        params.put("deviceInfo", sbf.toString());
        // Exactly one version field is sent. A positive versionCode is sent as currVersionCode;
        // otherwise, as when called from uploadDeviceInfoOnce with 0, firstInstallVersion is sent.
        if (versionCode > 0) {
            params.put("currVersionCode", versionCode);
        } else {
            params.put("firstInstalledVersion", firstInstallVersion);
        }
        EasyHttp.doPostSingleDES("chejinjing/device_info_insert.php", params, new GenericsCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response != null) {
                    // Only server code 0 marks the key as done. Any other code, or no response,
                    // leaves the key unset, so the next uploadDeviceInfoOnce call tries again.
                    if (response.getCode() == 0) {
                        if (!TextUtils.isEmpty(key)) {
                            PreferenceUtil.setInt(key, 1);
                            MyLog.print("setInt key:KEY_REQ_RECORD_DEVICE_INFO 1");
                        }
                    }
                }
            }
        });
    }

    // 上传设备信息到服务器，只需要上传一次
    public static void uploadDeviceInfoOnce(String firstInstallVersion) {
        if (AppState.currentUser == null || TextUtils.isEmpty(AppState.currentUser.getUserId())) {
            return;
        }
        // The key combines the install version and the user id, so each user and version pair
        // uploads once. For user "u1" and version v the key is "upload_device_info_v_u1".
        final String key = "upload_device_info_" + firstInstallVersion + "_" + AppState.currentUser.getUserId();
        int times = PreferenceUtil.getInt(key, 0);
        if (times != 0) {
            return;
        }
        uploadDeviceInfo(key, 0, firstInstallVersion);
    }

    public static boolean isSpecialChannel() {
        // On first launch the answer is always false, whatever the channel token is.
        if (AppState.isFirstLaunch)
            return false;
        boolean resultFlag = false;
        // Outside first launch, the result is true only when AppState.token equals one of four
        // fixed channel names.
        if ("vivo".equals(AppState.token)) {
            resultFlag = true;
        } else if ("oppo".equals(AppState.token)) {
            resultFlag = true;
        } else if ("huawei".equals(AppState.token)) {
            resultFlag = true;
        } else if ("qihu360".equals(AppState.token)) {
            resultFlag = true;
        }
        return resultFlag;
    }

    public static boolean isDaytime(int hour) {
        // Hours 8 through 22 inclusive count as daytime; 7 and 23 do not.
        if (hour > 7 && hour < 23) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when either the GPS or the network location provider is enabled, so a
     * network-only setting also counts as open. Both providers are queried so both can be logged.
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean hasGps = false;
        boolean hasNetwork = false;
        hasGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        hasNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        MyLog.print("isGpsOpen gps:" + hasGps + ";;; network:" + hasNetwork);

        return hasGps || hasNetwork;
    }

    /**
     * The result is in degrees, not meters. It is the same sum that isNearPosition compares with
     * 0.014.
     */
    public static double distanceManhattan(LatLng from, LatLng to) {
        return Math.abs(from.latitude - to.latitude) + Math.abs(from.longitude - to.longitude);
    }

    public static String buildLimitDescription(List<BjLimitBean> bjLimitBeans) {
        StringBuilder sb = new StringBuilder();
        // A null list returns null. An empty list still returns the general notice and the plate
        // line, with no table rows.
        if (bjLimitBeans == null) {
            return null;
        }
        int size = bjLimitBeans.size();
        String today = CommonUtil.convertLongToStrDate(System.currentTimeMillis(), "yyyy年MM月dd日");
        for (int i = 0; i < size; i++) {
            BjLimitBean bean = bjLimitBeans.get(i);
            sb.append(bean.getLimitedWeek()).append("      ");
            sb.append(bean.getLimitedNumber());
            // Marks the row whose limitedTime text equals today's date formatted as yyyy年MM月dd日.
            // If the formats differ, no row is marked.
            if (today.equals(bean.getLimitedTime())) {
                sb.append(" (今)");
            }

            // Rows are separated by newlines, with none after the last row.
            if (i < size - 1) {
                sb.append("\n");
            }
        }
        String prefix = "";
        String carNumEnd = PreferenceUtil.getString("last_car_numbers");
        if (!TextUtils.isEmpty(carNumEnd)) {
            String carNumberLast = carNumEnd;
            // charAt(0) is reached only after the non-empty check. A saved value starting with a
            // letter is searched as "0", because letter plates follow the 0 rule.
            if (!Character.isDigit(carNumberLast.charAt(0))) {//第一位是字母，默认按0
                carNumberLast = "0";
            }
            String onDay = "";
            for (int i = 0; i < size; i++) {
                BjLimitBean bean = bjLimitBeans.get(i);
                if (bean.getLimitedNumber() != null && bean.getLimitedWeek() != null) {
                    // A substring match on the first row with both fields set. Example: a saved
                    // "5" and a row whose numbers contain "5" with week "星期五" gives onDay "周五".
                    if (bean.getLimitedNumber().contains(carNumberLast)) {
                        onDay = bean.getLimitedWeek().replace("星期", "周").trim();
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(onDay)) {
                prefix = String.format("我设置的车牌尾号: %s\n", carNumEnd);
            } else {
                prefix = String.format("我设置的车牌尾号: %s，每%s尾号限行。\n", carNumEnd, onDay);
            }
        }
        // 车牌尾号数字与限行时间对应，汇总
        prefix = "外地车在尾号限行日，早7点至晚8点，五环主路以及五环内限行。每13周(约3个月)一轮换。尾号是字母按0执行。\n" + prefix;

        // Inserting at 0 places the whole prefix before the table rows already in the builder.
        sb.insert(0, prefix);
        return sb.toString();
    }

    // 格式化时长, 120 --> 2分钟
    public static String formatDuration(int durationSeconds) {
        // Minutes and hours are truncated. 59 seconds gives "0分钟", 3599 gives "59分钟", 3660 gives
        // "1小时1分" and 7200 gives "2小时".
        if (durationSeconds < 3600) {
            return (durationSeconds / 60) + "分钟";
        } else {
            int hours = durationSeconds / 3600;
            int minutes = (durationSeconds % 3600) / 60;
            String timeText = "";
            if (minutes == 0) {
                timeText = hours + "小时";
            } else {
                timeText = hours + "小时" + minutes + "分";
            }
            return timeText;
        }
    }

    public static String getPrivacyPolicyUrl() {
        if ("xiaomi".equals(AppState.token)) {
            // One channel token gets a separate policy page. The current time appended as the
            // query makes every URL distinct, so HTTP caches keyed by URL don't serve an earlier
            // copy.
            return EasyHttp.sBaseurl + "chejinjing/others/privacy_policy_xiaomi.html?" + System.currentTimeMillis();//小米特殊隐私政策
        } else {
            return EasyHttp.sBaseurl + "chejinjing/others/privacy_policy.html?" + System.currentTimeMillis();
        }
    }

    public static String getVipStatusText() {
        if (AppState.currentUser == null)
            return null;

        if (AppState.currentUser.fetchVipLeftMillis() > 0) {//还剩vip 天数
            // Adding one rounds partial days up. Example: 36 hours left gives 1 + 1 = 2, which
            // shows the date and "2天后". Above 500 days only the date is shown.
            int afterDays = (int) (AppState.currentUser.fetchVipLeftMillis() / DateUtils.DAY_IN_MILLIS) + 1;
            if (afterDays > 500) {
                return String.format("VIP到期时间：%s", CommonUtil.convertLongToStrDate(AppState.currentUser.getVipToMillis(), "yyyy-MM-dd"));
            } else if (afterDays > 1) {
                return String.format("VIP到期时间：%s（%d天后）", CommonUtil.convertLongToStrDate(AppState.currentUser.getVipToMillis(), "yyyy-MM-dd"), afterDays);
            } else {
                // Reached with under 24 hours left. 20 hours gives 20 + 1 = 21 hours, and the hour
                // count is rounded up the same way.
                long hoursLeft = (AppState.currentUser.fetchVipLeftMillis() / DateUtils.HOUR_IN_MILLIS) + 1;
                return "还剩" + hoursLeft + "小时到期";
            }
        } else {//已过期，或者不是VIP
            long vipToMillis = AppState.currentUser.getVipToMillis();
            // A positive end time means the user had VIP and it has lapsed. Zero or less means the
            // user never had VIP.
            if (vipToMillis > 0) {
                return String.format("VIP已过期（%s过期）", CommonUtil.convertLongToStrDate(vipToMillis, "yyyy-MM-dd"));
            } else {
                return "还不是VIP用户";
            }
        }
    }

    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        // The extra value 1 is what SettingActivity receives under key_specify_btn.
        intent.putExtra("key_specify_btn", 1);
        context.startActivity(intent);
    }

    public static void startVip(Context context, String tip) {
        // Type 0 is the default type passed to the VIP screen.
        startVipWithType(context, tip, 0);
    }

    public static void startVipWithType(Context context, String tip, int type) {
        // When paying is hidden, the user sees a toast instead and no activity starts. The support
        // id is appended only when a server config is loaded.
        if (!isShowPayFunction()) {
            UiUtils.showLongToast("VIP功能新版本下线，如有问题请联系微信客服"
                    + (AppState.serverConfig != null ? AppState.serverConfig.getServiceWxId() : ""));
            return;
        }
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("key_source", tip);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    public static void startHelpMakeRoute(Context context, int source) {
        startHelpMakeRouteWithFlag(context, source, false);
    }

    public static void startHelpMakeRouteWithFlag(Context context, int source, boolean serverMark) {
        // Plain entry to route making, without points. The boolean is passed as key_boolean.
        Intent intent = new Intent(context, HelpMakeRouteActivity.class);
        intent.putExtra("key_source", source);
        intent.putExtra("key_boolean", serverMark);
        context.startActivity(intent);
    }

    public static void startHelpMakeRouteWithPois(Context context, MyPoi startPoi, MyPoi endPoi, int source) {
        Intent intent = new Intent(context, HelpMakeRouteActivity.class);
        intent.putExtra("key_source", source);
        // The start and end points are passed as key_data_1 and key_data_2, next to the source.
        intent.putExtra("key_data_1", startPoi);
        intent.putExtra("key_data_2", endPoi);
        context.startActivity(intent);
    }

    public static void startCameraDetail(Context context, String keyWord, String fullName, int source, String cameraTypeText) {
        Intent intent = new Intent(context, CameraDetailActivity.class);
        intent.putExtra("key_id", keyWord);
        intent.putExtra("key_text", fullName);
        // The source argument is sent under key_type, not key_source.
        intent.putExtra("key_type", source);
        intent.putExtra("camera_type_text", cameraTypeText);
        context.startActivity(intent);
    }

    /**
     * The checks run in a fixed order, and the first decisive one wins. First come user-level
     * signals: active VIP, a paid route or VIP history. Next a nonzero server statePay decides,
     * with negative hiding and positive showing. Then a local admin flag hides. Then first launch
     * or a specific installed app shows. Last the by-times flag decides, and anything left returns
     * false.
     */
    public static boolean isShowPayFunction() {
        if (AppState.currentUser != null) {
            if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                MyLog.print("isShowPayFunction 用户是VIP, showVip:true");
                return true;
            }
            int isMakeRoutePaid = PreferenceUtil.getInt("isMakeRoutePaid" + AppState.currentUser.getUserId(), 0);
            if (isMakeRoutePaid > 0) {
                MyLog.print("isShowPayFunction 用户支付过规划路线, showVip:true");
                return true;
            }
            int vipHistory = PreferenceUtil.getInt("vip_history" + AppState.currentUser.getUserId(), 0);
            if (vipHistory > 0) {
                MyLog.print("isShowPayFunction vipHistory, showVip:true");
                return true;
            }
        }
        if (AppState.serverConfig != null) {
            int statePay = AppState.serverConfig.getStatePay();
            if (statePay != 0) {//服务器的控制更强
                MyLog.print("isShowPayFunction 服务器控制 statePay:" + statePay);
                if (statePay < 0) {
                    return false;
                } else if (statePay > 0) {
                    return true;
                }
            }
        }
        int IS_ADMIN_GOV_LOC = PreferenceUtil.getInt("is_admin_gov_loc", 0);
        if (IS_ADMIN_GOV_LOC > 0) {
            MyLog.print("isShowPayFunction IS_ADMIN_GOV_LOC, showVip:false");
            return false;
        }
        // The empty branch falls through. Paying is shown when it is the first launch or the named
        // package is installed.
        if (!AppState.isFirstLaunch && !CommonUtil.checkHasInstalledApp("com.zcbl.bjjj_driving")) {
        } else {
            MyLog.print("isShowPayFunction isBjjjInstalled, showVip:true");
            return true;
        }
        boolean showVipByTimes = PreferenceUtil.getBoolean("show_vip_by_times", false);
        if (showVipByTimes) {
            MyLog.print("isShowPayFunction driveTimes limit, showVip:true");
            return true;
        }
        MyLog.print("isShowPayFunction exec finish, return false");
        return false;
    }

    public static void openWebUrl(Context context, String url, int type) {
        Intent intent = new Intent(context, MyWebviewActivity.class);
        intent.putExtra("TAG_URL", url);
        intent.putExtra("key_type", type);
        context.startActivity(intent);

        // The event is reported after the activity is started and carries the URL, so every page
        // opened through this helper is counted.
        ReportEvent.onEvent("GoWebUrl", url);
    }

    public static void openWebUrlWithText(Context context, String url, int type, String text) {
        Intent intent = new Intent(context, MyWebviewActivity.class);
        intent.putExtra("TAG_URL", url);
        intent.putExtra("key_type", type);
        // Same as openWebUrl, plus a text extra under key_text.
        intent.putExtra("key_text", text);
        context.startActivity(intent);

        ReportEvent.onEvent("GoWebUrl", url);
    }

    // 提取 "?" 和最后一个 "." 之间的字符串
    public static String extractQueryName(String text) {
        // text must be non-null. indexOf returns -1 when there is no "?", which makes startIndex
        // 0, and then the text is returned unchanged. Examples: "a?name.html" gives "name",
        // "a?x.y.z" gives "x.y", and "a.b?c" gives "c", because its only dot comes before the "?".
        int startIndex = text.indexOf("?") + 1;
        if (startIndex > 0) {
            int endIndex = text.lastIndexOf(".");
            if (endIndex > startIndex) {
                return text.substring(startIndex, endIndex).trim();
            } else {
                return text.substring(startIndex).trim();
            }
        }
        return text;
    }

    public static void startWxPay(Context context, int type, PayWxBean wxBean) {
        // The payment type and the payment bean are handed to the pay activity as key_type and
        // key_object.
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("key_type", type);
        intent.putExtra("key_object", wxBean);
        context.startActivity(intent);
    }
}
