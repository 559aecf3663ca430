// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package com.syleto.graph.myspend.listener;

import data.Entry;
import highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
