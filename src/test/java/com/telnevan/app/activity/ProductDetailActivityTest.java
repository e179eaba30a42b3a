/*
 * Robolectric tests that drive ProductDetailActivity against TestServer and check what it shows
 * and where its taps lead. Each test builds the activity with a productId extra and waits until
 * the detail has been drawn. It then reads texts and visibility from the views, or taps a row or
 * the bottom button and checks the next started Intent, which must target PromotionH5Activity with
 * the page in its "URL" extra. Login state lives in LoginInfo's cache, so saving a user id
 * mid-test changes how the bottom button reacts on later loads.
 */
package com.telnevan.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.TestServer;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.widget.MagicProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's figures and rows, and the invest button by status, login and canTenderFlag. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void setUp() {
        // The activities start their load while being set up, so the server has to be running
        // before any call to open.
        TestServer.start();
    }

    /**
     * setup() runs create, start and resume before returning, so the request is already under way
     * but its answer may not be drawn yet.
     */
    private static ProductDetailActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * The day field is the readiness sign; the other fields are expected to be filled in the same
     * pass, so they are read without waiting again.
     */
    private static ProductDetailActivity loaded(String productId) {
        ProductDetailActivity activity = open(productId);
        TestServer.waitFor("the detail", () -> text(activity, R.id.tv_day).length() > 0);
        return activity;
    }

    /**
     * An id missing from the current layout reads as an empty string instead of throwing, so the
     * readiness poll can run before inflation settles.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : texts(view);
    }

    /**
     * Joins the texts of all TextViews depth-first, so a group holding "9" and "%" reads as "9%";
     * a view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The H5 page that a tap opens. */
    private static Intent page(Activity activity, View tapped) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each tap is
        // checked once; if the tap started nothing, the Intent is null and getComponent fails the
        // test.
        tapped.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionH5Activity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aGuestSeesTheFiguresAndLogsInThroughTheDialogThenInvests() {
        ProductDetailActivity activity = loaded("P1");
        assertEquals("爆款精选60天", text(activity, R.id.txtTitle));
        assertEquals("9.00", text(activity, R.id.tv_lilv));
        assertEquals("%+1.50%", text(activity, R.id.tv_lv_jx));
        assertEquals("60天", text(activity, R.id.tv_day));
        assertEquals("100元", text(activity, R.id.tv_qt_money));
        assertEquals("1000000元", text(activity, R.id.tv_total_money));
        // 450000 invested of a 1000000 total gives 0.45, and 1000000 - 450000 leaves the 550000
        // shown as still open.
        assertEquals(0.45f, ((MagicProgressBar) activity.findViewById(R.id.pb_progressbar)).getPercent(), 0.001f);
        assertEquals("已投资450000元", text(activity, R.id.tv_ytzje));
        assertEquals("剩余可投资550000元", text(activity, R.id.tv_sykt));
        assertEquals("到期还本付息", text(activity, R.id.tv_hkfs));
        assertEquals("加息1.5%新春特惠", text(activity, R.id.label));
        assertEquals("新春加息活动", text(activity, R.id.tv_action));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tzxy).getVisibility());
        assertEquals("立即投资", text(activity, R.id.bottomTxt));
        assertTrue(activity.findViewById(R.id.laybottom).isEnabled());

        // As a guest the bottom button opens a login dialog instead of an investment page; that
        // dialog's confirm view is what starts the H5 login page.
        activity.findViewById(R.id.laybottom).performClick();
        Intent login = page(activity, ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_true));
        assertEquals(UrlConstants.mobileHost + "/seaweed/login_regis.jsp", login.getStringExtra("URL"));
        // The default passed here is true, so the assertion fails unless the login Intent carries
        // isShowActionBar set to false.
        assertFalse(login.getBooleanExtra("isShowActionBar", true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The user id is cached before the result arrives, so the reload that follows the result
        // sees a logged-in user; the result code is RESULT_CANCELED, and the reload still happens.
        LoginInfo.SaveCache("{\"USER_ID\":\"1001\"}");
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        TestServer.waitFor("the reload", () -> activity.findViewById(R.id.loadingview).getVisibility() == View.GONE);
        // Once logged in, the same button opens the investment page directly, keyed by project_id.
        Intent invest = page(activity, activity.findViewById(R.id.laybottom));
        assertEquals(UrlConstants.mobileHost + "/seaweed/investment.jsp?project_id=P1", invest.getStringExtra("URL"));
    }

    @Test
    public void theRowsOpenTheirPagesAndShowOnlyWhenTheAnswerHasThem() {
        ProductDetailActivity activity = loaded("P1");
        String host = UrlConstants.mobileHost;
        // Each row builds its address from mobileHost plus a page path, with project_id added
        // except for the bank limit row; the activity row alone uses apiHost.
        assertEquals(host + "/mproject/product_introduce?project_id=P1", page(activity, activity.findViewById(R.id.rl_xmjs)).getStringExtra("URL"));
        assertEquals(host + "/seaweed/purchase_information.jsp?project_id=P1", page(activity, activity.findViewById(R.id.rl_tzjl)).getStringExtra("URL"));
        assertEquals(host + "/seaweed/member/bank_limit.jsp", page(activity, activity.findViewById(R.id.rl_zcyh)).getStringExtra("URL"));
        assertEquals(UrlConstants.apiHost + "/activity/spring.html", page(activity, activity.findViewById(R.id.rl_action)).getStringExtra("URL"));
        assertEquals(host + "/seaweed/bond_agreement.jsp?project_id=P1", page(activity, activity.findViewById(R.id.rl_tzxy)).getStringExtra("URL"));

        // P3's answer has no activity or agreement data, so both of those rows stay hidden.
        ProductDetailActivity plain = loaded("P3");
        assertEquals(View.GONE, plain.findViewById(R.id.rl_action).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.rl_tzxy).getVisibility());
    }

    @Test
    public void withoutTheTenderFlagTheNoticeShowsItsReasonAndClosedStatusesGrayTheButton() {
        // The user is logged in before loading, so the tap gets past the login check and reaches
        // the canTenderFlag rule.
        LoginInfo.SaveCache("{\"USER_ID\":\"1002\"}");
        ProductDetailActivity vip = loaded("P2");
        assertEquals("10.00", text(vip, R.id.tv_lilv));
        // P2 has no extra rate, so the extra-rate field holds only the percent sign.
        assertEquals("%", text(vip, R.id.tv_lv_jx));
        vip.findViewById(R.id.laybottom).performClick();
        // No page starts; instead a notice dialog shows the reason taken from the answer.
        assertNull(shadowOf(vip).getNextStartedActivity());
        assertEquals("该项目仅限VIP用户投资", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cance_me).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // P5 and P6 have closed statuses, so the button shows the status text and is disabled.
        ProductDetailActivity notOpen = loaded("P5");
        assertEquals("即将开放", text(notOpen, R.id.bottomTxt));
        assertFalse(notOpen.findViewById(R.id.laybottom).isEnabled());
        ProductDetailActivity soldOut = loaded("P6");
        assertEquals("已售罄", text(soldOut, R.id.bottomTxt));
        assertFalse(soldOut.findViewById(R.id.laybottom).isEnabled());
    }

    @Test
    public void aFailedLoadOrNoNetworkOffersARetryThatLoads() {
        // The first load runs inside TestServer.failing and is expected to end on view_load_fail;
        // the retry after the block returns must succeed and hide the loading view.
        ProductDetailActivity failed = TestServer.failing(() -> {
            ProductDetailActivity failing = open("P1");
            TestServer.waitFor("the failure view", () -> failing.findViewById(R.id.view_load_fail).getVisibility() == View.VISIBLE);
            return failing;
        });
        failed.findViewById(R.id.btn_try_again).performClick();
        TestServer.waitFor("the detail", () -> "60天".equals(text(failed, R.id.tv_day)));
        assertEquals(View.GONE, failed.findViewById(R.id.loadingview).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network is saved so it can be put back; the retry would otherwise still find
        // no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ProductDetailActivity offline = open("P1");
        // The no-network view is checked right after open without waiting, so the connectivity
        // check happens during setup, before any request.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rl_no_net).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        offline.findViewById(R.id.btn_try_again_xx).performClick();
        TestServer.waitFor("the detail", () -> "60天".equals(text(offline, R.id.tv_day)));
        assertEquals(View.GONE, offline.findViewById(R.id.rl_no_net).getVisibility());
    }
}
