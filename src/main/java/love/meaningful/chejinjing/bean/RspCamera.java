package love.meaningful.chejinjing.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * All cameras with the server time they were taken at (cameras.json).
 */
public class RspCamera {
    public long millis;
    public List<LocationCamera> data = new ArrayList<>();

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public List<LocationCamera> getData() {
        return data;
    }

    public void setData(List<LocationCamera> data) {
        this.data = data;
    }
}
