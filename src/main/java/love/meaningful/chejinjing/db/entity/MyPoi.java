/*
 * One point of a route, stored as a row in my_poi and passed between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * PointKind travels as its ordinal, with -1 for null. currLoc is only kept in memory and in
 * parcels, never in the table.
 */
package love.meaningful.chejinjing.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import love.meaningful.chejinjing.bean.PointKind;

/**
 * A point of a saved route (start, way point or end), ordered by indexOrder.
 */
@Entity(tableName = "my_poi")
public class MyPoi implements Parcelable {
    /**
     * Generated on insert when left at 0, so points built for a new route can be saved in a batch.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String routeId;
    public double latitude;
    public double longitude;
    public String title;
    public String desc;
    public PointKind pointKindEnum;
    public int indexOrder;
    @Ignore
    public boolean currLoc;// 是否是当前位置

    public MyPoi() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setPointKindEnum(PointKind pointKindEnum) {
        this.pointKindEnum = pointKindEnum;
    }

    public void setIndexOrder(int indexOrder) {
        this.indexOrder = indexOrder;
    }

    public boolean isCurrLoc() {
        return currLoc;
    }

    public void setCurrLoc(boolean currLoc) {
        this.currLoc = currLoc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or moving a
        // field means changing both.
        dest.writeLong(id);
        dest.writeString(routeId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(desc);
        // Sent as the ordinal, with -1 standing for null. The reader indexes PointKind.values()
        // with it, so both sides depend on the same constant order.
        dest.writeInt(pointKindEnum == null ? -1 : pointKindEnum.ordinal());
        dest.writeInt(indexOrder);
        // Booleans are written as one byte, 1 or 0, and read back as byte != 0.
        dest.writeByte(currLoc ? (byte) 1 : (byte) 0);
    }

    @Ignore
    protected MyPoi(Parcel in) {
        id = in.readLong();
        routeId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        title = in.readString();
        desc = in.readString();
        int kind = in.readInt();
        // A -1 from the writer becomes null again. Other values pick the constant at that
        // position, so an ordinal beyond the enum would throw.
        pointKindEnum = kind < 0 ? null : PointKind.values()[kind];
        indexOrder = in.readInt();
        currLoc = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild MyPoi from a Parcel, including
     * inside RouteBean's typed list.
     */
    public static final Creator<MyPoi> CREATOR = new Creator<MyPoi>() {
        @Override
        public MyPoi createFromParcel(Parcel source) {
            return new MyPoi(source);
        }

        @Override
        public MyPoi[] newArray(int size) {
            return new MyPoi[size];
        }
    };
}
