/*
 * Carries two integer counts, routeCount and vipHistory, as public fields with bean-style getters
 * and setters so serializers or callers can read and write them.
 */
package love.meaningful.chejinjing.bean;

/**
 * Payment-related counts.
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
