/*
 * Supplies the shared lifecycle for the app's fragments. It keeps the host activity, inflater and
 * root view for subclasses, binds and unbinds ButterKnife fields around the view's lifetime, and
 * hides the soft keyboard on view creation, pause and hide. On start it finds an optional
 * actionBar and paddingView in rootView, hands this fragment to the action bar, and sizes the
 * padding view to the status-bar height. Subclasses must set rootView in onCreateView and call
 * super.onViewCreated before using bound fields.
 */
package com.telnevan.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.telnevan.app.R;
import com.telnevan.app.activity.BaseActivity;
import com.telnevan.app.common.FixedOnActivityResultBugFragment;
import com.telnevan.app.intface.IOnKeyDown;
import com.telnevan.app.widget.ActionBar;

public class BaseFragment extends FixedOnActivityResultBugFragment implements IOnKeyDown {
    protected LayoutInflater layoutInflater;
    protected View rootView;
    protected Activity activity;
    protected ActionBar actionBar;
    /**
     * Subclasses create, show and dismiss this dialog themselves.
     */
    protected Dialog loadingDialog;
    protected View paddingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // This relies on activity already being set in onAttach, which the fragment lifecycle runs
        // before onCreateView.
        hideKeyboard();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pops one back-stack entry but returns false, so the key is not reported as
            // consumed.
            getFragmentManager().popBackStack();
        }
        return false;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast to BaseActivity means attaching to any other activity type throws
        // ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onStart() {
        // actionBar and paddingView are looked up once per view and cached for later starts;
        // onDestroyView drops them, so a recreated view gets its own.
        if (rootView != null) {
            rootView.setDrawingCacheEnabled(false);
            if (actionBar == null) {
                actionBar = (ActionBar) rootView.findViewById(R.id.actionBar);
            }
            if (paddingView == null) {
                paddingView = rootView.findViewById(R.id.paddingView);
            }
        }
        if (actionBar != null) {
            actionBar.setFragment(this);
        }

        if (paddingView != null) {
            // A height of 0, before KitKat or when the dimen is missing, collapses the padding
            // view.
            paddingView.getLayoutParams().height = getStatusBarHeight();
        }

        super.onStart();
    }

    @Override public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideKeyboard();
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View focusView = activity.getCurrentFocus();
            if (focusView != null && imm.isActive()) {
                // 如果开启关闭输入法
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        actionBar = null;
        paddingView = null;
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height is read only on KitKat or later and only when the system dimen resource
        // exists; otherwise 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
