package com.velnora.lewaimai.fastdistribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubs.backend.StubBackend;

/** Shared steps of the tests: the stand-in backend, a saved login, waiting for replies. */
public final class TestSupport {
    public static final String USER = "merchant01";
    public static final String PASS = "123456";

    private TestSupport() {
    }

    /** The stand-in backend with its seeded state; the app's base URL setting points at it. */
    public static StubBackend backend() {
        return StubBackend.shared();
    }

    /** Leaves the merchant logged in, as a login does, with a fresh backend. */
    public static StubBackend saveLogin() {
        StubBackend b = backend();
        SharedPreferencesUtil.saveUserName(USER);
        SharedPreferencesUtil.savePass(PASS);
        return b;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), 10 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view and builds the activity that the tap started; the looper runs so that a next tap counts. */
    public static <T extends Activity> T tap(Activity from, int id) {
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return startNext(from);
    }

    /** Builds and sets up the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
