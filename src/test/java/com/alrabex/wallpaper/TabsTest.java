/*
 * Exercises the categories and colours tabs inside a real MainActivity on a tall screen, so every
 * seeded row is laid out at once. Each test waits for the seeded rows to be bound, taps one, and
 * checks the started intent, the click history in the default preferences or the click counter in
 * the database. A helper reads that counter with a one-shot listener and an idled looper. A last
 * test checks that a rewritten database node refills the categories rather than appending to them,
 * and that tabs left behind can be garbage collected.
 */
package com.alrabex.wallpaper;

import static com.alrabex.wallpaper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrabex.wallpaper.activity.open;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

/** The categories and colours tabs as MainActivity hosts them, on the Firebase stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class TabsTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void categoryTapOpensItsWallpapersAndRecordsTheClick() {
        RecyclerView list = shown(R.id.rccv, 4);
        View nature = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Nature", ((TextView) nature.findViewById(R.id.name)).getText().toString());
        // An unrelated key set first shows that recording the click keeps the rest of the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("other_setting", true).commit();
        nature.findViewById(R.id.graphic).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(open.class.getName(), opened.getComponent().getClassName());
        assertEquals("Nature", opened.getStringExtra("title"));
        // The default is true, so the check fails unless the extra is present and false.
        assertFalse(opened.getBooleanExtra("exclusive", true));
        // The click history is stored as a JSON array of titles, here a single entry.
        assertEquals("[\"Nature\"]", PreferenceManager.getDefaultSharedPreferences(app).getString("recommended_clicks", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("other_setting", false));

        // The fourth row is the footer; its image opens the Pexels site in a viewer.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.pexelimage).performClick();
        Intent footer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, footer.getAction());
        assertEquals("https://www.pexels.com", footer.getDataString());
    }

    @Test
    public void bannerTapAddsOneToTheClickCounterAndOpensTheExclusiveWallpapers() {
        RecyclerView list = shown(R.id.rccv, 4);
        long before = clicks();
        View banner = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, banner.findViewById(R.id.new_icon_categories).getVisibility());
        banner.findViewById(R.id.graphic).performClick();
        // The counter is read back from the database, so the wait allows for the write to land
        // asynchronously; exactly one more shows that one tap counts once.
        waitUntil("the counter written back", () -> clicks() == before + 1);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("Exclusive", opened.getStringExtra("title"));
        assertTrue(opened.getBooleanExtra("exclusive", false));
    }

    @Test
    public void coloursTabShowsTheSwatchesAndOpensTheTappedColour() {
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        navigation.setSelectedItemId(R.id.colour);
        RecyclerView grid = shown(R.id.rcvv, 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        CardView blue = (CardView) grid.findViewHolderForAdapterPosition(1).itemView;
        TextView label = blue.findViewById(R.id.cname);
        assertEquals("Blue", label.getText().toString());
        assertEquals(Color.parseColor("#1565C0"), blue.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("other_setting", true).commit();
        blue.performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(open.class.getName(), opened.getComponent().getClassName());
        assertEquals("Blue", opened.getStringExtra("title"));
        // Checked with contains, since only the Blue entry's presence in the stored array matters
        // here.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("recommended_clicks", "").contains("\"Blue\""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("other_setting", false));
    }

    @Test
    public void aChangedNodeReplacesTheCategoriesAndALeftTabLetsGoOfItsFragment() throws Exception {
        shown(R.id.rccv, 4);
        // Rewriting a title fires the categories listener; still four rows afterwards shows the
        // list is rebuilt, not added to.
        FirebaseDatabase.getInstance().getReference().child("graphic_image").child("c2").child("title").setValue("Car");
        shown(R.id.rccv, 4);

        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        // Weak references let the test observe collection without itself keeping the fragments
        // alive.
        WeakReference<Fragment> categories = new WeakReference<>(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        navigation.setSelectedItemId(R.id.colour);
        shown(R.id.rcvv, 2);
        WeakReference<Fragment> colours = new WeakReference<>(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        navigation.setSelectedItemId(R.id.link);
        waitUntil("the link tab", () -> activity.findViewById(R.id.given_url) != null);
        // Up to 20 rounds of 50 ms, about a second, for the collector to clear both references; it
        // stops early once both are gone.
        for (int i = 0; i < 20 && (categories.get() != null || colours.get() != null); i++) {
            System.gc();
            Thread.sleep(50);
        }
        // Null references show that nothing keeps the replaced tabs' fragments reachable.
        assertNull(categories.get());
        assertNull(colours.get());
    }

    private RecyclerView shown(int id, int items) {
        waitUntil("the list", () -> activity.findViewById(id) != null);
        RecyclerView list = activity.findViewById(id);
        // An equal child count means every item is bound to a view, not just counted by the
        // adapter.
        waitUntil("the seeded items", () -> list.getAdapter().getItemCount() == items && list.getChildCount() == items);
        return list;
    }

    private static long clicks() {
        long[] value = new long[1];
        FirebaseDatabase.getInstance().getReference().child("AI").child("clicks").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Whole numbers come back from the database as Long.
                value[0] = (Long) snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper lets the listener deliver before the value is returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return value[0];
    }
}
