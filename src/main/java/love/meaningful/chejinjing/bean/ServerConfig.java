/*
 * Bundles the server's switches, prices, links and texts as public fields with getters and
 * setters, so they can be filled field by field. Every field starts at the Java default (0 or
 * null) except inviteVipMonth, which starts at -1. getNaviFee is the one method with logic: it
 * turns a route's size into a fee taken from naviRoutePrice.
 */
package love.meaningful.chejinjing.bean;

/**
 * The server's settings (config_server_secret.php). Unset values keep their defaults.
 */
public class ServerConfig {
    public int adsNaviSuc;
    public int adsSplash;
    public String apkUrl;
    public String apkUrlXbw;
    public String cameraBaseUrl;
    public int cameraUrlMy;
    public int dayCameraLastest;
    public long driveMillis;
    public String driveTitle;
    public String faqUrl;
    public int freeDriveTimes;
    public int inviteJoinWxGroup;
    /**
     * Starts at -1 rather than 0, so a config that leaves it out can be told apart from one that
     * sets 0.
     */
    public int inviteVipMonth = -1;// <0: 未配置
    public int naviOncePayHours;
    /**
     * getNaviFee returns this as the whole fee for any non-empty route.
     */
    public int naviRoutePrice;
    public String notice;
    public int realTimeLocBtnShow;
    public String serviceWxId;
    public int statePay;
    public String tagWai;
    public int typeWai;
    public String videoMainUrlV3;
    public String videoUrlMinuteDialogV3;

    public ServerConfig() {
    }

    /**
     * The fee in yuan to navigate a route of wayCount way points, km kilometres and the given
     * minutes: the route price, nothing for an empty route.
     */
    public int getNaviFee(int wayCount, int km, int minutes) {
        // A route counts as empty only when km and minutes are both zero or below; wayCount plays
        // no part. With naviRoutePrice 3, (2, 0, 0) gives 0 but (2, 0, 5) gives 3.
        if (km <= 0 && minutes <= 0) {
            return 0;
        }
        // The fee does not grow with length, time or way points: (1, 5, 10) and (4, 300, 240) both
        // return naviRoutePrice.
        return naviRoutePrice;
    }

    public int getAdsNaviSuc() {
        return adsNaviSuc;
    }

    public void setAdsNaviSuc(int adsNaviSuc) {
        this.adsNaviSuc = adsNaviSuc;
    }

    public int getAdsSplash() {
        return adsSplash;
    }

    public void setAdsSplash(int adsSplash) {
        this.adsSplash = adsSplash;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getApkUrlXbw() {
        return apkUrlXbw;
    }

    public void setApkUrlXbw(String apkUrlXbw) {
        this.apkUrlXbw = apkUrlXbw;
    }

    public String getCameraBaseUrl() {
        return cameraBaseUrl;
    }

    public void setCameraBaseUrl(String cameraBaseUrl) {
        this.cameraBaseUrl = cameraBaseUrl;
    }

    public int getCameraUrlMy() {
        return cameraUrlMy;
    }

    public void setCameraUrlMy(int cameraUrlMy) {
        this.cameraUrlMy = cameraUrlMy;
    }

    public int getDayCameraLastest() {
        return dayCameraLastest;
    }

    public void setDayCameraLastest(int dayCameraLastest) {
        this.dayCameraLastest = dayCameraLastest;
    }

    public long getDriveMillis() {
        return driveMillis;
    }

    public void setDriveMillis(long driveMillis) {
        this.driveMillis = driveMillis;
    }

    public String getDriveTitle() {
        return driveTitle;
    }

    public void setDriveTitle(String driveTitle) {
        this.driveTitle = driveTitle;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public int getFreeDriveTimes() {
        return freeDriveTimes;
    }

    public void setFreeDriveTimes(int freeDriveTimes) {
        this.freeDriveTimes = freeDriveTimes;
    }

    public int getInviteJoinWxGroup() {
        return inviteJoinWxGroup;
    }

    public void setInviteJoinWxGroup(int inviteJoinWxGroup) {
        this.inviteJoinWxGroup = inviteJoinWxGroup;
    }

    public int getInviteVipMonth() {
        return inviteVipMonth;
    }

    /**
     * Any value is stored as given; nothing here checks it against the below-zero meaning.
     */
    public void setInviteVipMonth(int inviteVipMonth) {
        this.inviteVipMonth = inviteVipMonth;
    }

    public int getNaviOncePayHours() {
        return naviOncePayHours;
    }

    public void setNaviOncePayHours(int naviOncePayHours) {
        this.naviOncePayHours = naviOncePayHours;
    }

    public int getNaviRoutePrice() {
        return naviRoutePrice;
    }

    /**
     * Takes effect on the next getNaviFee call, since the fee is read from this field each time.
     */
    public void setNaviRoutePrice(int naviRoutePrice) {
        this.naviRoutePrice = naviRoutePrice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getRealTimeLocBtnShow() {
        return realTimeLocBtnShow;
    }

    public void setRealTimeLocBtnShow(int realTimeLocBtnShow) {
        this.realTimeLocBtnShow = realTimeLocBtnShow;
    }

    public String getServiceWxId() {
        return serviceWxId;
    }

    public void setServiceWxId(String serviceWxId) {
        this.serviceWxId = serviceWxId;
    }

    public int getStatePay() {
        return statePay;
    }

    public void setStatePay(int statePay) {
        this.statePay = statePay;
    }

    public String getTagWai() {
        return tagWai;
    }

    public void setTagWai(String tagWai) {
        this.tagWai = tagWai;
    }

    public int getTypeWai() {
        return typeWai;
    }

    public void setTypeWai(int typeWai) {
        this.typeWai = typeWai;
    }

    public String getVideoMainUrlV3() {
        return videoMainUrlV3;
    }

    public void setVideoMainUrlV3(String videoMainUrlV3) {
        this.videoMainUrlV3 = videoMainUrlV3;
    }

    public String getVideoUrlMinuteDialogV3() {
        return videoUrlMinuteDialogV3;
    }

    public void setVideoUrlMinuteDialogV3(String videoUrlMinuteDialogV3) {
        this.videoUrlMinuteDialogV3 = videoUrlMinuteDialogV3;
    }
}
