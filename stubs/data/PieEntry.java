// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// A pie slice: its value and label; x is its index in the data set.
package data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
