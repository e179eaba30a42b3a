/*
 * Shows a page of rows that open web pages, start activities, copy text to the clipboard or offer
 * a phone call, plus a label with the app version. One onClick handles both the bound rows and the
 * two buttons of the call dialog. putOutView receives the dialog's view and makes this fragment
 * the buttons' listener, so tapping the call button closes the dialog and then dials.
 */
package com.telnevan.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.activity.ContactUsActivity;
import com.telnevan.app.activity.GiveMessageToCeoActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.widget.StyleFreedomDialog;

public class FindFragment extends BaseFragment implements View.OnClickListener, StyleFreedomDialog.DialogViewListener {
    //更多
    @Bind(R.id.rl_yh)
    RelativeLayout rl_yh;
    @Bind(R.id.rl_lx)
    RelativeLayout rl_lx;
    @Bind(R.id.rl_problem)
    RelativeLayout rl_problem;
    @Bind(R.id.rl_aq)
    RelativeLayout rl_aq;
    @Bind(R.id.rl_ly)
    RelativeLayout rl_ly;
    @Bind(R.id.rl_fy)
    RelativeLayout rl_fy;
    @Bind(R.id.ll_qq)
    LinearLayout ll_qq;
    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.ll_qqjlq)
    LinearLayout ll_qqjlq;
    @Bind(R.id.ll_wxdyh)
    LinearLayout ll_wxdyh;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.rl_gltd)
    RelativeLayout rl_gltd;
    /**
     * These are set each time putOutView runs, so they refer to the most recently built dialog's
     * view.
     */
    private TextView cancelText, openText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, which binds tv_version; calling it earlier would hit a
        // null field.
        initVersionText();
    }

    private void initVersionText() {
        String versionName = "V" + AppUtils.getVersionName();
        tv_version.setText(versionName);
    }

    @Override
    @OnClick({R.id.rl_lx, R.id.rl_fy, R.id.rl_yh, R.id.rl_problem, R.id.rl_aq, R.id.rl_ly, R.id.rl_gltd, R.id.ll_phone, R.id.ll_qqjlq, R.id.ll_wxdyh, R.id.ll_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_yh://推荐有奖
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/recommend_reward.jsp", activity);
                break;
            case R.id.rl_lx://联系我们
                Intent intent = new Intent(activity, ContactUsActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_problem://常见问题
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/problem.jsp", activity);
                break;
            case R.id.rl_aq://安全保障
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/account_security.jsp", activity);
                break;
            case R.id.rl_ly://给CEO留言
                Intent messageIntent = new Intent(activity, GiveMessageToCeoActivity.class);
                startActivity(messageIntent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_gltd://管理团队
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/team_management.jsp", activity);
                break;

            case R.id.rl_fy:
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/acount_us.jsp", activity);
                break;
            case R.id.ll_phone://客服电话
                // The fragment is passed as the view listener so putOutView can attach the
                // dialog's buttons. The other arguments go to StyleFreedomDialog unchanged.
                StyleFreedomDialog.GetInstance().showDialog(activity, R.layout.dialog_call_phone, this, R.style.dialgShow, 0, true, true, 1);
                break;
            case R.id.ll_qqjlq://QQ群
                // Both copy cases show the same toast right after copying. The copied text comes
                // from string resources, not from the row.
                AppUtils.copyToClipboard(getResources().getString(R.string.QQ));
                DialogUtils.showCenterToast(activity, "复制成功");
                break;
            case R.id.ll_wxdyh://微信订阅号
                AppUtils.copyToClipboard(getResources().getString(R.string.weixin));
                DialogUtils.showCenterToast(activity, "复制成功");
                break;
            case R.id.tv_cance_me:
                // The cancel button only closes the dialog.
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.tv_open:
                // The dialog is dismissed first, and then the fixed number is passed to callPhone.
                StyleFreedomDialog.GetInstance().dismiss();
                AppUtils.callPhone(activity, "4000000000");
                break;
        }
    }

    @Override
    public void putOutView(View view, int type) {
        // Receives the dialog's view and gives both buttons this fragment as listener, so their
        // clicks land in onClick's last two cases.
        cancelText = (TextView) view.findViewById(R.id.tv_cance_me);
        openText = (TextView) view.findViewById(R.id.tv_open);
        cancelText.setOnClickListener(this);
        openText.setOnClickListener(this);
    }
}
