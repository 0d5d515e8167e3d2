package love.meaningful.chejinjing.bean;

/**
 * Extra data of a saved route; pay == 1 is a paid, custom-made route.
 */
public class RouteExt {
    public int pay;

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }
}
