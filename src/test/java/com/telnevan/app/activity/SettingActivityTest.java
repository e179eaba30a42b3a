/*
 * Drives SettingActivity under Robolectric against the test server. Each test saves a login cache,
 * builds the screen and waits in settings() until the bank label has text, which marks the user
 * data as applied. Clicks are followed by idling the main looper, so handlers and dialog
 * dismissals finish before the asserts. The logout test first reaches the screen from
 * MainActivity, so it can check which tab MainActivity shows after being sent back. The second
 * test checks the two rows' URLs and the notification switch's confirm dialog.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnevan.app.Gestures;
import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings show the user's data, switch notifications, open the two rows' pages and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Blocks until tv_bank has any text, taken as the sign that every field is filled. It returns
     * the same activity, so a build chain can be wrapped in one call.
     */
    private static SettingActivity settings(SettingActivity activity) {
        TextView bank = activity.findViewById(R.id.tv_bank);
        TestServer.waitFor("the settings", () -> bank.getText().length() > 0);
        return activity;
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button of the latest dialog that shows the text. */
    private static void tapInDialog(String label) {
        // Searches only the latest dialog's decor view, so it acts on whichever dialog was shown
        // last. Idling afterwards lets the click handler and the dismissal run before the caller
        // asserts.
        View button = Gestures.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutThroughTheAlertClearsTheUserAndReturnsToTheHomeTab() throws InterruptedException {
        // A user id is all the cache gets; the masked phone, name, id number and card state
        // checked below all come from the test server's record for 1001.
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500); // AppUtils.isDoubleClick drops a tab tap within 500 ms of the last one
        // Moves to the market tab and opens settings from the me icon, so the tab is known to be
        // TAB_MARKET before logout changes it.
        main.get().findViewById(R.id.linMarket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.img_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_MARKET, MainActivity.currentTab);
        SettingActivity activity = settings(Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get());
        assertEquals("138****1001", text(activity, R.id.tv_phone));
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("1101**********1234", text(activity, R.id.tv_idk));
        assertEquals("已绑卡", text(activity, R.id.tv_bank));

        activity.findViewById(R.id.rl_exit).performClick();
        // Cancelling must leave the cached login untouched, which is why the exit row is clicked
        // twice.
        tapInDialog("取消");
        assertEquals("1001", LoginInfo.GetInstance().USER_ID);
        activity.findViewById(R.id.rl_exit).performClick();
        tapInDialog("确定");
        // Confirming clears the LoginInfo instance, closes the dialog and starts MainActivity.
        assertNull(LoginInfo.GetInstance());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tab is checked only after MainActivity passes through restart and resume again, as
        // it does when the settings screen returns to it.
        main.pause().stop().restart().start().resume();
        assertEquals(MainActivity.TAB_MINE, MainActivity.currentTab);
    }

    @Test
    public void rowsOpenTheirPagesAndTheSwitchAsksBeforeClosingNotifications() {
        // User 1002 has no bound card, so tv_bank shows the unbound text.
        LoginInfo.SaveCache("{\"USER_ID\":\"1002\"}");
        SettingActivity activity = settings(Robolectric.setupActivity(SettingActivity.class));
        assertEquals("未绑卡", text(activity, R.id.tv_bank));
        activity.findViewById(R.id.rl_bank).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each row starts an activity whose URL extra is the mobile host plus a page path; only
        // the bank row adds returnUrl=1.
        assertEquals(UrlConstants.mobileHost + "/seaweed/member/recharge.jsp?returnUrl=1",
                shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
        activity.findViewById(R.id.rl_secrit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/account_center_password_change.jsp",
                shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));

        CompoundButton toggle = activity.findViewById(R.id.toggle);
        // The switch starts on, and a click raises a dialog rather than only turning it off.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        tapInDialog("取消");
        assertTrue(toggle.isChecked());
        // After 取消 the switch stays on and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        toggle.performClick();
        tapInDialog("去设置");
        // 去设置 starts the system app-details screen for this package through the data URI
        // package:<name>. While that screen is open, the switch reads off.
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", system.getAction());
        assertEquals("package:" + activity.getPackageName(), system.getDataString());
        assertFalse(toggle.isChecked());
        // Coming back with RESULT_CANCELED turns the switch back on, so its final state follows
        // the returned result rather than the earlier tap.
        shadowOf(activity).receiveResult(system, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(toggle.isChecked());
    }
}
