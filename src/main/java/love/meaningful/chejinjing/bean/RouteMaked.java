/*
 * Holds one route-planning order: its endpoints and coordinates, owner ids, urgency and round-trip
 * flags, fee strings, a remark, and its result, pay state and creation time. The display helpers
 * read only these fields, turning makeResult, payState, urgent, goAndBack and createUts into
 * status text, a status color and visibility flags. Fields marked serialize = false are left out
 * when fastjson writes the object. Parceling writes and reads every field in one fixed order, so
 * writeToParcel and the Parcel constructor must change together.
 */
package love.meaningful.chejinjing.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.annotation.JSONField;

import app.core.util.time.TimeUtils;

import java.util.Calendar;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.SpannableUtils;

import love.funny.helpful.chejinjing.R;

public class RouteMaked implements Parcelable {
    public String id;
    public String start;
    public String end;
    public double latStart;
    public double lngStart;
    public double latEnd;
    public double lngEnd;
    public String userId;
    public String userAutoId;
    public String routeKey;//关联ID
    /**
     * Only the value 2 is tested: it picks the two-leg estimate in the urgent, service-hour branch
     * of getMakeRouteStateText.
     */
    public int goAndBack;
    /**
     * Any value above 0 counts as urgent; 0 or less keeps the order eligible for the urgent button
     * in isShowUrgentBtn.
     */
    public int urgent;//加急路线
    public int waiAvoid;
    public String abTestFee;
    public String encryFee;
    public String remark;

    //不需要上传
    @JSONField(serialize = false)
    public String abTest;
    /**
     * Besides the noted codes, 0 with a positive payState means planning is still running, and any
     * negative value turns the status color light gray.
     */
    @JSONField(serialize = false)
    public int makeResult;// -2-已退款，-1-失败退款中，1-成功
    @JSONField(serialize = false)
    public String stateServer;//后台配置的状态
    @JSONField(serialize = false)
    public int payState;//支付结果
    /**
     * Creation time in epoch seconds, multiplied by 1000 wherever it is compared with
     * milliseconds; 0 or less disables both the urgent-button and date checks.
     */
    @JSONField(serialize = false)
    public long createUts;
    @JSONField(serialize = false)
    public int total_fee;
    @JSONField(serialize = false)
    public String out_trade_no;
    /**
     * 是否需要显示动画
     */
    @JSONField(serialize = false)
    public boolean playAnim;

    //记录管理员标识
    @JSONField(serialize = false)
    public String makeAdminId;

    /**
     * Declaring the Parcel constructor removes Java's implicit default one, so this keeps a
     * no-argument constructor for plain creation and bean-style deserialization.
     */
    public RouteMaked() {
    }

    public void setUserAutoId(String userAutoId) {
        this.userAutoId = userAutoId;
    }

    public String getUserAutoId() {
        return userAutoId;
    }

    public int getPayState() {
        return payState;
    }

