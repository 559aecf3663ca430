/*
 * Stacks three children: the card outline, the prompt and a hidden result overlay. Scanning starts
 * only after both onResume and onPermissionsGranted have been called. Frames go to the detector on
 * the frame source's thread, and its detections come back to onDetections. There each frame's
 * characters are grouped into lines and read as a card, and a number that enough recent frames
 * agree on ends the scan.
 */
package com.torrator.android.dyscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltera.mcs.ViewUtils2;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The card scanner: shows the card frame with the prompt over it, runs the detector on the
 * camera's frames and, once the same valid card number (Luhn check) is read in two frames within
 * CONSENSUS_WINDOW_MS, shows the number over the frame and hands the card to its listener.
 * Scanning runs while the view is resumed and the camera permission is granted.
 */
public class DyScanView extends FrameLayout implements DetectionListener {

    public interface DyScanResultListener {
        void onSuccess(CreditCard card);

        void onFailure(int errorCode);
    }

    /** The detector could not be loaded: its model or the TensorFlow Lite runtime is missing. */
    public static final int ERROR_DETECTOR_UNAVAILABLE = 1;

    /**
     * Before reads are counted, any frame older than this, measured from the newest frame, is
     * dropped from recentDetections.
     */
    private static final long CONSENSUS_WINDOW_MS = 2000;
    /**
     * The current frame counts as one of the reads, so 2 means that one earlier frame in the
     * window must agree with it.
     */
    private static final int REQUIRED_READS = 2;
    /**
     * Matches a month from 01 to 12, a slash and a two-digit year anywhere in a line, for example
     * "12/27" in "VALID THRU 12/27".
     */
    private static final Pattern EXPIRY = Pattern.compile("(0[1-9]|1[0-2])/([0-9]{2})");

    public boolean verticalCard;
    public DyScanResultListener scanListener;
    public final ResultOverlay overlayView;
    public final View cameraFrame;
    public final TextView hintView;
    public int resultStyle = Color.WHITE;
    public long animationDuration = 400;

    final CardNumberPlacement placement;
    private final FrameSource frameSource;
    /**
     * Holds each frame's detections with the uptime they arrived at, oldest first. It is also the
     * lock that guards the consensus check and completed.
     */
    private final ArrayDeque<TimedDetections> recentDetections = new ArrayDeque<>();
    private CardDetector detector;
    /**
     * Set once loading fails, so later resumes neither retry the load nor report the failure
     * again.
     */
    private boolean detectorFailed;
    private boolean permissionsGranted;
    private boolean resumed;
    /**
     * Set when a card is accepted; after that, onDetections ignores frames and startScanning
     * returns at once.
     */
    private boolean completed;

    public DyScanView(Context context) {
        this(context, null);
    }

    public DyScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        placement = new CardNumberPlacement(this);
        ScanConfig config = new ConfigFactory(new ConfigApiClient(context.getString(R.string.dyscan_api_key)), context)
                .createConfig(Locale.getDefault().getLanguage());

