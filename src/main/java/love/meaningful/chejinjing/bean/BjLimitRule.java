/*
 * Wraps the daily BjLimitBean entries under the field name result; the list stays null until set.
 */
package love.meaningful.chejinjing.bean;

import java.util.List;

public class BjLimitRule {
    public List<BjLimitBean> result;

    public List<BjLimitBean> getResult() {
        return result;
    }

    public void setResult(List<BjLimitBean> result) {
        this.result = result;
    }
}
