package com.obdator.nz.boss.bossapp;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's asynchronous requests: runs the main looper until the condition holds (5 s at most), letting its
 * clock move on as the real time passes, so that delayed posts and layout frames run as on a device.
 */
public final class Await {
    private static final Duration STEP = Duration.ofMillis(20);

    private Await() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
