// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package com.syleto.graph.myspend.components;

public class Legend extends ComponentBase {
}
