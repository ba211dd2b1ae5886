/*
 * Renders the launcher's first screen to a PNG once its content has settled. It waits for the
 * category rows and their first two images, runs the remaining animations, then draws the window's
 * decor view into a bitmap of the same size.
 */
package com.alrabex.wallpaper;

import static com.alrabex.wallpaper.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start (not part of the test suite): starts the stand-ins, launches the manifest's
 * launcher activity as the host does and writes what it shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = TestSupport.launch();

        RecyclerView categories = activity.findViewById(R.id.rccv);
        // Waiting for drawables, not just rows, matters because the images are set only after
        // their rows appear.
        waitUntil("the categories and their images", () -> categories.getChildCount() > 1
                && ((ImageView) categories.getChildAt(0).findViewById(R.id.graphic)).getDrawable() != null
                && ((ImageView) categories.getChildAt(1).findViewById(R.id.graphic)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the entrance animations

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view rather than one list captures the whole window, bottom navigation
        // included; native graphics mode makes the pixels real.
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }
}
