/*
 * Tests MainActivity's mine tab for a logged-in user. mine() caches a login, switches tabs and
 * waits until the user name arrives from the test server. opened() clicks a list position and
 * reduces the started intent to its URL path without the mobile host, to the activity's short
 * class name, or to null when nothing starts. User 1001 has a balance row that pushes later rows
 * down one place compared with 1002, so the row checks take a starting position.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnevan.app.Gestures;
import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.activity.SettingActivity;
import com.telnevan.app.adapter.AccountAdapter;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab shows the logged-in user's figures and rows, and each row and icon opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentV1Test {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Logs the user in as the H5 bridge does and opens the mine tab. */
    private static MainActivity mine(String userId) throws InterruptedException {
        LoginInfo.SaveCache("{\"USER_ID\":\"" + userId + "\"}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(500); // AppUtils.isDoubleClick drops a tab tap within 500 ms of the last one
        main.findViewById(R.id.linMarket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.findViewById(R.id.tv_phonenum);
        TestServer.waitFor("the user name", () -> name.getText().length() > 0);
        return main;
    }

    private static String opened(MainActivity main, int position) {
        ListView list = main.findViewById(R.id.mListView);
        // performItemClick goes through the list's item click listener, as a user tap on that row
        // would.
        shadowOf(list).performItemClick(position);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String url = next.getStringExtra("URL");
        // URLs are compared without the host so the expected paths stay short. Native screens fall
        // back to the short class name, such as .activity.InvestOrderActivity.
        return url != null ? url.replace(UrlConstants.mobileHost, "") : next.getComponent().getShortClassName();
    }

    /** The rows from position first open their pages in order; the row above opens none. */
    private static void assertRowsOpenTheirPagesFrom(MainActivity main, int first) {
        // Expected targets in row order from position first; the row just above first must start
        // nothing.
        String[] pages = {"/seaweed/account_center/recommend_reward.jsp", "/seaweed/member/red_packet.jsp",
                ".activity.InvestOrderActivity", ".activity.TraderRecordActivity", "/seaweed/member/recharge.jsp?returnUrl=1"};
        assertNull(opened(main, first - 1));
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], opened(main, first + i));
        }
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachRowAndIcon() throws InterruptedException {
        MainActivity main = mine("1001");
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_phonenum)).getText().toString());
        assertEquals("1250.50", ((TextView) main.findViewById(R.id.tv_can_use_balance)).getText().toString());
        ListView list = main.findViewById(R.id.mListView);
        // For 1001, position 1 is the balance row, showing the balance followed by 元, and position
        // 7 is the card row.
        assertEquals("1250.50元", ((AccountAdapter.AccountItem) list.getItemAtPosition(1)).subtitle);
        assertEquals("已绑卡", ((AccountAdapter.AccountItem) list.getItemAtPosition(7)).subtitle);

        assertRowsOpenTheirPagesFrom(main, 2);

        main.findViewById(R.id.img_me).performClick();
        // The me icon starts SettingActivity at once; the idle that follows lets the next click
        // through.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take clicks again
        assertEquals(UrlConstants.mobileHost + "/seaweed/account_center/account_center_message.jsp",
                shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void withoutBalanceTheRowsMoveUpAndTheCardShowsUnbound() throws InterruptedException {
        MainActivity main = mine("1002");
        ListView list = main.findViewById(R.id.mListView);
        // Without a balance there are 7 rows, and the card row sits at 6, one place above where it
        // is for 1001.
        assertEquals(7, list.getCount());
        assertEquals("未绑卡", ((AccountAdapter.AccountItem) list.getItemAtPosition(6)).subtitle);
        assertRowsOpenTheirPagesFrom(main, 1);
    }

    @Test
    public void pullingTheListDownReloadsTheUser() throws InterruptedException {
        MainActivity main = mine("1001");
        // Editing the server's first user changes what the next load returns: a zero balance and a
        // new name.
        TestServer.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("canUseBalance", "0.00");
        TestServer.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("userName", "张三丰");
        ListView list = main.findViewById(R.id.mListView);
        // Dragging the list down from y 10 to y 400 starts the reload, which the wait below sees
        // through the changed name.
        Gestures.drag(list, 10, 400);
        TextView name = main.findViewById(R.id.tv_phonenum);
        TestServer.waitFor("the reloaded user", () -> "张三丰".equals(name.getText().toString()));
        // With a 0.00 balance the reloaded list has 7 rows, so InvestOrderActivity moves from
        // position 4 to position 3.
        assertEquals(7, list.getCount());
        assertEquals(".activity.InvestOrderActivity", opened(main, 3));
    }
}
