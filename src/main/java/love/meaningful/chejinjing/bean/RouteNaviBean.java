/*
 * Passes the figures of a calculated route in an intent as a Parcelable. Three int fields are
 * written in the fixed order wayCount, naviLength, naviTime, and the Parcel constructor must read
 * them back in that same order.
 */
package love.meaningful.chejinjing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The calculated route handed to RouteNaviActivity: way points, length in km, time in minutes.
 */
public class RouteNaviBean implements Parcelable {
    public int wayCount;
    /**
     * Whole kilometres, in the same unit as the km of ServerConfig.getNaviFee; there, km and
     * minutes both at zero or below give a fee of 0.
     */
    public int naviLength;
    public int naviTime;

    public RouteNaviBean() {
    }

    public int getWayCount() {
        return wayCount;
    }

    public void setWayCount(int wayCount) {
        this.wayCount = wayCount;
    }

    public int getNaviLength() {
        return naviLength;
    }

    public void setNaviLength(int naviLength) {
        this.naviLength = naviLength;
    }

    public int getNaviTime() {
        return naviTime;
    }

    public void setNaviTime(int naviTime) {
        this.naviTime = naviTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the constructor below would read, for example, the
        // length into wayCount.
        dest.writeInt(wayCount);
        dest.writeInt(naviLength);
        dest.writeInt(naviTime);
    }

    protected RouteNaviBean(Parcel in) {
        wayCount = in.readInt();
        naviLength = in.readInt();
        naviTime = in.readInt();
    }

    public static final Creator<RouteNaviBean> CREATOR = new Creator<RouteNaviBean>() {
        @Override
        public RouteNaviBean createFromParcel(Parcel source) {
            return new RouteNaviBean(source);
        }

        @Override
        public RouteNaviBean[] newArray(int size) {
            return new RouteNaviBean[size];
        }
    };
}
