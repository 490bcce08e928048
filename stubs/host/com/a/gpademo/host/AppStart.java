package com.a.gpademo.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine (run by the README's start command, not a test): the phone
 * (Robolectric) launches the manifest's launcher activity, follows the screens it opens, and shows
 * what the last one holds: its texts on stdout and a picture in target/start.png. The backend is the
 * one named by the setting "backend.url", or the stand-in started here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("backend.url") == null) {
            System.out.println("backend: " + Host.startBackend().baseUrl());
        } else {
            Host.prepareDevice();
        }
        Activity screen = Host.launch(Host.launcherIntent());
        for (Activity next = Host.follow(screen); next != null; next = Host.follow(screen)) {
            screen = next;
        }
        Host.runFor(1000);
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : Host.visibleTexts(root)) {
            System.out.println("  " + text);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
