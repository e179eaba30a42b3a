/*
 * Checks TestActivity's self-running widgets by advancing the main looper's fake clock rather than
 * sleeping, so the marquee and notice list move only as that clock moves. setUp starts the test
 * server before building the activity, so the banner request made at startup can be answered. The
 * banner test edits the server's data and replays a hand-built pull gesture. It then checks that
 * the carousel is rebuilt from the new response, counting its indicator dots.
 */
package com.telnevan.app.activity;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.telnevan.app.Gestures;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo screen's marquee, self-stepping notices, server banners with pull to refresh and login alert. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private TestActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.setupActivity(TestActivity.class);
    }

    /**
     * The number of children in the dots container is compared with the number of banners served:
     * 3 at first and 2 after a reload.
     */
    private int dots() {
        return ((ViewGroup) activity.findViewById(R.id.bottom_points)).getChildCount();
    }

    private static String shown(ViewAnimator marquee) {
        return ((TextView) marquee.getCurrentView()).getText().toString();
    }

    @Test
    public void theMarqueeAndNoticesStepOnTheirOwn() {
        ViewAnimator marquee = activity.findViewById(R.id.marqueeView);
        ListView notices = activity.findViewById(R.id.list_circle);
        assertEquals("1、我是不是很帅", shown(marquee));
        // Records each distinct scroll offset in order, starting from 0, so repeated readings
        // while the list is still are dropped.
        List<Integer> offsets = new ArrayList<>(Collections.singletonList(0));
        // 70 steps of 100 ms cover 7 seconds of looper time, enough for several notice steps and
        // marquee flips.
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View top = notices.getChildAt(0);
            // Offset of the list's top in pixels: first visible position times row height, minus
            // the top row's top. For example, position 1 with its top at 0 gives 30.
            int offset = notices.getFirstVisiblePosition() * top.getHeight() - top.getTop();
            if (offsets.get(offsets.size() - 1) != offset) {
                offsets.add(offset);
            }
        }
        // A row is 30 px and the list 40 px high: one row down, then to the list's end, then back to the top.
        assertEquals("[0, 30, 50, 0]", offsets.subList(0, 4).toString());
        // Over the same 7 seconds the marquee has moved on to its third item.
        assertEquals("3、翻白眼看我也不能证明我不帅", shown(marquee));
    }

    @Test
    public void theBannersComeFromTheServerAndAPullReloadsThem() {
        View carousel = activity.findViewById(R.id.cycleImageGraoup);
        TestServer.waitFor("the banners", () -> carousel.getVisibility() == View.VISIBLE);
        assertEquals(3, dots());

        // Removing the first banner from the server data means a reload must show one dot fewer, 2
        // instead of 3.
        TestServer.data().getAsJsonArray("banners").remove(0);
        View scroll = activity.findViewById(R.id.pScrollView);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 100, moves to 150 and 900, then up at 900, 50 ms apart: an 800 px downward
        // drag on the scroll view, which starts the reload.
        float[] ys = {100, 150, 900, 900};
        for (int i = 0; i < actions.length; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 200, ys[i], 0));
        }
        TestServer.waitFor("the reloaded banners", () -> dots() == 2);
    }

    @Test
    public void theNewIconAsksToLogIn() {
        activity.findViewById(R.id.iv_new).performClick();
        // Clicking the new icon with nobody logged in shows an alert whose 确定 button dismisses it.
        Dialog alert = ShadowDialog.getLatestDialog();
        View root = alert.getWindow().getDecorView();
        assertTrue(alert.isShowing());
        assertTrue(Gestures.find(root, "您还没有登录,请先登录").isShown());
        Gestures.find(root, "确定").performClick();
        assertFalse(alert.isShowing());
    }
}
