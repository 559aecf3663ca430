// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// The bar that is drawn as selected, and its label.
package com.syleto.graph.myspend.renderer;

import data.Entry;

public final class BarChartRenderer {
    private static Entry selectedEntry;
    private static String selectedLabel;

    private BarChartRenderer() {
    }

    public static void setSelectedEntry(Entry entry) {
        selectedEntry = entry;
    }

    public static Entry getSelectedEntry() {
        return selectedEntry;
    }

    public static void setSelectedLabel(String label) {
        selectedLabel = label;
    }

    public static String getSelectedLabel() {
        return selectedLabel;
    }
}
