/*
 * Starts LoadingActivity against TestServer's bootAd entry and reads which screen it opens from
 * the shadow's started intents. laterStart writes false to the version's first-start flag so the
 * ad path runs; without it, fresh preferences lead to the guide. The ad's skip button also carries
 * the countdown text, so its visibility and label show the countdown's progress.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.PreferenceHelper;
import com.telnevan.app.common.UrlConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher leads to the guide on a version's first start, else through the boot ad to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    private static LoadingActivity laterStart() {
        // The key is the version name, the same key GuideActivity writes when it closes.
        PreferenceHelper.putBoolean(AppUtils.getVersionName(), false);
        return Robolectric.setupActivity(LoadingActivity.class);
    }

    private static Intent next(LoadingActivity activity) {
        // The next screen is started only after the ad request or the countdown, so this peeks
        // until an intent is there and then takes it.
        TestServer.waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartOfAVersionOpensTheGuide() {
        LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
        assertEquals(GuideActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void laterStartCountsTheBootAdDownToTheMainScreen() {
        LoadingActivity activity = laterStart();
        Button skip = activity.findViewById(R.id.btnJump);
        // The pattern accepts 0, 1 or 2 before "s 跳过", so any of those ticks passes.
        TestServer.waitFor("the countdown", () -> skip.getText().toString().matches("[0-2]s 跳过"));
        assertEquals(View.VISIBLE, skip.getVisibility());
        // When the countdown ends, the main screen opens without any tap.
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void backDuringTheCountdownOpensNothingAfterIt() throws InterruptedException {
        PreferenceHelper.putBoolean(AppUtils.getVersionName(), false);
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        Button skip = controller.get().findViewById(R.id.btnJump);
        TestServer.waitFor("the countdown", () -> skip.getVisibility() == View.VISIBLE);
        // Back is pressed and the screen is destroyed while the countdown is still showing.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Sleeping 3.5 s and then idling lets any remaining countdown callbacks run. Finding no
        // started activity shows that they opened nothing.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void tappingTheAdOpensItsPageAndSkipOpensTheMainScreen() {
        LoadingActivity activity = laterStart();
        View skip = activity.findViewById(R.id.btnJump);
        TestServer.waitFor("the ad", () -> skip.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.advertisingImg).performClick();
        Intent page = next(activity);
        assertEquals(PromotionH5Activity.class.getName(), page.getComponent().getClassName());
        // The ad page gets the API host plus the ad's path as its URL extra.
        assertEquals(UrlConstants.apiHost + "/activity/boot_ad.html", page.getStringExtra("URL"));

        // A second, separate start of the screen checks the skip button, since the first one has
        // already opened the ad page.
        LoadingActivity again = laterStart();
        View skipAgain = again.findViewById(R.id.btnJump);
        TestServer.waitFor("the ad", () -> skipAgain.getVisibility() == View.VISIBLE);
        skipAgain.performClick();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void anAdSwitchedOffOrMissingOrAFailedRequestGoesStraightToTheMainScreen() {
        // Setting the ad's status to "0" turns it off: the skip button stays gone and the main
        // screen opens directly.
        TestServer.data().getAsJsonObject("bootAd").addProperty("status", "0");
        LoadingActivity off = laterStart();
        assertEquals(MainActivity.class.getName(), next(off).getComponent().getClassName());
        assertEquals(View.GONE, off.findViewById(R.id.btnJump).getVisibility());

        // Removing the bootAd entry entirely behaves the same as switching it off.
        TestServer.data().remove("bootAd");
        LoadingActivity none = laterStart();
        assertEquals(MainActivity.class.getName(), next(none).getComponent().getClassName());
        assertEquals(View.GONE, none.findViewById(R.id.btnJump).getVisibility());

        // A failed ad request also opens the main screen, and the loading screen finishes itself.
        TestServer.failing(() -> {
            LoadingActivity failed = laterStart();
            assertEquals(MainActivity.class.getName(), next(failed).getComponent().getClassName());
            assertTrue(failed.isFinishing());
        });
    }
}
