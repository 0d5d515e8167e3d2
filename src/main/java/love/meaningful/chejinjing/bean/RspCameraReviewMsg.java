/*
 * Wraps a count, number, and the list of CameraReviewMsg review results. number is held apart from
 * the list and is not derived from its size; the list stays null until set.
 */
package love.meaningful.chejinjing.bean;

import java.util.List;

public class RspCameraReviewMsg {
    public int number;
    public List<CameraReviewMsg> list;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<CameraReviewMsg> getList() {
        return list;
    }

    public void setList(List<CameraReviewMsg> list) {
        this.list = list;
    }
}
