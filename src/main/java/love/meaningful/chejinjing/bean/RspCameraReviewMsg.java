package love.meaningful.chejinjing.bean;

public class RspCameraReviewMsg {
    public int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
