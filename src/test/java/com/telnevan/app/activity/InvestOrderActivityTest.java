/*
 * Loads InvestOrderActivity for a user id placed in LoginInfo's cache and checks the orders
 * TestServer returns. For user 1001 that is 10 on the first page, 18 in all and 3 repaid; user
 * 1002 has none. The adapter holds a refresh header and a load-more footer around the orders, so
 * rows subtracts 2 and tapRow adds 1. Loads are driven with Gestures and awaited on visibility or
 * row counts. TestServer.failing wraps the steps whose requests must fail.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnevan.app.Gestures;
import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The user's investment orders, paged, refreshed, filtered by status, and tapped by status. */
@RunWith(RobolectricTestRunner.class)
public class InvestOrderActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static InvestOrderActivity orders(String userId) {
        // The cached login JSON carries only USER_ID, which selects the orders the server returns.
        LoginInfo.SaveCache("{\"USER_ID\":\"" + userId + "\"}");
        InvestOrderActivity activity = Robolectric.setupActivity(InvestOrderActivity.class);
        View loading = activity.findViewById(R.id.loadingview);
        // The loading view goes away once the first page has been handled.
        TestServer.waitFor("the first page", () -> loading.getVisibility() == View.GONE);
        return activity;
    }

    /** The order rows shown, without the list's refresh header and load-more footer. */
    private static int rows(InvestOrderActivity activity) {
        // For example, an adapter count of 12 gives 10 order rows.
        return ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount() - 2;
    }

    private static void tapRow(InvestOrderActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Position row + 1 skips the header. Scrolling and idling first make sure the holder is
        // laid out, since findViewHolderForAdapterPosition gives null for positions without one.
        list.scrollToPosition(row + 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
    }

    @Test
    public void ordersOpenTheirDetailOrTellTheirStateByStatus() {
        InvestOrderActivity activity = orders("1001");
        assertEquals(10, rows(activity));
        tapRow(activity, 0);
        // Rows 0 and 1 have states that only show a toast and start nothing; row 2 opens its
        // detail.
        assertEquals("您的订单正在处理中,请稍后查看", ShadowToast.getTextOfLatestToast());
        tapRow(activity, 1);
        assertEquals("稍后可至投资明细中查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tapRow(activity, 2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Ids run as "O" plus 1001 + row: row 2 gives O1003, and row 14 gives O1015 below.
        assertEquals("O1003", detail.getStringExtra("orderid"));
    }

    @Test
    public void scrollingToTheEndLoadsMoreUntilNoneIsLeftAndPullingDownRefreshes() {
        InvestOrderActivity activity = orders("1001");
        RecyclerView list = activity.findViewById(R.id.recycleView);
        Gestures.swipeToEnd(list);
        // The second page adds 8 to the first 10, giving 18.
        TestServer.waitFor("the second page", () -> rows(activity) == 18);
        tapRow(activity, 14);
        assertEquals("O1015", shadowOf(activity).getNextStartedActivity().getStringExtra("orderid"));
        // A further swipe at the end loads nothing: the count stays 18 and the footer shows 没有更多了.
        Gestures.swipeToEnd(list);
        assertEquals(18, rows(activity));
        assertNotNull(Gestures.find(list, "没有更多了"));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Dragging down 400 px from the top pulls to refresh, which replaces all 18 rows with the
        // first page's 10.
        Gestures.drag(list, 20, 400);
        TestServer.waitFor("the refreshed first page", () -> rows(activity) == 10);
    }

    @Test
    public void theFilterPopupReloadsWithItsStatus() throws InterruptedException {
        InvestOrderActivity activity = orders("1001");
        TextView action = activity.findViewById(R.id.txtAction);
        // Opening the popup switches the button label to 收起 while it shows.
        Gestures.tap(activity.findViewById(R.id.btnAction_lay));
        assertEquals("收起", action.getText().toString());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        Thread.sleep(500); // AppUtils.isDoubleClick drops a tap within 500 ms of the last one
        Gestures.find(popup.getContentView(), "已还款").performClick();
        // Picking a status reloads only the matching 3 orders, closes the popup and restores the
        // 筛选 label.
        TestServer.waitFor("the repaid orders", () -> rows(activity) == 3);
        assertFalse(popup.isShowing());
        assertEquals("筛选", action.getText().toString());
    }

    @Test
    public void withoutOrdersTheEmptyStateLeadsToTheProducts() {
        InvestOrderActivity activity = orders("1002");
        // With no orders, the empty-state panel replaces the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycleView).getVisibility());
        activity.findViewById(R.id.tv_tz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The empty state's button opens the main screen and leaves 101 in
        // MainActivity.pendingFragmentCode.
        assertEquals(101, MainActivity.pendingFragmentCode);
    }

    @Test
    public void aFailedLoadOffersTheRetryThatLoadsAgain() {
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        // The screen is created inside failing, so its first request fails and the failure panel
        // shows. failing returns the lambda's value.
        InvestOrderActivity activity = TestServer.failing(() -> {
            InvestOrderActivity failing = Robolectric.setupActivity(InvestOrderActivity.class);
            View failed = failing.findViewById(R.id.view_load_fail);
            TestServer.waitFor("the failure panel", () -> failed.getVisibility() == View.VISIBLE);
            return failing;
        });
        // The retry runs after failing has returned, so its request succeeds.
        activity.findViewById(R.id.btn_try_again).performClick();
        TestServer.waitFor("the first page", () -> rows(activity) == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview).getVisibility());
    }

    @Test
    public void afterAFailedLoadMoreOrRefreshTheRetryShowsTheFirstPageAndTheListPagesAndRefreshesAgain() {
        InvestOrderActivity activity = orders("1001");
        RecyclerView list = activity.findViewById(R.id.recycleView);
        View failed = activity.findViewById(R.id.view_load_fail);
        View loading = activity.findViewById(R.id.loadingview);
        // A failed load-more shows the same failure panel. Its retry reloads the first page, so 10
        // rows remain, not 18.
        TestServer.failing(() -> {
            Gestures.swipeToEnd(list);
            TestServer.waitFor("the failed load more", () -> failed.getVisibility() == View.VISIBLE);
        });
        activity.findViewById(R.id.btn_try_again).performClick();
        TestServer.waitFor("the retry", () -> loading.getVisibility() == View.GONE);
        assertEquals(10, rows(activity));

        // A failed refresh is retried the same way. The paging and refresh that follow show that
        // neither failure left the list unable to load.
        TestServer.failing(() -> {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            Gestures.drag(list, 20, 400);
            TestServer.waitFor("the failed refresh", () -> failed.getVisibility() == View.VISIBLE);
        });
        activity.findViewById(R.id.btn_try_again).performClick();
        TestServer.waitFor("the retry", () -> loading.getVisibility() == View.GONE);
        Gestures.swipeToEnd(list);
        TestServer.waitFor("the second page", () -> rows(activity) == 18);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        Gestures.drag(list, 20, 400);
        TestServer.waitFor("the refreshed first page", () -> rows(activity) == 10);
    }
}
