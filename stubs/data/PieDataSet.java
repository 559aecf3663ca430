// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package data;

import model.GradientColor;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet {
    private float sliceSpace;
    private List<GradientColor> gradientColors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setGradientColors(List<GradientColor> colors) {
        this.gradientColors = colors;
    }

    public List<GradientColor> getGradientColors() {
        return gradientColors;
    }
}
