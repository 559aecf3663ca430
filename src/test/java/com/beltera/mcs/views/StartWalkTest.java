package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltera.mcs.JobRuns;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.carousel.EducationalActivity;
import com.q2.app.modules.ondot_cardhub.HostStarter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The walk from the start by touch on a phone of 360 x 740 dp: each screen reached shows every control and text on
 * the screen with a size, and a touch at a control's centre reaches that control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {

    private HostStarter host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void fromTheStartEachScreenShowsItsControlsAndTakesTheirTouches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host = new HostStarter(app);
        host.startCardHub(app);

        ActivityController<LandingPageActivity> start = Robolectric.buildActivity(LandingPageActivity.class,
                shadowOf(app).getNextStartedActivity());
        JobRuns.assertStops(NumberFormatException.class, "CardAppSessionManager.isSubscriberChanged", "LandingPageActivity.initViews", start::setup);
        LandingPageActivity landing = start.get();
        assertUsable(landing);

        // past the session, the decider finds no card: its message, touched, opens the educational screen
        landing.showPage(LandingPageDecider.NextPage.NO_CARD_PAGE, false);
        touch(landing, R.id.landing_page_no_card_text);
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(EducationalActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<EducationalActivity> educational = Robolectric.buildActivity(EducationalActivity.class, next);
        JobRuns.assertStops(NullPointerException.class, "EducationalActivity.initViews", "EducationalActivity.initViews", educational::setup);
        assertUsable(educational.get());
    }

    /** Lays the screen out on the display and checks each shown control and text. */
    private static View assertUsable(Activity screen) {
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
        check(root, root, new Rect(0, 0, display.widthPixels, display.heightPixels), false);
        return root;
    }

    private static void check(View root, View view, Rect display, boolean scrolled) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || text) {
            Rect place = place(view);
            String name = view + (text ? " \"" + ((TextView) view).getText() + "\"" : "");
            assertTrue(name + " is 0 px", place.width() > 0 && place.height() > 0);
            assertTrue(name + " is off the screen at " + place, scrolled || display.contains(place));
            if (view.isClickable()) {
                assertSame(name + " is not reached by a touch", view, topAt(root, place.centerX(), place.centerY()));
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof AbsListView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), display, scrolls);
            }
        }
    }

    /** A touch at the centre of the control, which must reach it, then its click. */
    private static void touch(Activity screen, int id) {
        View control = screen.findViewById(id);
        View root = assertUsable(screen);
        Rect place = place(control);
        assertSame(topAt(root, place.centerX(), place.centerY()), control);
        control.performClick();
    }

    /** The view's place on the screen. */
    private static Rect place(View view) {
        Rect place = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            place.offset(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
        }
        return place;
    }

    /** The view that a touch at (x, y) reaches: the topmost clickable one there, as Android hands on a touch. */
    private static View topAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = topAt(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() ? view : null;
    }
}
