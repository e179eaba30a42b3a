/*
 * Shows one order's detail. onCreate reads the order id from the launching Intent, requestDetail
 * posts it to the server, and the response is kept in tradeDetail and drawn by bindDetail. A
 * LoadingView covers the screen while the request runs and switches to a failure view on error,
 * and its retry callback repeats the request. The project status sets a two-step progress strip
 * and which link rows are visible. Those rows open pages built from the loaded data, so clicks act
 * only after a successful load.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.intface.OnHandlerListener;
import com.telnevan.app.model.TradeDetailInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.ActionBar;
import com.telnevan.app.widget.LoadingView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class TraderDetailActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_trader_detail;
    }

    /**
     * Left empty because all setup happens in onCreate after super.onCreate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Filled by the generated ViewBinder in the same package, so these fields must stay
     * non-private for it to assign them.
     */
    @Bind(R.id.actionBar)
    ActionBar actionBar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_qwnh)
    TextView tv_qwnh;
    @Bind(R.id.tv_hkfs)
    TextView tv_hkfs;
    @Bind(R.id.tv_jxfs)
    TextView tv_jxfs;
    @Bind(R.id.tv_tzje)
    TextView tv_tzje;
    @Bind(R.id.tv_qwsy)
    TextView tv_qwsy;
    @Bind(R.id.tv_fkfs)
    TextView tv_fkfs;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_tz_date)
    TextView tv_tz_date;
    @Bind(R.id.tv_qx_date)
    TextView tv_qx_date;
    @Bind(R.id.tv_hk_date)
    TextView tv_hk_date;
    @Bind(R.id.iv_qx)
    ImageView iv_qx;
    @Bind(R.id.iv_hk)
    ImageView iv_hk;
    @Bind(R.id.line_first)
    View line_first;
    @Bind(R.id.line_second)
    View line_second;
    @Bind(R.id.loadingview)
    LoadingView loadingview;
    @Bind(R.id.tv_qx_zi)
    TextView tv_qx_zi;
    @Bind(R.id.tv_hk_zi)
    TextView tv_hk_zi;
    @Bind(R.id.tv_xmze)
    TextView tv_xmze;
    @Bind(R.id.rl_xmxq)
    RelativeLayout rl_xmxq;
    @Bind(R.id.rl_tzxy)
    RelativeLayout rl_tzxy;
    @Bind(R.id.line_xmxq)
    View line_xmxq;
    public static final String EXTRA_ORDER_ID = "orderid";
    /**
     * Starts empty but is overwritten in onCreate with the Intent extra, which is null when the
     * caller did not supply it.
     */
    private String orderId="";
    /**
     * Stays null until a response with data arrives, and onClick checks it for that reason.
     */
    private TradeDetailInfo.TradeDetailData tradeDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        // setupViews uses loadingview, so the bound fields must already be set by the time
        // super.onCreate returns.
        setupViews();
    }

    private void setupViews() {
        requestDetail();
        loadingview.setOnHandlerListener(new OnHandlerListener() {
            @Override
            public void onCall(String phone) {

            }

            @Override
            public void onTryAgain() {
                // Each retry is a fresh post with the same orderId.
                requestDetail();
            }
        });
    }

    private void requestDetail() {
        // Posts order_id as a form parameter. tag(this) labels the request with this activity so
        // OkGo can find or cancel it by tag.
        OkGo.post(UrlConstants.apiHost+"/userdetail/getCheckoutDetail")
                .tag(this)
                .params("order_id",orderId)
                .execute(new JsonCallback<LzyResponse<TradeDetailInfo.TradeDetailData>>() {
                    @Override
                    public void onSuccess(LzyResponse<TradeDetailInfo.TradeDetailData> lzyResponse, Call call, Response response) {
                        // The loading view is dismissed even when data is null. In that case
                        // tradeDetail becomes null, bindDetail is skipped, and the screen keeps
                        // its layout defaults.
                        loadingview.finished();
                        tradeDetail = lzyResponse.data;
                        if (tradeDetail != null) {
                            bindDetail();
                        }
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        // Runs before the request is sent, so the spinner shows for the first load
                        // and for every retry.
                        loadingview.startLoading();
                        super.onBefore(request);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Shows the failure view, whose retry action arrives in onTryAgain.
                        loadingview.showFaildView();
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Called only with a non-null tradeDetail. Each field is written only when it has content, so
     * a missing value leaves the layout's default text or image instead of blanking it.
     */
    private void bindDetail() {
        if (!TextUtils.isEmpty(tradeDetail.projectName)) {
            actionBar.setTitle(tradeDetail.projectName);
            tv_name.setText(tradeDetail.projectName);
        }
        // Only status 3 and 4 change the strip. Any other value leaves the state text, rows and
        // colors as the layout defines them.
        if (!TextUtils.isEmpty(tradeDetail.projectStatus+"")) {
            //3待还款 4 已还款
            if (tradeDetail.projectStatus == 3) {

                tv_state.setText("当前项目状态:待还款");
                // Status 3 shows the agreement and project rows plus the line under the project
                // row.
                rl_tzxy.setVisibility(View.VISIBLE);
                rl_xmxq.setVisibility(View.VISIBLE);
                line_xmxq.setVisibility(View.VISIBLE);
                // isToday 0 lights the first step: the first line turns dark_72c5f7, the icon
                // becomes qx_liang and the text turns darker, while the second step stays gray.
                // Any other isToday value grays both steps.
                if (tradeDetail.isToday == 0) {
                    line_first.setBackgroundColor(getResources().getColor(R.color.dark_72c5f7));
                    iv_qx.setImageResource(R.drawable.qx_liang);
                    line_second.setBackgroundColor(getResources().getColor(R.color.dark_cce8fe));
                    iv_hk.setImageResource(R.drawable.hk_gray);
                    tv_qx_zi.setTextColor(getResources().getColor(R.color.color_666666));
                    tv_qx_date.setTextColor(getResources().getColor(R.color.color_666666));
                    tv_hk_zi.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tv_hk_date.setTextColor(getResources().getColor(R.color.color_aaaaaa));

                } else {
                    line_first.setBackgroundColor(getResources().getColor(R.color.dark_cce8fe));
                    iv_qx.setImageResource(R.drawable.qx_gray);
                    line_second.setBackgroundColor(getResources().getColor(R.color.dark_cce8fe));
                    iv_hk.setImageResource(R.drawable.hk_gray);
                    tv_qx_zi.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tv_qx_date.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tv_hk_zi.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tv_hk_date.setTextColor(getResources().getColor(R.color.color_aaaaaa));

                }
            } else if (tradeDetail.projectStatus == 4) {
                //已还款
                tv_state.setText("当前项目状态:已还款");
                // Status 4 hides both link rows and lights both steps with the dark_72c5f7 lines
                // and liang icons.
                rl_tzxy.setVisibility(View.GONE);
                rl_xmxq.setVisibility(View.GONE);
                line_xmxq.setVisibility(View.GONE);
                line_first.setBackgroundColor(getResources().getColor(R.color.dark_72c5f7));
                iv_qx.setImageResource(R.drawable.qx_liang);
                line_second.setBackgroundColor(getResources().getColor(R.color.dark_72c5f7));
                iv_hk.setImageResource(R.drawable.hk_liang);
                tv_qx_zi.setTextColor(getResources().getColor(R.color.color_666666));
                tv_qx_date.setTextColor(getResources().getColor(R.color.color_666666));
                tv_hk_zi.setTextColor(getResources().getColor(R.color.color_666666));
                tv_hk_date.setTextColor(getResources().getColor(R.color.color_666666));
            }
        }
        if (!TextUtils.isEmpty(tradeDetail.tenderDate)) {
            tv_tz_date.setText(tradeDetail.tenderDate);
        }
        if (!TextUtils.isEmpty(tradeDetail.intrestDate)) {
            tv_qx_date.setText(tradeDetail.intrestDate);
        }
        if (!TextUtils.isEmpty(tradeDetail.paymentDate)) {
            tv_hk_date.setText(tradeDetail.paymentDate);
        }
        if (!TextUtils.isEmpty(tradeDetail.returnRate)) {
            tv_qwnh.setText(tradeDetail.returnRate);
        }
        if (!TextUtils.isEmpty(tradeDetail.returnType)) {
            tv_hkfs.setText(tradeDetail.returnType);
        }
        if (!TextUtils.isEmpty(tradeDetail.interestType)) {
            tv_jxfs.setText(tradeDetail.interestType);
        }
        if (!TextUtils.isEmpty(tradeDetail.paymentAmt)) {
            // Amounts get 元 appended to the server string, so a paymentAmt of "5000" shows as
            // "5000元".
            tv_tzje.setText(tradeDetail.paymentAmt+"元");
        }
        if (!TextUtils.isEmpty(tradeDetail.profit)) {
            tv_qwsy.setText(tradeDetail.profit+"元");
        }
        if (!TextUtils.isEmpty(tradeDetail.payType)) {
            tv_fkfs.setText(tradeDetail.payType);
        }
        if (!TextUtils.isEmpty(tradeDetail.financingAmt)) {
            tv_xmze.setText(tradeDetail.financingAmt+"元");
        }
    }

    /**
     * Both branches need a loaded tradeDetail and a non-empty target value. Otherwise the click is
     * ignored.
     */
    @OnClick({R.id.rl_tzxy, R.id.rl_xmxq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_tzxy:
                if (tradeDetail != null
                        && !TextUtils.isEmpty(tradeDetail.contractHtml)) {
                    // contractHtml is handed to openPromotionPage as is.
                    AppUtils.openPromotionPage(tradeDetail.contractHtml,this);
                }
                break;
            case R.id.rl_xmxq:
                if (tradeDetail != null
                        && !TextUtils.isEmpty(tradeDetail.projectId)) {
                    // Builds the page address from mobileHost, so a projectId of "88" gives
                    // mobileHost + "/mproject/product_introduce?project_id=88".
                    AppUtils.openPromotionPage(UrlConstants.mobileHost+"/mproject/product_introduce?project_id="+tradeDetail.projectId,this);
                }
                break;
        }
    }
}
