/*
 * Opens TraderDetailActivity for one order id and checks how the server's order record maps onto
 * labels, step icons, connector line colours and row visibility. detail() builds the activity from
 * an intent carrying the orderid extra. It then waits until the status label starts with 当前项目状态,
 * which marks the detail as shown. The other helpers read back what was drawn: the resource a step
 * icon came from, a line view's colour, and the URL extra of the activity a row click starts.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.UrlConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One order's repayment detail, its steps by status, and the contract and project pages. */
@RunWith(RobolectricTestRunner.class)
public class TraderDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static TraderDetailActivity detail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraderDetailActivity.class).putExtra("orderid", orderId);
        TraderDetailActivity activity = Robolectric.buildActivity(TraderDetailActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.tv_state);
        TestServer.waitFor("the detail", () -> state.getText().toString().startsWith("当前项目状态"));
        return activity;
    }

    private static String text(TraderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(TraderDetailActivity activity, int id) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so icons are
        // compared by resource id and not by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int line(TraderDetailActivity activity, int id) {
        // The cast requires the line's background to be a ColorDrawable; any other background
        // makes this throw ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Clicks the row, idles so the click handler runs, and returns the URL extra of the started
     * activity. It throws NullPointerException when no activity was started.
     */
    private static String opened(TraderDetailActivity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getStringExtra("URL");
    }

    @Test
    public void aPendingOrderShowsItsFiguresAndOpensTheContractAndTheProject() {
        TraderDetailActivity activity = detail("O1003");
        // ids and texts are parallel arrays: the label at each index in ids must read the text at
        // the same index in texts.
        int[] ids = {R.id.tv_name, R.id.tv_state, R.id.tv_qwnh, R.id.tv_hkfs, R.id.tv_jxfs, R.id.tv_tzje, R.id.tv_qwsy,
                R.id.tv_fkfs, R.id.tv_xmze, R.id.tv_tz_date, R.id.tv_qx_date, R.id.tv_hk_date};
        String[] texts = {"爆款精选60天", "当前项目状态:待还款", "10.50%", "到期还本付息", "T+1计息", "10000.00元", "172.60元",
                "余额支付", "1000000元", "2024-04-01", "2024-04-02", "2030-01-15"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(activity, ids[i]));
        }
        // For the pending order O1003, the interest-start step is lit and the repayment step is
        // grey.
        assertEquals(R.drawable.qx_liang, image(activity, R.id.iv_qx));
        assertEquals(R.drawable.hk_gray, image(activity, R.id.iv_hk));

        // The contract URL uses the API host and carries both the project and order ids; the
        // project page uses the mobile host and only the project id.
        assertEquals(UrlConstants.apiHost + "/seaweed/bond_agreement.jsp?project_id=P1&order_id=O1003", opened(activity, R.id.rl_tzxy));
        assertEquals(UrlConstants.mobileHost + "/mproject/product_introduce?project_id=P1", opened(activity, R.id.rl_xmxq));
    }

    @Test
    public void stepsFollowTheInterestStartAndTheRepaidStatus() {
        // O1014 has not started accruing interest, so its first step icon is grey, the first line
        // uses the pale colour, and the contract row still shows.
        TraderDetailActivity notStarted = detail("O1014");
        assertEquals(R.drawable.qx_gray, image(notStarted, R.id.iv_qx));
        int pale = notStarted.getResources().getColor(R.color.dark_cce8fe);
        assertEquals(pale, line(notStarted, R.id.line_first));
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.rl_tzxy).getVisibility());

        // O1015 is repaid: both step icons are lit, the second line is bright, and both the
        // contract and project rows are hidden.
        TraderDetailActivity repaid = detail("O1015");
        assertEquals("当前项目状态:已还款", text(repaid, R.id.tv_state));
        assertEquals(R.drawable.qx_liang, image(repaid, R.id.iv_qx));
        assertEquals(R.drawable.hk_liang, image(repaid, R.id.iv_hk));
        int bright = repaid.getResources().getColor(R.color.dark_72c5f7);
        assertEquals(bright, line(repaid, R.id.line_second));
        assertEquals(View.GONE, repaid.findViewById(R.id.rl_tzxy).getVisibility());
        assertEquals(View.GONE, repaid.findViewById(R.id.rl_xmxq).getVisibility());
    }
}
