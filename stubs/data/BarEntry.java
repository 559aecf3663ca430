// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// A bar: x, height, attached object, whether it is a future month, whether the value was negative, its colours.
package data;

import model.GradientColor;

public class BarEntry extends Entry {
    private final boolean future;
    private final boolean negative;
    private final GradientColor gradientColor;

    public BarEntry(float x, float y, Object data, boolean future, boolean negative, GradientColor gradientColor) {
        super(x, y, data);
        this.future = future;
        this.negative = negative;
        this.gradientColor = gradientColor;
    }

    public boolean isFuture() {
        return future;
    }

    public boolean isNegative() {
        return negative;
    }

    public GradientColor getGradientColor() {
        return gradientColor;
    }
}
