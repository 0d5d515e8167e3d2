package fly.core.database.bean;

/**
 * One text row of a popup list.
 */
public class SimpleData {
    public String text;

    public SimpleData() {
    }

    public SimpleData(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
