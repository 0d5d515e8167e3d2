/*
 * Data holder for a video course entry: title, description, image URL and length in seconds,
 * reachable as public fields or through bean accessors.
 */
package love.meaningful.chejinjing.bean;

public class VideoCourse {
    public String title;
    public String descr;
    public String imgUrl;
    /**
     * Length of the video in whole seconds.
     */
    public int seconds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
