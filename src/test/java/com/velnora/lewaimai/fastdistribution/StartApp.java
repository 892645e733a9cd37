/*
 * start drives the login screen through show, which lists the screen's texts through printTexts
 * and draws the window into a PNG. The login branch relies on TestSupport.waitUntil to run the
 * main looper while the reply arrives on another thread.
 */
package com.velnora.lewaimai.fastdistribution;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnora.lewaimai.fastdistribution.function.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the host's part of starting the app. It runs the stand-in backend on
 * 127.0.0.1, launches the launcher activity under Robolectric against it, prints the texts the
 * screen holds and saves a PNG of the window to target/. Given -Dstart.user and -Dstart.pass it
 * types them and taps the login button, then shows the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        System.out.println("backend: " + TestSupport.backend().baseUrl());
        // setup() runs create, start and resume, so the layout is attached and visible before show
        // draws it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login.getWindow().getDecorView(), "target/start-login.png");
        String user = System.getProperty("start.user");
        if (user != null) {
            ((EditText) login.findViewById(R.id.et_username)).setText(user);
            ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("start.pass", ""));
            login.findViewById(R.id.tv_login).performClick();
            // A login ends one of two ways: the activity finishes after a success, or a toast
            // appears after a refusal; waitUntil fails after 10 s if neither happens.
            TestSupport.waitUntil(() -> login.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            if (login.isFinishing()) {
                android.app.Activity next = TestSupport.startNext(login);
                // A condition that is already true makes waitUntil idle the main looper once, so
                // the new screen's pending work runs before it is drawn.
                TestSupport.waitUntil(() -> true);
                show(next.getWindow().getDecorView(), "target/start-next.png");
            } else {
                System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void show(View root, String png) throws IOException {
        System.out.println("screen:");
        printTexts(root);
        // Math.max(1, ...) keeps the size positive, since Bitmap.createBitmap rejects a zero width
        // or height from an unmeasured view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if target/ does not exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }

    private static void printTexts(View v) {
        // An invisible or gone view is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint in brackets, e.g. "(null)" when there is no hint
            // either.
            String text = t.getText().length() > 0 ? t.getText().toString() : "(" + t.getHint() + ")";
            System.out.println("  " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
