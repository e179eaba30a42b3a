/*
 * Runs the sign-up form: four MaterialEditText fields, an SMS-code button with a one-second
 * countdown, a terms checkbox and a next button. Text watchers re-check the fields after every
 * edit and switch the next button between active and grey by attaching or removing its click
 * listener. onClick starts the countdown for btn_yzm and validates the form for next. The
 * countdown's task runs on a single-thread scheduler and only posts messages, while uiHandler does
 * the button updates and the decrement on the main thread.
 */
package com.telnevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.common.AppUtils;
import com.telnevan.app.common.DialogUtils;
import com.telnevan.app.intface.ChangedEditTextListener;
import com.telnevan.app.widget.TextChangedWatcher;
import com.telnevan.mylibrary.materialedittext.MaterialEditText;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity implements View.OnClickListener ,ChangedEditTextListener{


    @Bind(R.id.met_phone)
    MaterialEditText met_phone;
    @Bind(R.id.met_yzm)
    MaterialEditText met_yzm;
    @Bind(R.id.met_message)
    MaterialEditText met_message;
    @Bind(R.id.met_lock)
    MaterialEditText met_lock;
    @Bind(R.id.btn_yzm)
    Button btn_yzm;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.check_box1)
    CheckBox check_box1;
    @Bind(R.id.tv_xy)
    TextView tv_xy;
    @Bind(R.id.iv_check)
    ImageView iv_check;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watchers are added to the @Bind fields directly, so those fields must already be set
        // by the time super.onCreate returns.
        initTextWatchers();
    }

    private void initTextWatchers(){
        TextChangedWatcher phoneWatcher = new TextChangedWatcher();
        phoneWatcher.setListener(this, TextChangedWatcher.InputType.phoneType, null);
        met_phone.addTextChangedListener(phoneWatcher);

        // One shared watcher serves the three plain fields. Only the phone field uses phoneType,
        // which is the type onChanged writes back.
        TextChangedWatcher fieldWatcher = new TextChangedWatcher();
        fieldWatcher.setListener(this, TextChangedWatcher.InputType.defaultType, null);
        met_yzm.addTextChangedListener(fieldWatcher);
        met_message.addTextChangedListener(fieldWatcher);
        met_lock.addTextChangedListener(fieldWatcher);
    }

    @OnClick(R.id.btn_yzm)
    @Override
    public void onClick(View view) {
        // Spaces are removed from the phone text before it is checked.
        String userPhone = met_phone.getText().toString().trim().replace(" ", "");//手机号码
        String message = met_message.getText().toString().trim();
        String lock = met_lock.getText().toString().trim();
        switch (view.getId()){
            case R.id.btn_yzm:
                countdown = AppUtils.DEFAULT_COUNT;
                startCountdown();
                break;
            case R.id.next:
                // The checks run in the order phone, SMS code, password, agreement, and the first
                // failure shows a toast and stops.
                if(!AppUtils.isPhoneNumber(userPhone)){
                    DialogUtils.showToast(context, "请输入正确的手机号码");
                    return;
                }
                if(!AppUtils.isSmsCode(message)){
                    DialogUtils.showToast(context,"请输入正确的短信验证码");
                    return;
                }
                if(!AppUtils.isPassword(lock)){
                    DialogUtils.showToast(context,"请输入正确的密码");
                    return;
                }
                if(!check_box1.isChecked()){
                    DialogUtils.showToast(context,"请勾选协议");
                    return;
                }

        }
    }
    /**
     * A new scheduler is created for each countdown, and MSG_FINISH shuts it down.
     */
    private ScheduledExecutorService countdownExecutor;

    /**
     * Seconds left in the countdown. It is set to AppUtils.DEFAULT_COUNT on each press, read by
     * CountdownTask and decremented on the main thread.
     */
    protected int countdown;

    private void startCountdown() {
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        countdownExecutor.scheduleAtFixedRate(new CountdownTask(), 0, 1, TimeUnit.SECONDS);
    }

    private void stopCountdown() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            btn_yzm.setEnabled(true);
            btn_yzm.setText(R.string.txt_hqdxyzm);
        }
        countdownExecutor = null;
    }
    private final int MSG_TICK = 0;
    private final int MSG_FINISH = 1;
    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            // The task posts messages instead of touching views because it runs on the executor
            // thread. If countdown started at 3, the runs at 0, 1 and 2 seconds post ticks showing
            // 3S, 2S and 1S, and the run at 3 seconds finds 0 and posts MSG_FINISH.
            if (countdown <= 0) {
                uiHandler.sendEmptyMessage(MSG_FINISH);
            } else {
                uiHandler.sendEmptyMessage(MSG_TICK);
            }
        }
    }
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:
                    updateSendButton(false, countdown + "S");
                    countdown--;
                    break;

                case MSG_FINISH:
                    updateSendButton(true, "获取验证码");
                    // Shutting down the scheduler ends the periodic task that posts these
                    // messages.
                    countdownExecutor.shutdown();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * While counting, the button is disabled and grey; when enabled, it is blue and clickable
     * again. Any exception from the view or resource calls is printed and swallowed.
     */
    private void updateSendButton(boolean enable, String title) {
        try {
            btn_yzm.setEnabled(enable);
            btn_yzm.setText(title);
            btn_yzm.setTextColor(enable ? getResources().getColor(R.color.blue) : getResources().getColor(R.color.color_ccc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeChanged(CharSequence s, int start, int count, int after, TextChangedWatcher.InputType type) {

    }

    @Override
    public void onChanged(String text, int currentCursor, TextChangedWatcher.InputType type) {
        if(type == TextChangedWatcher.InputType.phoneType){
            // Writes the phone watcher's formatted text back and puts the cursor at the position
            // it reported.
            met_phone.setText(text);
            met_phone.setSelection(currentCursor);
        }
    }

    @Override
    public void afterChanged(Editable s, TextChangedWatcher.InputType type) {
        String phone = met_phone.getText().toString().trim();
        String yzm = met_yzm.getText().toString().trim();
        String message = met_message.getText().toString().trim();
        String lock = met_lock.getText().toString().trim();

        // All four fields must be non-empty after trimming. With the listener set to null, a grey
        // next button does nothing when tapped.
        if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(yzm) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(lock) ) {
            next.setBackgroundResource(R.drawable.btn_theme_blue);
            next.setOnClickListener(this);
        } else {
            next.setBackgroundResource(R.drawable.shape_btn_solid_gray);
            next.setOnClickListener(null);
        }
    }
}
