/*
 * Robolectric tests that drive the JavaScript bridge of the page shown by PromotionH5Activity,
 * using the call and open helpers from PromotionH5ActivityTest. setUp starts TestServer and opens
 * the invite page before every test, so each test gets a fresh activity and WebView in the fields.
 * Share results are read from the last popup window Robolectric recorded, and payment results from
 * the javascript: URL the WebView loaded last. Popups animate and answers are posted to the main
 * looper, so the tests idle the looper between a bridge call and the checks on its result.
 */
package com.telnevan.app.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.telnevan.app.Gestures;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.PromotionH5Activity;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Executors;

import static com.telnevan.app.activity.PromotionH5ActivityTest.call;
import static com.telnevan.app.activity.PromotionH5ActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge's share calls through ShareHelper to the share stand-in, and its pay call back into the page. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewFragmentTest {
    /**
     * Replaced in every setUp; a test that opens a second activity keeps that one in a local
     * variable instead.
     */
    private PromotionH5Activity activity;
    private WebView webView;

    @Before
    public void setUp() {
        TestServer.start();
        activity = open("/seaweed/activity/invite.jsp");
        webView = activity.findViewById(R.id.webview);
    }

    /**
     * One second of looper time rather than wall time: the paused main looper runs everything
     * scheduled within that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // animations and posted answers
    }

    /**
     * The last popup the application showed, or null when none has been shown; each newly shown
     * popup replaces it.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void shareActionOpensThePlatformsAndAPlatformEndsInTheStandInsToast() throws Exception {
        // With the second and fourth arguments empty, no popup opens, which the null check below
        // proves.
        call(webView, "shareAction", "邀请壕友", "", "https://example.com/invite", "");
        assertNull(latestPopup());

        // The same call with all four arguments filled opens the platform popup.
        call(webView, "shareAction", "邀请壕友", "注册即送红包", "https://example.com/invite", "https://example.com/logo.png");
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // The first idle lets the popup's show animation finish before the click, and the second
        // lets the share answer post its toast and dismiss the popup.
        idle();
        popup.getContentView().findViewById(R.id.ll_wx).performClick();
        idle();
        // The expected text starts with a space, and the match is exact.
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void anotherPageSharesThroughAPopupOfItsOwn() throws Exception {
        call(webView, "shareAction", "邀请壕友", "注册即送红包", "https://example.com/invite", "");
        // The first activity's share has already made a popup, so the check below shows the second
        // share builds a new popup on the new activity rather than reusing the finished one's.
        activity.finish();
        PromotionH5Activity other = open("/seaweed/activity/invite.jsp");
        call(other.findViewById(R.id.webview), "shareAction", "邀请壕友", "注册即送红包", "https://example.com/invite", "");
        assertEquals(other, latestPopup().getContentView().getContext());
    }

    @Test
    public void shareNewActionShowsTheShareButtonThatAsksALoggedOutUserToLogInAndHidesIt() throws Exception {
        View button = activity.findViewById(R.id.btnActionLeft);
        // While logged out the button shows; its first tap opens a dialog whose cancel just closes
        // it, and its confirm loads the login page into the same WebView.
        call(webView, "shareNewAction", "邀请壕友", "注册即送红包", "https://example.com/invite", "");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Gestures.find(ask.getWindow().getDecorView(), "取消").performClick();
        assertFalse(ask.isShowing());
        button.performClick();
        Gestures.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp", shadowOf(webView).getLastLoadedUrl());

        // Caching a login with a USER_ID makes the same button open the share popup instead of the
        // dialog.
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        button.performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        idle();
        // The popup's cancel button dismisses it once the idle lets the animation run.
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Without a description the page hides the button, calling from the bridge's own thread.
        Executors.newSingleThreadExecutor().submit(() -> call(webView, "shareNewAction", "", "", "", "")).get();
        // Idling runs whatever the executor's thread posted to the main looper before the
        // visibility check.
        idle();
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void lianLianPayHandsTheUnpaidAnswerToThePage() throws Exception {
        // The order JSON goes to lianLianPay, and the idle lets the result be posted back to the
        // page.
        call(webView, "lianLianPay", "{\"no_order\":\"TN1001\",\"money_order\":\"100.00\"}");
        idle();
        String js = shadowOf(webView).getLastLoadedUrl();
        // The last loaded URL must be a javascript: call of PayResult with one JSON object;
        // passing js as the message shows the URL when the check fails.
        assertTrue(js, js.startsWith("javascript:PayResult({") && js.endsWith("})"));
        // Cuts the prefix and the final parenthesis, so for javascript:PayResult({...}) only the
        // {...} text is parsed.
        JSONObject result = new JSONObject(js.substring("javascript:PayResult(".length(), js.length() - 1));
        // ret_code must read 1006, and the order number and amount come back unchanged from the
        // request.
        assertEquals("1006", result.getString("ret_code"));
        assertEquals("TN1001", result.getString("no_order"));
        assertEquals("100.00", result.getString("money_order"));
    }
}
