/*
 * Shows the fragment_addbank layout with only the behavior inherited from BaseFragment. The view
 * is inflated here, and setupViews runs after the base class binds the views. newInstance creates
 * it without arguments.
 */
package com.telnevan.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnevan.app.R;

public class AddBankCardFragment extends BaseFragment {

    public static AddBankCardFragment newInstance() {
        AddBankCardFragment fragment = new AddBankCardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_addbank, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
    }
}
