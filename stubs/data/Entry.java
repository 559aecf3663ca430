// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// A value at an x position, with the object the caller attached to it.
package data;

public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
