/*
 * Holds a user's drive count, whether that user has a pay record, an update timestamp and the user
 * id, with getters and setters. The boolean getter is named isHasPayRecord after its field.
 */
package love.meaningful.chejinjing.bean;

public class RspDriveTimes {
    public int driveTimes;
    public boolean hasPayRecord;
    public long updateUts;
    public String userId;

    public int getDriveTimes() {
        return driveTimes;
    }

    public void setDriveTimes(int driveTimes) {
        this.driveTimes = driveTimes;
    }

    public boolean isHasPayRecord() {
        return hasPayRecord;
    }

    public void setHasPayRecord(boolean hasPayRecord) {
        this.hasPayRecord = hasPayRecord;
    }

    public long getUpdateUts() {
        return updateUts;
    }

    public void setUpdateUts(long updateUts) {
        this.updateUts = updateUts;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
