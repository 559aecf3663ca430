// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Bar data: the bar data sets with the bar width.
package data;

import java.util.List;

public class BarData extends chartdata.ChartData {
    private float barWidth = 0.85f;

    public BarData(List<? extends DataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setValueTextSize(float size) {
        for (DataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (DataSet set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }
}
