/*
 * Holds an integer state plus an adsRemove flag that, per its comment, says whether ads are fully
 * removed, with bean accessors for both.
 */
package love.meaningful.chejinjing.bean;

public class RspStateSR {
    public int adsRemove;//是否完全去除广告
    public int state;

    public int getAdsRemove() {
        return adsRemove;
    }

    public int getState() {
        return state;
    }

    public void setAdsRemove(int adsRemove) {
        this.adsRemove = adsRemove;
    }

    public void setState(int state) {
        this.state = state;
    }
}
