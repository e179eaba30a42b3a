/*
 * Helpers for Robolectric tests that send real touch sequences to views and run the main looper so
 * posted work takes effect. drag moves in 20 px steps with a 20 ms looper frame after each move,
 * swipeToEnd repeats drags until a list shows its last item, tap sends a down/up pair, and find
 * searches a view tree for a text.
 */
package com.telnevan.app;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The user's gestures: drags with a frame of the main looper after each move, swipes, taps; and finding a text. */
public final class Gestures {
    private Gestures() {
    }

    public static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // All events share downTime t, which ties them into one gesture; x stays at 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int step = toY > fromY ? 20 : -20;
        // Moving from 500 to 100 sends moves at 480, 460 … 100; when the distance is not a
        // multiple of 20 the last move stops short, but the up event still lands on toY.
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, toY, 0));
        // A longer idle after the up event lets release work, such as animations, finish before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Swipes a list up until its last item shows. */
    public static void swipeToEnd(RecyclerView list) {
        // Needs a LinearLayoutManager and an adapter; stops after 10 drags even if the end never
        // shows.
        for (int i = 0; i < 10 && ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition()
                < list.getAdapter().getItemCount() - 1; i++) {
            drag(list, list.getHeight() - 10, 10);
        }
    }

    /** A tap on a view that acts on its touch events. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (1,1); idle then runs what the up event posted, such as the
        // click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows the text, or null. */
    public static View find(View root, String text) {
        // Depth-first and children in order, so the first exact match of the whole text wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
