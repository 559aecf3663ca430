/*
 * Draws a horizontal credit-score bar with a colour gradient, score labels under it and a pin
 * bitmap over the current score, and can animate the pin from the minimum score to a target. Sizes
 * are fixed in initialize, while the bar rectangle, gradient and pixel scale are rebuilt in
 * onSizeChanged from the view width. setScore and onSizeChanged both recompute the pin's x
 * position, and onDraw only reads that stored state. After animateToScore's animation ends, a
 * non-zero change is drawn beside the pin with an up or down arrow, on whichever side of the pin
 * has room.
 */
package com.beltera.mcs.widgets.creditscoreprogressbar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.views.utils.ViewUtils;
import com.beltera.mcs.StringDecoder2;
import com.wdullaer.materialdatetimepicker.Utils;

public class CreditScoreProgressIndicator extends View {

    private Context context;

    private Paint barPaint;

    private int scoreDiff = 0;

    private LinearGradient barGradient;

    private RectF barRect;

    private Paint textPaint;

    /**
     * Intermediate labels drawn between the min and max labels; each is drawn only while it lies
     * within minScore..maxScore.
     */
    private int[] scoreTicks;

    private int cornerRadius;
    private int labelPadding;
    private int textGap;

    private int score;

    private int minScore = 300;
    private int maxScore = 850;
    private int scoreRange = 0;

    /**
     * Pixels per score point, trackWidth / scoreRange; it stays 0 until onSizeChanged supplies a
     * track width.
     */
    private float pixelsPerPoint = 0.0F;
    /**
     * Left edge of the pin bitmap in view coordinates, so that the pin's centre sits over the
     * score.
     */
    private float pinX = 0.0F;

    private float pinWidth;
    private float pinHeight;

    private float arrowWidth;
    private float arrowHeight;

    private float barLeft;
    private float barTop;
    private float barHeight;

    /**
     * Usable bar length: view width minus barInset on both sides.
     */
    private float trackWidth;

    private int barInset;

    private int labelTextSize;
    private int scoreTextSize;

    private Bitmap pinBitmap;
    private Bitmap arrowBitmap;

    private int[] gradientColors;

    /**
     * Set once the score animation ends; until then the change text and arrow are not drawn.
     */
    private boolean animationDone = false;

    private CreditScoreChangeListener creditScoreChangeListener;

    public CreditScoreProgressIndicator(Context context) {
        super(context);
        initialize(context);
    }

    public CreditScoreProgressIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CreditScoreProgressIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public CreditScoreProgressIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    /**
     * Called from all four constructors. Bitmaps and dp sizes are loaded here, but trackWidth is
     * still 0, so updateScale leaves pixelsPerPoint at 0 until the first onSizeChanged.
     */
    private void initialize(Context paramContext) {
        this.context = paramContext;

        this.barPaint = new Paint();
        this.textPaint = new Paint();

        this.pinBitmap = drawableToBitmap(paramContext, R.drawable.ic_credit_score_progress_pin);
        this.pinWidth = this.pinBitmap.getWidth();
        this.pinHeight = this.pinBitmap.getHeight();

        this.barHeight = Utils.dpToPx(17.0F, getResources());

        this.cornerRadius = (int) (this.barHeight / 2.0F);

        this.barInset = Utils.dpToPx(20.0F, getResources());

        this.labelPadding = Utils.dpToPx(16.0F, getResources());

        this.textGap = Utils.dpToPx(2.0F, getResources());

        this.labelTextSize = (int) ViewUtils.toPixels(14.0F, getResources());

        this.scoreTextSize = (int) ViewUtils.toPixels(14.0F, getResources());

        setProgressIndicatorColors(paramContext);

        this.barLeft = this.barInset;
        this.barTop = this.barInset;

        this.scoreRange = this.maxScore - this.minScore;

        updateScale();
        this.scoreTicks = new int[]{580, 669, 739, 799};
    }

    /**
     * Offsets by half the pin width so the pin is centred on the score. For example, with
     * trackWidth 900 and barLeft 50, pixelsPerPoint is 900 / 550 ≈ 1.636, so 580 gives 50 + 280 ×
     * 1.636 ≈ 508.2 minus pinWidth / 2.
     */
    private float scoreToX(int paramInt) {
        return this.barLeft + getScoreOffset(paramInt) - this.pinWidth / 2.0F;
    }

