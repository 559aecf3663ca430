// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Turns a value into the text drawn for it.
package com.syleto.graph.myspend.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
