/*
 * Shows the logged-in user's settings. It fetches phone, name, ID card and bank-card status from
 * the server, routes taps on the bank and password rows to web pages, confirms logout, and keeps a
 * switch in step with whether notifications are enabled for the app. Turning the switch on opens
 * the system app-details screen, and turning it off shows a dialog whose two buttons are wired
 * back into onClick through putOutView. When the user returns from settings, onActivityResult
 * re-reads the real notification state.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.MainActivity;
import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.UrlConstants;
import com.telnevan.app.model.LoginInfo;
import com.telnevan.app.model.SettingInfo;
import com.telnevan.app.network.JsonCallback;
import com.telnevan.app.network.netmodel.LzyResponse;
import com.telnevan.app.widget.StyleFreedomDialog;
import com.telnevan.mylibrary.widget.dialogBottom.AlertView;
import com.telnevan.mylibrary.widget.dialogBottom.OnItemClickListener;
import com.telnevan.mylibrary.widget.switchButtonView.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener,StyleFreedomDialog.DialogViewListener {
    /**
     * Request code that lets onActivityResult tell the return from the app-details settings screen
     * apart from other results.
     */
    private static final int REQUEST_APP_SETTINGS = 0x010A;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_idk)
    TextView tv_idk;
    @Bind(R.id.tv_bank)
    TextView tv_bank;
    @Bind(R.id.rl_bank)
    RelativeLayout rl_bank;
    @Bind(R.id.rl_secrit)
    RelativeLayout rl_secrit;
    @Bind(R.id.toggle)
    SwitchButton toggle;
    @Bind(R.id.rl_exit)
    RelativeLayout rl_exit;
    private AlertView exitDialog;
    private SettingInfo.SettingData settingData = null;
    private TextView cancelView, setView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The switch is set from the real notification state before its listener is attached, and with
     * the no-event setter, so opening this screen does not itself launch settings or the close
     * dialog.
     */
    private void initViews() {
        syncSwitchState();
        requestSettingData();
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //通知栏未开启
                    openAppSettings();
                } else {
                    showCloseDialog();
                }
            }
        });

    }

    private void showCloseDialog() {
        // Passes this activity as the DialogViewListener, so the inflated close layout comes back
        // through putOutView for its buttons to be wired.
        StyleFreedomDialog.GetInstance().showDialog(this, R.layout.activity_setting_close_toast,
                this, R.style.dialgShow, 0, true, true, 1);

    }

    private void syncSwitchState() {
        if (AppUtils.isNotificationEnabled(this)) {
            toggle.setCheckedImmediatelyNoEvent(true);
        } else {
            toggle.setCheckedImmediatelyNoEvent(false);
        }
    }

    private void openAppSettings() {
        Intent settingsIntent = new Intent();
        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(settingsIntent, REQUEST_APP_SETTINGS);
    }

    private void requestSettingData() {
        PostRequest request = OkGo.<LzyResponse<SettingInfo.SettingData>>post(UrlConstants.apiHost + "/userinfo/settingPage")
                .tag(this)
                .params("user_id", LoginInfo.GetInstance().USER_ID);
        request.execute(new JsonCallback<LzyResponse<SettingInfo.SettingData>>() {
            @Override
            public void onSuccess(LzyResponse<SettingInfo.SettingData> response, Call call, Response response1) {
                settingData = response.data;
                if (settingData != null) {
                    fillUserInfo();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
            @Override
            public void onBefore(BaseRequest request) {
                // The loading dialog is created only when none exists. onAfter nulls it after
                // dismissal, so each request after a completed one builds a fresh dialog.
                super.onBefore(request);
                if (dialog == null)
                    dialog = DialogUtils.showLoadingDialog(SettingActivity.this);
                dialog.show();
            }
            @Override
            public void onAfter(LzyResponse<SettingInfo.SettingData> response, Exception e) {
                super.onAfter(response, e);
                if (dialog != null && dialog.isShowing()) {
                    // An exception from dismiss is caught and printed so it cannot escape the
                    // callback; in that case the field is not nulled.
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void fillUserInfo() {
        // Each text row is overwritten only when the server value is non-empty, so the layout's
        // default text stays for missing fields.
        if (!TextUtils.isEmpty(settingData.phoneNumber))
            tv_phone.setText(settingData.phoneNumber);
        if (!TextUtils.isEmpty(settingData.userName))
            tv_name.setText(settingData.userName);
        if (!TextUtils.isEmpty(settingData.idCard))
            tv_idk.setText(settingData.idCard);
        if (!TextUtils.isEmpty("" + settingData.haveBankCard)) {
            // Zero means no card is bound; any other value, for example 1 or 2, shows the bound
            // label.
            if (settingData.haveBankCard == 0) {
                tv_bank.setText("未绑卡");
            } else {
                tv_bank.setText("已绑卡");
            }
        }
    }

    @OnClick({R.id.rl_bank, R.id.rl_secrit, R.id.rl_exit})
    @Override
    public void onClick(View view) {
        // Handles both the three rows bound through the annotation and the two close-dialog
        // buttons that putOutView registers.
        switch (view.getId()) {
            case R.id.rl_bank://绑定银行卡
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/member/recharge.jsp?returnUrl=1", this);
                break;
            case R.id.rl_secrit://修改密码
                AppUtils.openPromotionPage(UrlConstants.mobileHost + "/seaweed/account_center/account_center_password_change.jsp", this);
                break;
            case R.id.rl_exit://退出
                // This listener receives position -1 for the cancel button and position 0 for the
                // single confirm button.
                exitDialog = new AlertView("", "确定退出登录？", "取消", R.color.color_333333, new String[]{"确定"}, R.color.color_1578d8, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case -1:
                                exitDialog.dismiss();
                                break;
                            case 0://退出
                                // Clears both the cached login and the in-memory instance before
                                // leaving, then opens the main screen on the mine tab.
                                LoginInfo.SaveCache(null);
                                LoginInfo.setInstance(null);
                                navigateToMain(MainActivity.TAB_MINE);
                                exitDialog.dismiss();
                                break;
                        }
                    }
                });
                exitDialog.setCancelable(true);
                exitDialog.show();
                break;
            // Keeping notifications: the dialog closes and the switch goes back to on without
            // firing its listener, so settings is not opened.
            case R.id.tv_cance:
                StyleFreedomDialog.GetInstance().dismiss();
                toggle.setCheckedImmediatelyNoEvent(true);
                break;
            // Going on with turning off sends the user to the system screen where notifications
            // are changed. The switch is synced from the real state on return.
            case R.id.tv_set:
                StyleFreedomDialog.GetInstance().dismiss();
                openAppSettings();
                break;
        }
    }

    private void navigateToMain(int index) {
        Intent intent = new Intent(this, MainActivity.class);
        // The target tab travels through a static field set before the activity starts, not
        // through the intent.
        MainActivity.pendingFragmentCode = index;
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, because the switch is read from the system state rather than
        // from what the settings screen returned.
        if (requestCode == REQUEST_APP_SETTINGS) {
            syncSwitchState();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void putOutView(View dialogView, int whichDialog) {
        // Runs when the close dialog's view is ready. Both buttons get this activity as their
        // listener and land in onClick's tv_cance and tv_set cases.
        cancelView = (TextView) dialogView.findViewById(R.id.tv_cance);
        setView = (TextView) dialogView.findViewById(R.id.tv_set);
        cancelView.setOnClickListener(this);
        setView.setOnClickListener(this);
    }

}