        cameraFrame = new CardFrame(context, placement);
        addView(cameraFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        hintView = new TextView(context);
        hintView.setText(config.promptText);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.promptTextSize);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) placement.labelHeight));

        overlayView = new ResultOverlay(context, placement);
        overlayView.setAlpha(0);
        overlayView.setVisibility(View.GONE);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        frameSource = new FrameSource(this::processFrame);
    }

    /** Moves the prompt above the card frame and redraws the frame and the result. */
    public static void updateView(DyScanView view) {
        if (view.hintView != null) {
            view.hintView.setY(view.placement.getInvertedTextY());
        }
        view.cameraFrame.invalidate();
        view.overlayView.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted rather than run at once, so the update runs after the current layout pass, when
        // the new size is in place.
        post(new ViewUpdateTask(this));
    }

    public void setResultListener(DyScanResultListener listener) {
        this.scanListener = listener;
    }

    public boolean isVertical() {
        return verticalCard;
    }

    public void setVertical(boolean vertical) {
        this.verticalCard = vertical;
        post(new ViewUpdateTask(this));
    }

    public void onPermissionsGranted() {
        permissionsGranted = true;
        if (resumed) {
            startScanning();
        }
    }

    public void onResume() {
        resumed = true;
        if (permissionsGranted) {
            startScanning();
        }
    }

    public void onPause() {
        resumed = false;
        frameSource.stop();
    }

    public void onDestroy() {
        frameSource.stop();
        if (detector != null) {
            // Closes the detector's interpreter and drops the detector, so a later startScanning
            // would load a new one.
            detector.interpreter.close();
            detector = null;
        }
    }

    private void startScanning() {
        if (completed) {
            return;
        }
        if (detector == null && !detectorFailed) {
            try {
                detector = new CardDetector(getContext(), this);
            } catch (IOException | LinkageError | IllegalArgumentException e) {
                detectorFailed = true;
                Log.e("DYS", "Detector unavailable", e);
                if (scanListener != null) {
                    scanListener.onFailure(ERROR_DETECTOR_UNAVAILABLE);
                }
            }
        }
        frameSource.start();
    }

    // Runs on the frame source's thread; without a detector the frame is dropped.
    private void processFrame(Bitmap frame) {
        // Reads the field once, so onDestroy setting it to null between the check and the call
        // cannot cause a NullPointerException.
        CardDetector current = detector;
        if (current != null) {
            current.detect(frame);
        }
    }

    @Override
    public void onDetections(Detection[] detections) {
        CreditCard card;
        synchronized (recentDetections) {
            if (completed) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            recentDetections.addLast(new TimedDetections(now, detections));
            // This never empties the queue: the frame just added has age 0, so peekFirst always
            // finds an entry.
            while (now - recentDetections.peekFirst().timestamp > CONSENSUS_WINDOW_MS) {
                recentDetections.removeFirst();
            }
            card = readCard(detections, verticalCard);
            if (card == null) {
                return;
            }
            int reads = 0;
            // Counts every frame in the window whose number equals this frame's, this one
            // included; expiry dates are not compared. With frames at 0 ms and 1500 ms reading the
            // same number, the second frame gives 2 reads and ends the scan. If the frames came
            // 2500 ms apart, the first would already be dropped and the count would be 1.
            for (TimedDetections earlier : recentDetections) {
                CreditCard read = readCard(earlier.detections, verticalCard);
                if (read != null && read.getCardNumber().equals(card.getCardNumber())) {
                    reads++;
                }
            }
            if (reads < REQUIRED_READS) {
                return;
            }
            // completed is set while the lock is held, so at most one frame gets past this point.
            completed = true;
        }
        frameSource.stop();
        // MM/YY is built only when an expiry was read: month 3 and year 2027 give "03/27". Month 0
        // means no date was read, and the overlay gets null.
        String expiry = card.getExpiryMonth() > 0
                ? String.format(Locale.US, "%02d/%02d", card.getExpiryMonth(), card.getExpiryYear() % 100) : null;
        // Both tasks run on the main thread: the overlay update is posted now, and the card task
        // animationDuration ms later, 400 by default.
        post(new ShowResultTask(this, new OverlayUpdate(groupDigits(card.getCardNumber()), expiry)));
        postDelayed(new CardSuccessTask(this, card), animationDuration);
    }

    /**
     * The card read from one frame's detections: the first line of 13 to 19 digits that passes
     * the Luhn check, with the first MM/YY date found; null without such a line.
     */
    static CreditCard readCard(Detection[] detections, boolean vertical) {
        TextLayout layout = new TextLayout(toLines(detections, vertical), vertical);
        String number = null;
        int month = 0;
        int year = 0;
        for (String line : layout.lineTexts) {
            // A line qualifies only if it is made entirely of 13 to 19 digits and passes
            // passesLuhn; once one qualifies, later lines are ignored for the number.
            if (number == null && line.matches("[0-9]{13,19}") && passesLuhn(line)) {
                number = line;
            }
            Matcher expiry = EXPIRY.matcher(line);
            // Only the first date found is kept. Its two-digit year is read as 20YY, so "12/27"
            // gives month 12 and year 2027.
            if (month == 0 && expiry.find()) {
                month = Integer.parseInt(expiry.group(1));
                year = 2000 + Integer.parseInt(expiry.group(2));
            }
        }
        return number == null ? null : new CreditCard(number, month, year);
    }

    /**
     * Starting from the rightmost digit, every second digit is doubled, and 9 is taken off any
     * result over 9; the total must end in 0. For 79927398713 the undoubled digits sum to 42 and
     * the doubled ones (2, 7, 6, 4, 9) to 28, a total of 70, so it passes. Every character is
     * assumed to be a digit, which readCard's pattern ensures.
     */
    static boolean passesLuhn(String digits) {
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    // Groups the characters into lines: a character belongs to the line whose first character's
    // centre (across the line) is less than half a character away.
    private static ArrayList<TextSegment> toLines(Detection[] detections, boolean vertical) {
        List<Detection> sorted = new ArrayList<>(Arrays.asList(detections));
        sorted.sort(Comparator.comparingDouble(d -> across(d.box, vertical)));
        ArrayList<TextSegment> lines = new ArrayList<>();
        List<Detection> line = new ArrayList<>();
        for (Detection detection : sorted) {
            if (!line.isEmpty()) {
                NormalizedBox first = line.get(0).box;
                float extent = vertical ? first.right - first.left : first.bottom - first.top;
                // An example for a horizontal card: the line's first character spans 0.40 to 0.50,
                // so its centre is 0.45 and half its extent is 0.05. A character centred at 0.48
                // joins the line, while one centred at 0.56 starts a new one.
                if (across(detection.box, vertical) - across(first, vertical) > extent / 2) {
                    lines.add(toSegment(line, vertical));
                    line = new ArrayList<>();
                }
            }
            line.add(detection);
        }
        if (!line.isEmpty()) {
            lines.add(toSegment(line, vertical));
        }
        return lines;
    }

    private static float across(NormalizedBox box, boolean vertical) {
        // A horizontal card's lines run left to right, so the centre across a line is the vertical
        // centre; a vertical card's lines run top to bottom, so it is the horizontal centre.
        return vertical ? (box.left + box.right) / 2 : (box.top + box.bottom) / 2;
    }

    private static TextSegment toSegment(List<Detection> line, boolean vertical) {
        line.sort(Comparator.comparingDouble(d -> vertical ? d.box.top : d.box.left));
        StringBuilder text = new StringBuilder();
        NormalizedBox[] boxes = new NormalizedBox[line.size()];
        // Starting at the far ends of the normalized 0 to 1 range lets the first box set all four
        // edges of the line's bounding box.
        float top = 1, left = 1, bottom = 0, right = 0;
        for (int i = 0; i < boxes.length; i++) {
            NormalizedBox box = line.get(i).box;
            text.append(line.get(i).label);
            boxes[i] = box;
            top = Math.min(top, box.top);
            left = Math.min(left, box.left);
            bottom = Math.max(bottom, box.bottom);
            right = Math.max(right, box.right);
        }
        return new TextSegment(text.toString(), new NormalizedBox(top, left, bottom, right), boxes);
    }

    private static String groupDigits(String number) {
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            // A space goes before every fourth digit after the first, so 16 digits are grouped
            // 4-4-4-4 and 15 digits 4-4-4-3.
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(number.charAt(i));
        }
        return grouped.toString();
    }

    /** Outline of the card, centred in the view, that the user lines the card up with. */
    static final class CardFrame extends View {
        private final CardNumberPlacement placement;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        CardFrame(Context context, CardNumberPlacement placement) {
            super(context);
            this.placement = placement;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(ViewUtils2.dpToPx(3, getResources()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The outline is centred across the view and placed placement.getTopOffset() from its
            // top, with a 3 dp stroke and 12 dp corners.
            float left = (getWidth() - placement.getCardWidth()) / 2;
            float top = placement.getTopOffset();
            rect.set(left, top, left + placement.getCardWidth(), top + placement.getCardHeight());
            float radius = ViewUtils2.dpToPx(12, getResources());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    /** The scanned number, and the expiry date under it, drawn in the result style's colour at the label position. */
    public static final class ResultOverlay extends View {
        public int resultStyle = Color.WHITE;
        public String primaryContent;
        public String secondaryContent;
        private final CardNumberPlacement placement;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ResultOverlay(Context context, CardNumberPlacement placement) {
            super(context);
            this.placement = placement;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(resultStyle);
            // y is a baseline: the 26 dp number is drawn one text size below getTextY(), and the
            // 18 dp expiry a further 1.5 times its own size below that.
            float y = placement.getTextY();
            if (primaryContent != null) {
                paint.setTextSize(ViewUtils2.dpToPx(26, getResources()));
                y += paint.getTextSize();
                canvas.drawText(primaryContent, getWidth() / 2f, y, paint);
            }
            if (secondaryContent != null) {
                paint.setTextSize(ViewUtils2.dpToPx(18, getResources()));
                y += paint.getTextSize() * 1.5f;
                canvas.drawText(secondaryContent, getWidth() / 2f, y, paint);
            }
        }
    }
}
