/*
 * Robolectric tests for PromotionH5Activity, which shows an H5 page in a WebView with an action
 * bar and a script bridge. The open helper builds the activity from an Intent carrying the full
 * URL and Boolean options, drains the main looper, then fires onPageStarted by hand. That call
 * matters because the shadow WebView loads nothing and never calls its client, yet the activity
 * takes the page's address from it. The bridge is reached by reflection on the object registered
 * as "telnevan", the way page script calls it by name. Navigation checks read the next started
 * Intent and MainActivity.pendingFragmentCode, a static that persists between calls.
 */
package com.telnevan.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page in PromotionH5Activity, its action bar, back rules and the bridge's navigation and data calls. */
@RunWith(RobolectricTestRunner.class)
public class PromotionH5ActivityTest {
    /**
     * The login page, which the app opens with the action bar hidden.
     */
    private static final String LOGIN = "/seaweed/login_regis.jsp";

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Opens a page as the app does: an Intent with its URL and options. */
    public static PromotionH5Activity open(String path, Object... extras) {
        // The URL is always mobileHost plus the path, so every opened page counts as the app's own
        // site for the bridge's origin checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionH5Activity.class)
                .putExtra(PromotionH5Activity.KEY_URL, UrlConstants.mobileHost + path);
        // Options come in key and value pairs; an odd count throws ArrayIndexOutOfBoundsException,
        // and a value that is not a Boolean throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
        }
        PromotionH5Activity activity = Robolectric.buildActivity(PromotionH5Activity.class, intent).setup().get();
        // Runs the work that setup posted to the main thread, so the initial loadUrl has happened
        // before the WebView is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.webview);
        // Passing the WebView's current URL records it as the page being shown; the origin test
        // later passes another address through the same callback.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null); // as the WebView does
        return activity;
    }

    /** Calls the object registered as "telnevan" as the page's script does: by method name. */
    public static Object call(WebView webView, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("telnevan");
        // getMethods lists only public methods, inherited ones included; the first one with a
        // matching name and argument count wins, and argument types are checked only by invoke.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // Needed when the bridge's class is not public, because reflection refuses its
                // public methods otherwise.
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static boolean back(PromotionH5Activity activity) {
        // onKeyDown is called directly; true means the activity handled back, whether by going
        // back in history, popping a fragment or finishing.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static String started(PromotionH5Activity activity) {
        // Consumes the next started Intent; fails with a NullPointerException if nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aPageLoadsWithTheSourceHeaderAndTheActionBarFollowsIt() {
        PromotionH5Activity activity = open("/seaweed/account_center/problem.jsp");
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/problem.jsp", page.getLastLoadedUrl());
        // Every load sends a Source header set to "android".
        assertEquals("android", page.getLastAdditionalHttpHeaders().get("Source"));
        View bar = activity.findViewById(R.id.layoutActionBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The page title drives the bar's title; this page keeps the right-hand button hidden.
        page.getWebChromeClient().onReceivedTitle(webView, "常见问题");
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnAction_lay).getVisibility());

        // A login title hides the whole bar.
        page.getWebChromeClient().onReceivedTitle(webView, "登录");
        assertEquals(View.GONE, bar.getVisibility());
        webView.loadUrl(UrlConstants.mobileHost + "/seaweed/account_center/recommend_reward.jsp");
        // After the finish callback the bar shows again, and on this page so does the right-hand
        // button.
        page.getWebViewClient().onPageFinished(webView, webView.getUrl());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAction_lay).getVisibility());

        // With KEY_SHOW_ACTION_BAR false, the bar stays hidden even after a page finishes.
        PromotionH5Activity login = open(LOGIN, PromotionH5Activity.KEY_SHOW_ACTION_BAR, false);
        WebView loginView = login.findViewById(R.id.webview);
        assertEquals(View.GONE, login.findViewById(R.id.layoutActionBar).getVisibility());
        shadowOf(loginView).getWebViewClient().onPageFinished(loginView, loginView.getUrl());
        assertEquals(View.GONE, login.findViewById(R.id.layoutActionBar).getVisibility());
    }

    @Test
    public void backAndTheHomeButtonFollowCanGoBackAndBackToMain() {
        PromotionH5Activity activity = open("/a.html");
        WebView webView = activity.findViewById(R.id.webview);
        // While the page has history, both back and the home button go back in the WebView, which
        // counts as two goBack calls, and the activity stays open.
        shadowOf(webView).setCanGoBack(true); // the page went on to another
        assertTrue(back(activity));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        activity.findViewById(R.id.btnHome_lay).performClick();
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Without history, back finishes the activity.
        shadowOf(webView).setCanGoBack(false);
        assertTrue(back(activity));
        assertTrue(activity.isFinishing());

        PromotionH5Activity stacked = open("/a.html");
        // A fragment on the back stack is popped before the activity would finish; here the page
        // has no history, so the pop is what back handles.
        stacked.getSupportFragmentManager().beginTransaction().add(new Fragment(), "top").addToBackStack(null).commit();
        stacked.getSupportFragmentManager().executePendingTransactions();
        assertTrue(back(stacked)); // pops the fragment back stack; the page has no history
        stacked.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, stacked.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(stacked.isFinishing());

        // KEY_IS_CAN_GO_BACK false makes back finish even though the page has history.
        PromotionH5Activity noBack = open("/a.html", PromotionH5Activity.KEY_IS_CAN_GO_BACK, false);
        shadowOf((WebView) noBack.findViewById(R.id.webview)).setCanGoBack(true);
        assertTrue(back(noBack));
        assertTrue(noBack.isFinishing());

        // KEY_BACK_HOME true makes back and the home button both start MainActivity, and back also
        // finishes this screen.
        PromotionH5Activity ad = open("/activity/boot_ad.html", PromotionH5Activity.KEY_BACK_HOME, true);
        assertTrue(back(ad));
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), started(ad));
        PromotionH5Activity adAgain = open("/activity/boot_ad.html", PromotionH5Activity.KEY_BACK_HOME, true);
        adAgain.findViewById(R.id.btnHome_lay).performClick();
        assertEquals(MainActivity.class.getName(), started(adAgain));
    }

    @Test
    public void navigationCallsOpenTheirScreens() throws Exception {
        PromotionH5Activity activity = open("/a.html");
        WebView webView = activity.findViewById(R.id.webview);
        // "mainPage" starts MainActivity with TAB_MINE pending and finishes this screen; the next
        // two calls each leave the tab shown in their assertions.
        call(webView, "goBackPreviousPage", "mainPage");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(MainActivity.TAB_MINE, MainActivity.pendingFragmentCode);
        assertTrue(activity.isFinishing());
        call(webView, "goToProductPage");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(MainActivity.TAB_CHOICENESS, MainActivity.pendingFragmentCode);
        call(webView, "goMinePage");
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals(MainActivity.TAB_MARKET, MainActivity.pendingFragmentCode);

        call(webView, "jumpToProductDetailPage", "P1");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1", detail.getStringExtra(ProductDetailActivity.EXTRA_PRODUCT_ID));
        call(webView, "jumpToInvestOrderPage");
        assertEquals(InvestOrderActivity.class.getName(), started(activity));
        // The page passes "1" as a string, and it reaches TraderRecordActivity as the int extra 1.
        call(webView, "jumpToTradeRecordPage", "1");
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraderRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra(TraderRecordActivity.EXTRA_PAGE, 0));
        // The address is passed to the system viewer exactly as given.
        call(webView, "GoBrowser", "https://example.com/x");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/x", browser.getDataString());

        PromotionH5Activity other = open("/a.html");
        WebView otherView = other.findViewById(R.id.webview);
        // "previous" with history goes back in the WebView and leaves the activity open.
        shadowOf(otherView).setCanGoBack(true);
        call(otherView, "goBackPreviousPage", "previous");
        assertEquals(1, shadowOf(otherView).getGoBackInvocations());
        assertFalse(other.isFinishing());
        call(otherView, "hideActionBar", true);
        assertEquals(View.GONE, other.findViewById(R.id.layoutActionBar).getVisibility());
        call(otherView, "hideActionBar", false);
        assertEquals(View.VISIBLE, other.findViewById(R.id.layoutActionBar).getVisibility());
        // The button is made visible first so that hiding it can be observed.
        other.findViewById(R.id.btnAction_lay).setVisibility(View.VISIBLE);
        call(otherView, "HiddenRightBtn");
        assertEquals(View.GONE, other.findViewById(R.id.btnAction_lay).getVisibility());
    }

    @Test
    public void aPageOfAnotherSiteGetsNoLoginNoBrowserAndNoLocation() throws Exception {
        PromotionH5Activity activity = open("/a.html");
        WebView webView = activity.findViewById(R.id.webview);
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        // Switches the recorded page to another site after a user is cached; from then on every
        // bridge call below is refused.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://other.example/a.html", null);
        assertEquals("", call(webView, "getUserId"));
        call(webView, "exitLogin");
        call(webView, "GoBrowser", "https://example.com/x");
        call(webView, "callPhone");
        // None of the refused calls started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        call(webView, "registerComplete", "{\"USER_ID\":\"2002\"}");
        // registerComplete from the other site left the cached user unchanged.
        assertEquals("1001", LoginInfo.GetInstance().USER_ID);

        boolean[] allowed = new boolean[2];
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Location access is granted only to the app's own host: false for the other site, true
        // for mobileHost.
        chrome.onGeolocationPermissionsShowPrompt("https://other.example/", (origin, allow, retain) -> allowed[0] = allow);
        chrome.onGeolocationPermissionsShowPrompt(UrlConstants.mobileHost + "/", (origin, allow, retain) -> allowed[1] = allow);
        assertArrayEquals(new boolean[]{false, true}, allowed);
    }

    @Test
    public void dataCallsAnswerThePage() throws Exception {
        PromotionH5Activity activity = open("/a.html");
        WebView webView = activity.findViewById(R.id.webview);
        // Before any login, getUserId answers an empty string.
        assertEquals("", call(webView, "getUserId"));
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        assertEquals("1001", call(webView, "getUserId"));
        assertEquals(AppUtils.getVersionName(), call(webView, "setVersionName"));
        assertEquals("telnevan", call(webView, "sendChannelName"));

        // copyText puts the given text on the primary clip.
        call(webView, "copyText", "TN2024");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TN2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // callPhone starts ACTION_CALL with a fixed tel: address.
        call(webView, "callPhone");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
