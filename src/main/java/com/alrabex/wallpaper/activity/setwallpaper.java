/*
 * Shows a swipeable pager of wallpaper entries and lets the user set one as the home, lock or both
 * screens' wallpaper, or save it to the public Pictures folder. onCreate points the static list at
 * mainfragment's shared list, binds it to a SetAdapter on a ViewPager2, and registers apply and
 * download callbacks on the adapter. Each callback checks connectivity first: online, apply opens
 * a bottom sheet whose choice loads the image with Glide and hands the bitmap to WallpaperManager,
 * and download goes to DownloadManager; offline, a retry sheet rechecks after a second. The hud
 * spinner spans each apply, and loadad shows an interstitial after a finished apply or download.
 * onPause and onDestroy save the list and page in preferences so onResume can restore them.
 */
package com.alrabex.wallpaper.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valreno.motiontoast.MotionStyle;
import com.valreno.motiontoast.MotionToast;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.adapters.SetAdapter;
import com.alrabex.wallpaper.modals.photographer_modal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

import maes.tech.intentanim.CustomIntent;

public class setwallpaper extends AppCompatActivity {

    /**
     * Holds the last interstitial loaded by loadad; set in onAdLoaded and set to null when a load
     * fails.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Spinner shown by each bottom-sheet choice before its apply starts, and dismissed when that
     * apply ends, whether it succeeds or fails.
     */
    KProgressHUD hud;
    ViewPager2 viewPager;
    /**
     * Static, so it outlives this activity; onCreate points it at the very list object
     * mainfragment exposes, so both refer to one list, and onResume refills it in place.
     */
    public static ArrayList<photographer_modal> list = new ArrayList<>();
    /**
     * Static adapter over list; onResume calls notifyDataSetChanged on it after refilling the
     * list.
     */
    public static SetAdapter ad;
    Intent intent;
    /**
     * Request code sent with the storage permission request in downloadImageNew.
     */
    int REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    /**
     * Image URL of the entry whose apply button was last tapped; kept in a field because
     * showDialog takes no argument and its three choices read it later.
     */
    String apply_url;
    /**
     * Edit flag passed by the adapter's apply callback along with the URL.
     */
    boolean on_apply_edit;
    GestureDetector gestureDetector;

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception during the restore is caught and ignored, leaving the pager as it was.
        try {
            // Restore the list and position saved when the user left the activity
            SharedPreferences preferences = getSharedPreferences("last_visit", Context.MODE_PRIVATE);
            String JSON = preferences.getString("last_list", "");
            // Page index to return to, or 0 when none has been saved.
            int position = preferences.getInt("last_position", 0);
            boolean is_user_multitasking = preferences.getBoolean("is_user_multitasking", false);

            // onPause stores true here; onDestroy, and onCreate on a fresh launch, store false. So
            // the saved list is restored only after a pause with no destroy in between, and never
            // into a fresh launch.
            if (is_user_multitasking) {

                Type listType = new TypeToken<ArrayList<photographer_modal>>() {
                }.getType();
                Gson gson = new Gson();

                ArrayList<photographer_modal> lastList = gson.fromJson(JSON, listType);

                // Cleared and refilled in place rather than reassigned, so list stays the same
                // object that onCreate passed to the adapter and took from mainfragment.
                list.clear();
                for (int i = 0; i < lastList.size(); i++) {
                    // Builds a fresh photographer_modal for each parsed entry, passing its seven
                    // getter values in constructor order.
                    list.add(new photographer_modal(lastList.get(i).getPhotographer(), lastList.get(i).getPhotographer_url(), lastList.get(i).getAlt(), lastList.get(i).getPortait(), lastList.get(i).isBy_image(), lastList.get(i).getBy_image_url(), lastList.get(i).getBy_name()));
                }

                ad.notifyDataSetChanged();
                // Runs after notifyDataSetChanged so the pager already counts the restored items;
                // false jumps to the saved page without a scroll animation.
                viewPager.setCurrentItem(position, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Asks the intent animation library for its fade effect as the activity goes away.
        CustomIntent.customType(setwallpaper.this, "fadein-to-fadeout");
        super.onDestroy();

        Gson gson = new Gson();
        // After onCreate this is the same object as list, so the saved entries are the ones the
        // pager shows.
        String json = gson.toJson(mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY);
        SharedPreferences.Editor editor = getSharedPreferences("last_visit", Context.MODE_PRIVATE).edit();
        editor.putString("last_list", json);
        editor.putInt("last_position", viewPager.getCurrentItem());
        editor.putBoolean("is_user_multitasking", false);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // later read in this process sees the new values.
        editor.apply();
    }

    @Override
    protected void onPause() {
        CustomIntent.customType(setwallpaper.this, "fadein-to-fadeout");

        Gson gson = new Gson();
        String json = gson.toJson(mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY);
        SharedPreferences.Editor editor = getSharedPreferences("last_visit", Context.MODE_PRIVATE).edit();
        editor.putString("last_list", json);
        // Captures the current page while the pager still exists, so the next onResume can return
        // to it.
        editor.putInt("last_position", viewPager.getCurrentItem());
        editor.putBoolean("is_user_multitasking", true);
        editor.apply();
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges and system bars, so
        // the wallpaper can fill the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Hides the navigation bar; with IMMERSIVE_STICKY a swipe from the edge shows it only
        // briefly before it hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that has one.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_setwallpaper);

        // Bounds, transform and image-matrix changes together animate the shared element as it
        // moves between activities.
        TransitionSet set = new TransitionSet();
        set.addTransition(new ChangeBounds());
        set.addTransition(new ChangeTransform());
        set.addTransition(new ChangeImageTransform());

        getWindow().setSharedElementEnterTransition(set);
        getWindow().setSharedElementReturnTransition(set);


        // Preferences file that onCreate rewrites further down with the list it ends up showing.
        SharedPreferences pref = getSharedPreferences("my_previus_list", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String JSON = pref.getString("list", "");
        Type listType = new TypeToken<ArrayList<photographer_modal>>() {
        }.getType();

        if (!list.isEmpty()) {
            list = gson.fromJson(JSON, listType);
        }



        // Lets the user close the activity by dragging down from the top: a drag past a quarter of
        // the screen (distanceThreshold 0.25) or faster than the velocity threshold closes it, and
        // the black scrim fades from opaque to clear as the page slides. With edge(false) the drag
        // may start anywhere, so edgeSize has no effect.
        Slidr.attach(this, new SlidrConfig.Builder()
                .position(SlidrPosition.TOP)
                .sensitivity(2f)
                .scrimColor(Color.BLACK)
                .scrimStartAlpha(1f)
                .scrimEndAlpha(0f)
                .velocityThreshold(2400)
                .distanceThreshold(.25f)
                .edge(false)
                .edgeSize(0.5f)
                .build());


        // Starts the Mobile Ads SDK before loadad can request an interstitial; the completion
        // callback does nothing.
        MobileAds.initialize(setwallpaper.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        viewPager = findViewById(R.id.viewpager);
        // Replaces the enter transition set above with the one inflated from
        // R.transition.shared_trans; the return transition keeps the hand-built set.
        getWindow().setSharedElementEnterTransition(TransitionInflater.from(setwallpaper.this).inflateTransition(R.transition.shared_trans));
        intent = getIntent();
        // Page to open on, as sent by the launching intent, or 0 when absent.
        int position = intent.getIntExtra("position", 0);
        list.clear();
        // From here list and mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY are one object, and that
        // object is what onPause and onDestroy serialize.
        list = mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY;
        ad = new SetAdapter(setwallpaper.this, list);

        // Built once and shared by all three apply paths; not cancellable, so it stays up until
        // code dismisses it.
        hud = KProgressHUD.create(setwallpaper.this)
                .setAnimationSpeed(1)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setLabel("Setting Up !");


        viewPager.setAdapter(ad);
        ad.notifyDataSetChanged();
        // Opens straight on the tapped page, with no scroll animation.
        viewPager.setCurrentItem(position, false);


        // Clearing first removes every earlier key before the list now shown is stored under
        // "list".
        SharedPreferences.Editor editor = getSharedPreferences("my_previus_list", Context.MODE_PRIVATE).edit();
        editor.clear();
        String json = gson.toJson(list);
        editor.putString("list", json);
        editor.apply();
        // A fresh launch keeps the list and page it was started with, even when an earlier
        // process was killed after a pause and left its own saved in last_visit.
        if (savedInstanceState == null) {
            getSharedPreferences("last_visit", Context.MODE_PRIVATE).edit().putBoolean("is_user_multitasking", false).apply();
        }


        // The adapter reports each apply tap; URL and flag go into fields because the bottom
        // sheet's buttons read them after this callback returns.
        ad.onapplyclick(new SetAdapter.apply() {
            @Override
            public void onapply(String url, boolean edit) {
                apply_url = url;
                on_apply_edit = edit;
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                // A null active network means no connection at all; isConnectedOrConnecting also
                // counts a link that is still being set up.
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    showDialog();
                } else {
                    // Offline, the retry sheet is told to call showDialog once the network is
                    // back, and that reads apply_url stored above.
                    checkinternet("apply", apply_url);
                }
            }
        });


        // Downloads need no choice sheet, so a connected tap goes straight to downloadImageNew.
        ad.ondownloadclick(new SetAdapter.download() {
            @Override
            public void ondownload(String url) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                if (isConnected) {
                    // A random UUID names the file, so downloading the same image twice gives two
                    // files instead of a clash.
                    downloadImageNew(String.valueOf(UUID.randomUUID()), url);
                } else {
                    checkinternet("download", url);
                }
            }
        });
    }


    /**
     * Shows the offline bottom sheet. Its button shows a spinner and rechecks connectivity a
     * second later; once connected it closes the sheet and resumes the action named by type, where
     * "apply" opens the wallpaper choices and anything else downloads url. While still offline
     * only the spinner closes, and the sheet stays open for another try.
     */
    private void checkinternet(String type, String url) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.internet);
        // Cancelable, so back or a tap outside closes the sheet without retrying.
        dialog.setCancelable(true);
        Button btn = dialog.findViewById(R.id.net);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KProgressHUD progress = KProgressHUD.create(setwallpaper.this)
                        .setAnimationSpeed(1)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setLabel("Checking...");
                progress.show();
                // new Handler() binds to the calling thread's looper, here the main thread, so the
                // recheck runs on the UI thread one second (1000 ms) later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
                        if (isConnected) {
                            dialog.dismiss();
                            progress.dismiss();
                            if (type == "apply") {
                                showDialog();
                            } else {
                                downloadImageNew(String.valueOf(UUID.randomUUID()), url);
                            }


                        }
                        // Runs on both outcomes, so the spinner closes after each check.
                        progress.dismiss();
                    }
                }, 1000);
            }
        });
        dialog.show();
        // Window settings are applied after show: full width, content height, transparent
        // background, the DialogAnimation style, and pinned to the bottom of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * Saves an image to the public Pictures folder as filename plus ".jpg". Without write
     * permission it only requests it and returns, so the user taps download again once it is
     * granted. With permission, a link is queued on DownloadManager and a local path is copied by
     * hand; both paths then call loadad, and any exception shows the error toast instead.
     */
    private void downloadImageNew(String filename, String downloadUrlOfImage) {
        if (ContextCompat.checkSelfPermission(setwallpaper.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(setwallpaper.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , REQUEST_WRITE_EXTERNAL_STORAGE);

        } else {
            try {
                // A web link is queued as a download, with the success toast. An edited image is a
                // local file: it is copied to Pictures/<filename>.jpg and added as a completed one.
                if (downloadUrlOfImage.contains("http")) {
                    DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(downloadUrlOfImage);
                    // DownloadManager.Request accepts only http and https URIs.
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // Allows Wi-Fi or mobile data but not roaming, and keeps the system
                    // notification visible after the download completes.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                            .setAllowedOverRoaming(false)
                            .setMimeType("image/jpeg")
                            .setTitle(filename)
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_PICTURES,
                                    File.separator + filename + ".jpg");


                    downloadmanager.enqueue(request);
                    // The toast shows as soon as the request is queued, before the file has
                    // actually arrived.
                    new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Download Successfully !", MotionStyle.LENGTH_SHORT).show();
                    loadad();
                } else {
                    DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename + ".jpg");
                    // Creates Pictures if it is missing; its boolean result is not checked, so a
                    // failure would surface as an exception when the output stream opens.
                    file.getParentFile().mkdirs();
                    // getPath turns a file URI or plain path into a file path; try-with-resources
                    // closes both streams even when the copy throws.
                    try (InputStream in = new FileInputStream(Uri.parse(downloadUrlOfImage).getPath()); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8192-byte chunks; read returns -1 at end of stream, which ends
                        // the loop.
                        for (int read; (read = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // Registers the copied file with DownloadManager as a finished download,
                    // scannable by the media scanner, with a notification.
                    downloadmanager.addCompletedDownload(filename, filename, true, "image/jpeg", file.getAbsolutePath(), file.length(), true);
                    loadad();
                }

            } catch (Exception e) {
                new MotionToast(setwallpaper.this, 0, MotionStyle.DARK, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                System.out.println("ERROR " + e);
            }
        }
    }

    /**
     * Opens the bottom sheet of three wallpaper targets; each card closes the sheet, shows hud and
     * starts the matching apply for apply_url, so the apply callback must have set that field
     * first.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(setwallpaper.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coustamsheetlayout);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        CardView home = dialog.findViewById(R.id.home);
        CardView lock = dialog.findViewById(R.id.lock);
        CardView both = dialog.findViewById(R.id.both);


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The spinner stays up across the asynchronous Glide load. It is dismissed in the
                // delayed runnable, in the catch of the apply method, or when the load fails.
                hud.show();
                apply_wallpaper_for_home_screen(apply_url);
            }
        });
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hud.show();
                apply_wallpaper_for_lockscreen(apply_url);
            }
        });
        both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hud.show();
                apply_wallpaper_for_both(apply_url);
            }
        });

        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Plays the predefined heavy-click effect, cancelling any vibration in progress first; below
     * Android 10 (Q) it does nothing, since createPredefined needs that level.
     */
    public static void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            VibrationEffect effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK);
            v.cancel();
            v.vibrate(effect);
        }
    }

    /**
     * Requests an interstitial asynchronously; the callback stores it and shows it over this
     * activity as soon as it arrives, so an ad follows each apply or download that reaches this
     * call.
     */
    private void loadad() {
        InterstitialAd.load(setwallpaper.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        mInterstitialAd.show(setwallpaper.this);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Retry loading on failure
                        Log.d("TAG", loadAdError.toString());
                        mInterstitialAd = null;
                        loadad();
                    }
                });
    }

    /**
     * Loads the image at url with Glide and sets it as the home-screen wallpaper. On Android 7.0
     * (N) and later FLAG_SYSTEM targets only the home screen; earlier versions have a single
     * wallpaper, which setBitmap replaces. Success shows a toast at once, then a second later
     * dismisses hud, vibrates and loads an ad; a set or load failure dismisses hud and shows the
     * error toast.
     */
    private void apply_wallpaper_for_home_screen(String url) {
        Glide.with(setwallpaper.this)
                .asBitmap()
                .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).dontTransform()
                .load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // A null crop hint uses the whole bitmap, and true allows the
                                // wallpaper to be backed up.
                                WallpaperManager.getInstance(setwallpaper.this).setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
                                new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Wallpaper Applied Successfully !", MotionStyle.LENGTH_SHORT).show();
                            } else {
                                WallpaperManager.getInstance(setwallpaper.this.getApplicationContext()).setBitmap(resource);
                                new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Wallpaper Applied Successfully !", MotionStyle.LENGTH_SHORT).show();
                            }
                            // The one-second delay keeps the spinner up briefly after the set call
                            // has already returned.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hud.dismiss();
                                    vibrate(setwallpaper.this);
                                    loadad();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            Log.e("Error while setting", e.toString());
                            hud.dismiss();
                            new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Covers a bad URL or a network error during the load, where
                        // onResourceReady never runs and would otherwise leave hud up.
                        hud.dismiss();
                        new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same flow as the home-screen method, but on Android 7.0 and later FLAG_LOCK targets only the
     * lock screen; below that the call replaces the single wallpaper.
     */
    private void apply_wallpaper_for_lockscreen(String url) {
        Glide.with(setwallpaper.this)
                .asBitmap()
                .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).dontTransform()
                .load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Passing FLAG_LOCK alone leaves the home-screen wallpaper
                                // unchanged.
                                WallpaperManager.getInstance(setwallpaper.this).setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK);
                                new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Wallpaper Applied Successfully !", MotionStyle.LENGTH_SHORT).show();
                            } else {
                                WallpaperManager.getInstance(setwallpaper.this.getApplicationContext()).setBitmap(resource);
                                new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Wallpaper Applied Successfully !", MotionStyle.LENGTH_SHORT).show();
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hud.dismiss();
                                    vibrate(setwallpaper.this);
                                    loadad();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            Log.e("Error while setting", e.toString());
                            hud.dismiss();
                            new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Dismissing here is what frees the non-cancellable spinner when the image
                        // cannot be loaded.
                        hud.dismiss();
                        new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same flow again, but on Android 7.0 and later the bitmap is written twice, lock screen first
     * and then home screen; if the first call throws, the second is skipped and the error toast
     * shows.
     */
    private void apply_wallpaper_for_both(String url) {
        Glide.with(setwallpaper.this)
                .asBitmap()
                .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).dontTransform()
                .load(url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                WallpaperManager.getInstance(setwallpaper.this).setBitmap(resource, null, true, WallpaperManager.FLAG_LOCK);
                                WallpaperManager.getInstance(setwallpaper.this).setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM);
                                new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Wallpaper Applied Successfully !", MotionStyle.LENGTH_SHORT).show();
                            } else {
                                // Below Android 7.0 one call is enough, since the single wallpaper
                                // serves both screens.
                                WallpaperManager.getInstance(setwallpaper.this.getApplicationContext()).setBitmap(resource);
                                new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Wallpaper Applied Successfully !", MotionStyle.LENGTH_SHORT).show();
                            }
                            // Runs only when both writes returned without throwing, so the
                            // vibration confirms both screens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hud.dismiss();
                                    vibrate(setwallpaper.this);
                                    loadad();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            Log.e("Error while setting", e.toString());
                            hud.dismiss();
                            new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Same cleanup as the other apply methods: hud is dismissed and the error
                        // toast is shown.
                        hud.dismiss();
                        new MotionToast(setwallpaper.this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
                    }
                });


    }

}
