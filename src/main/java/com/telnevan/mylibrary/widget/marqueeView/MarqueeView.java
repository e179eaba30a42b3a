/*
 * Shows a list of texts one at a time as single ellipsized lines. A self-rescheduling runnable
 * calls showNext every three seconds; ViewAnimator wraps from the last child back to the first.
 * Each change slides the new line up from below while the old one leaves upward. startWithList
 * replaces the lines and restarts the loop. Detaching from the window stops the loop, and only a
 * later startWithList starts it again.
 */
package com.telnevan.mylibrary.widget.marqueeView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * Shows one line of text at a time; every three seconds the next line slides up in its place.
 */
public class MarqueeView extends ViewAnimator {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * Posts itself again after each flip, so one post keeps the loop running until
     * removeCallbacks.
     */
    private final Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Offsets are fractions of the view's own height: the new line comes in from one height
        // below and the old one goes out one height up.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /** Shows the items (Strings or other CharSequences) one after another, looping. */
    public void startWithList(List<? extends CharSequence> notices) {
        // Cancels any pending flip first, so repeated calls never run two loops at once.
        removeCallbacks(flipRunnable);
        removeAllViews();
        for (CharSequence notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line or an empty list nothing is scheduled, since there is nothing to flip to.
        if (notices.size() > 1) {
            postDelayed(flipRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }
}
