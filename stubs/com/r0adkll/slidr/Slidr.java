/*
 * Stand-in for Slidr (com.r0adkll.slidr, not served): wraps the activity's content in a panel that
 * follows a downward drag (SlidrPosition.TOP) over a scrim fading from the start to the end alpha.
 * Released past distanceThreshold of the height, or faster than velocityThreshold (px/s), the
 * activity finishes; otherwise the content springs back.
 */
package com.r0adkll.slidr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;

public class Slidr {
    /**
     * Returns nothing in this stub, unlike Slidr, whose attach returns an interface for locking
     * and unlocking the slide.
     */
    public static void attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        Panel panel = new Panel(activity, config, content);
        decor.addView(panel, 0);
    }

    /**
     * Panel never reads config.position, so every drag is a downward pull from the top, whereas
     * Slidr also slides from the left, right or bottom and along either axis.
     */
    @SuppressLint("ViewConstructor")
    static class Panel extends FrameLayout {
        private final Activity activity;
        private final SlidrConfig config;
        private final View content;
        private final float slop;
        private VelocityTracker tracker;
        private float downY;
        private boolean dragging;

        Panel(Activity activity, SlidrConfig config, View content) {
            super(activity);
            this.activity = activity;
            this.config = config;
            this.content = content;
            this.slop = ViewConfiguration.get(activity).getScaledTouchSlop() / Math.max(config.sensitivity, 0.01f);
            addView(content);
            scrim(0f);
        }

        private void scrim(float fraction) {
            float alpha = config.scrimStartAlpha + (config.scrimEndAlpha - config.scrimStartAlpha) * fraction;
            int color = config.scrimColor;
            setBackgroundColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            track(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getRawY();
                dragging = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
                boolean fromEdge = !config.edge || downY <= config.edgeSize * getHeight();
                dragging = fromEdge && event.getRawY() - downY > slop;
            }
            return dragging;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            track(event);
            float dy = Math.max(0f, event.getRawY() - downY);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationY(dy);
                    scrim(getHeight() == 0 ? 0f : Math.min(1f, dy / getHeight()));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracker.computeCurrentVelocity(1000);
                    float velocity = tracker.getYVelocity();
                    tracker.recycle();
                    tracker = null;
                    dragging = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && (dy > config.distanceThreshold * getHeight() || velocity > config.velocityThreshold)) {
                        activity.finish();
                    } else {
                        content.animate().translationY(0f).start();
                        scrim(0f);
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void track(MotionEvent event) {
            if (tracker == null) {
                tracker = VelocityTracker.obtain();
            }
            tracker.addMovement(event);
        }
    }
}
