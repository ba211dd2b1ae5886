/*
 * Drives the image link tab end to end under Robolectric. Links are typed or shared into
 * MainActivity, and the main looper runs while the images load. Each test then checks the viewer
 * intent, the shared wallpaper list, the text field and the error toast. Every test watches the
 * field for changes made off the main thread, and setUp resets the app's static state so each test
 * starts from an empty list.
 */
package com.alrabex.wallpaper;

import static com.alrabex.wallpaper.TestSupport.IMAGES;
import static com.alrabex.wallpaper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alrabex.wallpaper.activity.mainfragment;
import com.alrabex.wallpaper.activity.setwallpaper;
import com.alrabex.wallpaper.modals.photographer_modal;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The image link tab, typed and shared, against the Pexels stand-in's images. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void typedLinksThatLoadOpenTheViewerOnThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.link);
        // The fragment replaces the frame only after its transaction commits, so its view appears
        // once the looper has run.
        waitUntil("the link tab", () -> activity.findViewById(R.id.given_url) != null);

        for (String link : new String[]{IMAGES + "lake.png", IMAGES + "sunset.png"}) {
            EditText field = activity.findViewById(R.id.given_url);
            field.setText(link);
            // A one-element array so the watcher's callback can set a flag that the loop reads
            // back.
            boolean[] offMainThread = new boolean[1];
            watch(field, offMainThread);
            activity.findViewById(R.id.btn_id).performClick();
            Intent viewer = awaitViewer();
            ArrayList<photographer_modal> list = mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY;
            assertEquals(link, list.get(list.size() - 1).getPortait());
            // The viewer gets the list's size as position, not the last index: with two entries it
            // receives 2 and, as checked below, pages to item 1.
            assertEquals(list.size(), viewer.getIntExtra("position", -1));
            // The field is emptied after a link is used, so the next round starts blank.
            assertEquals("", field.getText().toString());
            assertFalse(offMainThread[0]);
            setwallpaper shown = Robolectric.buildActivity(setwallpaper.class, viewer).setup().get();
            // Building the viewer from the intent it was given checks that it opens on the newly
            // added link.
            assertEquals(list.size() - 1, ((ViewPager2) shown.findViewById(R.id.viewpager)).getCurrentItem());
        }
    }

    @Test
    public void sharedLinkOpensTheLinkTabAndTheViewer() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, IMAGES + "forest.png");
        Robolectric.buildActivity(MainActivity.class, share).setup();
        // The share alone must reach the viewer with no tap: the link tab is picked and the shared
        // text is loaded.
        awaitViewer();
        assertEquals(IMAGES + "forest.png", mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.get(0).getPortait());

        // The same intent object is reused with a link that does not load, for a second
        // MainActivity.
        share.putExtra(Intent.EXTRA_TEXT, IMAGES + "missing.png");
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, share);
        boolean[] offMainThread = new boolean[1];
        // Registered before setup so the watcher is on the field before the fragment reads the
        // shared link and clears the field.
        second.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle state) {
                watch(view.findViewById(R.id.given_url), offMainThread);
            }
        }, false);
        EditText field = second.setup().get().findViewById(R.id.given_url);
        waitUntil("the field cleared", () -> field.getText().length() == 0);
        assertEquals("ERROR: No image found", TestSupport.latestToast());
        assertFalse(offMainThread[0]);
    }

    @Test
    public void linkThatDoesNotLoadShowsTheToastAndClearsTheField() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.link);
        waitUntil("the link tab", () -> activity.findViewById(R.id.given_url) != null);
        EditText field = activity.findViewById(R.id.given_url);
        field.setText(IMAGES + "missing.png");
        boolean[] offMainThread = new boolean[1];
        watch(field, offMainThread);
        activity.findViewById(R.id.btn_id).performClick();
        waitUntil("the toast", () -> "ERROR: No image found".equals(TestSupport.latestToast()));
        waitUntil("the field cleared", () -> field.getText().length() == 0);
        assertFalse(offMainThread[0]);
        // A failed link must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Notes a change of the field off the main thread, where Android throws. */
    private static void watch(EditText field, boolean[] offMainThread) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // OR-assigned so a single off-thread change stays recorded however many
                // main-thread changes follow.
                offMainThread[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        });
    }

    private Intent awaitViewer() {
        // Peeks first so waiting does not consume the intent; the get that follows removes it, so
        // later checks only see newer starts.
        waitUntil("the viewer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(setwallpaper.class.getName(), viewer.getComponent().getClassName());
        return viewer;
    }
}
