/*
 * A plain holder of three strings with getters and setters. Nothing here parses the date, the
 * weekday or the numbers.
 */
package love.meaningful.chejinjing.bean;

/**
 * One day of the Beijing tail-number limit rule.
 */
public class BjLimitBean {
    public String limitedTime;//yyyy年MM月dd日
    public String limitedWeek;
    /**
     * Kept as the text given; it is not split into separate digits here.
     */
    public String limitedNumber;

    public String getLimitedTime() {
        return limitedTime;
    }

    public void setLimitedTime(String limitedTime) {
        this.limitedTime = limitedTime;
    }

    public String getLimitedWeek() {
        return limitedWeek;
    }

    public void setLimitedWeek(String limitedWeek) {
        this.limitedWeek = limitedWeek;
    }

    public String getLimitedNumber() {
        return limitedNumber;
    }

    public void setLimitedNumber(String limitedNumber) {
        this.limitedNumber = limitedNumber;
    }
}
