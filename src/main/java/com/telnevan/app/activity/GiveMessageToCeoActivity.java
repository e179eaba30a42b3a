/*
 * A screen with a text box for a message to the CEO and a live character count beside it. The
 * watcher attached in onCreate recolours and rewrites the count on every edit. Tapping the bottom
 * bar only shows a fixed toast.
 */
package com.telnevan.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telnevan.app.R;
import com.telnevan.app.common.DialogUtils;

public class GiveMessageToCeoActivity extends BaseActivity {
    @Bind(R.id.laybottom)
    LinearLayout laybottom;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv_number)
    TextView tv_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_give_message_to_ceo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the watcher uses et, which must already be bound by
        // then.
        initTextWatcher();
    }

    private void initTextWatcher() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This counts characters, not words. Typing "abc" shows 3 in blue, and deleting
                // all the text shows 0 in the color_666 colour.
                if (charSequence.length() > 0) {
                    tv_number.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    tv_number.setTextColor(getResources().getColor(R.color.color_666));
                }
                // Appending "" turns the int into a String, so setText shows the number instead of
                // treating it as a resource id.
                tv_number.setText(charSequence.length() + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick({R.id.laybottom})
    public void onClick(View v) {
        // Only laybottom is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.laybottom:
                DialogUtils.showToast(this, "发给CEO");
                break;
        }
    }
}
