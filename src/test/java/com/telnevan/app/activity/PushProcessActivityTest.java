/*
 * Robolectric tests for the push path. A notification-opened broadcast, shaped as the push SDK
 * sends it, is delivered, and the app's receiver starts PushProcessActivity. That router reads the
 * JSON in EXTRA_EXTRA, opens one screen and finishes. The keys are tried in order:
 * productListPage, minePage, findPage, productId, url, with the alert screen when none is present.
 * Login and some tabs add a stop at the login page. MainActivity.pendingFragmentCode and the
 * LoginInfo cache are static and shared, so tearDown resets both.
 */
package com.telnevan.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An opened notification reaches the receiver, and PushProcessActivity routes it by its extras. */
@RunWith(RobolectricTestRunner.class)
public class PushProcessActivityTest {

    @After
    public void tearDown() {
        // Both values outlive the test, and a leftover tab code or user would change how the next
        // test routes.
        MainActivity.pendingFragmentCode = -1;
        LoginInfo.SaveCache(null);
    }

    /** Sends the push SDK's broadcast and returns the activity that the receiver started. */
    private static Intent openNotification(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps delivery inside the app, and the category is set because an intent
        // filter matches only when it lists every category the Intent carries.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新品上线")
                .putExtra(JPushInterface.EXTRA_ALERT, "年化8%新品今日开抢")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        // Delivers the broadcast, so the receiver has run before its started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver starts the router through the application context, so the Intent is read
        // from the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushProcessActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Runs the router on a push and returns the screen it opened. */
    private static Intent route(String extra) {
        PushProcessActivity router = Robolectric.buildActivity(PushProcessActivity.class, openNotification(extra))
                .setup().get();
        // The router finishes within setup, once it has started its one screen.
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aPushWithNoRoutingDataShowsTheAlertWhoseConfirmEntersTheApp() {
        // "{}" holds no routing key, so the router shows the alert screen with the notification's
        // title and text; with no main screen open, confirm enters through LoadingActivity.
        Intent alert = route("{}");
        assertEquals(PushAlertMsgActivity.class.getName(), target(alert));
        PushAlertMsgActivity dialog = Robolectric.buildActivity(PushAlertMsgActivity.class, alert).setup().get();
        assertEquals("新品上线", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("年化8%新品今日开抢", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.btn).performClick();
        assertEquals(LoadingActivity.class.getName(), target(shadowOf(dialog).getNextStartedActivity()));
        assertTrue(dialog.isFinishing());

        // With the main screen open, confirm goes back to it.
        TestServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // An empty extra also leads to the alert; with MainActivity set up, confirm returns to it.
        PushAlertMsgActivity again = Robolectric.buildActivity(PushAlertMsgActivity.class, route("")).setup().get();
        again.findViewById(R.id.btn).performClick();
        assertEquals(MainActivity.class.getName(), target(shadowOf(again).getNextStartedActivity()));
    }

    @Test
    public void theExtrasPickTabDetailOrPageInTheirOrder() {
        // Each pair names two keys, and the first in routing order wins: productListPage over
        // minePage gives 101, minePage over findPage gives 102, findPage over productId gives 103,
        // and productId over url opens the detail.
        Intent products = route("{\"productListPage\":\"1\",\"minePage\":\"1\"}");
        assertEquals(MainActivity.class.getName(), target(products));
        assertEquals(101, products.getIntExtra(MainActivity.EXTRA_FRAGMENT_CODE, -1));
        assertEquals(101, MainActivity.pendingFragmentCode);

        Intent mine = route("{\"minePage\":\"1\",\"findPage\":\"1\"}");
        // The mine route also carries the assess extra.
        assertEquals(MainActivity.FRAGMENT_CODE_ASSESS_VALUE, mine.getIntExtra(MainActivity.EXTRA_FRAGMENT_CODE_ASSESS, -1));
        assertEquals(102, MainActivity.pendingFragmentCode);

        route("{\"findPage\":\"1\",\"productId\":\"P1\"}");
        assertEquals(103, MainActivity.pendingFragmentCode);

        Intent detail = route("{\"productId\":\"P1\",\"url\":\"http://h5/a.html\"}");
        assertEquals(ProductDetailActivity.class.getName(), target(detail));
        assertEquals("P1", detail.getStringExtra("productId"));

        Intent page = route("{\"url\":\"http://h5/a.html\"}");
        assertEquals(PromotionH5Activity.class.getName(), target(page));
        assertEquals("http://h5/a.html", page.getStringExtra("URL"));
    }

    @Test
    public void withTheAppClosedAPushOpensTheTabItNamesAndMineAsksALoggedOutUserToLogIn() {
        TestServer.start();
        // When MainActivity starts from the routed Intent, it shows the fragment tagged with the
        // pending code, here 103.
        MainActivity more = Robolectric.buildActivity(MainActivity.class, route("{\"findPage\":\"1\"}")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(more.getSupportFragmentManager().findFragmentByTag("103").isVisible());

        MainActivity mine = Robolectric.buildActivity(MainActivity.class, route("{\"minePage\":\"1\"}")).setup().get();
        // When logged out, the mine route opens the login page with backGoFlag=mine, and the mine
        // fragment is not added.
        assertEquals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp?backGoFlag=mine",
                shadowOf(mine).getNextStartedActivity().getStringExtra("URL"));
        assertNull(mine.getSupportFragmentManager().findFragmentByTag("102"));
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        mine = Robolectric.buildActivity(MainActivity.class, route("{\"minePage\":\"1\"}")).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(mine.getSupportFragmentManager().findFragmentByTag("102").isVisible());
    }

    @Test
    public void aCouponPageAsksALoggedOutUserToLogInFirst() {
        // A coupon page, marked by webTag "yhq", needs a login; once logged in, its URL is passed
        // through unchanged.
        String coupons = "{\"url\":\"http://h5/yhq.html\",\"webTag\":\"yhq\"}";
        assertEquals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp?backGoFlag=mine",
                route(coupons).getStringExtra("URL"));
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        assertEquals("http://h5/yhq.html", route(coupons).getStringExtra("URL"));
    }

    @Test
    public void openedWithoutAPushItEntersTheAppThroughLoadingAndCloses() {
        Activity router = Robolectric.buildActivity(PushProcessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushProcessActivity.class)).setup().get();
        assertTrue(router.isFinishing());
        // Opened without push extras, the router starts LoadingActivity and nothing else, which
        // the second, null read confirms.
        assertEquals(LoadingActivity.class.getName(), target(shadowOf(router).getNextStartedActivity()));
        assertNull(shadowOf(router).getNextStartedActivity());
    }
}
