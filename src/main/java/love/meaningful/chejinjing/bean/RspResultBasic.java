/*
 * Holds a numeric result code and its message text; both stay 0 and null until set, and the class
 * itself gives no code a meaning.
 */
package love.meaningful.chejinjing.bean;

public class RspResultBasic {
    public int resultCode;
    public String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
