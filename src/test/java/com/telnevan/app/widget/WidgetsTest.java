/*
 * Robolectric tests for two widgets built in code: MagicProgressBar keeps the fill colour set on
 * it, and MyPopupWindow's content layout starts with a positive height that setLayoutHeight then
 * replaces.
 */
package com.telnevan.app.widget;

import android.graphics.Color;
import android.view.View;

import com.telnevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void aProgressBarBuiltInCodeTakesItsColours() {
        MagicProgressBar bar = new MagicProgressBar(RuntimeEnvironment.getApplication());
        bar.setFillColor(Color.RED);
        // The background is set between setting and reading the fill, so the check shows it leaves
        // the fill colour alone.
        bar.setBackgroundColor(Color.GRAY);
        assertEquals(Color.RED, bar.getFillColor());
    }

    @Test
    public void thePopupContentTakesItsOwnHeightOrTheOneGiven() {
        MyPopupWindow popup = new MyPopupWindow(RuntimeEnvironment.getApplication(),
                R.layout.select_share_platform_pop, null, false, -4, false, false);
        View content = popup.findViewById(R.id.main_layout);
        // Before any call, the content has a positive height of its own rather than a match or
        // wrap constant.
        assertTrue(content.getLayoutParams().height > 0);
        // The given value becomes the content's layout height exactly.
        popup.setLayoutHeight(120);
        assertEquals(120, content.getLayoutParams().height);
    }
}
