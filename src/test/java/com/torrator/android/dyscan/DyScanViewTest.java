/*
 * Drives the scanner view with synthetic detector frames and collects what its result listener
 * receives, cards or error codes, in one list. frame() lays the characters out as rows of boxes
 * and then shuffles them, so the view has to rebuild the lines from their positions. A card is
 * expected only after the same valid number has been read in two frames. A scan started without
 * the detector's model is expected to report one error.
 */
package com.torrator.android.dyscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** How the scanner turns the detector's characters into a card (J109). */
@RunWith(RobolectricTestRunner.class)
public class DyScanViewTest {

    /** The detections of one frame: each text is a line of characters, given in no particular order. */
    public static Detection[] frame(String... lines) {
        List<Detection> detections = new ArrayList<>();
        for (int line = 0; line < lines.length; line++) {
            float top = 0.3F + line * 0.2F;
            for (int i = 0; i < lines[line].length(); i++) {
                float left = 0.02F + i * 0.045F;
                NormalizedBox box = new NormalizedBox(top + (i % 2) * 0.01F, left, top + 0.08F, left + 0.04F);
                detections.add(new Detection(String.valueOf(lines[line].charAt(i)), 0.9F, box));
            }
        }
        // The fixed seed keeps the shuffled order the same on every run.
        Collections.shuffle(detections, new Random(7));
        return detections.toArray(new Detection[0]);
    }

    private final List<Object> results = new ArrayList<>();
    private DyScanView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DyScanView(activity);
        activity.setContentView(view);
        view.setResultListener(new DyScanView.DyScanResultListener() {
            @Override
            public void onSuccess(CreditCard card) {
                results.add(card);
            }

            @Override
            public void onFailure(int errorCode) {
                results.add(errorCode);
            }
        });
    }

    @Test
    public void cardIsTakenWhenTheSameValidNumberIsReadTwice() {
        // 4111111111111112 fails the Luhn check digit, so its two reads should give nothing. The
        // single read of 4111111111111111 that follows is not enough on its own either.
        view.onDetections(frame("4111111111111112", "12/27"));
        view.onDetections(frame("4111111111111112", "12/27"));
        view.onDetections(frame("4111111111111111", "12/27"));
        // Results reach the listener through the main looper, so the looper is run for a second
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(results.isEmpty());

        view.onDetections(frame("4111111111111111", "12/27"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CreditCard card = (CreditCard) results.get(0);
        assertEquals("4111111111111111", card.getCardNumber());
        assertEquals(12, card.getExpiryMonth());
        assertEquals(2027, card.getExpiryYear());
        // The overlay is expected to show the accepted number in groups of four and the expiry as
        // it was read.
        assertEquals("4111 1111 1111 1111", view.overlayView.primaryContent);
        assertEquals("12/27", view.overlayView.secondaryContent);
    }

    @Test
    public void scanReportsTheDetectorUnavailableWithoutItsModel() {
        view.onPermissionsGranted();
        view.onResume();
        view.onPause();
        // Resuming and then pausing without the model is expected to give exactly one failure code
        // and no card.
        assertEquals(Collections.singletonList(DyScanView.ERROR_DETECTOR_UNAVAILABLE), results);
    }
}
