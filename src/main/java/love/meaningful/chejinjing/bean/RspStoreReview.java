/*
 * Holds two boolean flags, isReviewing and appInstalled, with bean accessors; the getter
 * isReviewing() and the setter setReviewing both map to the field isReviewing.
 */
package love.meaningful.chejinjing.bean;

public class RspStoreReview {
    public boolean isReviewing;
    public boolean appInstalled;

    public boolean isAppInstalled() {
        return appInstalled;
    }

    public boolean isReviewing() {
        return isReviewing;
    }

    public void setAppInstalled(boolean appInstalled) {
        this.appInstalled = appInstalled;
    }

    public void setReviewing(boolean reviewing) {
        isReviewing = reviewing;
    }
}
