/*
 * Robolectric tests for the login bridge that the web fragment registers under the name telnevan.
 * callBridge finds that object on the page's WebView by reflection, invokes one of its methods
 * with string arguments on a separate thread, then idles the main looper so anything the bridge
 * posted runs. The tests check LoginInfo's cached user, whether the page finishes, which activity
 * starts next, and the static MainActivity fields currentTab and pendingFragmentCode.
 * pendingFragmentCode is set to -1 by hand before the last check, so its value there comes only
 * from that call.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.PromotionH5Activity;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 login page logs the user in and out through the bridge that the web fragment registers. */
@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {
    /**
     * Login JSON holding only a user id; once stored, LoginInfo.GetInstance().USER_ID reads 1001.
     */
    private static final String USER = "{\"USER_ID\":\"1001\"}";

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Calls a method of the object registered as "telnevan" from another thread, as the page's script does. */
    static void callBridge(PromotionH5Activity page, String name, Object... args) throws Exception {
        WebView webView = page.findViewById(R.id.webview);
        // Fired by hand before the bridge runs, so whatever the client does when a page starts has
        // already happened.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null); // as the WebView does
        Object bridge = shadowOf(webView).getJavascriptInterface("telnevan");
        Class<?>[] types = new Class<?>[args.length];
        // Every bridge method is looked up with one String parameter per argument, so exitLogin
        // resolves with none and GoToAssignPage with two.
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        // Running on a new thread and waiting on get matches the page's script thread; get
        // rethrows, wrapped, anything the method throws.
        FutureTask<Object> call = new FutureTask<>(() -> method.invoke(bridge, args));
        new Thread(call).start();
        call.get();
        // Runs what the bridge posted to the main thread, such as finishing the page or starting
        // an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginPageLogsInOpensTheMineTabAndExitLogsOut() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500); // AppUtils.isDoubleClick drops a tab tap within 500 ms of the last one
        // For a logged-out user the mine tab tap starts the login page with backGoFlag=mine
        // instead of switching tabs.
        main.get().findViewById(R.id.linMarket).performClick();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp?backGoFlag=mine", login.getStringExtra("URL"));

        // The login page is built from that same intent, so it sees the backGoFlag.
        PromotionH5Activity page = Robolectric.buildActivity(PromotionH5Activity.class, login).setup().get();
        // GoToAssignPage with the flag mine stores the user, finishes the page and starts
        // MainActivity.
        callBridge(page, "GoToAssignPage", USER, "mine");
        assertEquals("1001", LoginInfo.GetInstance().USER_ID);
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Going through restart and resume makes the mine tab load the user's name from
        // TestServer.
        main.pause().stop().restart().start().resume();
        TextView name = main.get().findViewById(R.id.tv_phonenum);
        TestServer.waitFor("the user name", () -> "张三".equals(name.getText().toString()));

        // The message icon opens another bridge page, where exitLogin clears the user and returns
        // to MainActivity.
        main.get().findViewById(R.id.iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PromotionH5Activity messages = Robolectric.buildActivity(PromotionH5Activity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        callBridge(messages, "exitLogin");
        assertNull(LoginInfo.GetInstance());
        assertEquals(MainActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().restart().start().resume();
        // After logout, coming back to MainActivity still lands on the mine tab.
        assertEquals(MainActivity.TAB_MINE, MainActivity.currentTab);
    }

    /**
     * A new login page without the action bar, built for each step.
     */
    private static PromotionH5Activity loginPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionH5Activity.class)
                .putExtra("URL", UrlConstants.mobileHost + "/seaweed/login_regis.jsp").putExtra("isShowActionBar", false);
        return Robolectric.buildActivity(PromotionH5Activity.class, intent).setup().get();
    }

    @Test
    public void registeringReturnsHomeAndAnotherPageFlagClosesThePage() throws Exception {
        PromotionH5Activity empty = loginPage();
        // An empty registerComplete stores no user but still closes the page, goes home and sets
        // pendingFragmentCode to 100.
        callBridge(empty, "registerComplete", "");
        assertNull(LoginInfo.GetInstance());
        assertTrue(empty.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, MainActivity.pendingFragmentCode);

        PromotionH5Activity register = loginPage();
        callBridge(register, "registerComplete", USER);
        assertEquals("1001", LoginInfo.GetInstance().USER_ID);
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // Reset so the last check shows that GoToAssignPage with the invest flag leaves the code
        // unchanged.
        MainActivity.pendingFragmentCode = -1;
        PromotionH5Activity other = loginPage();
        callBridge(other, "GoToAssignPage", "{\"USER_ID\":\"1002\"}", "invest");
        assertEquals("1002", LoginInfo.GetInstance().USER_ID);
        assertTrue(other.isFinishing());
        // With a flag other than mine, the page closes without starting any activity.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals(-1, MainActivity.pendingFragmentCode);
    }
}
