/*
 * Robolectric tests for CountView's count-up: counted builds a view, starts the animation, checks
 * after 200 ms of looper time that the shown number lies strictly between zero and the target, and
 * returns the text after 400 ms more, by which time the count has ended.
 */
package com.telnevan.app.widget;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CountView counts up and ends on the number formatted as its digits say. */
@RunWith(RobolectricTestRunner.class)
public class CountViewTest {

    private static String counted(float number, int numDigit) {
        CountView view = new CountView(RuntimeEnvironment.getApplication(), null);
        view.showNumberWithAnimation(number, numDigit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        float halfway = view.getNumber();
        assertTrue(halfway > 0 && halfway < number);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return view.getText().toString();
    }

    @Test
    public void itCountsUpToTheNumberInItsFormat() {
        assertEquals("1234.50", counted(1234.5f, 2));
        // numDigit sets the format: 1 gives a leading space and 0 a leading zero, both with two
        // decimals, while 2, 3 and 4 give that many decimals.
        assertEquals(" 1.50", counted(1.5f, 1));
        assertEquals("01.50", counted(1.5f, 0));
        assertEquals("8.125", counted(8.125f, 3));
        assertEquals("8.1250", counted(8.125f, 4));

        CountView money = new CountView(RuntimeEnvironment.getApplication(), null);
        // The four-argument form starts from 1000 and ends with grouping commas and two decimals.
        money.showNumberWithAnimation(1000f, 1234567.5f, 2, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("1,234,567.50", money.getText().toString());
    }
}
