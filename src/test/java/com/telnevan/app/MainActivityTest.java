/*
 * Runs MainActivity under Robolectric against the test API server. Each test starts from
 * TestServer.start's reset state; tearDown puts the static current tab back to 0. Taps wait out
 * the double-click guard, and the shown fragment and tab icons are read back to check each tab
 * switch. The back-key test turns System.exit into an exception so that the exit can be seen
 * without stopping the JVM.
 */
package com.telnevan.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevan.app.activity.PromotionH5Activity;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.fragment.AccountFragmentV1;
import com.telnevan.app.fragment.FindFragment;
import com.telnevan.app.fragment.FirstFragemnt;
import com.telnevan.app.fragment.ProductFragment;
import com.telnevan.app.model.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The four tabs switch their fragments and icons; mine needs a login; a pending tab opens; back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // currentTab is static and outlives the activity, so without this the next test would
        // start on the last tab.
        MainActivity.currentTab = 0;
    }

    private MainActivity start(Intent intent) {
        // setup runs the activity through create, start and resume, so its first tab is in place
        // on return.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Taps a tab as a user would, more than the double-click guard's half second after the last tap. */
    private static void tap(MainActivity main, int id) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        main.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int icon(MainActivity main, int id) {
        // The resource id Robolectric recorded when the icon drawable was created.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Class<?> shown(MainActivity main) {
        // The first fragment that is not hidden, or null if all are hidden.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void theTabsSwitchFragmentsAndIconsAndMineOpensTheAccountWhenLoggedIn() {
        // Saving a cached user id makes the app treat the user as logged in.
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        MainActivity main = start(new Intent());
        assertEquals(FirstFragemnt.class, shown(main));
        assertEquals(R.drawable.first_select, icon(main, R.id.btnMine));

        tap(main, R.id.linChoiceness);
        assertEquals(ProductFragment.class, shown(main));
        assertEquals(R.drawable.product_select, icon(main, R.id.btnChoiceness));
        assertEquals(R.drawable.first_no, icon(main, R.id.btnMine));
        assertEquals(main.getResources().getColor(R.color.blue), ((TextView) main.findViewById(R.id.txtChoiceness)).getCurrentTextColor());

        tap(main, R.id.linMarket);
        assertEquals(AccountFragmentV1.class, shown(main));
        assertEquals(R.drawable.account_select, icon(main, R.id.btnMarket));
        assertEquals(R.drawable.product_no, icon(main, R.id.btnChoiceness));

        tap(main, R.id.linStrategy);
        assertEquals(FindFragment.class, shown(main));
        assertEquals(R.drawable.more_select, icon(main, R.id.btnStrategy));
        assertEquals(R.drawable.account_no, icon(main, R.id.btnMarket));

        tap(main, R.id.linMine);
        assertEquals(FirstFragemnt.class, shown(main));
        assertEquals(R.drawable.more_no, icon(main, R.id.btnStrategy));
        // No activity was started, so linMarket opened its fragment without going to the login
        // page.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineOpensTheLoginPageWhenLoggedOut() {
        // TestServer.start cleared the cached login, so the user is logged out here.
        MainActivity main = start(new Intent());
        tap(main, R.id.linMarket);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(PromotionH5Activity.class.getName(), login.getComponent().getClassName());
        assertEquals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp?backGoFlag=mine", login.getStringExtra("URL"));
        assertFalse(login.getBooleanExtra("isShowActionBar", true));
        // The login page opens on top while the tab stays on the first fragment.
        assertEquals(FirstFragemnt.class, shown(main));
    }

    @Test
    public void aPendingTabCodeOpensItsTab() {
        MainActivity main = start(new Intent().putExtra(MainActivity.EXTRA_FRAGMENT_CODE, MainActivity.TAB_STRATEGY));
        assertEquals(FindFragment.class, shown(main));
        assertEquals(R.drawable.more_select, icon(main, R.id.btnStrategy));
        // The code is reset to -1 once used, so it opens its tab only once.
        assertEquals(-1, MainActivity.pendingFragmentCode);

        // a screen on top sets the static code, and the tab opens when the main screen comes back
        controller.pause().stop();
        MainActivity.pendingFragmentCode = MainActivity.TAB_CHOICENESS;
        controller.restart().resume();
        assertEquals(ProductFragment.class, shown(main));
        assertEquals(-1, MainActivity.pendingFragmentCode);

        // the mine code goes through the login check
        controller.pause().stop();
        MainActivity.pendingFragmentCode = MainActivity.TAB_MARKET;
        controller.restart().resume();
        assertEquals(PromotionH5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login page opens and the current tab stays ProductFragment.
        assertEquals(ProductFragment.class, shown(main));
    }

    @Test
    public void backOnceWarnsAndBackTwiceExits() throws Exception {
        MainActivity main = start(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // True means the activity consumed the key.
        assertTrue(main.dispatchKeyEvent(back));
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager old = System.getSecurityManager();
        // checkPermission accepts everything, so that setting the old manager back and other
        // checks still work; only exit is refused, with its status in the message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("no exit");
        } catch (SecurityException e) {
            // Reaching here shows the second back called System.exit(0).
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }
}
