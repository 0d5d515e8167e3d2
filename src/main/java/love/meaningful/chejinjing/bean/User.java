/*
 * Plain user record whose VIP state is worked out from vipToMillis against the device clock. It
 * carries both public fields and bean getters and setters for fastjson. The fetch and obtain
 * helpers are not getX or isX names, so they do not show up as JSON properties. The two computed
 * getters are excluded from serialization with JSONField. setVipDatas lets a caller merge fresh
 * VIP data into an existing user without touching identity or counters.
 */
package love.meaningful.chejinjing.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The app user as user_insert.php and vip_select.php give it. id is the server's auto id.
 */
public class User {
    public String id;
    public String userId;
    public String deviceId;
    public String currDeviceId;
    public String deviceTag;
    public int version;
    public String wxNickName;
    public long createMillis;
    public int loginTimes;
    public int playAds;
    public int vipSource;// VIP的来源，<=0 为付费开通
    public long vipStartMillis;
    public long vipToMillis;

    public User() {
    }

    /**
     * VIP time left in ms, 0 when not VIP or expired.
     */
    public long fetchVipLeftMillis() {
        // A vipToMillis 1000 ms ahead gives 1000. A never-set vipToMillis of 0 gives a large
        // negative difference, which is clamped to 0, so callers can test left > 0 alone.
        long left = vipToMillis - System.currentTimeMillis();
        return left > 0 ? left : 0;
    }

    /**
     * A VIP with time left who paid for it (not given by a source such as an invitation).
     */
    public boolean obtainPayVip() {
        // A vipSource of 0 with time left gives true. A vipSource of 1 gives false even while time
        // remains, because the time came from a source other than payment.
        return fetchVipLeftMillis() > 0 && vipSource <= 0;
    }

    /**
     * How active the user is: the number of logins.
     */
    public int obtainUserActiveLevel() {
        return loginTimes;
    }

    /**
     * Whole days since the user registered.
     */
    public int obtainDayCountUsed() {
        // Integer division truncates, so 36 hours gives 129600000 / 86400000 = 1. An unset
        // createMillis of 0 yields days since 1970.
        return (int) ((System.currentTimeMillis() - createMillis) / 86400000L);
    }

    /**
     * Was VIP once and the VIP time has run out.
     */
    @JSONField(serialize = false)
    public boolean isBeOverdue() {
        // vipToMillis > 0 separates users who never had VIP (0, not overdue) from lapsed ones. An
        // end time equal to now already counts as overdue.
        return vipToMillis > 0 && fetchVipLeftMillis() <= 0;
    }

    /**
     * serialize = false keeps this derived label out of JSON output. Without it, fastjson would
     * write it as a property because the name starts with get. A null or empty nickname falls back
     * to the fixed login label.
     */
    @JSONField(serialize = false)
    public String getWxNickNameOrWxLogin() {
        if (TextUtils.isEmpty(wxNickName)) {
            return "微信登录";
        }
        return wxNickName;
    }

    /**
     * Copies only the three VIP fields from the given user, which must be non-null. id, device
     * fields, counters and nickname stay as they were.
     */
    public void setVipDatas(User user) {
        this.vipSource = user.vipSource;
        this.vipStartMillis = user.vipStartMillis;
        this.vipToMillis = user.vipToMillis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCurrDeviceId() {
        return currDeviceId;
    }

    public void setCurrDeviceId(String currDeviceId) {
        this.currDeviceId = currDeviceId;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public long getCreateMillis() {
        return createMillis;
    }

    public void setCreateMillis(long createMillis) {
        this.createMillis = createMillis;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    public int getPlayAds() {
        return playAds;
    }

    public void setPlayAds(int playAds) {
        this.playAds = playAds;
    }

    public int getVipSource() {
        return vipSource;
    }

    public void setVipSource(int vipSource) {
        this.vipSource = vipSource;
    }

    public long getVipStartMillis() {
        return vipStartMillis;
    }

    public void setVipStartMillis(long vipStartMillis) {
        this.vipStartMillis = vipStartMillis;
    }

    public long getVipToMillis() {
        return vipToMillis;
    }

    public void setVipToMillis(long vipToMillis) {
        this.vipToMillis = vipToMillis;
    }

    @Override
    public String toString() {
        // Lists only identity, login count and VIP fields; device fields, nickname and timestamps
        // other than vipToMillis are left out.
        return "User{id='" + id + "', userId='" + userId + "', loginTimes=" + loginTimes
                + ", vipSource=" + vipSource + ", vipToMillis=" + vipToMillis + "}";
    }
}
