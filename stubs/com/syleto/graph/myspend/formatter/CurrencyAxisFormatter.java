// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Axis labels: the currency symbol and the whole amount.
package com.syleto.graph.myspend.formatter;

public class CurrencyAxisFormatter extends ValueFormatter {
    private final String currencySymbol;

    public CurrencyAxisFormatter(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @Override
    public String getFormattedValue(float value) {
        return (currencySymbol == null ? "" : currencySymbol) + Math.round(value);
    }
}
