// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package chartutils;

public class ChartPoint {
    public float x;
    public float y;

    public static ChartPoint getInstance(float x, float y) {
        ChartPoint p = new ChartPoint();
        p.x = x;
        p.y = y;
        return p;
    }
}
