/*
 * Carries an update offer between components as a Parcelable. The three fields are written and
 * read back in one fixed order: type, newVersion, apkUrl.
 */
package fly.core.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new version offered by the server, and where its APK is; type 1 is an update to show.
 */
public class RspAppUpdate implements Parcelable {
    public int type;
    public int newVersion;
    public String apkUrl;

    public RspAppUpdate() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor. Reordering only one side would read values
        // into the wrong fields.
        dest.writeInt(type);
        dest.writeInt(newVersion);
        dest.writeString(apkUrl);
    }

    protected RspAppUpdate(Parcel in) {
        type = in.readInt();
        newVersion = in.readInt();
        apkUrl = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the protected
     * constructor.
     */
    public static final Creator<RspAppUpdate> CREATOR = new Creator<RspAppUpdate>() {
        @Override
        public RspAppUpdate createFromParcel(Parcel source) {
            return new RspAppUpdate(source);
        }

        @Override
        public RspAppUpdate[] newArray(int size) {
            return new RspAppUpdate[size];
        }
    };
}
