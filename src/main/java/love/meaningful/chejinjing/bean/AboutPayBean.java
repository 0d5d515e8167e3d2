package love.meaningful.chejinjing.bean;

/**
 * Payment-related counts. The public fields and the accessors read and write the same values.
 */
public class AboutPayBean {
    public int routeCount;
    public int vipHistory;

    public int getRouteCount() {
        return routeCount;
    }

    public int getVipHistory() {
        return vipHistory;
    }

    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public void setVipHistory(int vipHistory) {
        this.vipHistory = vipHistory;
    }
}
