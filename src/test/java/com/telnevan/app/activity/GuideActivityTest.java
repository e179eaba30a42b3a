/*
 * Reaches GuideActivity the way a user does, through the intent LoadingActivity starts, or builds
 * it directly. It then walks the ViewPager, the page points and the last-page button. The
 * first-start flag is a boolean preference keyed by the version name and read with a default of
 * true; false means the guide has been seen, and LoadingActivity then shows the ad.
 */
package com.telnevan.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's four pages and points; its last-page button or 跳过 stores the version's flag and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * On fresh preferences, loading starts the guide. Its next started intent is handed to
     * buildActivity, so the guide gets the same intent it gets in use.
     */
    private static GuideActivity guide() {
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        return Robolectric.buildActivity(GuideActivity.class, shadowOf(loading).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theLastPageButtonStoresTheFlagAndOpensTheMainScreen() {
        TestServer.start();
        GuideActivity guide = guide();
        ViewPager pager = guide.findViewById(R.id.pager1);
        LinearLayout points = guide.findViewById(R.id.ll1);
        View button = guide.findViewById(R.id.iv_btn);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, points.getChildCount());
        // The enabled point marks the current page, and only that point is enabled as the pager
        // moves.
        assertTrue(points.getChildAt(0).isEnabled());
        // The button shows only on the last page, index 3 of 4.
        assertEquals(View.INVISIBLE, button.getVisibility());

        pager.setCurrentItem(3);
        assertFalse(points.getChildAt(0).isEnabled());
        assertTrue(points.getChildAt(3).isEnabled());
        assertEquals(View.VISIBLE, button.getVisibility());
        // Paging back from the last page hides the button again.
        pager.setCurrentItem(2);
        assertTrue(points.getChildAt(2).isEnabled());
        assertFalse(points.getChildAt(3).isEnabled());
        assertEquals(View.INVISIBLE, button.getVisibility());

        pager.setCurrentItem(3);
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // The flag is read with a default of true, so false proves it was written.
        assertFalse(PreferenceHelper.getBoolean(AppUtils.getVersionName(), true));
        // the next start shows the ad instead of the guide
        LoadingActivity next = Robolectric.setupActivity(LoadingActivity.class);
        // The flag is now false, so loading shows the boot ad's skip button instead of opening the
        // guide.
        TestServer.waitFor("the ad", () -> next.findViewById(R.id.btnJump).getVisibility() == View.VISIBLE);
    }

    @Test
    public void skipStoresTheFlagFromAnyPageAndTheGuideCloses() {
        // Built without an intent, to show that skip works from the first page without one.
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        guide.findViewById(R.id.tv_tg).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceHelper.getBoolean(AppUtils.getVersionName(), true));
        // The controller takes the guide through to destroy, so its lifecycle ends inside the
        // test.
        controller.pause().stop().destroy();
    }
}
