// Stand-in for the charting library that draws the spend-insights charts (not served by any registry here).
// Easing curves for the chart's entry animation.
package animation;

public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EASE_IN_OUT = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t * t;
        }
        t -= 2f;
        return 0.5f * (t * t * t + 2f);
    };
}
