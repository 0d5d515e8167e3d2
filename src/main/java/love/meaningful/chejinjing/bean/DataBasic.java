/*
 * Holds a count and a boolean state with getters and setters; they start at 0 and false, and the
 * no-argument constructor leaves them there.
 */
package love.meaningful.chejinjing.bean;

public class DataBasic {
    public int count;
    public boolean state;

    public DataBasic() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
