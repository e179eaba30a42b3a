/*
 * Shows a pushed notification's title and text on a dialog-style screen, and its button moves the
 * user on into the app. The text comes from the "title" and "msg" extras that PushProcessActivity
 * puts on the launch Intent. Pressing the button opens LoadingActivity when the application
 * reports no main activity, otherwise MainActivity, and then closes this screen.
 */
package com.telnevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnevan.app.MainActivity;
import com.telnevan.app.MyApplication;
import com.telnevan.app.R;

public class PushAlertMsgActivity extends BaseActivity {

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.push_msg_alert_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        confirmButton = (Button) findViewById(R.id.btn);

        final Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("msg");

        titleView.setText(title);
        messageView.setText(msg);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = null;

                MyApplication app = (MyApplication) getApplication();
                // With no main activity alive, the user is sent to LoadingActivity instead of
                // straight into MainActivity.
                if (!app.hasMainActivity()){
                    it = new Intent(context, LoadingActivity.class);
                } else {
                    it = new Intent(context, MainActivity.class);
                }

                PushAlertMsgActivity.this.startActivity(it);
                // Finishing here keeps the alert off the back stack once the user has moved on.
                PushAlertMsgActivity.this.finish();
            }
        });
    }
}
