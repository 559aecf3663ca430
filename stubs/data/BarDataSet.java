// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package data;

import model.GradientColor;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet extends DataSet {
    private int barShadowColor;
    private int highLightAlpha = 120;
    private List<GradientColor> gradientColors = new ArrayList<>();

    public BarDataSet(List<? extends Entry> entries, String label) {
        super(entries, label);
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }

    public void setHighLightAlpha(int alpha) {
        this.highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setGradientColors(List<GradientColor> colors) {
        this.gradientColors = colors;
    }

    public List<GradientColor> getGradientColors() {
        return gradientColors;
    }
}
