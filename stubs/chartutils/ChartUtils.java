// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
package chartutils;

import android.content.res.Resources;
import android.view.View;

public final class ChartUtils {
    private ChartUtils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static void postInvalidate(View view) {
        view.postInvalidateOnAnimation();
    }
}
