package com.a.gpademo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.a.gpademo.config.AppConfig;
import com.a.gpademo.server.BackendServer;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the phone the app runs on (host side, under Robolectric): it supplies what a device
 * would (an ANDROID_ID, the manifest's content providers), points AppConfig at the backend named by
 * the setting "backend.url" (a system property), and runs the activities the app starts.
 */
public final class Host {
    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    private Host() {
    }

    /**
     * Starts the backend stand-in on this machine and makes it the "backend.url" setting.
     */
    public static BackendServer startBackend() {
        BackendServer server = new BackendServer(0).start();
        System.setProperty("backend.url", server.baseUrl());
        prepareDevice();
        return server;
    }

    /**
     * Sets the device id, installs Picasso's provider and points AppConfig at "backend.url".
     */
    public static void prepareDevice() {
        String url = System.getProperty("backend.url");
        AppConfig.BASE_URL = url + "api/v1/";
        AppConfig.BASE_URL_V2 = url + "api/v2/";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.a.gpademo.com.squareup.picasso");
    }

    /**
     * The launcher intent the manifest declares.
     */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.a.gpademo");
    }

    /**
     * Creates, starts and resumes the activity the intent names, as the phone would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Launches the activity that the given one started last, or returns null if it started none.
     */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return launch(next);
    }

    /**
     * Runs the main looper (where Volley delivers answers) until the condition holds or 10 s pass.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 10_000);
    }

    /**
     * Lets the phone run for the given time: answers arrive and screens update.
     */
    public static void runFor(long millis) {
        waitUntil(() -> false, millis);
    }

    private static boolean waitUntil(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * The texts a person sees on the screen, in layout order: labels, buttons, field texts or hints.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = textView.getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
