/*
 * Saved route that is both a Room row in route and a Parcelable passed between screens. The point
 * list and the parsed RouteExt are not columns. Points are attached in memory and travel only
 * inside parcels. RouteExt is parsed from the routeExt JSON text on each call. setRouteText
 * derives the display text from the attached points, so points must be set first.
 */
package love.meaningful.chejinjing.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.alibaba.fastjson.JSON;

import java.util.List;

import love.meaningful.chejinjing.bean.RouteExt;

/**
 * A saved route: a record, collected when collect == 1. Its points are kept in my_poi by routeId.
 */
@Entity(tableName = "route")
public class RouteBean implements Parcelable {
    /**
     * Room requires a non-null primary key, and the "" default gives new objects one. Two unsaved
     * routes both left at "" would overwrite each other under RouteDao's REPLACE insert.
     */
    @PrimaryKey
    @NonNull
    public String routeId = "";
    /**
     * Marks a collected route when 1; RouteDao.updateCollectState changes it together with times.
     */
    public int collect;
    public int times;
    /**
     * RouteDao.getRoutes sorts by this value, largest first.
     */
    public long millis;
    public int position;
    public int direction;
    public String routeText;
    public String routeExt;// RouteExt 的 json
    @Ignore
    public List<MyPoi> points;

    public RouteBean() {
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public List<MyPoi> getPoints() {
        return points;
    }

    public void setPoints(List<MyPoi> points) {
        this.points = points;
    }

    public String getRouteText() {
        return routeText;
    }

    /**
     * Sets the text of the route from its points: "start → end", with the way point count between.
     */
    public void setRouteText() {
        // With no points, routeText is left unchanged, which is null for a new object.
        if (points == null || points.isEmpty()) {
            return;
        }
        // With four points titled A, B, C, D this gives "A → 途经2点 → D", the two middle points
        // being the way points. Two points give "A → D", and a single point gives "A → A".
        String start = points.get(0).getTitle();
        String end = points.get(points.size() - 1).getTitle();
        if (points.size() > 2) {
            routeText = start + " → 途经" + (points.size() - 2) + "点 → " + end;
        } else {
            routeText = start + " → " + end;
        }
    }

    public RouteExt getRouteExtBean() {
        // Null or empty text returns null without parsing. Otherwise fastjson builds a new
        // RouteExt on every call, so changes to the returned object are not written back to
        // routeExt.
        if (TextUtils.isEmpty(routeExt)) {
            return null;
        }
        return JSON.parseObject(routeExt, RouteExt.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly.
        dest.writeString(routeId);
        dest.writeInt(collect);
        dest.writeInt(times);
        dest.writeLong(millis);
        dest.writeInt(position);
        dest.writeInt(direction);
        dest.writeString(routeText);
        dest.writeString(routeExt);
        // writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
        // null, so a route without points round-trips as null.
        dest.writeTypedList(points);
    }

    @Ignore
    protected RouteBean(Parcel in) {
        routeId = in.readString();
        collect = in.readInt();
        times = in.readInt();
        millis = in.readLong();
        position = in.readInt();
        direction = in.readInt();
        routeText = in.readString();
        routeExt = in.readString();
        points = in.createTypedArrayList(MyPoi.CREATOR);
    }

    /**
     * Static entry point Android uses to rebuild a RouteBean from a Parcel.
     */
    public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
        @Override
        public RouteBean createFromParcel(Parcel source) {
            return new RouteBean(source);
        }

        @Override
        public RouteBean[] newArray(int size) {
            return new RouteBean[size];
        }
    };
}
