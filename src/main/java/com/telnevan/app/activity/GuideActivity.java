/*
 * Shows a single MyWelcomeView from its layout, bound through the welcom id, and releases its
 * bitmap when the activity is destroyed.
 */
package com.telnevan.app.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.telnevan.app.R;
import com.telnevan.app.widget.MyWelcomeView;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.welcom)
    MyWelcomeView welcome;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWelcome();
    }

    private void initWelcome() {
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while welcome is still set.
        welcome.recycleBitmap();
        super.onDestroy();
    }
}
