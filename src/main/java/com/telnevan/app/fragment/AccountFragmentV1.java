/*
 * Shows the user's account page: a pull-to-zoom list whose rows open web pages or activities, a
 * settings icon, a message icon and a user-name label. All data comes from one POST request. It is
 * sent when the view is created, when the user pulls to refresh, and whenever the fragment is
 * shown again. Each response fills the header, adds or removes a balance row in the adapter, and
 * sets the bank-card row's subtitle. The balance row exists only while the usable balance is above
 * zero, so the item-click handler reads the same balance to map row positions to actions.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.adapter.AccountAdapter;
import com.telnevan.app.activity.InvestOrderActivity;
import com.telnevan.app.activity.SettingActivity;
import com.telnevan.app.activity.TraderRecordActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.model.MineInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.PullZoomListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

public class AccountFragmentV1 extends BaseFragment {
    @Bind(R.id.mListView)
    PullZoomListView mListView;

    @Bind(R.id.img_me)
    ImageView img_me;

    @Bind(R.id.iv_message)
    ImageView iv_message;

    @Bind(R.id.tv_phonenum)
    TextView tv_phonenum;

    // 列表行位置
    public static final int ROW_ZERO = 0, ROW_ONE = 1, ROW_THREE = 3, ROW_FOUR = 4, ROW_FIVE = 5, ROW_SIX = 6;
    private static final int ROW_TWO = 2;

    /**
     * Holds the last response body. It is null until the first successful load and is replaced by
     * data.data on every success, even when that is null.
     */
    private MineInfo.MineData mineData;
    /**
     * Created once in initViews. Every response changes its items and then calls
     * notifyDataSetChanged.
     */
    private AccountAdapter adapter;
    /**
     * This row is looked up by AccountAdapter.KEY_BANK_CARD on every response. Only its subtitle is changed here.
     */
    private AccountAdapter.AccountItem bankCardRow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_v1, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call binds the @Bind fields through ButterKnife, so initViews must come after
        // it or mListView would still be null.
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        adapter = new AccountAdapter(activity);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new PullZoomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends the same request, with tag 0, as the first load.
                loadMineData(0);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until a response with a non-empty canUseBalance arrives, row clicks do nothing.
                if (mineData == null || TextUtils.isEmpty(mineData.canUseBalance)) {
                    return;
                }

                BigDecimal balance = new BigDecimal(mineData.canUseBalance);
                // compareTo returns 1 only when the balance is strictly above zero. For example,
                // "0.00" compares equal and takes the else branch, while "12.50" takes this one.
                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    // 余额大于零时列表多一行余额
                    switch (position) {
                        // Each action sits one position lower than in the else branch, and
                        // positions 0 and 1 have no action here. For example, position 4 opens
                        // invest orders here but trade records when there is no balance row.
                        case ROW_TWO:
                            AppUtils.openPromotionPage(UrlConstants.mobileHost
                                    + "/seaweed/account_center/recommend_reward.jsp", activity);
                            break;
                        case ROW_THREE:
                            AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/member/red_packet.jsp",
                                    activity);
                            break;
                        case ROW_FOUR:
                            openInvestOrder();
                            break;
                        case ROW_FIVE:
                            openTraderRecord();
                            break;
                        case ROW_SIX:
                            //充值
                            AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/member/recharge.jsp?returnUrl=1", activity);
                            break;
                    }
                } else {
                    // Position 0 and positions above 5 have no case and are ignored.
                    switch (position) {
                        case ROW_ONE:
                            AppUtils.openPromotionPage(UrlConstants.mobileHost
                                    + "/seaweed/account_center/recommend_reward.jsp", activity);
                            break;
                        case ROW_TWO:
                            AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/member/red_packet.jsp",
                                    activity);
                            break;
                        case ROW_THREE:
                            openInvestOrder();
                            break;
                        case ROW_FOUR:
                            openTraderRecord();
                            break;
                        case ROW_FIVE:
                            //充值
                            AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/member/recharge.jsp?returnUrl=1", activity);
                            break;
                    }
                }
            }
        });

        loadMineData(0);
    }

    /**
     * Both navigation helpers call startActivity first and then overridePendingTransition, which
     * must follow the start call for the slide animation to apply.
     */
    private void openInvestOrder() {
        Intent intent = new Intent(activity, InvestOrderActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void openTraderRecord() {
        Intent intent = new Intent(activity, TraderRecordActivity.class);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloading each time the fragment becomes visible keeps the balance row and the bank-card
        // subtitle current. The super call hides the keyboard when the fragment is hidden.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMineData(0);
        }
    }

    /**
     * The tag only labels the request inside OkGo, and every caller here passes 0. The user id is
     * read from the LoginInfo singleton at call time, not cached.
     */
    private void loadMineData(int tag) {
        PostRequest request = OkGo.post(UrlConstants.apiHost + "/userinfo/myPage")
                .tag(tag)
                .params("user_id", LoginInfo.GetInstance().USER_ID);

        // onBefore shows the loading dialog, onAfter hands off to dismissLoading, and onSuccess
        // hands the parsed body to handleMineResponse.
        request.execute(new JsonCallback<LzyResponse<MineInfo.MineData>>() {
            @Override
            public void onAfter(LzyResponse<MineInfo.MineData> model, Exception e) {
                dismissLoading(model, e);
            }

            @Override
            public void onSuccess(LzyResponse<MineInfo.MineData> model, Call call, Response response) {
                handleMineResponse(model, call, response);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog is created lazily and reused. dismissLoading sets it back to null, so
                // the next request builds a fresh one.
                if (loadingDialog == null) {
                    loadingDialog = DialogUtils.showLoadingDialog(activity);
                }
                loadingDialog.show();
            }

            public void handleMineResponse(LzyResponse<MineInfo.MineData> data, Call call, Response response) {
                // mineData is stored before the null check, so a response without data clears it
                // and later list clicks do nothing.
                mineData = data.data;

                if (mineData == null) {
                    return;
                }

                mListView.setData(mineData);

                //设置用户名
                if (!TextUtils.isEmpty(mineData.userName)) {
                    tv_phonenum.setText(mineData.userName);
                } else {
                    tv_phonenum.setText("**");
                }

                // The old balance row is removed first and then added back with the new amount.
                // For example, "100" removes the old row and adds one showing "100", while "0" or
                // an empty string only removes it.
                if (!TextUtils.isEmpty(mineData.canUseBalance)) {
                    BigDecimal balance = new BigDecimal(mineData.canUseBalance);
                    if (balance.compareTo(BigDecimal.ZERO) == 1) {
                        adapter.removeBalanceItem();
                        adapter.addBalanceItem(mineData.canUseBalance);
                    } else {
                        adapter.removeBalanceItem();
                    }
                } else {
                    adapter.removeBalanceItem();
                }

                if (!TextUtils.isEmpty(mineData.haveBankCard + "")) {
                    bankCardRow = adapter.findItem(AccountAdapter.KEY_BANK_CARD);
                    // Values other than 0 and 1 leave the subtitle as it was.
                    if (mineData.haveBankCard == 0) {
                        bankCardRow.subtitle = "未绑卡";
                    } else if (mineData.haveBankCard == 1) {
                        bankCardRow.subtitle = "已绑卡";
                    }
                } else {
                    bankCardRow.subtitle = "未绑卡";
                }

                // A single notifyDataSetChanged covers both the balance-row change and the
                // subtitle change.
                adapter.notifyDataSetChanged();
            }

            public void dismissLoading(LzyResponse<MineInfo.MineData> model, Exception e) {
                // super.onAfter runs first. The dialog is dismissed only while it is still
                // showing. If dismiss throws, the exception is printed and the reference is not
                // cleared.
                super.onAfter(model, e);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only a toast is shown; mineData and the list keep their previous contents.
                super.onError(call, response, e);
                DialogUtils.showToast(activity, "加载失败，请稍后再试。");
            }
        });
    }

    @OnClick({R.id.iv_message, R.id.img_me})
    public void onClick(View view) {
        // ButterKnife binds this method to clicks on img_me and iv_message; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.img_me:
                //跳转到设置
                Intent intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.iv_message:
                //消息
                AppUtils.openPromotionPage(UrlConstants.mobileHost
                        + "/seaweed/account_center/account_center_message.jsp", activity);
                break;
        }
    }
}
