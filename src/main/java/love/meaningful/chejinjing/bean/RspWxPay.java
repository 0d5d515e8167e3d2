/*
 * Wraps the server's WeChat pay order, appRsp, which stays null until set.
 */
package love.meaningful.chejinjing.bean;

public class RspWxPay {
    public PayWxBean appRsp;

    public PayWxBean getAppRsp() {
        return appRsp;
    }

    public void setAppRsp(PayWxBean appRsp) {
        this.appRsp = appRsp;
    }
}
