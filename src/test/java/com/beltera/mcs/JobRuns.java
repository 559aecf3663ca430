package com.beltera.mcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.sdk.CardAppDeploymentConfiguration;
import com.beltera.mcs.sdk.CardAppServerConfiguration;
import com.google.gson.Gson;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the job tests share: where a run stops on a hidden string, the SDK's configuration and the waits. */
public final class JobRuns {

    /** The packages of the project's own code. */
    private static final List<String> PROJECT = Arrays.asList("com.beltera.", "com.q2.", "com.pridalia.", "app.",
            "bridge.", "com.torrator.", "com.syleto.");

    private JobRuns() {
    }

    /** The run stops as {@link #assertStop} says. */
    public static Throwable assertStops(Class<? extends Throwable> type, String first, String on, ThrowingRunnable run) {
        try {
            run.run();
        } catch (Throwable stop) {
            return assertStop(stop, type, first, on);
        }
        throw new AssertionError("ran past " + first);
    }

    /**
     * The stop (or one of its causes) is a {@code type} thrown on a hidden string: its first frame in the project's
     * code is {@code first}, and the run went through {@code on}, each as "SimpleClass.method" ("Outer$Inner.method").
     */
    public static Throwable assertStop(Throwable stop, Class<? extends Throwable> type, String first, String on) {
        assertNotNull("no stop", stop);
        List<String> frames = new ArrayList<>();
        Throwable hidden = null;
        for (Throwable t = stop; t != null; t = t.getCause()) {
            if (hidden == null && type.isInstance(t)) {
                hidden = t;
            }
            for (StackTraceElement e : t.getStackTrace()) {
                frames.add(e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName());
            }
        }
        assertNotNull(type.getSimpleName() + " expected: " + stop, hidden);
        String top = Arrays.stream(hidden.getStackTrace())
                .filter(e -> PROJECT.stream().anyMatch(e.getClassName()::startsWith)).findFirst()
                .map(e -> e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1) + "." + e.getMethodName())
                .orElse(null);
        assertEquals(String.valueOf(frames), first, top);
        assertTrue(on + " not in " + frames, frames.contains(on));
        return hidden;
    }

    /** The SDK configured as the host configures it, for the card-management server at {@code endPoint}. */
    public static void configure(Context context, String endPoint) {
        ServerConfigManager.initialize(context, CardAppServerConfiguration.builder()
                .endPoint(endPoint).disableSSL(false).publicKeys(null).build());
        DeploymentConfigHolder.init(context, CardAppDeploymentConfiguration.builder()
                .appToken("app-token").fiToken("fi-token").deploymentToken("deployment-token").googleAPIKey("").build());
    }

    /** Runs the main looper until the condition holds or 20 s have passed; a stop of a looper task ends it and is returned. */
    public static RuntimeException idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException stop) {
                return stop;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Waits (without running the looper) until the condition holds, at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("waited in vain");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the screen that the intent names, as Android opens it. */
    @SuppressWarnings("unchecked")
    public static ThrowingRunnable open(Intent intent) {
        return () -> Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** An answer of the server as its model, from JSON written with single quotes. */
    public static <T> T response(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /** The intent of a workflow page, as StateNavigator opens a page the server names. */
    public static Intent page(Class<?> screen) {
        return WorkflowIntentHelper.createIntentForClassName(RuntimeEnvironment.getApplication(), null, new State(), screen.getName());
    }
}
