/*
 * Plain data for one camera: position in degrees, display strings, a type, and an action code. The
 * no-argument constructor leaves every field at its default for setters or a parser to fill. The
 * six-argument one sets only the fields a hand-made camera needs. toString prints just the fields
 * useful in logs.
 */
package love.meaningful.chejinjing.bean;

/**
 * A camera as the server and the bundled cameras.json give it. content is its unique key.
 */
public class LocationCamera {
    /**
     * CheckCameraHelper.findCameras reads lat and lng as degrees to measure the camera's distance
     * to a route; lat also sets the east-west metre scale there.
     */
    public double lat;
    public double lng;
    public String name;
    public String content;
    public String tag;
    public String passPois;
    public int type;
    public String text;
    public int action;// 0-更新或插入，2-重新插入，-1-删除
    public long createMillis;

    public LocationCamera() {
    }

    /**
     * Leaves tag, passPois, action and createMillis at their defaults, so action is 0.
     */
    public LocationCamera(double lat, double lng, int type, String name, String text, String content) {
        this.lat = lat;
        this.lng = lng;
        this.type = type;
        this.name = name;
        this.text = text;
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPassPois() {
        return passPois;
    }

    public void setPassPois(String passPois) {
        this.passPois = passPois;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getCreateMillis() {
        return createMillis;
    }

    public void setCreateMillis(long createMillis) {
        this.createMillis = createMillis;
    }

    /**
     * Leaves out tag, passPois, text and createMillis.
     */
    @Override
    public String toString() {
        return "LocationCamera{lat=" + lat + ", lng=" + lng + ", name='" + name + "', content='" + content
                + "', type=" + type + ", action=" + action + "}";
    }
}
