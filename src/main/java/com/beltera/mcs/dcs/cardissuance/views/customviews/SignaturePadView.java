/*
 * Gathers touch points into one Path, which onDraw strokes with a round black paint 6 pixels wide.
 * The signed flag turns true once a move or up event adds a segment, and clear resets both the
 * path and the flag. getSignaturePng redraws the same path and paint onto a white bitmap the size
 * of the view and encodes it as PNG.
 */
package com.beltera.mcs.dcs.cardissuance.views.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * A pad the applicant signs on with a finger; gives the signature as a PNG.
 */
public class SignaturePadView extends View {

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single tap counts as signed: DOWN then UP adds a zero-length segment and sets this flag.
     */
    private boolean signed;

    public SignaturePadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction, not getActionMasked, so pointer events from a second finger and ACTION_CANCEL
        // fall to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                signed = true;
                break;
            default:
                // Returning false for other actions leaves them to the rest of the view system.
                return false;
        }
        invalidate();
        // Returning true for DOWN is what keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }

    public boolean isSigned() {
        return signed;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    /**
     * @return the signature drawn on a white background as PNG bytes, or null when nothing is signed
     */
    public byte[] getSignaturePng() {
        // A zero size means the view has not been laid out, and Bitmap.createBitmap rejects zero
        // width or height, so null is returned first.
        if (!signed || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without the white fill the PNG would keep a transparent background behind the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
