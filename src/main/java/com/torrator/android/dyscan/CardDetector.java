/*
 * Loads the card model from the app's assets and runs it on one camera frame at a time. detect
 * scales the frame, packs its RGB bytes into the inherited input buffer and runs the interpreter
 * into four output arrays. It turns each box that is confident enough and has a known label into a
 * Detection, then passes the listener one array per frame, empty when nothing qualified.
 */
package com.torrator.android.dyscan;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scanner's detector: runs the card model (an SSD-style TensorFlow Lite detector over a
 * 720 × 454 RGB frame, one byte per channel) and reports the characters it finds with a
 * confidence of at least MIN_CONFIDENCE.
 */
final class CardDetector extends ObjectDetector {

    static final String MODEL_ASSET = "dyscan_model.tflite";
    static final int FRAME_WIDTH = 720;
    static final int FRAME_HEIGHT = 454;
    private static final int MAX_DETECTIONS = 40;
    private static final float MIN_CONFIDENCE = 0.5F;

    CardDetector(Context context, DetectionListener listener) throws IOException {
        // loadModel runs before the superclass constructor, so a missing asset fails construction
        // with an IOException.
        super(context, loadModel(context), listener);
    }

    private static ByteBuffer loadModel(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(MODEL_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            // The bytes are copied into a direct buffer in native byte order, then rewound so the
            // model is read from its first byte.
            ByteBuffer model = ByteBuffer.allocateDirect(out.size()).order(ByteOrder.nativeOrder());
            model.put(out.toByteArray());
            model.rewind();
            return model;
        }
    }

    void detect(Bitmap frame) {
        Bitmap input = Bitmap.createScaledBitmap(frame, FRAME_WIDTH, FRAME_HEIGHT, true);
        input.getPixels(pixels, 0, FRAME_WIDTH, 0, 0, FRAME_WIDTH, FRAME_HEIGHT);
        // The input buffer is reused for every frame; rewinding it lets each frame overwrite the
        // last one's 720 × 454 × 3 = 980,640 bytes.
        inputBuffer.rewind();
        for (int pixel : pixels) {
            // Each ARGB pixel gives its red, green and blue bytes in that order; alpha is dropped.
            inputBuffer.put((byte) (pixel >> 16 & 0xFF));
            inputBuffer.put((byte) (pixel >> 8 & 0xFF));
            inputBuffer.put((byte) (pixel & 0xFF));
        }
        float[][][] boxes = new float[1][MAX_DETECTIONS][4];
        float[][] classes = new float[1][MAX_DETECTIONS];
        float[][] scores = new float[1][MAX_DETECTIONS];
        float[] count = new float[1];
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, boxes);
        outputs.put(1, classes);
        outputs.put(2, scores);
        outputs.put(3, count);
        interpreter.runForMultipleInputsOutputs(new Object[]{inputBuffer}, outputs);

        List<Detection> detections = new ArrayList<>();
        // The model's count output is a float, so it is truncated and capped at 40, the size of
        // the output arrays; the loop never reads past them.
        int found = Math.min((int) count[0], MAX_DETECTIONS);
        for (int i = 0; i < found; i++) {
            int labelIndex = (int) classes[0][i];
            if (scores[0][i] >= MIN_CONFIDENCE && labelIndex >= 0 && labelIndex < labels.length) {
                float[] box = boxes[0][i];
                // The model gives each box as top, left, bottom, right.
                detections.add(new Detection(labels[labelIndex], scores[0][i], new NormalizedBox(box[0], box[1], box[2], box[3])));
            }
        }
        listener.onDetections(detections.toArray(new Detection[0]));
    }
}
