// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Bar values: the currency symbol and the amount with the given number of decimals.
package com.syleto.graph.myspend.formatter;

import java.util.Locale;

public class CurrencyValueFormatter extends ValueFormatter {
    private final int decimals;
    private final String label;
    private final String currencySymbol;

    public CurrencyValueFormatter(int decimals, String label, String currencySymbol) {
        this.decimals = decimals;
        this.label = label;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public String getFormattedValue(float value) {
        return (currencySymbol == null ? "" : currencySymbol)
                + String.format(Locale.US, "%." + decimals + "f", value);
    }
}
