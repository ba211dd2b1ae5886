/*
 * Checks that the launcher activity's first tab shows the seeded categories in order, with a row
 * of a different type last.
 */
package com.alrabex.wallpaper;

import static com.alrabex.wallpaper.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall screen so all four rows are laid out at once; the wait needs four bound children, not
 * just four adapter items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class MainActivityTest {
    @Test
    public void launcherShowsCategoriesWithTheBannerFirst() throws Exception {
        Activity activity = TestSupport.launch();

        RecyclerView list = activity.findViewById(R.id.rccv);
        waitUntil("the seeded categories", () -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("Exclusive", title(list, 0));
        assertEquals("Nature", title(list, 1));
        assertEquals("Car", title(list, 2));
        // The fourth row is not a category but a row of another view type.
        assertEquals(1, list.getAdapter().getItemViewType(3));
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }
}