    public void setStateServer(String stateServer) {
        this.stateServer = stateServer;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getStateServer() {
        return stateServer;
    }

    public void setCreateUts(long createUts) {
        this.createUts = createUts;
    }

    public boolean isPlayAnim() {
        return playAnim;
    }

    public void setPlayAnim(boolean playAnim) {
        this.playAnim = playAnim;
    }

    public long getCreateUts() {
        return createUts;
    }

    public void setAbTestFee(String abTestFee) {
        this.abTestFee = abTestFee;
    }

    public String getAbTestFee() {
        return abTestFee;
    }

    public String getAbTest() {
        return abTest;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public String getEncryFee() {
        return encryFee;
    }

    public void setEncryFee(String encryFee) {
        this.encryFee = encryFee;
    }

    /**
     * Picks the first matching case: non-empty stateServer, then makeResult -2, -1 or 1, then paid
     * but unfinished, then unpaid; anything else, such as payState below 0 with makeResult 0,
     * yields an empty string.
     */
    public CharSequence getMakeRouteStateText() {
        if (!TextUtils.isEmpty(stateServer)) {
            return stateServer;
        }
        if (makeResult == -2) {
            return "已退款";
        } else if (makeResult == -1) {
            return "路线规划失败，正在退款中...";
        } else if (makeResult == 1) {
            SpannableUtils utils = new SpannableUtils();
            utils.append("路线规划成功，");
            utils.append("去历史/收藏路线查看>").setUnderline();
            return utils.create();
        } else if (payState > 0 && makeResult == 0) {
            // Calendar.getInstance uses the device's default time zone, so the hour below is local
            // to the phone.
            Calendar calendar = Calendar.getInstance();
            // createUts is in seconds.
            calendar.setTimeInMillis(createUts * 1000);
            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            if (urgent > 0) {//加急
                // The creation hour, checked by TimeUtils.isServiceHour, chooses between the
                // 30-minute estimates and the before-8:30 estimate.
                if (TimeUtils.isServiceHour(hourOfDay)) {
                    // goAndBack 2 adds the return-leg estimate; every other value gets the single
                    // 30-minute message.
                    if (goAndBack == 2) {
                        return "预计去程30分钟内，返程50分钟内完成";
                    } else {
                        return "路线规划中... 预计30分钟内完成";
                    }
                } else {
                    return "路线规划中... 预计早8:30前完成";
                }
            } else {
                // Non-urgent orders created at hour 0 through 20 promise completion before 23:00;
                // for example hour 20 qualifies, while hour 21 or later gets the plain in-progress
                // text.
                if (hourOfDay < 21) {
                    return "路线规划中... 预计23点前完成";
                } else {
                    return "路线规划中...";
                }
            }
        } else if (payState == 0) {
            return "去支付";
        }
        return "";
    }

//    失败且未退款（makeResult==-1）
//    失败已退款（makeResult==-2）
    public int getMakeRouteStateColor() {
        // Starts from the default text color and ignores stateServer, unlike the text method;
        // negative makeResult gives light gray, 1 gives the warm color, and otherwise only unpaid
        // orders (payState 0) get the warn color.
        int color = R.color.text_default_color;
        if (makeResult < 0) {
            color = R.color.gray_text_light;
        } else if (makeResult == 1) {
            color = R.color.btn_bg_warm_color;
        } else {
            if (payState == 0) {
                color = R.color.btn_bg_warn_color;
            }
        }
        // Resolves the resource id through the application context from BaseApplication, so that
        // context must be available when this is called.
        return ContextCompat.getColor(BaseApplication.getAppContext(), color);
    }

    public int getMakeResult() {
        return makeResult;
    }

    public void setMakeResult(int makeResult) {
        this.makeResult = makeResult;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLngStart() {
        return lngStart;
    }

    public void setLngStart(double lngStart) {
        this.lngStart = lngStart;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public double getLngEnd() {
        return lngEnd;
    }

    public void setLngEnd(double lngEnd) {
        this.lngEnd = lngEnd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRouteKey() {
        return routeKey;
    }

    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }

    public int getGoAndBack() {
        return goAndBack;
    }

    public void setGoAndBack(int goAndBack) {
        this.goAndBack = goAndBack;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns null for an empty remark and the remark unchanged when the phrase is absent; when
     * present, the text before it stays plain and the phrase is colored with the warn color.
     */
    public CharSequence getSpanRemark() {
        if (TextUtils.isEmpty(this.remark)) {
            return null;
        }
        int i = remark.indexOf("办理六环外进京证");
        if (i < 0) {
            return remark;
        } else {
            int color = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.btn_bg_warn_color);
            SpannableUtils utils = new SpannableUtils();
            utils.append(remark.substring(0, i));
            // The 8 in i + 8 is the length of the searched phrase, so the colored span covers
            // exactly it; text after the phrase is not appended.
            utils.append(remark.substring(i, i + 8)).setForegroundColor(color);
            return utils.create();
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWaiAvoid(int waiAvoidIndex) {
        this.waiAvoid = waiAvoidIndex;
    }

    public int getWaiAvoid() {
        return waiAvoid;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    // 创建不足一天且未加急、未完成时显示
    public boolean isShowUrgentBtn() {
        // 86,400,000 ms is 24 hours; for example an order created 10 hours ago gives 36,000,000
        // ms, which passes if it is unfinished (makeResult 0) and not urgent.
        return createUts > 0 && makeResult == 0 && urgent <= 0 && (System.currentTimeMillis() - createUts * 1000) < 86400000L;
    }

    // 创建超过十天时显示
    public boolean isShowDatetime() {
        // 864,000,000 ms is 10 days; the seconds value is scaled by 1000 before being subtracted
        // from the current millisecond time.
        return createUts > 0 && (System.currentTimeMillis() - createUts * 1000 > 864000000L);
    }

    /**
     * Marking this getter serialize = false keeps the derived label out of fastjson output; a null
     * userId is formatted as the text null.
     */
    @JSONField(serialize = false)
    public String getAdminMakeRouteText() {
        return String.format("%s的路线", userId);
    }

    public String getMakeAdminId() {
        return makeAdminId;
    }

    public void setMakeAdminId(String makeAdminId) {
        this.makeAdminId = makeAdminId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor reads the same 25 values in the
        // same sequence, and any mismatch shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeDouble(this.latStart);
        dest.writeDouble(this.lngStart);
        dest.writeDouble(this.latEnd);
        dest.writeDouble(this.lngEnd);
        dest.writeString(this.userId);
        dest.writeString(this.userAutoId);
        dest.writeString(this.routeKey);
        dest.writeInt(this.goAndBack);
        dest.writeInt(this.urgent);
        dest.writeInt(this.waiAvoid);
        dest.writeString(this.abTestFee);
        dest.writeString(this.encryFee);
        dest.writeString(this.remark);
        dest.writeInt(this.makeResult);
        dest.writeString(this.stateServer);
        dest.writeInt(this.payState);
        dest.writeLong(this.createUts);
        dest.writeInt(this.total_fee);
        dest.writeString(this.abTest);
        // playAnim travels as a byte, 1 for true and 0 for false, matched by the != 0 check on
        // read.
        dest.writeByte(this.playAnim ? (byte) 1 : (byte) 0);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.makeAdminId);
    }

    /**
     * Rebuilds an instance in writeToParcel's order; unlike JSON output, parceling carries the
     * serialize = false fields too, such as makeResult and payState.
     */
    public RouteMaked(Parcel in) {
        this.id = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.latStart = in.readDouble();
        this.lngStart = in.readDouble();
        this.latEnd = in.readDouble();
        this.lngEnd = in.readDouble();
        this.userId = in.readString();
        this.userAutoId = in.readString();
        this.routeKey = in.readString();
        this.goAndBack = in.readInt();
        this.urgent = in.readInt();
        this.waiAvoid = in.readInt();
        this.abTestFee = in.readString();
        this.encryFee = in.readString();
        this.remark = in.readString();
        this.makeResult = in.readInt();
        this.stateServer = in.readString();
        this.payState = in.readInt();
        this.createUts = in.readLong();
        this.total_fee = in.readInt();
        this.abTest = in.readString();
        this.playAnim = in.readByte() != 0;
        this.out_trade_no = in.readString();
        this.makeAdminId = in.readString();
    }

    /**
     * Android uses this CREATOR to unparcel instances; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<RouteMaked> CREATOR = new Creator<RouteMaked>() {
        @Override
        public RouteMaked createFromParcel(Parcel source) {
            return new RouteMaked(source);
        }

        @Override
        public RouteMaked[] newArray(int size) {
            return new RouteMaked[size];
        }
    };
}
