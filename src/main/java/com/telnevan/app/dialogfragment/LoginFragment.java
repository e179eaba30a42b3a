/*
 * Login dialog. The factory methods store a callback id and a listener, plus an optional initial
 * phone or force-show flag. The view puts text watchers on the phone and password fields. Back
 * first closes the keyboard if it is open, and otherwise dismisses. Login checks the phone and
 * password locally, reports OnSuccess, and then dismisses. Register opens RegisterActivity. A
 * dismissal while the listener is still set reports OnFail. The login path clears the listener
 * before calling dismiss, so a success is not followed by OnFail.
 */
package com.telnevan.app.dialogfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.activity.RegisterActivity;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.common.KeyboardUtils;
import com.telnevan.app.intface.ChangedEditTextListener;
import com.telnevan.app.intface.OnLoginListener;
import com.telnevan.app.widget.TextChangedWatcher;
import com.telnevan.mylibrary.materialedittext.MaterialEditText;

/**
 * 登录Fragment
 *
 */
public class LoginFragment extends BaseDialogFragment implements ChangedEditTextListener {
    private OnLoginListener loginListener;
    /**
     * This id is passed back unchanged to OnSuccess and OnFail, so the caller can tell which
     * request a result belongs to.
     */
    private int callbackId;
    private final int loginType = 1;
    private String initialPhone;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.met_phone)
    MaterialEditText met_phone;
    @Bind(R.id.met_lock)
    MaterialEditText met_lock;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.tv_register)
    Button tv_register;
    @Bind(R.id.tv_find_password)
    TextView tv_find_password;
    @Bind(R.id.rootview)
    RelativeLayout rootview;

    private final int defaultCode = 444;
    private boolean forceShow = false;

    /**
     * The callback id and listener are set as fields directly; only args go through setArguments.
     */
    public static LoginFragment newInstance(int callbackId, OnLoginListener loginListener, Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.callbackId = callbackId;
        fragment.loginListener = loginListener;
        fragment.setArguments(args);
        return fragment;
    }

    public static LoginFragment newInstance(int callbackId, OnLoginListener loginListener, Bundle args, String initialPhone) {
        LoginFragment fragment = new LoginFragment();
        fragment.callbackId = callbackId;
        fragment.loginListener = loginListener;
        fragment.initialPhone = initialPhone;
        fragment.setArguments(args);
        return fragment;
    }

    public static LoginFragment newInstance(int callbackId, OnLoginListener loginListener, Bundle args, boolean forceShow) {
        LoginFragment fragment = new LoginFragment();
        fragment.callbackId = callbackId;
        fragment.loginListener = loginListener;
        fragment.forceShow = forceShow;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.bind(this, contentView);
        // The watchers are added after binding, because met_phone and met_lock are null before
        // ButterKnife.bind.
        setupTextWatchers();
        return contentView;
    }

    private void setupTextWatchers() {
        TextChangedWatcher phoneWatcher = new TextChangedWatcher();
        // The phone watcher uses phoneType, so its onChanged callback rewrites the field. The
        // password watcher uses defaultType, which onChanged ignores.
        phoneWatcher.setListener(this, TextChangedWatcher.InputType.phoneType, null);
        met_phone.addTextChangedListener(phoneWatcher);

        TextChangedWatcher passwordWatcher = new TextChangedWatcher();
        passwordWatcher.setListener(this, TextChangedWatcher.InputType.defaultType, null);
        met_lock.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // OnFail reaches a set listener whenever the dialog closes without a login; the login
        // branch drops the listener before its dismiss().
        if (loginListener != null) {
            loginListener.OnFail(callbackId);
        }
        super.onDismiss(dialog);
    }

    /**
     * While the keyboard is up, the first Back tap only hides it; a second tap dismisses the
     * dialog.
     */
    private void dismissOrHide() {
        if (AppUtils.isKeyboardShowing(rootview)) {
            KeyboardUtils.hideKeyboard(rootview);
        } else {
            dismiss();
        }
    }

    @OnClick({R.id.tv_register, R.id.tv_find_password, R.id.btn_login, R.id.iv_back})
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, including clicks that do not use them.
        String strPhone = met_phone.getText().toString().trim();
        String strPassword = met_lock.getText().toString().trim();
        // Spaces are removed before validation, so a formatted entry such as "138 0000 0000" is
        // checked as "13800000000".
        String phoneDigits = strPhone.replace(" ", "");

        switch (v.getId()) {
            case R.id.iv_back:
                dismissOrHide();
                break;
            case R.id.btn_login:
                // The checks run in this order: phone present, phone format, password present,
                // password format. The first one that fails shows a toast and returns, leaving the
                // dialog open.
                if (TextUtils.isEmpty(phoneDigits)) {
                    DialogUtils.showToast(activity, "请输入手机号码");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phoneDigits)) {
                    DialogUtils.showToast(activity, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(strPassword)) {
                    DialogUtils.showToast(activity, "请输入账号密码");
                    return;
                }
                // The trimmed password is the value checked, so leading or trailing spaces do not
                // count.
                boolean isPwd = AppUtils.isPassword(strPassword);
                if (!isPwd) {
                    DialogUtils.showToast(activity, "请输入正确的密码");
                    return;
                }
                // Reached only after all four checks pass. No request is made here; the outcome is
                // left to the listener, if one is set.
                if (loginListener != null) {
                    loginListener.OnSuccess(callbackId);
                }
                loginListener = null;
                dismiss();
                break;
            case R.id.tv_register:
                // Register starts RegisterActivity with a custom transition and leaves this dialog
                // open behind it.
                Intent intent = new Intent(activity, RegisterActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    @Override
    public void beforeChanged(CharSequence s, int start, int count, int after, TextChangedWatcher.InputType type) {
    }

    @Override
    public void onChanged(String s, int currentPosition, TextChangedWatcher.InputType type) {
        // Only phone-type changes are written back. The cursor is restored to the position the
        // watcher reports, so it does not jump to the start after setText.
        if (type == TextChangedWatcher.InputType.phoneType) {
            met_phone.setText(s);
            met_phone.setSelection(currentPosition);
        }
    }

    @Override
    public void afterChanged(Editable s, TextChangedWatcher.InputType type) {
        String phone = met_phone.getText().toString().trim();
        String password = met_lock.getText().toString().trim();
        String phoneDigits = phone.replace(" ", "");

    }

}
