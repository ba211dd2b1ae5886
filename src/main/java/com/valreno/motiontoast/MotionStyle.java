package com.valreno.motiontoast;

import android.widget.Toast;

/**
 * The themes, types, positions and durations that MotionToast takes.
 */
public final class MotionStyle {
    public static final int LIGHT = 0;
    public static final int DARK = 1;

    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    public static final int BOTTOM = 0;

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private MotionStyle() {
    }
}
