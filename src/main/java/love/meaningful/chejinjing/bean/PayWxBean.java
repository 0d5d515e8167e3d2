/*
 * Carries the seven fields of a WeChat pay order from the server response (RspWxPay.appRsp) to
 * WXPayEntryActivity. That activity reads it from the intent extra key_object and copies each
 * field one-for-one into a PayReq. Being Parcelable is what lets it travel in that intent. The
 * fields are written and read in one fixed order.
 */
package love.meaningful.chejinjing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeChat pay order the server prepared, handed to WXPayEntryActivity.
 */
public class PayWxBean implements Parcelable {
    /**
     * appid is also used to create the WeChat API object before any request is sent; when there is
     * no bean, null is passed there instead.
     */
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Copied into PayReq.packageValue.
     */
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    public PayWxBean() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here, appid through sign, must match the read order in the Parcel
        // constructor field for field.
        dest.writeString(appid);
        dest.writeString(partnerid);
        dest.writeString(prepayid);
        dest.writeString(packageValue);
        dest.writeString(noncestr);
        dest.writeString(timestamp);
        dest.writeString(sign);
    }

    /**
     * Reads the seven strings back in the order writeToParcel wrote them. A new field must go at
     * the same place in both methods, or every later field shifts by one.
     */
    protected PayWxBean(Parcel in) {
        appid = in.readString();
        partnerid = in.readString();
        prepayid = in.readString();
        packageValue = in.readString();
        noncestr = in.readString();
        timestamp = in.readString();
        sign = in.readString();
    }

    public static final Creator<PayWxBean> CREATOR = new Creator<PayWxBean>() {
        @Override
        public PayWxBean createFromParcel(Parcel source) {
            return new PayWxBean(source);
        }

        @Override
        public PayWxBean[] newArray(int size) {
            return new PayWxBean[size];
        }
    };
}
