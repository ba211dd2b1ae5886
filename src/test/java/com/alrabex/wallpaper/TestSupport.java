package com.alrabex.wallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alrabex.wallpaper.activity.edit;
import com.alrabex.wallpaper.activity.mainfragment;
import com.alrabex.wallpaper.activity.setwallpaper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pexels.PexelsServer;

/** Starts the app as a host does, and runs the main looper while Glide and the network work. */
public final class TestSupport {
    public static final String IMAGES = "http://127.0.0.1:8089/images/";
    private static boolean started;

    private TestSupport() {
    }

    /**
     * Starts the stand-ins once, and creates the manifest's content providers as Android does at
     * an app's start (Robolectric leaves that to the test).
     */
    public static synchronized void startApp() throws Exception {
        if (!started) {
            try {
                PexelsServer.start(8089);
            } catch (BindException alreadyRunning) {
                // .ci/run or the README's start runs it already
            }
            started = true;
        }
        // a fresh process: the app's static state as it starts
        mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY = new ArrayList<>();
        setwallpaper.list = new ArrayList<>();
        edit.result_uri = Uri.parse("");
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Starts the app, then the manifest's launcher activity as the host does. */
    public static Activity launch() throws Exception {
        startApp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** "TITLE: message" of the latest MotionToast, or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        return ((TextView) view.findViewById(com.valreno.motiontoast.R.id.custom_toast_text)).getText() + ": "
                + ((TextView) view.findViewById(com.valreno.motiontoast.R.id.custom_toast_description)).getText();
    }
}
