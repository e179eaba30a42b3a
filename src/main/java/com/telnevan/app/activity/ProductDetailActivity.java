/*
 * Shows one investment product's details, fetched from the server by the product id passed in the
 * launching intent. onCreate reads that id, and initViews inflates a header of detail views into
 * an LRecyclerView and starts the first load. loadProductDetail posts project_id and user_id with
 * OkGo; on success the response data is kept in productData and showProductDetail fills the header
 * and sets whether the bottom invest button is enabled. A single onClick handles the header rows,
 * the bottom bar, the retry button and the buttons of the two dialogs that putOutView wires.
 * Returning from any H5 page opened with REQUEST_CODE_H5 reloads the details.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.adapter.MainFragmentAdapter;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.NetworkUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.intface.OnHandlerListener;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.model.ProductDetailInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.ActionBar;
import com.telnevan.app.widget.CustomRefreshHeader;
import com.telnevan.app.widget.LabelShowListLay;
import com.telnevan.app.widget.LoadingView;
import com.telnevan.app.widget.MagicProgressBar;
import com.telnevan.app.widget.StyleFreedomDialog;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnRefreshListener;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerView;
import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One onClick serves every clickable view on this screen, including dialog buttons, and putOutView
 * receives the views of dialogs shown with this activity as their listener.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, StyleFreedomDialog.DialogViewListener {
    public static final String EXTRA_PRODUCT_ID = "productId";
    /**
     * Request code for both H5 launches; onActivityResult reloads the details for it regardless of
     * the result code.
     */
    public static final int REQUEST_CODE_H5 = 777;

    private String productId;
    /**
     * Null until a successful response arrives, and set back to null by a response without data;
     * the click handlers check it before acting.
     */
    private ProductDetailInfo.ProductDetailData productData;

    //toolbar begin
    @Bind(R.id.actionBar)
    ActionBar actionBar;
    //toolbar end

    @Bind(R.id.bottomTxt)
    TextView bottomTxt;

    @Bind(R.id.btn_try_again_xx)
    TextView btn_try_again_xx;
    // 适配器数据
    private ArrayList<String> adapterData;
    //header view
    private TextView tvRate;//利率
    private TextView tvExtraRate;//增加利率
    private LabelShowListLay labelList;//标签容器
    private TextView tvDeadline;//投资期限
    private TextView tvLowerLimit;//最低起投金额
    @Bind(R.id.laybottom)
    LinearLayout laybottom;//立即投资按钮
    @Bind(R.id.loadingview)
    LoadingView loadingview;
    private TextView tvTotalAmount;
    @Bind(R.id.recycleView)
    LRecyclerView mRecyclerView;//recyclerview
    private MagicProgressBar progressBar;// 进度条
    private TextView tvInvestedAmount;//已投资金额
    private TextView tvRemainingAmount;//剩余可投资金额
    private TextView tvRepaymentType;//还款方式
    private TextView tvInterestType;//计息方式
    private TextView tvRepaymentDate;//回款时间
    private TextView tvArriveType;//资金到账
    private RelativeLayout rlAction;//活动入口
    private TextView tvAction;//活动内容
    private RelativeLayout rlBondAgreement;//投资协议

    private View lineAction;
    private View lineBondAgreement;
    private RelativeLayout rlProjectIntro;//项目介绍
    @Bind(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    private RelativeLayout rlInvestRecord;//投资记录
    private RelativeLayout rlBankLimit;//支持银行限额
    private TextView tvInvestorCount;//投资笔数

    private TextView tvBankCount;//投资银行
    /**
     * LOAD_INITIAL shows the full loading view while a request runs, LOAD_REFRESH relies on the
     * pull-to-refresh header instead; the value is also the OkGo request tag.
     */
    public static final int LOAD_INITIAL = 0;
    public static final int LOAD_REFRESH = 1;
    private MainFragmentAdapter productAdapter = null;
    private LRecyclerViewAdapter recyclerViewAdapter = null;

    private TextView dialogTitle;
    private TextView dialogContent;
    private TextView dialogCancelButton;
    //登录
    private TextView loginDialogCancelButton;
    private TextView loginDialogConfirmButton;
    /**
     * Sent as user_id on every request; it is only overwritten when a LoginInfo instance exists,
     * so it keeps the last value read during this activity's life.
     */
    private String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_productdetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; every request from this screen sends this value as project_id.
        productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        adapterData = new ArrayList<>();
        initViews();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Stays disabled until showProductDetail sees project status 1.
        laybottom.setEnabled(false);
        productAdapter = new MainFragmentAdapter(this);
        // The adapter gets the empty adapterData list; the product details are shown in the header
        // view added below, not as list rows.
        productAdapter.setData(adapterData);
        CustomRefreshHeader header = new CustomRefreshHeader(this);
        mRecyclerView.setRefreshHeader(header);
        // Inflated without a parent; its child views are looked up once here and kept in fields so
        // showProductDetail can fill them on each load.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_productdetail_header, null);
        tvRate = (TextView) view.findViewById(R.id.tv_lilv);
        tvExtraRate = (TextView) view.findViewById(R.id.tv_lv_jx);
        labelList = (LabelShowListLay) view.findViewById(R.id.label);
        tvDeadline = (TextView) view.findViewById(R.id.tv_day);
        tvLowerLimit = (TextView) view.findViewById(R.id.tv_qt_money);
        tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_money);
        progressBar = (MagicProgressBar) view.findViewById(R.id.pb_progressbar);
        tvInvestedAmount = (TextView) view.findViewById(R.id.tv_ytzje);
        tvRemainingAmount = (TextView) view.findViewById(R.id.tv_sykt);
        tvRepaymentDate = (TextView) view.findViewById(R.id.tv_hkrq);
        rlProjectIntro = (RelativeLayout) view.findViewById(R.id.rl_xmjs);
        rlInvestRecord = (RelativeLayout) view.findViewById(R.id.rl_tzjl);
        rlBankLimit = (RelativeLayout) view.findViewById(R.id.rl_zcyh);
        tvInvestorCount = (TextView) view.findViewById(R.id.tv_tzrs);
        tvBankCount = (TextView) view.findViewById(R.id.tv_bank_number);
        tvRepaymentType = (TextView) view.findViewById(R.id.tv_hkfs);
        tvInterestType = (TextView) view.findViewById(R.id.tv_jxfs);
        tvArriveType = (TextView) view.findViewById(R.id.tv_zjdz);
        rlAction = (RelativeLayout) view.findViewById(R.id.rl_action);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        // Underlines the activity text so the row reads as a link.
        tvAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAction.getPaint().setAntiAlias(true);//抗锯齿
        rlBondAgreement = (RelativeLayout) view.findViewById(R.id.rl_tzxy);

        lineAction = view.findViewById(R.id.line_action);
        lineBondAgreement = view.findViewById(R.id.line_tzxy);
        // These header rows send clicks to this activity's onClick, which tells them apart by view
        // id.
        rlProjectIntro.setOnClickListener(this);
        rlInvestRecord.setOnClickListener(this);
        rlBankLimit.setOnClickListener(this);
        rlAction.setOnClickListener(this);
        rlBondAgreement.setOnClickListener(this);
        recyclerViewAdapter = new LRecyclerViewAdapter(productAdapter);
        mRecyclerView.setAdapter(recyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter.addHeaderView(view);
        recyclerViewAdapter.removeFooterView();
        //请求产品详情
        loadProductDetail(LOAD_INITIAL);
        // The loading view's retry runs a new initial load; onCall is left empty.
        loadingview.setOnHandlerListener(new OnHandlerListener() {
            @Override
            public void onCall(String number) {
            }

            @Override
            public void onTryAgain() {
                loadProductDetail(LOAD_INITIAL);
            }
        });
        // Pull-to-refresh uses LOAD_REFRESH so the full loading view is not shown; both onSuccess
        // and onError end the refresh with refreshComplete.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProductDetail(LOAD_REFRESH);
            }
        });
    }

    /**
     * Without a network connection the list is hidden, the no-network panel is shown and no
     * request is sent. Otherwise it posts to the project detail endpoint, and the callbacks below
     * show or hide the loading and no-network views and render the result.
     */
    public void loadProductDetail(final int loadType) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (mRecyclerView != null && mRecyclerView.isShown()) {
                mRecyclerView.setVisibility(View.GONE);
            }
            rl_no_net.setVisibility(View.VISIBLE);
        } else {
            // The user id is taken from the LoginInfo singleton only when an instance exists.
            if (LoginInfo.GetInstance() != null && !TextUtils.isEmpty("" + LoginInfo.GetInstance().USER_ID)) {
                userId = "" + LoginInfo.GetInstance().USER_ID;
            }

            OkGo.post(UrlConstants.apiHost + "/pDetail/getProjectDetail")
                    .tag(loadType)
                    .params("project_id", productId)
                    .params("user_id", userId)
                    .execute(new JsonCallback<LzyResponse<ProductDetailInfo.ProductDetailData>>() {
                        // Runs before the request is sent; only initial loads cover the screen
                        // with the loading view.
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            //首次加载时显示加载视图
                            if (loadType == LOAD_INITIAL) {
                                loadingview.startLoading();
                            }
                        }

                        @Override
                        public void onSuccess(LzyResponse<ProductDetailInfo.ProductDetailData> productDetailInfoLzyResponse, Call call, Response response) {
                            handleSuccess(productDetailInfoLzyResponse, call, response);
                        }

                        @Override
                        public void onAfter(LzyResponse<ProductDetailInfo.ProductDetailData> productDetailInfoLzyResponse, Exception e) {
                            handleAfter(productDetailInfoLzyResponse, e);
                        }

                        // Restores the list, hides the no-network panel, ends any loading or
                        // refresh state and then renders the data. If response.data is null,
                        // productData becomes null and the header keeps its previous text.
                        public void handleSuccess(LzyResponse<ProductDetailInfo.ProductDetailData> response, Call call, Response httpResponse) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            rl_no_net.setVisibility(View.GONE);
                            //刷新完成
                            if (loadType == LOAD_INITIAL) {
                                loadingview.finished();
                            }
                            recyclerViewAdapter.notifyDataSetChanged();
                            mRecyclerView.refreshComplete(0);
                            productData = response.data;
                            if (productData != null) {
                                showProductDetail(productData);
                            }
                        }

                        // Delegates directly to JsonCallback's own onAfter.
                        public void handleAfter(LzyResponse<ProductDetailInfo.ProductDetailData> productDetailDataLzyResponse, Exception e) {
                            super.onAfter(productDetailDataLzyResponse, e);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // JsonCallback's own error handling runs before this screen's cleanup.
                            super.onError(call, response, e);
                            // Ends a refresh and shows the failure view for both load types.
                            mRecyclerView.refreshComplete(0);
                            loadingview.showFaildView();
                        }
                    });
        }
    }

    /**
     * 显示产品详情
     */
    private void showProductDetail(ProductDetailInfo.ProductDetailData productData) {
        // Fills the header from productData, showing placeholders such as "--" or "----" for empty
        // strings, then sets the bottom button state and the activity and agreement rows.
        actionBar.setTitle(TextUtils.isEmpty(productData.projectName) ? "----" : productData.projectName);
        // When xRate and yRate are both present and both greater than zero, they are shown as base
        // rate and extra rate; for example xRate "8" and yRate "1.5" give "8" and "%+1.5%". Any
        // other case falls back to returnRate and interestRate.
        if (!TextUtils.isEmpty(productData.xRate) && !TextUtils.isEmpty(productData.yRate)) {
            // compareTo(BigDecimal.ZERO) == 1 means strictly greater than zero, so xRate "8" with
            // yRate "0" takes the fallback branch; both strings are parsed as BigDecimal and must
            // be numeric.
            if (new BigDecimal(productData.xRate).compareTo(BigDecimal.ZERO) == 1 && new BigDecimal(productData.yRate).compareTo(BigDecimal.ZERO) == 1) {
                tvRate.setText(productData.xRate);
                tvExtraRate.setText("%+" + productData.yRate + "%");
            } else {
                if (!TextUtils.isEmpty(productData.returnRate)) {
                    tvRate.setText(productData.returnRate);
                } else {
                    tvRate.setText("---");
                }
                // A positive interestRate is shown as "%+{rate}%" after the base rate; otherwise
                // only "%" follows the rate.
                if (!TextUtils.isEmpty(productData.interestRate + "") && new BigDecimal(productData.interestRate).compareTo(BigDecimal.ZERO) == 1) {
                    tvExtraRate.setText("%+" + productData.interestRate + "%");
                } else {
                    tvExtraRate.setText("%");
                }
            }
        } else {
            // Same fallback as above, used when xRate or yRate is missing.
            if (!TextUtils.isEmpty(productData.returnRate)) {
                tvRate.setText(productData.returnRate);
            } else {
                tvRate.setText("---");
            }
            if (!TextUtils.isEmpty(productData.interestRate + "") && new BigDecimal(productData.interestRate).compareTo(BigDecimal.ZERO) == 1) {
                tvExtraRate.setText("%+" + productData.interestRate + "%");
            } else {
                tvExtraRate.setText("%");
            }
        }
        tvDeadline.setText(TextUtils.isEmpty(productData.productDeadline) ? "--" : productData.productDeadline);//期限
        tvLowerLimit.setText(TextUtils.isEmpty(productData.investmentLowerLimit) ? "--" : productData.investmentLowerLimit);//起投金额
        tvTotalAmount.setText(TextUtils.isEmpty(productData.financingAmount) ? "--" : productData.financingAmount);//融资总额
        // percent is a 0 to 100 value in text; for example "75" becomes 0.75 for setPercent, and
        // an empty value gives an empty bar.
        if (!TextUtils.isEmpty(productData.percent)) {
            progressBar.setPercent((Float.parseFloat(productData.percent)) / 100);
        } else {
            progressBar.setPercent(0);
        }
        tvInvestedAmount.setText(TextUtils.isEmpty(productData.financedAmount) ? "已投资--元" : "已投资" + productData.financedAmount + "元");//已投资
        tvRemainingAmount.setText(TextUtils.isEmpty(productData.leftFinancingAmount) ? "剩余可投资--元" : "剩余可投资" + productData.leftFinancingAmount + "元");//剩余可投资金额
        tvRepaymentType.setText(TextUtils.isEmpty(productData.returnType) ? "----" : productData.returnType);//还款方式
        tvInterestType.setText(TextUtils.isEmpty(productData.interestType) ? "----" : productData.interestType);//计息方式
        tvRepaymentDate.setText(TextUtils.isEmpty(productData.repaymentDate) ? "----" : productData.repaymentDate);//回款时间
        tvArriveType.setText(TextUtils.isEmpty(productData.arriveType) ? "----" : productData.arriveType);//资金到账
        // Counts get a unit suffix; an empty count shows as zero with the same unit.
        tvInvestorCount.setText(TextUtils.isEmpty(productData.userQty) ? "0笔" : productData.userQty + "笔");
        tvBankCount.setText(TextUtils.isEmpty(productData.banks) ? "0家" : productData.banks + "家");//参与银行
        bottomTxt.setText(TextUtils.isEmpty(productData.buttonText) ? "----" : productData.buttonText);//立即投资按钮文字
        // Only status 1 lights the button with the theme background and enables it; 4, 5 and every
        // other status give the gray background with the button disabled. For example, status 5
        // leaves the button gray and unclickable.
        if (!TextUtils.isEmpty(productData.projectStatus + "")) {
            if (productData.projectStatus == 4) {//停售   按钮置灰 ，不可点状态
                laybottom.setBackgroundResource(R.drawable.shape_product_list_buttonbig_gray_zhi);
                laybottom.setEnabled(false);
            } else if (productData.projectStatus == 5) {//售罄   按钮置灰 ，不可点状态
                laybottom.setBackgroundResource(R.drawable.shape_product_list_buttonbig_gray_zhi);
                laybottom.setEnabled(false);
            } else if (productData.projectStatus == 1) {//开放中   按钮点亮 ，可点状态
                laybottom.setBackgroundResource(R.drawable.btn_theme_blue_zhi);
                laybottom.setEnabled(true);
            } else {//未开放   按钮置灰 ，不可点状态
                laybottom.setBackgroundResource(R.drawable.shape_product_list_buttonbig_gray_zhi);
                laybottom.setEnabled(false);
            }
        } else {
            // 未返回状态时，按钮置灰 ，不可点状态。
            laybottom.setBackgroundResource(R.drawable.shape_product_list_buttonbig_gray_zhi);
            laybottom.setEnabled(false);
        }
        labelList.setData(productData.activityNames, 9999);
        // The activity row and its divider are shown or hidden together; onClick also needs
        // activityUrl before it opens anything.
        if (!TextUtils.isEmpty(productData.activity)) {
            rlAction.setVisibility(View.VISIBLE);
            lineAction.setVisibility(View.VISIBLE);
            tvAction.setText(productData.activity);
        } else {
            rlAction.setVisibility(View.GONE);
            lineAction.setVisibility(View.GONE);
        }
        // The agreement row appears only when showContract is 1; onClick checks the same condition
        // before opening the agreement page.
        if (!TextUtils.isEmpty(productData.showContract + "") && productData.showContract == 1) {
            rlBondAgreement.setVisibility(View.VISIBLE);
            lineBondAgreement.setVisibility(View.VISIBLE);
        } else {
            rlBondAgreement.setVisibility(View.GONE);
            lineBondAgreement.setVisibility(View.GONE);
        }
    }


    @Override
    @OnClick({R.id.laybottom, R.id.btn_try_again_xx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.laybottom://立即投资
                // A logged-out user gets the login dialog. A logged-in user with loaded data opens
                // the investment page when canTenderFlag is set and projectId is present, and
                // otherwise gets the info dialog. Nothing happens while productData is null.
                if (AppUtils.isLoggedIn()) {
                    if (productData != null) {
                        if (productData.canTenderFlag && !TextUtils.isEmpty(productData.projectId)) {
                            openH5Page(UrlConstants.mobileHost + "/seaweed/investment.jsp?project_id=" + productData.projectId);
                        } else {
                            // The last argument picks the dialog kind, 1 here and 2 for the login
                            // prompt, which putOutView uses to wire the right views.
                            StyleFreedomDialog.GetInstance().showDialog(this, R.layout.produc_detail_dialog, this, R.style.dialgShow, 0, true, true, 1);
                        }
                    }
                } else {
                    StyleFreedomDialog.GetInstance().showDialog(this, R.layout.produc_detail_dialog_gologin, this, R.style.dialgShow, 0, true, true, 2);
                }
                break;
            case R.id.rl_action:
                // Opens the promotion page only when both the activity text and its URL are
                // present.
                if (productData != null && !TextUtils.isEmpty(productData.activity) && !TextUtils.isEmpty(productData.activityUrl)) {
                    AppUtils.openPromotionPage(productData.activityUrl, this);
                }
                break;
            case R.id.rl_xmjs://项目介绍
                if (productData != null && !TextUtils.isEmpty(productData.projectId)) {
                    AppUtils.openPromotionPage(UrlConstants.mobileHost + "/mproject/product_introduce?project_id=" + productData.projectId, this);
                }
                break;
            case R.id.rl_tzxy://投资协议
                if (productData != null && !TextUtils.isEmpty(productData.projectId) && !TextUtils.isEmpty(productData.showContract + "") && productData.showContract == 1) {
                    AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/bond_agreement.jsp?project_id=" + productData.projectId, this);
                }
                break;
            case R.id.rl_tzjl://投资记录
                if (productData != null && !TextUtils.isEmpty(productData.projectId)) {
                    AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/purchase_information.jsp?project_id=" + productData.projectId, this);
                }
                break;
            case R.id.rl_zcyh://支持银行限额
                // The bank limit page does not depend on the product, but it still opens only
                // after details have loaded.
                if (productData != null) {
                    AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/member/bank_limit.jsp", this);
                }
                break;
            // Cancel button of the info dialog, wired in putOutView.
            case R.id.tv_cance_me:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.btn_try_again_xx:
                loadProductDetail(LOAD_INITIAL);
                break;
            case R.id.tv_login_cancel:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            // Opens the login page without an action bar and closes the dialog; returning from it
            // reloads the details, which picks up the user id if login succeeded.
            case R.id.tv_login_true://去登录
                openH5PageWithoutActionBar(UrlConstants.mobileHost + "/seaweed/login_regis.jsp");
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Handles the two dialog kinds onClick opens, told apart by whichDialog: 1 is the info dialog,
     * which shows the product description, and 2 is the login prompt. Their buttons send clicks
     * back to onClick.
     */
    @Override
    public void putOutView(View view, int whichDialog) {
        if (whichDialog == 1) {
            dialogTitle = (TextView) view.findViewById(R.id.tv_title);
            dialogContent = (TextView) view.findViewById(R.id.tv_content);
            dialogCancelButton = (TextView) view.findViewById(R.id.tv_cance_me);
            dialogCancelButton.setOnClickListener(this);
            // With no description, the content view keeps the text from its layout.
            if (productData != null && !TextUtils.isEmpty(productData.description)) {
                dialogContent.setText(productData.description);
            }
        } else if (whichDialog == 2) {
            loginDialogCancelButton = (TextView) view.findViewById(R.id.tv_login_cancel);
            loginDialogConfirmButton = (TextView) view.findViewById(R.id.tv_login_true);
            loginDialogCancelButton.setOnClickListener(this);
            loginDialogConfirmButton.setOnClickListener(this);
        }
    }

    /**
     * 打开H5页面
     *
     * @param url 页面地址
     */
    private void openH5Page(String url) {
        Intent intent = new Intent(this, PromotionH5Activity.class);
        intent.putExtra(PromotionH5Activity.KEY_URL, url);
        // Started for a result so onActivityResult reloads the details when the page closes.
        startActivityForResult(intent, REQUEST_CODE_H5);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 打开不显示标题栏的H5页面
     *
     * @param url 页面地址
     */
    private void openH5PageWithoutActionBar(String url) {
        Intent intent = new Intent(this, PromotionH5Activity.class);
        intent.putExtra(PromotionH5Activity.KEY_URL, url);
        // Without this extra PromotionH5Activity defaults to showing its action bar.
        intent.putExtra(PromotionH5Activity.KEY_SHOW_ACTION_BAR, false);
        startActivityForResult(intent, REQUEST_CODE_H5);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whichever page was opened and however it finished, so login state and investment
        // progress are shown fresh.
        if (requestCode == REQUEST_CODE_H5) {
            loadProductDetail(LOAD_INITIAL);
        }
    }
}
