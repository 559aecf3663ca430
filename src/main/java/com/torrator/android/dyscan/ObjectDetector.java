package com.torrator.android.dyscan;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.tensorflow.lite.Interpreter;

/**
 * Base for TensorFlow Lite detectors. It holds the interpreter, the label list and reusable input
 * buffers.
 */
public abstract class ObjectDetector {
    public ObjectDetector(
            Context appContext, ByteBuffer modelData, DetectionListener detectionListener)
            throws IOException {
        this.modelBuffer = modelData;
        interpreterOptions = new Interpreter.Options();
        interpreter = new Interpreter(modelData, interpreterOptions);
        this.labels = loadLabels(appContext.getResources());
        this.listener = detectionListener;
        // A direct buffer in native byte order, as the interpreter reads input. 980640 is 3 ×
        // 326880, which is three bytes per entry of pixels.
        inputBuffer = ByteBuffer.allocateDirect(980640);
        inputBuffer.order(ByteOrder.nativeOrder());
    }


    public Interpreter interpreter;
    public ByteBuffer modelBuffer;
    public final String[] labels;
    public final DetectionListener listener;
    public final Interpreter.Options interpreterOptions;
    public final ByteBuffer inputBuffer;
    public final int[] pixels = new int[326880];
    public final HashMap cache = new HashMap();

    /**
     * One label per line of the asset, in file order. A missing asset throws IOException out of
     * the constructor.
     */
    public static String[] loadLabels(Resources resources) throws IOException {
        ArrayList<String> labelsList = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(resources.getAssets().open("dyscan_labels.txt")));

        String line;
        while ((line = reader.readLine()) != null) {
            labelsList.add(line);
        }

        reader.close();
        return labelsList.toArray(new String[labelsList.size()]);
    }
}
