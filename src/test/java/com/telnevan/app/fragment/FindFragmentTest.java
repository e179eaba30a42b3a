/*
 * Robolectric tests for the more tab of MainActivity. setUp starts TestServer, launches
 * MainActivity, waits for the update notice dialog, then clicks linStrategy to switch to the tab
 * and idles so the switch completes. Tests go through tap, which clicks a view, idles and returns
 * the next started activity's intent or null. Navigation is checked from intent extras and
 * component names, the phone dialog through ShadowDialog's latest dialog, and copying through the
 * application's clipboard and ShadowToast.
 */
package com.telnevan.app.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.ContactUsActivity;
import com.telnevan.app.activity.GiveMessageToCeoActivity;
import com.telnevan.app.activity.PromotionH5Activity;
import com.telnevan.app.common.UrlConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The more tab inside MainActivity opens its pages and screens, dials, copies and shows the version. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        main = Robolectric.setupActivity(MainActivity.class);
        // Because the first dialog is already showing, it cannot appear later and displace the
        // phone dialog as ShadowDialog's latest.
        TestServer.waitFor("the update notice", () -> ShadowDialog.getLatestDialog() != null);
        main.findViewById(R.id.linStrategy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        // getNextStartedActivity consumes the intent, so each tap returns only what its own click
        // started, or null when it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPagesAndScreensAndTheVersionShows() {
        // The version row shows the app version with a leading V.
        assertEquals("V1.0.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        // Each row passes its page in the URL extra, and every account page sits under mobileHost.
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/recommend_reward.jsp", tap(R.id.rl_yh).getStringExtra("URL"));
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/problem.jsp", tap(R.id.rl_problem).getStringExtra("URL"));
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/account_security.jsp", tap(R.id.rl_aq).getStringExtra("URL"));
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/team_management.jsp", tap(R.id.rl_gltd).getStringExtra("URL"));
        // For the about row the target class is checked as well as the URL.
        Intent about = tap(R.id.rl_fy);
        assertEquals(PromotionH5Activity.class.getName(), about.getComponent().getClassName());
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/acount_us.jsp", about.getStringExtra("URL"));
        assertEquals(ContactUsActivity.class.getName(), tap(R.id.rl_lx).getComponent().getClassName());
        assertEquals(GiveMessageToCeoActivity.class.getName(), tap(R.id.rl_ly).getComponent().getClassName());
    }

    @Test
    public void phoneDialogDialsOnConfirmAndClosesOnCancel() {
        // The phone row only opens a dialog, so no activity starts.
        assertNull(tap(R.id.ll_phone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog, and no call intent follows.
        dialog.findViewById(R.id.tv_cance_me).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(R.id.ll_phone);
        Dialog again = ShadowDialog.getLatestDialog();
        // Confirm closes the dialog and starts an ACTION_CALL intent with the tel: number.
        again.findViewById(R.id.tv_open).performClick();
        assertFalse(again.isShowing());
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000000000"), call.getData());
    }

    @Test
    public void qqAndWeChatAreCopiedWithAToast() {
        // The application's clipboard service, read after each copy.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        tap(R.id.ll_qqjlq);
        // The QQ row copies the QQ string resource as the first item of the primary clip, and a
        // toast confirms it.
        assertEquals(main.getString(R.string.QQ), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The WeChat row replaces the clip with the weixin resource.
        tap(R.id.ll_wxdyh);
        assertEquals(main.getString(R.string.weixin), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
