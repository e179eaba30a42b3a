/*
 * Robolectric tests for the home tab of MainActivity against TestServer's data. home launches
 * MainActivity and waits until the hot product card shows a name other than the dashes it starts
 * with. The tests then check the card's fields and detail intent, the current banner page and the
 * tiles' PromotionH5Activity URLs, the cached card and placeholder after a failing load, and a
 * pull-to-refresh gesture made after the server data is changed. TestServer.data is changed in
 * place, so any later load sees the changes.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.ProductDetailActivity;
import com.telnevan.app.activity.PromotionH5Activity;
import com.telnevan.app.common.UrlConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's banners, hot product card, tiles and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class FirstFragemntTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    private static MainActivity home() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The null check comes first because the card view may not exist yet, and the dashes count
        // as not loaded.
        TestServer.waitFor("the hot product", () -> activity.findViewById(R.id.tv_name) != null
                && !"----".equals(text(activity, R.id.tv_name)));
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a tile, checks that it starts PromotionH5Activity and returns its URL extra.
     */
    private static String opened(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionH5Activity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("URL");
    }

    @Test
    public void homeShowsBannersAndTheHotProductAndOpensTheirPages() {
        MainActivity activity = home();
        assertEquals("爆款精选60天", text(activity, R.id.tv_name));
        assertEquals("9.00", text(activity, R.id.tv_lilv));
        // The extra rate view carries the main rate's percent sign before the plus, so 9.00 and
        // %+1.50% read together as 9.00%+1.50%.
        assertEquals("%+1.50%", text(activity, R.id.tv_exra_lilv));
        assertEquals("期限60天", text(activity, R.id.tv_qx));
        activity.findViewById(R.id.rl_product).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card passes the hot product's id, P1, to the detail screen.
        assertEquals("P1", detail.getStringExtra("productId"));

        ViewPager pager = activity.findViewById(R.id.jazzy_pager);
        // Banners load apart from the card, so they are waited on separately.
        TestServer.waitFor("the banners", () -> pager.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cycleImageGraoup).getVisibility());
        // iv_zw is the placeholder, hidden while banners are showing.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_zw).getVisibility());
        View page = null;
        // The shown page is the child whose left edge equals the pager's scroll offset, the others
        // being laid out beside it; if none matches, page stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                page = child;
            }
        }
        page.performClick();
        // The banner opens an apiHost page, while the tiles below open mobileHost pages.
        assertEquals(UrlConstants.apiHost + "/activity/newuser_ac.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));

        String host = UrlConstants.mobileHost;
        assertEquals(host + "/activity/newuser_ac.html", opened(activity, R.id.rl_new));
        assertEquals(host + "/seaweed/account_center/recommend_reward.jsp", opened(activity, R.id.rl_tjyj));
        assertEquals(host + "/seaweed/account_center/acount_us.jsp", opened(activity, R.id.rl_yhj));
        assertEquals(host + "/seaweed/account_center/account_security.jsp", opened(activity, R.id.rl_aqbz));
    }

    @Test
    public void aSecondLoadShowsTheCachedCardAndAFailedOneThePlaceholder() {
        // The first load fills what the card shows on later launches, so the second launch inside
        // failing still has a name to show.
        home();
        TestServer.failing(() -> {
            MainActivity again = Robolectric.setupActivity(MainActivity.class);
            // Both the toast and the placeholder must appear, because the banner and card failures
            // are reported separately.
            TestServer.waitFor("both failures", () -> "加载失败，请稍后再试。".equals(ShadowToast.getTextOfLatestToast())
                    && again.findViewById(R.id.iv_zw).getVisibility() == View.VISIBLE);
            assertEquals("爆款精选60天", text(again, R.id.tv_name));
            // With no banners loaded, the banner group stays hidden.
            assertEquals(View.GONE, again.findViewById(R.id.cycleImageGraoup).getVisibility());
        });
    }

    @Test
    public void pullToRefreshReloadsBannersAndCard() {
        MainActivity activity = home();
        // home() may return on the cached card: let the first network answer land before the data changes.
        long settled = System.currentTimeMillis() + 500;
        // A wall-clock wait of 500 ms, checked through waitFor.
        TestServer.waitFor("the first load", () -> System.currentTimeMillis() > settled);
        // An empty banner array makes the refresh show the placeholder.
        TestServer.data().add("banners", new JsonArray());
        JsonObject hot = TestServer.data().getAsJsonArray("projects").get(0).getAsJsonObject();
        hot.addProperty("projectName", "爆款精选新");
        // An extra rate of 0 leaves only the percent sign in tv_exra_lilv, as checked below.
        hot.addProperty("extraRate", "0");
        View list = activity.findViewById(R.id.recycleView);
        // All events share one timestamp; a down at y 100, moves from 150 to 900 in steps of 50,
        // then an up at 900 make an 800 pixel downward drag on the list, which pulls to refresh.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 900; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 900, 0));
        // The new name shows that the card was reloaded from the changed data.
        TestServer.waitFor("the reload", () -> "爆款精选新".equals(text(activity, R.id.tv_name)));
        assertEquals("%", text(activity, R.id.tv_exra_lilv));
        TestServer.waitFor("the placeholder", () -> activity.findViewById(R.id.iv_zw).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.cycleImageGraoup).getVisibility());
    }
}
