/*
 * Plain holder that fastjson fills from the server's JSON answer, with data typed by the receiving
 * callback's type argument.
 */
package love.meaningful.impl.okhttp;

/**
 * The server's answer: {"code":0,"msg":"...","data":...,"millis":<server ms>}; code 0 is success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    /**
     * Stays null when the answer has no data, so callers check it before use.
     */
    private T data;
    private long millis;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }
}
