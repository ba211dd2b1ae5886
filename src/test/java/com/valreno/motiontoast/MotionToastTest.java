/*
 * Checks that MotionToast turns its arguments into a Toast with the given duration, bottom gravity
 * and a custom view. In that view the title takes the type's colour (success or error), the
 * message takes the theme's colour (light or dark), and the image is the type's icon. assertText
 * and icon read those parts back, the icon through the resource id Robolectric records for a
 * drawable.
 */
package com.valreno.motiontoast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MotionToastTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTitleAndMessageStyledByTypeAndTheme() {
        new MotionToast(context, 0, MotionStyle.LIGHT, MotionStyle.SUCCESS, MotionStyle.BOTTOM, "SUCCESS", "Saved", MotionStyle.LENGTH_SHORT).show();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        // Only the vertical bits are compared, so any horizontal flags in the gravity don't
        // matter.
        assertEquals(Gravity.BOTTOM, toast.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        View view = toast.getView();
        assertText(view, R.id.custom_toast_text, "SUCCESS", ContextCompat.getColor(context, R.color.success_color));
        // The message colour follows the theme: dark_bg_color for LIGHT here, white for DARK
        // below.
        assertText(view, R.id.custom_toast_description, "Saved", ContextCompat.getColor(context, R.color.dark_bg_color));
        assertEquals(R.drawable.ic_check_green, icon(view));

        new MotionToast(context, 0, MotionStyle.DARK, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Failed", MotionStyle.LENGTH_SHORT).show();
        view = ShadowToast.getLatestToast().getView();
        assertText(view, R.id.custom_toast_text, "ERROR", ContextCompat.getColor(context, R.color.error_color));
        assertText(view, R.id.custom_toast_description, "Failed", Color.WHITE);
        assertEquals(R.drawable.ic_error_, icon(view));
    }

    private static void assertText(View toast, int id, String text, int colour) {
        TextView view = toast.findViewById(id);
        assertEquals(text, view.getText().toString());
        assertEquals(colour, view.getCurrentTextColor());
    }

    private static int icon(View toast) {
        // getCreatedFromResId is the resource Robolectric's shadow saw the drawable built from, so
        // the icon is checked by resource rather than by comparing bitmaps.
        return shadowOf(((ImageView) toast.findViewById(R.id.custom_toast_image)).getDrawable()).getCreatedFromResId();
    }
}
