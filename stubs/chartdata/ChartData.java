// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// The data sets a chart draws.
package chartdata;

import data.DataSet;
import data.Entry;
import highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<DataSet> dataSets = new ArrayList<>();

    public ChartData(List<? extends DataSet> sets) {
        if (sets != null) {
            dataSets.addAll(sets);
        }
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public DataSet getDataSet() {
        return dataSets.isEmpty() ? null : dataSets.get(0);
    }

    public int getEntryCount() {
        int count = 0;
        for (DataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Uses the highlight's x as a list index; the library's ChartData instead looks the entry up
     * by its x value.
     */
    public Entry getEntryForHighlight(Highlight h) {
        if (h == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= dataSets.size()) {
            return null;
        }
        DataSet set = dataSets.get(h.getDataSetIndex());
        int index = (int) h.getX();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }
}
