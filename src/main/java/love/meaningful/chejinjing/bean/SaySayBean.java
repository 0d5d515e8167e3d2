/*
 * Plain holder of one board post: its id, the poster's userId, the text, a reply, a millis
 * timestamp and a valid flag. It has getters and setters and a no-argument constructor so these
 * can be filled one by one.
 */
package love.meaningful.chejinjing.bean;

/**
 * A post on the say-say board; valid 0 is waiting for review.
 */
public class SaySayBean {
    public String id;
    public String userId;
    public String content;
    /**
     * Stays null until set, so a post with no reply holds null here rather than an empty string.
     */
    public String reply;
    public long millis;
    /**
     * Defaults to 0, so a post built without setting it reads as waiting for review.
     */
    public int valid;

    public SaySayBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