    /**
     * Renders the drawable at its intrinsic width and height into a new ARGB_8888 bitmap, so the
     * bitmap is as large as the drawable reports.
     */
    public static Bitmap drawableToBitmap(Context paramContext, int paramInt) {
        Drawable drawable = ContextCompat.getDrawable(paramContext, paramInt);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config localConfig = Bitmap.Config.ARGB_8888;
        Bitmap localBitmap = Bitmap.createBitmap(width, height, localConfig);
        Canvas localCanvas = new Canvas(localBitmap);
        drawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
        drawable.draw(localCanvas);
        return localBitmap;
    }

    /**
     * Labels are placed at the score's x on the bar and labelPadding below the bar's bottom, using
     * the paint's current alignment and size.
     */
    private void drawScoreLabel(Canvas paramCanvas, int paramInt) {
        paramCanvas.drawText(String.valueOf(paramInt), this.barLeft + getScoreOffset(paramInt),
                this.barRect.bottom + this.labelPadding, this.textPaint);
    }

    /**
     * Scores outside minScore..maxScore map to offset 0, so a score of 900 places the pin at the
     * low end of the bar.
     */
    private float getScoreOffset(int paramInt) {
        if (paramInt >= this.minScore && paramInt <= this.maxScore) {
            return this.pixelsPerPoint * (paramInt - this.minScore);
        }
        return 0.0F;
    }

    private boolean isInRange(int paramInt) {
        return paramInt >= this.minScore && paramInt <= this.maxScore;
    }

    /**
     * Guards against a zero or negative range by using a scale of 0 instead of dividing.
     */
    private void updateScale() {
        this.pixelsPerPoint = (this.scoreRange > 0 ? this.trackWidth / this.scoreRange : 0.0F);
    }

    /**
     * Rescales first because trackWidth may have changed since the last call, then requests a
     * redraw.
     */
    private void updatePinPosition(int paramInt) {
        updateScale();
        this.pinX = scoreToX(paramInt);
        invalidate();
    }

    /**
     * The pin's centre is pinX + pinWidth / 2, so the arrow's left edge starts half an arrow width
     * to the right of the pin centre.
     */
    private float getArrowMarkX() {
        return this.pinX + this.pinWidth / 2.0F + this.arrowWidth / 2.0F;
    }

    /**
     * Places the arrow's bottom edge on the bar's top edge.
     */
    private float getArrowMarkY() {
        return this.barTop - this.arrowHeight;
    }

    private void setProgressIndicatorColors(Context paramContext) {
        int[] localObject = new int[3];
        localObject[0] = ContextCompat.getColor(paramContext, R.color.color_credit_score_progress_bar_start);
        localObject[1] = ContextCompat.getColor(paramContext, R.color.color_credit_score_progress_bar_center);
        localObject[2] = ContextCompat.getColor(paramContext, R.color.color_credit_score_progress_bar_end);
        this.gradientColors = localObject;
    }

    /**
     * Positive changes use the up arrow; zero and negative use the down arrow. The arrow size is
     * read from the bitmap so later layout matches it.
     */
    private void setScoreDiff(int paramInt) {
        this.scoreDiff = paramInt;
        if (paramInt > 0) {
            this.arrowBitmap = drawableToBitmap(this.context, R.drawable.ic_up_arrow_score_progress);
        } else {
            this.arrowBitmap = drawableToBitmap(this.context, R.drawable.ic_down_arrow_score_progress);
        }
        this.arrowWidth = this.arrowBitmap.getWidth();
        this.arrowHeight = this.arrowBitmap.getHeight();
    }

    public int getScore() {
        return this.score;
    }

