// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Pie data: one pie data set.
package data;

import java.util.Collections;

public class ChartData extends chartdata.ChartData {
    public ChartData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
