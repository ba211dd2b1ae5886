package com.alrabex.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import pexels.PexelsServer;

/** Starts the Pexels stand-in once and runs the main looper while Glide and the network work. */
public final class TestSupport {
    private static boolean started;

    private TestSupport() {
    }

    public static synchronized void startStandIns() throws IOException {
        if (started) return;
        try {
            PexelsServer.start(8089);
        } catch (BindException alreadyRunning) {
            // .ci/run or the README's start runs it already
        }
        started = true;
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }
}
