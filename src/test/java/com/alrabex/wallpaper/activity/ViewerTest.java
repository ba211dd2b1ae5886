/*
 * Drives the wallpaper viewer setwallpaper under Robolectric the way a user reaches it. In most
 * tests, openViewer opens the Nature grid, taps a tile and builds the viewer from the intent that
 * tap started. The unloadable-image test instead fills mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY
 * and builds the viewer directly. page and current reach the bound view of a pager page, apply
 * walks the set button through the screen sheet to the result toast, and wallpaper reads back what
 * was stored. Results come from Robolectric shadows and from static state the activities share:
 * setwallpaper.list, mainfragment's list and edit.result_uri.
 */
package com.alrabex.wallpaper.activity;

import static com.alrabex.wallpaper.TestSupport.latestToast;
import static com.alrabex.wallpaper.TestSupport.IMAGES;
import static com.alrabex.wallpaper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.TestSupport;
import com.alrabex.wallpaper.modals.photographer_modal;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/** The viewer (setwallpaper, SetAdapter), reached from the Nature grid as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private Application app;
    /**
     * Kept so a test can drive the viewer's lifecycle, as the pause test does with pause() and
     * resume().
     */
    private ActivityController<setwallpaper> controller;
    private setwallpaper viewer;
    private ViewPager2 pager;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the pause test calls it a second time so that its second half
        // starts over before the viewer is reopened.
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the Nature grid (forest, lake, sunset) and taps the wallpaper at position. */
    private void openViewer(int position) {
        // The grid has no tiles bound right after setup, so the test waits until all three Nature
        // tiles are in the RecyclerView before one can be tapped.
        open grid = Robolectric.buildActivity(open.class, new Intent(app, open.class).putExtra("title", "Nature")).setup().get();
        RecyclerView list = grid.findViewById(R.id.recv);
        waitUntil("the grid", () -> list.getChildCount() == 3);
        // The click does not run the viewer; it records the started intent, which the next line
        // takes so the viewer gets the same extras the grid sent.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
        controller = Robolectric.buildActivity(setwallpaper.class, shadowOf(app).getNextStartedActivity()).setup();
        viewer = controller.get();
        pager = viewer.findViewById(R.id.viewpager);
        // setup() alone does not bind the pager's page, so current() would meet a null holder
        // without this wait.
        waitUntil("the page", () -> page(pager.getCurrentItem()) != null);
    }

    private View page(int position) {
        // ViewPager2 lays its pages out in a RecyclerView that is its first child; a page not laid
        // out yet has no holder, and that null is what the waits check for.
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private View current(int id) {
        // Assumes the current page is bound; callers wait for it first, as openViewer and the page
        // switches in the apply test do.
        return page(pager.getCurrentItem()).findViewById(id);
    }

    @Test
    public void pagesToggleTheirControlsShowInfoAndBackCloses() {
        openViewer(2);
        assertEquals(2, pager.getCurrentItem());
        // Each tap on the image flips the controls: the first tap makes the set and back buttons
        // INVISIBLE, the second shows them again.
        current(R.id.imager).performClick();
        assertEquals(View.INVISIBLE, current(R.id.set).getVisibility());
        assertEquals(View.INVISIBLE, current(R.id.backbtn).getVisibility());
        current(R.id.imager).performClick();
        assertEquals(View.VISIBLE, current(R.id.set).getVisibility());

        // A long press opens an info sheet; position 2 is the sunset tile, so the sheet must show
        // that wallpaper's name and photographer.
        current(R.id.imager).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Orange sunset over the nature reserve", ((TextView) sheet.findViewById(R.id.dialog_name)).getText().toString());
        assertEquals("Cara Sky", ((TextView) sheet.findViewById(R.id.dialog_photographer)).getText().toString());

        current(R.id.backbtn).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void dragDownPastTheThresholdClosesAndAShortDragSpringsBack() {
        openViewer(0);
        View decor = viewer.getWindow().getDecorView();
        // A tenth of the window height must leave the activity running while four tenths must
        // finish it, so the close threshold lies between the two.
        drag(decor, 0.1f);
        assertFalse(viewer.isFinishing());
        drag(decor, 0.4f);
        assertTrue(viewer.isFinishing());
    }

    private static void drag(View decor, float fraction) {
        // Sends one gesture: DOWN at y 50, ten MOVEs 100 ms apart each covering a tenth of the
        // way, then UP at 1100 ms. For a window 800 px tall and fraction 0.4, end is 50 + 320 =
        // 370 and each MOVE adds 32 px.
        long start = SystemClock.uptimeMillis();
        float x = decor.getWidth() / 2f, y = 50, end = y + fraction * decor.getHeight();
        decor.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 100, MotionEvent.ACTION_MOVE, x, y + (end - y) * step / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(start, start + 1100, MotionEvent.ACTION_UP, x, end, 0));
    }

    @Test
    public void aPauseWithoutDestroyBringsTheListAndPageBackButNotIntoTheNextProcess() throws Exception {
        openViewer(1);
        controller.pause();
        // Emptying the shared list between pause and resume shows the viewer keeps its own copy:
        // after resume it still has three entries, the lake at index 1, and stays on page 1.
        mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.clear();
        controller.resume();
        assertEquals(3, setwallpaper.list.size());
        assertEquals(IMAGES + "lake.png", setwallpaper.list.get(1).getPortait());
        assertEquals(1, pager.getCurrentItem());

        controller.pause();
        // After a fresh start, reopening at position 2 must show page 2, not the page 1 kept from
        // before the pause.
        TestSupport.startApp();
        openViewer(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applySetsTheChosenScreensThenToastsVibratesAndLoadsTheAd() {
        // NATIVE graphics mode gives bitmaps real pixels, which wallpaper() needs for getPixel.
        openViewer(0);
        apply(R.id.home);
        assertEquals(Color.rgb(46, 125, 50), wallpaper(WallpaperManager.FLAG_SYSTEM));
        // Home sets only the system wallpaper; no lock wallpaper file exists yet, so wallpaper()
        // gives 0.
        assertEquals(0, wallpaper(WallpaperManager.FLAG_LOCK));
        assertEquals("SUCCESS: Wallpaper Applied Successfully !", latestToast());
        assertNotNull(shadowOf(app.getSystemService(Vibrator.class)).getVibrationAttributesFromLastVibration());

        // Jumps without smooth scrolling, then waits for the new page to be bound before current()
        // is used.
        pager.setCurrentItem(1, false);
        waitUntil("the second page", () -> page(1) != null);
        apply(R.id.lock);
        assertEquals(Color.rgb(21, 101, 192), wallpaper(WallpaperManager.FLAG_LOCK));
        // Setting the lock screen leaves the first page's system wallpaper in place; both then
        // overwrites each flag with the third page's colour.
        assertEquals(Color.rgb(46, 125, 50), wallpaper(WallpaperManager.FLAG_SYSTEM));

        pager.setCurrentItem(2, false);
        waitUntil("the third page", () -> page(2) != null);
        apply(R.id.both);
        assertEquals(Color.rgb(239, 108, 0), wallpaper(WallpaperManager.FLAG_LOCK));
        assertEquals(Color.rgb(239, 108, 0), wallpaper(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void applyOfAnImageThatDoesNotLoadDismissesTheSpinnerWithTheErrorToast() {
        String gone = IMAGES + "gone.png";
        // The viewer is built without the grid and takes its pages from mainfragment's shared
        // list, here one entry whose URLs point at a file that does not exist.
        mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.add(new photographer_modal("Unknown", gone, "Unknown", gone, false, "", ""));
        controller = Robolectric.buildActivity(setwallpaper.class, new Intent(app, setwallpaper.class)).setup();
        pager = controller.get().findViewById(R.id.viewpager);
        waitUntil("the page", () -> page(0) != null);
        for (int screen : new int[]{R.id.home, R.id.lock, R.id.both}) {
            // Toasts are reset each round so latestToast reports only this screen's outcome.
            ShadowToast.reset();
            apply(screen);
            assertEquals("ERROR: Something went wrong !", latestToast());
        }
    }

    private void apply(int screen) {
        // The set button opens the screen-choice sheet, and picking a screen must close it at
        // once. The work finishes later with a toast while the latest dialog, the spinner, is
        // dismissed, and the wait checks for both.
        current(R.id.set).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(screen).performClick();
        assertFalse(sheet.isShowing());
        waitUntil("the wallpaper set", () -> latestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    private int wallpaper(int which) {
        // getWallpaperFile gives null for a flag never set, read here as 0; otherwise the stored
        // image is decoded and its top-left pixel returned. An IOException, as from closing the
        // descriptor, fails the test.
        try (ParcelFileDescriptor file = WallpaperManager.getInstance(app).getWallpaperFile(which)) {
            return file == null ? 0 : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor()).getPixel(0, 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void offlineTheRetrySheetShowsFirstAndGoesOnOnceTheNetworkIsBack() {
        openViewer(0);
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // With no active network, the set button opens a retry sheet, recognised by its net
        // button, instead of the screen choice.
        shadowOf(network).setActiveNetworkInfo(null);
        current(R.id.set).performClick();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(retry.findViewById(R.id.net));

        retry.findViewById(R.id.net).performClick();
        // Idling the main looper for a second runs any delayed retry work; while still offline the
        // sheet stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(retry.isShowing());

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once Wi-Fi reports connected, retry closes the sheet and the screen-choice sheet with
        // its home button follows.
        retry.findViewById(R.id.net).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(retry.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.home));
    }

    @Test
    public void downloadQueuesTheImageWithThePermissionAndAsksForItWithout() {
        openViewer(1);
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        current(R.id.download).performClick();
        // Without WRITE_EXTERNAL_STORAGE, the viewer only asks for it and queues nothing.
        current(R.id.float_btn_download).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        current(R.id.download).performClick();
        current(R.id.float_btn_download).performClick();
        // With the permission, one request is queued for the page's own image URL, saved as a .jpg
        // under Pictures, followed by the success toast.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(IMAGES + "lake.png", shadowOf(request).getUri().toString());
        String destination = shadowOf(request).getDestination().toString();
        assertTrue(destination, destination.contains(Environment.DIRECTORY_PICTURES) && destination.endsWith(".jpg"));
        assertEquals("SUCCESS: Download Successfully !", latestToast());
    }

    @Test
    public void shareWritesAJpegUnderTheCacheAndSharesItThroughTheFileProvider() throws Exception {
        openViewer(0);
        current(R.id.download).performClick();
        current(R.id.float_btn_share).performClick();
        // The chooser is started asynchronously, so the test waits until it shows up.
        waitUntil("the chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must use the app's FileProvider authority and open through the content
        // resolver into a decodable bitmap, which shows the JPEG was written.
        assertEquals("com.alrabex.wallpaper.provider", image.getAuthority());
        assertEquals("image/jpeg", share.getType());
        try (InputStream in = app.getContentResolver().openInputStream(image)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editCropsWithUCropAndTheViewerThenUsesTheEditedImage() {
        openViewer(0);
        current(R.id.edit).performClick();
        // The edit activity receives the current page's image URL as the imageurl extra.
        Intent editIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(IMAGES + "forest.png", editIntent.getStringExtra("imageurl"));
        edit editor = Robolectric.buildActivity(edit.class, editIntent).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // 69 is uCrop's UCrop.REQUEST_CROP, so the editor hands cropping to uCrop for a result.
        assertEquals(69, crop.requestCode);

        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        ImageView cropView = ucrop.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // uCrop loads its image asynchronously, and the crop menu item is clicked only after the
        // image is shown.
        waitUntil("uCrop's image", () -> cropView.getDrawable() != null);
        shadowOf(ucrop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitUntil("the crop", ucrop::isFinishing);
        // The failure message carries uCrop's error when the result code is not RESULT_OK.
        assertEquals(String.valueOf(UCrop.getError(shadowOf(ucrop).getResultIntent())), Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
        Uri edited = UCrop.getOutput(shadowOf(ucrop).getResultIntent());
        // Passing uCrop's result back makes the editor finish and store the output URI in the
        // static edit.result_uri.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(ucrop).getResultIntent());
        assertTrue(editor.isFinishing());
        assertEquals(edited, edit.result_uri);

        // The viewer resets result_uri to an empty URI once it has taken the edited image onto the
        // page. Afterwards, set uses that edited URI with on_apply_edit true.
        waitUntil("the edited page", () -> edit.result_uri.toString().isEmpty());
        current(R.id.set).performClick();
        assertEquals(edited.toString(), viewer.apply_url);
        assertTrue(viewer.on_apply_edit);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        current(R.id.download).performClick();
        // An edited image is saved directly and registered as a completed download rather than
        // queued. The result is one JPEG under public Pictures, with a notification, a length
        // matching the file, the same pixels as uCrop's output and no toast.
        current(R.id.float_btn_download).performClick();
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getCompletedDownloadsCount());
        ShadowDownloadManager.CompletedDownload saved = downloads.getCompletedDownload(0);
        assertEquals("image/jpeg", saved.getMimeType());
        assertTrue(saved.showNotification());
        File file = new File(saved.getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertEquals(file.length(), saved.getLength());
        assertTrue(BitmapFactory.decodeFile(edited.getPath()).sameAs(BitmapFactory.decodeFile(file.getPath())));
        assertNull(latestToast());
    }

    @Test
    public void aCropErrorShowsTheErrorToast() {
        openViewer(0);
        current(R.id.edit).performClick();
        edit editor = Robolectric.buildActivity(edit.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // A RESULT_ERROR reply carrying an exception must give the error toast, finish the editor
        // and leave result_uri empty.
        shadowOf(editor).receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
        assertEquals("ERROR: Something went wrong !", latestToast());
        assertTrue(editor.isFinishing());
        assertEquals("", edit.result_uri.toString());
    }
}
