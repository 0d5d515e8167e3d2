/*
 * Room entity for one camera row in camera_position. Room builds rows through the no-arg
 * constructor and fills the public fields. The full constructor is for app code creating new rows
 * before insert.
 */
package love.meaningful.chejinjing.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A camera kept in the local database; ext is the camera's content key.
 */
@Entity(tableName = "camera_position")
public class CameraPosition {
    /**
     * With autoGenerate, a row inserted with id 0 gets a new id from SQLite; the existing value
     * matters only for update.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public double lat;
    public double lng;
    public int position;
    public String name;
    public String ext;
    public String tag;
    public String passPois;
    public int type;
    public String text;

    public CameraPosition() {
    }

    @Ignore
    public CameraPosition(double lat, double lng, int position, String name, String ext, String tag, String passPois, int type, String text) {
        this.lat = lat;
        this.lng = lng;
        this.position = position;
        this.name = name;
        this.ext = ext;
        this.tag = tag;
        this.passPois = passPois;
        this.type = type;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // position, tag, passPois and text are left out of this text.
        return "CameraPosition{id=" + id + ", lat=" + lat + ", lng=" + lng + ", name='" + name + "', ext='" + ext + "', type=" + type + "}";
    }
}
