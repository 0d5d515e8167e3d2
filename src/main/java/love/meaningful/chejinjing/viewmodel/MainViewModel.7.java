package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.ArrayMap;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import app.core.common.callback.DialogCallback;
import app.core.common.dialog.PrivacyDialog;
import app.core.main.config.MapConfig;
import app.core.main.manager.RouteOverlayManager;
import app.ads.VipManager;
import app.core.main.notice.NoticeDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.bean.SaySayBean;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.ui.SaySayActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.UiUtils;

public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    public AMap aMap;
    public Marker startMarker;
    public Marker endMarker;
    public NaviLatLng endLatLng;
    public NaviLatLng startLatLng;
    public Marker wayMiddMarker;
    public NaviLatLng wayMiddLatLng;
    public MyLocationStyle locationStyle;
    public LocationCamera cameraInfo;
    public final ObservableInt routeMode = new ObservableInt(0);
    public final ObservableInt calRouteState = new ObservableInt(0);
    public final ObservableInt adminLevelState = new ObservableInt(0);
    public ObservableField<MyPoi> startPoi = new ObservableField<>();
    public ObservableField<MyPoi> endPoi = new ObservableField<>();
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    public ObservableBoolean realTimeLocVisible = new ObservableBoolean(false);
    public ObservableInt wayPointCount = new ObservableInt(0);
    public ObservableInt badgeCount = new ObservableInt(0);
    public ObservableInt cameraReviewCount = new ObservableInt(-1);
    public int locationMode = 0;
    public boolean isAdsAllowed = true;
    public boolean hasNavigated = false;
    public boolean hasShownFirstLoc = false;
    public final ObservableField<RouteMaked> adminRoute = new ObservableField<>();
    public final ObservableInt markerState;
    public List<Marker> markers;
    public ObservableInt cameraTipVisibility;
    public ObservableField<String> cameraTipText;
    public Runnable clearToastTask;
    public ObservableField<Marker> selectedMarker;
    public ObservableInt cameraState;
    public ObservableField<CharSequence> infoText;
    public int pendingStartIndex;
    public List<NaviLatLng> naviPoints;
    public final List<NaviLatLng> wayPoints;
    public List<NaviLatLng> wayPoints2;
    public ObservableInt routesLoadState;
    public HashSet lastRouteKeys;
    public boolean showPayTip;
    public boolean routePlanned;

    /**
     * Without ads, this does nothing if a denial was stored earlier, or unless this is a first
     * launch without login.
     */
    public final void requestLocationPermission(boolean withAds, boolean navigateAfter) {
        if (!withAds) {
            if (PreferenceUtil.getInt("tag_denied_permission", 0) == 1) {
                return;
            }
        }

        final boolean shouldShowLogin = MapConfig.isFirstLaunch && !MapConfig.isLoggedIn;

        if (!withAds && !shouldShowLogin) {
            return;
        }

        final FragmentActivity activity = getActivity();
        XXPermissions xxPermissions = XXPermissions.with(activity);
        // Phone-state permission is asked for only in the login case, and only when no navigation
        // follows the grant.
        if (!navigateAfter && shouldShowLogin) {
            xxPermissions = xxPermissions
                    .permission(Permission.READ_PHONE_STATE);
        }
        xxPermissions.permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        MyLog.d("hasPermission() called with: granted = [" + granted + "], all = [" + all + "]");
                        MainViewModel.setupViews(MainViewModel.this);
                        MainViewModel.realNavigate(MainViewModel.this, navigateAfter);
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        MyLog.d("onDenied() called with: denied = [" + denied + "], never = [" + never + "]");
                        // Storing 1 makes every later call with withAds false return at once.
                        PreferenceUtil.setInt("tag_denied_permission", 1);

                        // The explanation dialog is shown only to users who are not logged in.
                        // Logged-in users only get the log and the event report.
                        if (!MapConfig.isLoggedIn) {
                            final PrivacyDialog dlg = new PrivacyDialog(activity);
                            dlg.show();
                            dlg.setup("声明",
                                    "本App通过VIP以及广告盈利，不侵犯您的个人隐私，请您放心使用。\n\n" +
                                            "1. 申请定位权限，是为您实时导航；\n" +
                                            "2. 申请读写权限，是为了下载新安装包升级服务数据，建议给与；\n" +
                                            "3. 申请电话权限，只是为了读取设备ID用于登录，建议给与。",
                                    "我先看看", "重新给予权限", false, true);
                            dlg.setCallback(new DialogCallback() {
                                @Override
                                public void onNegative() {
                                    // setupViews runs on every dialog outcome, so the map is set
                                    // up whatever the user picks.
                                    MainViewModel.setupViews(MainViewModel.this);
                                }

                                @Override
                                public void onPositive() {
                                    XXPermissions xxPermissions = XXPermissions.with(activity);
                                    // Phone state is added once the current time is past
                                    // limitMillis, or on any channel other than the one named
                                    // here.
                                    if (System.currentTimeMillis() > MapConfig.limitMillis
                                            || !"tencent".equals(MapConfig.channel)) {
                                        xxPermissions = xxPermissions
                                                .permission(Permission.READ_PHONE_STATE);
                                    }
                                    xxPermissions.permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onDenied(List<String> denied, boolean never) {
                                                    MainViewModel.setupViews(MainViewModel.this);
                                                }

                                                @Override
                                                public void onGranted(List<String> granted, boolean all) {
                                                    MainViewModel.setupViews(MainViewModel.this);
                                                }
                                            });
                                }
                            });
                        }
                        MyLog.d("noPermission() called with: denied = [" + denied + "], never = [" + never + "]");
                        // The event is reported only when a denied list was passed.
                        if (denied != null) {
                            ReportEvent.onEvent("PermissionsMain", "denied:" + denied.toString() + " never:" + never);
                        }
                    }
                });
    }

    public final void queryDriveTimes() {
        ArrayMap params = new ArrayMap<>();
        params.put("userAutoId", MapConfig.currentUser.getId());
        params.put("userId", MapConfig.currentUser.getUserId());
        params.put("onlyQuery", Boolean.TRUE);
        EasyHttp.doPostDES("chejinjing/drive_times_insert.php", params, new GenericsCallback<RspDriveTimes>() {
            @Override
            public void onResponse(BaseResponse<RspDriveTimes> response) {
                if (response != null) {
                    MainViewModel.setDriveTimes(MainViewModel.this, response.getData());
                    // Once a pay record exists the pay tip is turned off. Nothing here turns it
                    // back on.
                    if (MainViewModel.getDriveTimes(MainViewModel.this).isHasPayRecord()) {
                        MainViewModel.setShowPayTip(MainViewModel.this, false);
                    }
                }
            }
        });
    }

    public final void countNoAdsTimes() {
        // The counter is bumped only when no VIP time is left and ads are not allowed.
        if (MapConfig.currentUser.fetchVipLeftMillis() <= 0L && !isAdsAllowed) {
            PreferenceUtil.setInt("TIMES_NO_ADS", PreferenceUtil.getInt("TIMES_NO_ADS") + 1);
        }
    }

    public final void checkSaySayReply() {
        long lastMillis = PreferenceUtil.getLong("millis_my_say_say");
        // A stored time of zero or less means no post is waiting for a reply, so no request is
        // sent.
        if (lastMillis <= 0L) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", MapConfig.currentUser.getUserId());
        params.put("lastMillis", String.valueOf(lastMillis));
        params.put("replyMe", "1");
        EasyHttp.doGet("chejinjing/saysay_list_select.php", params, new ListCallback<SaySayBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onResponseList(BaseResponse<List<SaySayBean>> response) {
                if (response.getCode() == 0 && response.getData() != null) {
                    int size = response.getData().size();
                    if (size > 0) {
                        int index = 0;
                        int checkIndex = 0;
                        int allValid;
                        // allValid stays 1 only if no post has valid == 0
                        while (true) {
                            if (checkIndex >= size) {
                                allValid = 1;
                                break;
                            }
                            SaySayBean bean = response.getData().get(checkIndex);
                            if (bean != null && bean.getValid() == 0) {
                                allValid = 0;
                                break;
                            }
                            checkIndex++;
                        }
                        // The stored time is cleared when no post has valid == 0, even if none has
                        // a reply yet. That stops later polling.
                        if (allValid != 0) {
                            PreferenceUtil.setLong("millis_my_say_say", 0L);
                        }
                        // Only the first post with a non-empty reply is handled. It clears the
                        // stored time and returns, so later replies in the same list are ignored.
                        // For example, with posts [valid 1 no reply, valid 0 reply "ok"], the loop
                        // above keeps the time, and this loop then clears it and opens the list.
                        for (; index < size; index++) {
                            SaySayBean bean = response.getData().get(index);
                            if (bean != null && !TextUtils.isEmpty(bean.getReply())) {
                                Activity activity = MainViewModel.replyActivity(MainViewModel.this);
                                PreferenceUtil.setLong("millis_my_say_say", 0L);
                                // A reply ending in "#" clears the pending time silently, with no
                                // toast and no screen.
                                if (!bean.getReply().endsWith("#")) {
                                    UiUtils.showLongToast("您的说说已回复");
                                    Intent intent = new Intent(MainViewModel.replyContext(MainViewModel.this),
                                            SaySayActivity.class);
                                    intent.putExtra("key_type", 1);
                                    activity.startActivity(intent);
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        });
    }

    public final void addWayMiddMarker(int index) {
        // wayMiddMarker must be non-null here, since it is used before any check.
        MyLog.print("wayMiddMarker:" + wayMiddMarker.getId() + "; title:" + wayMiddMarker.getTitle()
                + "; options:" + wayMiddMarker.getOptions());
        // An index outside 0..size-1, such as -1 or size, appends instead of inserting. The same
        // index is used for markers, so a waypoint and its marker stay at matching positions while
        // both lists have equal size.
        if (index >= 0 && index < wayPoints.size()) {
            wayPoints.add(index, wayMiddLatLng);
        } else {
            wayPoints.add(wayMiddLatLng);
        }
        wayPointCount.set(wayPoints.size());
        if (index >= 0 && index < markers.size()) {
            markers.add(index, wayMiddMarker);
        } else {
            markers.add(wayMiddMarker);
        }
        MyLog.print("listWayMarker.add index:" + index + "; wayMiddMarker:" + wayMiddMarker + "; getTitle: "
                + wayMiddMarker.getTitle() + "; Snippet:" + wayMiddMarker.getSnippet());
        // The marker is taken off the map but kept in markers. clearRoute later calls remove on
        // every stored marker.
        wayMiddMarker.hideInfoWindow();
        wayMiddMarker.remove();
        selectedMarker.set(null);
    }

    public final void fetchServerConfig() {
        Map<String, String> params = new ArrayMap<>();
        User user = MapConfig.currentUser;
        // Without a current user the request is sent with no id.
        if (user != null) {
            params.put("id", user.getId());
        }
        EasyHttp.doGetDES("chejinjing/config_server_secret.php", params, new GenericsCallback<ServerConfig>() {
            @Override
            public void onResponse(BaseResponse<ServerConfig> response) {
                if (response.getData() != null) {
                    // The global config is replaced before the checks below read it back.
                    MapConfig.serverConfig = response.getData();
                    MyLog.print("MapConfig.sServerConfig: getApkUrl: " + MapConfig.serverConfig.getApkUrl());
                    // The button is shown when the server flag is non-zero and vip_source_level is
                    // not 0. An unset level (-1) counts as shown. The button is never hidden here.
                    if (MapConfig.serverConfig.getRealTimeLocBtnShow() != 0
                            && PreferenceUtil.getInt("vip_source_level", -1) != 0) {
                        MainViewModel.this.realTimeLocVisible.set(true);
                    }
                    // Zero or negative values are not stored, so an earlier stored splash setting
                    // stays in place.
                    if (MapConfig.serverConfig.getAdsSplash() > 0) {
                        PreferenceUtil.setInt("ads_splash_config", MapConfig.serverConfig.getAdsSplash());
                    }
                    if (response.getData().getNotice() != null) {
                        NoticeDialog.show(MainViewModel.noticeActivity(MainViewModel.this), MainViewModel.this,
                                response.getData().getNotice());
                    }
                    if (!TextUtils.isEmpty(MapConfig.serverConfig.getTagWai())) {
                        PreferenceUtil.setString("config_tag_wai", MapConfig.serverConfig.getTagWai());
                    }
                    if (MapConfig.serverConfig.getTypeWai() > 0) {
                        PreferenceUtil.setInt("config_type_wai", MapConfig.serverConfig.getTypeWai());
                    }
                    if (MapConfig.serverConfig.getInviteJoinWxGroup() == 0) {
                        MainViewModel.onWxGroupInviteOff(MainViewModel.this);
                    }
                }
            }
        });
    }

    public void setRouteStartEnd(RouteMaked routeMaked) {
        adminRoute.set(routeMaked);

        if (routeMaked != null && routeMaked.getWaiAvoid() == 1) {
            UiUtils.showTopLongToast("此订单需要避开六环外");
        }

        // The destination is cleared before the start is applied. setStartPoint moves the camera
        // only while endName is empty, so if this pick reaches it, the view centres on the start.
        endLatLng = null;
        endName.set(null);

        Intent intent = new Intent();
        MyPoi poi0 = new MyPoi();
        poi0.setLongitude(routeMaked.getLngStart());
        poi0.setLatitude(routeMaked.getLatStart());
        poi0.setTitle(routeMaked.getStart());
        intent.putExtra("key_object", poi0);
        // The start (101) is applied before the end (102). The end pick then sets endName again.
        handlePickResult(101, Activity.RESULT_OK, intent);

        Intent intent2 = new Intent();
        MyPoi poi1 = new MyPoi();
        poi1.setLongitude(routeMaked.getLngEnd());
        poi1.setLatitude(routeMaked.getLatEnd());
        poi1.setTitle(routeMaked.getEnd());
        intent2.putExtra("key_object", poi1);
        handlePickResult(102, Activity.RESULT_OK, intent2);
    }

    public final void queryVip() {
        Map params = new ArrayMap<>();
        params.put("id", MapConfig.currentUser.getId());
        EasyHttp.doPostDES("chejinjing/vip_select.php", params, new GenericsCallback<User>() {
            @Override
            public void onResponse(BaseResponse<User> response) {
                // VIP data is replaced and listeners notified only on code 0 with data present.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    MapConfig.currentUser.setVipDatas(response.getData());
                    VipManager.INSTANCE.notifyVipChanged();
                }
            }
        });
    }

    public final void setEndPoint(MyPoi poi) {
        if (!TextUtils.isEmpty(poi.getTitle())) {
            endName.set(poi.getTitle());
        } else {
            endName.set("我的位置");
        }
        endPoi.set(poi);
        LatLng endLatLng1;
        // A latitude of 0.1 or less is treated as no coordinate. The name and POI are still set,
        // but the marker and wayPoints2 are left unchanged.
        if (poi.getLatitude() > 0.1) {
            endLatLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
            endLatLng1 = new LatLng(endLatLng.getLatitude(), endLatLng.getLongitude());

            // The end marker is created once and reused, with only its position moving afterwards.
            if (endMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_scenic_play_line_end_selected);
                endMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
            endMarker.setPosition(endLatLng1);
            // wayPoints2 is reset so it holds only the current end point.
            wayPoints2.clear();
            wayPoints2.add(endLatLng);
        }
        if (!TextUtils.isEmpty(infoText.get())) {
            // Pending 127 messages are removed before sending, so at most one stays queued.
            if (uiHandler.hasMessages(127)) {
                uiHandler.removeMessages(127);
            }
            uiHandler.sendEmptyMessage(127);
        }
    }

    public final void clearRoute(boolean clearWays) {
        routePlanned = false;
        // -1 marks that no start index is pending.
        pendingStartIndex = -1;
        clearRoutePlan();
        if (clearWays) {
            // When adminLevelState is 1, the waypoints are kept but their markers are still
            // removed from the map and from markers.
            if (adminLevelState.get() != 1) {
                wayPoints.clear();
                wayPointCount.set(0);
            }
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
        // The middle marker is dropped and markerState reset even when clearWays is false.
        Marker middMarker = wayMiddMarker;
        if (middMarker != null) {
            middMarker.remove();
            wayMiddMarker = null;
            selectedMarker.set(null);
            markerState.set(0);
        }
        RouteOverlayManager.instance.clear();
        RouteOverlayManager.instance.refresh();
    }

    public final void setStartPoint(MyPoi poi) {
        if (!TextUtils.isEmpty(poi.getTitle())) {
            startName.set(poi.getTitle());
        } else {
            startName.set("我的位置");
        }
        startPoi.set(poi);
        // As with the end point, a latitude of 0.1 or less leaves the marker, naviPoints and
        // camera unchanged.
        if (poi.getLatitude() > 0.1) {
            startLatLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
            LatLng startLatLng1 = new LatLng(poi.getLatitude(), poi.getLongitude());

            if (startMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_scenic_play_line_start_selected);
                startMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
            startMarker.setPosition(startLatLng1);
            // naviPoints is reset so it holds only the current start point.
            naviPoints.clear();
            naviPoints.add(startLatLng);
            // The camera follows the start only while no destination name is set.
            if (TextUtils.isEmpty(endName.get())) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(startLatLng1));
            }
        }
    }

    public final void showCameraTip(boolean show, Marker aMarker) {
        // A tip needs three things: a LocationCamera object on the marker, a non-empty camera base
        // URL and non-empty content. Anything else hides it with -1 and clears cameraInfo.
        if (show && aMarker.getObject() instanceof LocationCamera
                && !TextUtils.isEmpty(MapConfig.serverConfig.getCameraBaseUrl())
                && !TextUtils.isEmpty(((LocationCamera) aMarker.getObject()).getContent())) {
            cameraInfo = (LocationCamera) aMarker.getObject();
        } else {
            cameraInfo = null;
            cameraTipVisibility.set(-1);
            return;
        }

        cameraTipVisibility.set(0);
        int showTimes = PreferenceUtil.getInt("times_show_camera_detail");
        // The three default tips rotate across calls. For example, showTimes 7 gives 7 % 3 = 1,
        // which shows "车友们在讨论".
        int tipIndex = showTimes % 3;

        // An earlier clear task is cancelled first, so it cannot hide this new tip before its own
        // 4000 ms have passed.
        uiHandler.removeCallbacks(clearToastTask);
        // The branches are checked in order: type 66, then recent cameras, then type 5, then the
        // rotation. A camera matching several gets only the first text.
        if (cameraInfo.getType() == 66) {
            cameraTipVisibility.set(1);
            cameraTipText.set("大部分车友说不拍了   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (BaseMapViewModel.recentCameras.contains(cameraInfo.getContent())) {
            cameraTipText.set("最近7日新增   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (cameraInfo.getType() == 5) {
            String camera360 = BaseApplication.getContext().getString(R.string.camera_type_text_jjz_plus_high);
            cameraTipText.set(camera360 + "   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (tipIndex == 0) {
            cameraTipText.set("查看摄像头详情   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (tipIndex == 1) {
            cameraTipText.set("车友们在讨论   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (tipIndex == 2) {
            cameraTipText.set("这个摄像头还拍不拍   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        }
        // The counter goes back to 0 at Integer.MAX_VALUE / 2, so showTimes + 1 never overflows.
        // It is bumped even when a special branch was shown.
        if (showTimes < Integer.MAX_VALUE / 2) {
            PreferenceUtil.setInt("times_show_camera_detail", showTimes + 1);
        } else {
            PreferenceUtil.setInt("times_show_camera_detail", 0);
        }
    }

    public final void requestLocation() {
        locateWithDelay(0L);
    }

    public final void setLocationType(int mode) {
        MyLocationStyle style = this.locationStyle;
        // With no style yet, the mode is not stored either.
        if (style == null) {
            return;
        }
        locationMode = mode;
        // Location updates are requested every 1000 ms.
        style.interval(1000L);
        this.locationStyle.myLocationType(mode);
        aMap.setMyLocationStyle(this.locationStyle);
    }

    public final void locateWithDelay(long delay) {
        locate(delay, false);
    }

    public final void showMyLocation(int mode) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.6F));
        locationStyle.interval(1000L);
        // The real-time icon is applied only when a destination is set. Otherwise the style keeps
        // whatever icon it already had.
        if (!TextUtils.isEmpty(endName.get())) {
            final BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.loc_real_time));
            locationStyle.myLocationIcon(desc);
        }
        locationStyle.myLocationType(mode);
        aMap.setMyLocationStyle(locationStyle);
    }
}