    public int getScoreDiff() {
        return this.scoreDiff;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        // Colours, text size and alignment are set on every draw because the change text below
        // switches the paint to left alignment and scoreTextSize.
        super.onDraw(paramCanvas);
        this.barPaint.setShader(this.barGradient);
        this.textPaint.setColor(-12303292);
        this.textPaint.setTextSize(this.labelTextSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        paramCanvas.drawRoundRect(this.barRect, this.cornerRadius, this.cornerRadius, this.barPaint);
        drawScoreLabel(paramCanvas, this.minScore);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        int[] ai = this.scoreTicks;
        for (int i = 0; i < ai.length; i++) {
            int j = ai[i];
            if (isInRange(j)) {
                drawScoreLabel(paramCanvas, j);
            }
        }
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        drawScoreLabel(paramCanvas, this.maxScore);
        // The pin is hidden while the score is 0 or less. Its top is set two thirds of its height
        // above the bar, so its lower third overlaps the bar.
        if (this.score > 0) {
            paramCanvas.drawBitmap(this.pinBitmap, this.pinX, this.barTop - this.pinHeight * 2.0F / 3.0F, null);
            if (this.animationDone && this.scoreDiff != 0) {
                StringBuilder builder = new StringBuilder();
                builder.append(Math.abs(this.scoreDiff));
                String text = builder.append(StringDecoder2.decodeString(134 / 44, "#Gmgiol")).toString();
                float textWidth = this.textPaint.measureText(text);
                // Right edge the change text would reach if drawn to the right: pin centre, arrow
                // width, gap, then the text width.
                float textEnd = this.pinX + this.pinWidth / 2.0F + this.arrowWidth + this.textGap + textWidth;
                this.textPaint.setTextAlign(Paint.Align.LEFT);
                this.textPaint.setTextSize(this.scoreTextSize);
                // Put the change to the right of the pin while it fits inside the bar, otherwise to its left
                if (textEnd <= this.barLeft + this.trackWidth) {
                    paramCanvas.drawBitmap(this.arrowBitmap, getArrowMarkX(), getArrowMarkY(), null);
                    float textX = getArrowMarkX() + this.arrowWidth;
                    paramCanvas.drawText(text, textX + this.textGap, this.barTop - this.textGap * 2, this.textPaint);
                } else {
                    // On the left side the text ends textGap before the pin's left edge, and the
                    // arrow is drawn just before the text.
                    float textX = this.pinX - this.pinWidth / 2.0F - textWidth;
                    paramCanvas.drawText(text, textX - this.textGap, this.barTop - this.textGap * 2, this.textPaint);
                    paramCanvas.drawBitmap(this.arrowBitmap,
                            this.pinX - this.pinWidth / 2.0F - textWidth - this.textGap - this.arrowWidth,
                            getArrowMarkY(), null);
                }
            }
        }
    }

    /**
     * Width is taken from the spec as given. Height wants inset + bar + inset, is capped by
     * AT_MOST, is kept when EXACTLY, and otherwise uses the desired value.
     */
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        int width = View.MeasureSpec.getSize(paramInt1);
        int height = View.MeasureSpec.getSize(paramInt2);
        int desiredHeight = (int) (this.barLeft + this.barHeight + this.barInset);
        int mode = View.MeasureSpec.getMode(paramInt2);
        if (mode == View.MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, height);
        } else if (mode != View.MeasureSpec.EXACTLY) {
            height = desiredHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // The bar spans barInset to width − barInset. With the gradient's positions null, its
        // three colours are spread evenly along the bar's diagonal.
        this.trackWidth = (float) paramInt1 - (float) (2 * this.barInset);
        float right = this.trackWidth + this.barInset;
        this.barRect = new RectF(this.barLeft, this.barTop, right, this.barHeight + this.barTop);
        this.barGradient = new LinearGradient(this.barRect.left, this.barRect.top, this.barRect.right,
                this.barRect.bottom, this.gradientColors, null, Shader.TileMode.MIRROR);
        // Re-places the pin because the scale depends on the new width.
        updatePinPosition(this.score);
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    }

    public void setCreditScoreChangeListener(CreditScoreChangeListener paramCreditScoreChangeListener) {
        this.creditScoreChangeListener = paramCreditScoreChangeListener;
    }

    /**
     * The listener hears every value passed in, before the pin moves, including values outside the
     * range.
     */
    public void setScore(int paramInt) {
        this.score = paramInt;
        CreditScoreChangeListener listener = this.creditScoreChangeListener;
        if (listener != null) {
            listener.onScoreChanged(paramInt);
        }
        updatePinPosition(paramInt);
    }

    /**
     * The first argument is the target score and the second is the change to display. setScoreDiff
     * runs first so the arrow bitmap and size exist before the change is drawn. An ObjectAnimator
     * drives the property named by the decoded string, from minScore to the target, over 1500 ms
     * with deceleration.
     */
    public void animateToScore(int paramInt1, int paramInt2) {
        setScoreDiff(paramInt2);
        String propertyName = StringDecoder2.decodeString(170, "yhc\u007fk");
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofInt(this, propertyName, new int[]{this.minScore, paramInt1});
        localObjectAnimator.setDuration(1500L);
        localObjectAnimator.setInterpolator(new DecelerateInterpolator());
        localObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the flag that lets onDraw show the change text, then redraws once to show
                // it.
                animationDone = true;
                CreditScoreProgressIndicator.this.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        localObjectAnimator.start();
    }

    /**
     * Receives each value passed to setScore.
     */
    public static abstract interface CreditScoreChangeListener {
        public abstract void onScoreChanged(int paramInt);
    }
}
