/*
 * Hosts the card-adding fragment. onCreate builds one fragment instance after the base class has
 * finished its setup. Each time fragments resume, that instance goes into the window's root
 * content container through the fragment manager the base class provides.
 */
package com.telnevan.app.activity;

import android.os.Bundle;

import com.telnevan.app.R;
import com.telnevan.app.fragment.AddBankCardFragment;

public class AddBankCardActivity extends BaseActivity {

    private AddBankCardFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addbank;
    }

    @Override
	protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run after super.onCreate, because fragmentManager is only assigned at the end
        // of the base class's onCreate.
        initFragment();
    }

    private void initFragment() {
        fragment = AddBankCardFragment.newInstance();

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Replace swaps out whatever fragment is already in that container, so repeated resumes do
        // not stack copies. commitAllowingStateLoss avoids the exception a normal commit throws
        // once state has been saved.
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
