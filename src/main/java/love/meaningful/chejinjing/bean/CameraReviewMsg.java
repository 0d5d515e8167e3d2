package love.meaningful.chejinjing.bean;

/** A review result of a camera the user reported. */
public class CameraReviewMsg {
    public String content;
    public long createUts;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateUts() {
        return createUts;
    }

    public void setCreateUts(long createUts) {
        this.createUts = createUts;
    }
}
