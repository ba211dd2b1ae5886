/*
 * Cycles the device wallpaper through a saved list of image locations while running as a
 * foreground service. onCreate reads the JSON list under "wall_list" and the interval under
 * "delay" from the "autoset" preferences, then builds one repeating runnable. onStartCommand shows
 * the ongoing notification and posts that runnable. Each run hands the current entry to Glide,
 * advances pos, and reposts itself after delay until onDestroy removes it.
 */
package com.alrabex.wallpaper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valreno.motiontoast.MotionStyle;
import com.valreno.motiontoast.MotionToast;

import java.util.ArrayList;

public class Autochage_service extends Service {

    private static final String TAG = "Autochage_Service";
    private static final String CHANNEL_ID = "Auto change wallpaper";
    /**
     * Passed to startForeground, which refuses an id of 0; the same id is used on every start
     * command, so the one notification is updated rather than duplicated.
     */
    private static final int NOTIFICATION_ID = 1;

    private Handler handler;
    private Runnable runnable;
    private long delay = 60 * 1000; // 1 minute
    /**
     * Gson parses entries into plain Objects, so a JSON string arrives as a String and its
     * toString() is the location handed to Glide; this initial value is replaced in onCreate.
     */
    private ArrayList<Object> list = new ArrayList<Object>();
    /**
     * Index of the entry the next run loads, kept within 0 to list.size() - 1 by the wrap-around
     * in run().
     */
    int pos = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = getSharedPreferences("autoset", Context.MODE_PRIVATE);

        String alldata = sharedPreferences.getString("wall_list", null);
        Gson gson = new Gson();
        list = gson.fromJson(alldata, new TypeToken<ArrayList<Object>>() {
        }.getType());

        // Stored in milliseconds, so for example 300000 waits five minutes between changes.
        delay =sharedPreferences.getLong("delay",60 * 1000);

        // Created on the thread running onCreate, which for a service is the main thread, so every
        // run and every repost executes there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                // The posted block runs only after this run returns, after the increment below, so
                // it loads the index taken here; the first load uses index 0.
                final int index = pos;
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println(list);
                        // SIZE_ORIGINAL asks Glide for the full-resolution bitmap in 32-bit ARGB,
                        // and the decoded bitmap arrives in onResourceReady on the main thread.
                        Glide.with(getBaseContext()).asBitmap().apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).dontTransform().load(list.get(index).toString()).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    // From API 24 the four-argument setBitmap is used: the null
                                    // crop hint keeps the whole image, true allows backup, and
                                    // FLAG_SYSTEM changes only the home-screen wallpaper, leaving
                                    // the lock screen as it is.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        WallpaperManager.getInstance(getBaseContext()).setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
                                        new MotionToast(getBaseContext(),
                                                0,
                                                MotionStyle.LIGHT,
                                                MotionStyle.SUCCESS,
                                                MotionStyle.BOTTOM,
                                                "SUCCESS",
                                                "Wallpaper Applied Successfully !",
                                                MotionStyle.LENGTH_SHORT).show();
                                    } else {
                                        // Older releases have only the single-argument form, which
                                        // sets the one system wallpaper.
                                        WallpaperManager.getInstance(getApplicationContext()).setBitmap(resource);
                                        new MotionToast(getBaseContext(),
                                                0,
                                                MotionStyle.LIGHT,
                                                MotionStyle.SUCCESS,
                                                MotionStyle.BOTTOM,
                                                "SUCCESS",
                                                "Wallpaper Applied Successfully !",
                                                MotionStyle.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // Setting the wallpaper can throw, for example an IOException;
                                    // it is caught inside this callback, and the next change has
                                    // already been scheduled by the outer run.
                                    Log.e("Error while setting", e.toString());
                                    new MotionToast(getBaseContext(),
                                            0,
                                            MotionStyle.LIGHT,
                                            MotionStyle.ERROR,
                                            MotionStyle.BOTTOM,
                                            "ERROR",
                                            "Something went wrong !",
                                            MotionStyle.LENGTH_SHORT).show();
                                }
                            }

                            // Nothing from the bitmap is kept after it is set, so there is nothing
                            // to release when Glide clears the target.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                });

                // pos cycles through the list and then wraps to 0.
                if (pos == list.size() - 1) {
                    pos = 0;
                }else {
                    pos++;
                }

                Log.d(TAG, "Service running...");
                System.out.println("running.......");
                handler.postDelayed(this, delay); // Schedule next run
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start foreground service with a notification
        createNotificationChannel();
        // On API 26 and above the channel must exist before this notification is posted, which is
        // why createNotificationChannel runs first; CHANNEL_ID links the two.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Auto change")
                .setContentText("Running...")
                .setSmallIcon(R.drawable.w)
                .setAutoCancel(false)
                .build();

        startForeground(NOTIFICATION_ID, notification);

        // A run still queued is dropped first, so a second start command goes on with the one
        // chain of runs instead of adding another.
        handler.removeCallbacks(runnable);
        handler.post(runnable); // Start the runnable task
        return START_STICKY; // Ensures service restarts if killed
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable); // Stop the runnable task
        Log.d(TAG, "Service stopped");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    // Create notification channel for Android Oreo and above
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel again with the same id and values does nothing, so repeated start
            // commands leave the one channel in place.
            manager.createNotificationChannel(channel);
        }
    }
}
