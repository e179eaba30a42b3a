/*
 * Robolectric tests for the products tab of MainActivity. productsTab launches MainActivity,
 * idles, clicks linChoiceness and idles again. rows and row read list items by scrolling each
 * adapter position into view and idling, because only bound view holders can be read; they skip
 * the first two adapter positions, so row index 0 is adapter position 2. The tests cover section
 * order and regrouping from TestServer's project data, the rate line, the back-to-top button, and
 * the offline panel and failure view with their retry buttons.
 */
package com.telnevan.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The products tab's sections, detail taps, no-network panel, failure view and back-to-top. */
@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    private static MainActivity productsTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        activity.findViewById(R.id.linChoiceness).performClick();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper's clock by 600 ms, running everything due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap half a second after the last one: AppUtils.isDoubleClick drops quicker ones. */
    private static void tap(View view) {
        try {
            // Thread.sleep spends real time, which the looper idling above does not.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.listView);
    }

    /** The rows' names (section titles and products), scrolling through the list. */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each position is scrolled to and idled first; otherwise its holder may not be bound and
        // findViewHolderForAdapterPosition returns null.
        for (int i = 2; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView list, int index) {
        // Adding 2 maps a row number to its adapter position, as rows does.
        list.scrollToPosition(index + 2);
        idle();
        return list.findViewHolderForAdapterPosition(index + 2).itemView;
    }

    @Test
    public void sectionsInOrderAndAProductTapOpensItsDetail() {
        MainActivity activity = productsTab();
        RecyclerView list = list(activity);
        TestServer.waitFor("the products", () -> list.getAdapter().getItemCount() > 2);
        // Each section title comes before its products, so titles and product names alternate
        // here, and the sold-out and repaid groups are sections too.
        assertEquals(Arrays.asList("爆款精选", "爆款精选60天", "VIP专享", "VIP专享180天", "新手专享", "新手专享30天",
                "热销产品", "稳健精选90天", "稳健精选120天", "稳健精选365天", "已售罄", "季季盈91天", "已还款", "月月盈30天"), rows(list));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview).getVisibility());

        // Index 0 is the first section title, which starts nothing; index 3 is the VIP product,
        // whose id is P2.
        row(list, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(list, 3).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2", detail.getStringExtra("productId"));
    }

    /** The rate line as shown: the rate, the "%" after it and the extra rate when it shows. */
    private static String rate(View row) {
        ViewGroup line = (ViewGroup) row.findViewById(R.id.tv_lilv).getParent();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < line.getChildCount(); i++) {
            // tv_qx shares the parent but is left out, and hidden children are skipped, so a row
            // without an extra rate yields only the rate and the percent sign.
            if (line.getChildAt(i).getVisibility() == View.VISIBLE && line.getChildAt(i).getId() != R.id.tv_qx) {
                shown.append(((TextView) line.getChildAt(i)).getText());
            }
        }
        return shown.toString();
    }

    @Test
    public void aRowShowsItsRateWithOnePercentSignAndTheExtraRateAfterIt() {
        MainActivity activity = productsTab();
        RecyclerView list = list(activity);
        TestServer.waitFor("the products", () -> list.getAdapter().getItemCount() > 2);
        // Row 1 reads 9.00, then %, then +1.50%; row 3 has no extra rate and reads 10.00%.
        assertEquals("9.00%+1.50%", rate(row(list, 1)));
        assertEquals("10.00%", rate(row(list, 3)));
    }

    @Test
    public void backToTopShowsAfterHalfAScreenAndScrollsUp() {
        MainActivity activity = productsTab();
        RecyclerView list = list(activity);
        TestServer.waitFor("the products", () -> list.getAdapter().getItemCount() > 2);
        View top = activity.findViewById(R.id.iv_top);
        // 100 pixels is under half the screen height, so the button stays hidden until the further
        // half-screen scroll passes the threshold.
        list.scrollBy(0, 100);
        idle();
        assertEquals(View.GONE, top.getVisibility());
        list.scrollBy(0, activity.getResources().getDisplayMetrics().heightPixels / 2);
        idle();
        assertEquals(View.VISIBLE, top.getVisibility());
        tap(top);
        // The button hides at once on the tap, while the scroll back is waited on until the first
        // child is position 0 with its top at 0.
        assertEquals(View.GONE, top.getVisibility());
        TestServer.waitFor("the top", () -> list.getChildAdapterPosition(list.getChildAt(0)) == 0 && list.getChildAt(0).getTop() == 0);
    }

    @Test
    public void offlineShowsTheNoNetworkPanelWhoseRetryLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the tab read as offline, so it shows the panel instead of
        // the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = productsTab();
        RecyclerView list = list(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_net).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Goes through tap so the retry is not dropped as a double click.
        tap(activity.findViewById(R.id.btn_try_again_xx));
        TestServer.waitFor("the products", () -> list.getAdapter().getItemCount() > 2);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_no_net).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheFailureViewWhoseRetryLoadsAndLeavesEmptySectionsOut() {
        // The activity is built while the server fails and carried out of failing, so the retry
        // below runs against a working server.
        MainActivity activity = TestServer.failing(() -> {
            MainActivity failing = productsTab();
            TestServer.waitFor("the failure view", () -> failing.findViewById(R.id.view_load_fail).getVisibility() == View.VISIBLE);
            return failing;
        });
        // The loading view stays visible around the failure view until a load succeeds.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingview).getVisibility());
        // After these status changes, the expected list no longer has the VIP and new-user
        // sections: their products sit under the sold-out and repaid titles, and the sections left
        // empty are not shown.
        TestServer.data().getAsJsonArray("projects").get(1).getAsJsonObject().addProperty("status", 5);
        TestServer.data().getAsJsonArray("projects").get(2).getAsJsonObject().addProperty("status", 6);
        activity.findViewById(R.id.btn_try_again).performClick();
        RecyclerView list = list(activity);
        TestServer.waitFor("the products", () -> list.getAdapter().getItemCount() > 2);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingview).getVisibility());
        assertEquals(Arrays.asList("爆款精选", "爆款精选60天", "热销产品", "稳健精选90天", "稳健精选120天", "稳健精选365天",
                "已售罄", "VIP专享180天", "季季盈91天", "已还款", "新手专享30天", "月月盈30天"), rows(list));
    }
}
