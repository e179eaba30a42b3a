/*
 * Sets the message text and reads the counter, whose number and colour are already updated when
 * setText returns, without idling. It then clicks the bottom strip, whose toast appears only after
 * the looper is idled.
 */
package com.telnevan.app.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The counter follows the message in number and colour, and the send strip answers with its toast. */
@RunWith(RobolectricTestRunner.class)
public class GiveMessageToCeoActivityTest {

    @Before
    public void setUp() {
        TestServer.start(); // for the taps of earlier tests that it forgets
    }

    @Test
    public void theCounterFollowsTheTextAndSendShowsItsToast() {
        GiveMessageToCeoActivity activity = Robolectric.setupActivity(GiveMessageToCeoActivity.class);
        EditText et = activity.findViewById(R.id.et);
        TextView number = activity.findViewById(R.id.tv_number);
        et.setText("你好CEO");
        // "你好CEO" has five chars, 你, 好, C, E and O, so the counter shows the String length, not a
        // byte count.
        assertEquals("5", number.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.blue), number.getCurrentTextColor());
        et.setText("");
        assertEquals("0", number.getText().toString());
        // Empty text gives 0 and colour_666; any text turns the counter blue.
        assertEquals(activity.getResources().getColor(R.color.color_666), number.getCurrentTextColor());

        activity.findViewById(R.id.laybottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发给CEO", ShadowToast.getTextOfLatestToast());
    }
}
