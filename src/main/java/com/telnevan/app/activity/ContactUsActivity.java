/*
 * Contact screen. Tapping one of five rows copies that row's string resource to the clipboard and
 * shows a centred toast. The hotline row opens a call dialog instead. The activity serves as both
 * the click handler and the dialog's view listener, so the dialog's two buttons end up in the same
 * onClick.
 */
package com.telnevan.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.widget.StyleFreedomDialog;

/**
 * 联系我们
 */

public class ContactUsActivity extends BaseActivity implements View.OnClickListener, StyleFreedomDialog.DialogViewListener {

    /**
     * Set only in putOutView, so it stays null until the call dialog has been shown.
     */
    private TextView tvCancel;
    private TextView tvOpen;

    @Bind(R.id.rl_kfrx)
    RelativeLayout rl_kfrx;//客服热线

    @Bind(R.id.rl_qqjlq)
    RelativeLayout rl_qqjlq;//QQ

    @Bind(R.id.rl_wxdyh)
    RelativeLayout rl_wxdyh;//微信订阅号

    @Bind(R.id.rl_kfyx)
    RelativeLayout rl_kfyx;//客服邮箱

    @Bind(R.id.rl_swhz)
    RelativeLayout rl_swhz;//商务合作

    @Bind(R.id.rl_schz)
    RelativeLayout rl_schz;//合作邮箱

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
    }

    /**
     * One handler serves the six bound rows and the two dialog buttons, told apart by view id.
     */
    @OnClick({R.id.rl_kfrx, R.id.rl_qqjlq, R.id.rl_wxdyh,R.id.rl_kfyx,R.id.rl_swhz,R.id.rl_schz})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_kfrx:
                // The activity is passed as the DialogViewListener, so its putOutView is given the
                // dialog's view to wire up.
                StyleFreedomDialog.GetInstance().showDialog(this, R.layout.dialog_call_phone, this, R.style.dialgShow, 0, true, true, 1);
                break;
            case R.id.rl_qqjlq:
                // Each copy row reads its text from a string resource, so the copied value is
                // changed in resources, not in this switch.
                AppUtils.copyToClipboard(getResources().getString(R.string.QQ));
                DialogUtils.showCenterToast(this,"复制成功");
                break;
            case R.id.rl_wxdyh:
                AppUtils.copyToClipboard(getResources().getString(R.string.weixin));
                DialogUtils.showCenterToast(this,"复制成功");
                break;
            case R.id.rl_kfyx:
                AppUtils.copyToClipboard(getResources().getString(R.string.email));
                DialogUtils.showCenterToast(this,"复制成功");
                break;
            case R.id.rl_swhz:
                AppUtils.copyToClipboard(getResources().getString(R.string.sw_email));
                DialogUtils.showCenterToast(this,"复制成功");
                break;
            case R.id.rl_schz:
                AppUtils.copyToClipboard(getResources().getString(R.string.sc_email));
                DialogUtils.showCenterToast(this,"复制成功");
                break;
            case R.id.tv_cance_me:
                StyleFreedomDialog.GetInstance().dismiss();
                break;
            case R.id.tv_open:
                // The dialog is dismissed before the call is placed.
                StyleFreedomDialog.GetInstance().dismiss();
                AppUtils.callPhone(this, "4000000000");
                break;

        }
    }

    @Override
    public void putOutView(View view, int whichDialog) {
        // The ids must match the dialog layout; the cancel id is also matched in onClick to close
        // the dialog.
        tvCancel = (TextView) view.findViewById(R.id.tv_cance_me);
        tvOpen = (TextView) view.findViewById(R.id.tv_open);
        tvCancel.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
    }
}
