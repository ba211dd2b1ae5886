package com.valreno.motiontoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * A toast with the motion_toast view: the title in the type's colour, the message, and the type's
 * icon, on a background of the theme. It is built at once, so it can be built on the main thread
 * and shown from another.
 */
public class MotionToast {
    private final Toast toast;

    /**
     * font is a font resource, 0 for the default typeface.
     */
    public MotionToast(Context context, int font, int theme, int type, int position, String title, String message, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.motion_toast, null);
        TextView titleView = view.findViewById(R.id.custom_toast_text);
        TextView messageView = view.findViewById(R.id.custom_toast_description);
        ImageView imageView = view.findViewById(R.id.custom_toast_image);

        boolean success = type == MotionStyle.SUCCESS;
        boolean dark = theme == MotionStyle.DARK;
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, success ? R.color.success_color : R.color.error_color));
        messageView.setText(message);
        messageView.setTextColor(dark ? Color.WHITE : ContextCompat.getColor(context, R.color.dark_bg_color));
        imageView.setImageResource(success ? R.drawable.ic_check_green : R.drawable.ic_error_);
        int background = dark ? R.color.dark_bg_color : success ? R.color.success_bg_color : R.color.error_bg_color;
        view.getBackground().mutate().setTint(ContextCompat.getColor(context, background));
        if (font != 0) {
            Typeface typeface = ResourcesCompat.getFont(context, font);
            titleView.setTypeface(typeface);
            messageView.setTypeface(typeface);
        }

        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        if (position == MotionStyle.BOTTOM) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
        }
    }

    public void show() {
        toast.show();
    }
}
