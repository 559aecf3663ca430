package com.torrator.android.dyscan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the device camera, which this build does not drive and Robolectric does not have:
 * from start until stop it hands the scanner a plain (dark grey) frame of the card area, in the
 * detector's input size, every FRAME_INTERVAL_MS on a thread of its own.
 */
public final class FrameSource {

    public interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    private static final long FRAME_INTERVAL_MS = 100;

    private final FrameCallback callback;
    private HandlerThread thread;
    private Handler handler;
    private Bitmap frame;

    public FrameSource(FrameCallback callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        frame = Bitmap.createBitmap(CardDetector.FRAME_WIDTH, CardDetector.FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        thread = new HandlerThread("dyscan-frames");
        thread.start();
        final Handler frameHandler = new Handler(thread.getLooper());
        handler = frameHandler;
        frameHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFrame(frame);
                frameHandler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        });
    }

    public synchronized void stop() {
        if (thread == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
        thread = null;
    }

    public synchronized boolean isRunning() {
        return thread != null;
    }
}
