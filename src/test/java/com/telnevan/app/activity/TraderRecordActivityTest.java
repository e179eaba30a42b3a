/*
 * Exercises TraderRecordActivity's two ViewPager tabs, with pending repayments in
 * WaitMoneyFragment and repaid ones in GivenMoneyFragment, against the test server's records for a
 * chosen user. records() saves the login and builds the activity from the given intent. It then
 * waits until both fragments have hidden their loading views, so every later check sees loaded
 * data in both tabs. Pages are found by fragment type through the support fragment manager, not by
 * pager position, and row counts are read from the RecyclerView adapter.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.app.Gestures;
import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.fragment.GivenMoneyFragment;
import com.telnevan.app.fragment.WaitMoneyFragment;
import com.telnevan.app.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The repayment records, pending (status 3) and repaid (status 4), with totals, paging and details. */
@RunWith(RobolectricTestRunner.class)
public class TraderRecordActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static TraderRecordActivity records(String userId, Intent intent) {
        LoginInfo.SaveCache("{\"USER_ID\":\"" + userId + "\"}");
        TraderRecordActivity activity = Robolectric.buildActivity(TraderRecordActivity.class, intent).setup().get();
        TestServer.waitFor("both tabs", () -> page(activity, WaitMoneyFragment.class).findViewById(R.id.loadingview).getVisibility() == View.GONE
                && page(activity, GivenMoneyFragment.class).findViewById(R.id.loadingview).getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Returns the view of the first attached fragment of the given type. If there is none, it
     * fails the test with an AssertionError naming the type.
     */
    private static View page(TraderRecordActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int rows(View page) {
        // The adapter's count includes two items that are not records, so 2 is subtracted; a first
        // page of 10 records reports 12.
        return ((RecyclerView) page.findViewById(R.id.lRecycleView)).getAdapter().getItemCount() - 2;
    }

    @Test
    public void bothTabsShowTheirTotalsPageOnAndOpenTheDetail() {
        TraderRecordActivity activity = records("1001", new Intent());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        View waiting = page(activity, WaitMoneyFragment.class);
        assertEquals("85500.00", text(waiting, R.id.tv_dsbj));
        // The first page holds 10 records; swiping to the end loads the next page, for 12 in all.
        assertEquals(10, rows(waiting));
        RecyclerView list = waiting.findViewById(R.id.lRecycleView);
        Gestures.swipeToEnd(list);
        TestServer.waitFor("the second page", () -> rows(waiting) == 12);
        // Scrolls so that a view holder exists for adapter position 12. Record rows start at
        // position 1, so position 12 is the twelfth record, order O1014.
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(12).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TraderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1014", detail.getStringExtra("orderid"));

        ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the indicator's second child switches the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        View given = page(activity, GivenMoneyFragment.class);
        // The repaid tab totals 18000.00 over 3 records, and its record at position 1 is O1015.
        assertEquals("18000.00", text(given, R.id.tv_dsbj_given));
        assertEquals(3, rows(given));
        ((RecyclerView) given.findViewById(R.id.lRecycleView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("O1015", shadowOf(activity).getNextStartedActivity().getStringExtra("orderid"));
    }

    @Test
    public void theExtraPicksTheStartingTabAndNoRecordsShowTheEmptyState() {
        // EXTRA_PAGE set to 1 makes the activity open on the repaid tab.
        TraderRecordActivity activity = records("1002", new Intent().putExtra(TraderRecordActivity.EXTRA_PAGE, 1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        for (View page : new View[]{page(activity, WaitMoneyFragment.class), page(activity, GivenMoneyFragment.class)}) {
            // User 1002 has no records, so each page shows its empty view instead of the list.
            assertEquals(View.VISIBLE, page.findViewById(R.id.rl_not_data).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.lRecycleView).getVisibility());
        }
        assertEquals(View.GONE, page(activity, GivenMoneyFragment.class).findViewById(R.id.ll_top_given).getVisibility());
        // The empty repaid tab's tv_tz button starts MainActivity and leaves
        // MainActivity.pendingFragmentCode at 101.
        page(activity, GivenMoneyFragment.class).findViewById(R.id.tv_tz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, MainActivity.pendingFragmentCode);
    }
}
