/*
 * Base class for this package's dialog fragments, which must be hosted by a BaseActivity. It
 * applies a no-title theme and a custom window animation, and records the host activity and the
 * inflater for subclasses. It hides the soft keyboard when the fragment pauses or is hidden, and
 * closes on Back. On start it looks for an ActionBar inside the contentView that a subclass sets,
 * then hands itself to that bar.
 */
package com.telnevan.app.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.telnevan.app.R;
import com.telnevan.app.activity.BaseActivity;
import com.telnevan.app.intface.IOnKeyDown;
import com.telnevan.app.widget.ActionBar;

/**
 * 对话框基类
 */
public abstract class BaseDialogFragment extends DialogFragment implements IOnKeyDown {
	protected LayoutInflater inflater;
	protected BaseActivity activity;
	protected View rootView;
	protected View contentView;
	protected Dialog dialog;
	protected ActionBar actionBar;

	public BaseDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NORMAL combined with a no-title theme gives the dialog no title bar; this must be
		// set in onCreate, before the dialog is built.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This cast throws ClassCastException if the host is not a BaseActivity. hideKeyboard and
		// the subclasses read this field, so they need the fragment to be attached first.
		this.activity = (BaseActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		hideKeyboard();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden) hideKeyboard();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is stored for subclasses. The superclass still supplies the returned view,
		// so a subclass that overrides this method has to set contentView itself.
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The window animation comes from an app style and is applied to each dialog as it is
		// created.
		dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogFragmentAnimation;
		return dialog;
	}

	protected void hideKeyboard() {
		// The keyboard is hidden only if the input method is active, the dialog exists and some
		// view in it has focus; that view's window token identifies the window.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getDialog() != null) {
			View v = getDialog().getCurrentFocus();
			if (v != null && imm != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog. The method returns false for every key, including Back after
		// the dismiss.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dismiss();
				break;
		}
		return false;
	}

	@Override
	public void onStart() {
		// The ActionBar is looked up in contentView only once. A subclass that leaves contentView
		// null, or sets actionBar itself, skips the lookup. All of this runs before super.onStart.
		if (contentView != null) {
			contentView.setDrawingCacheEnabled(true);
			if (actionBar == null) {
				actionBar = (ActionBar) contentView.findViewById(R.id.actionBar);
			}
		}
		if (actionBar != null) {
			actionBar.setFragment(this);
		}
		super.onStart();
	}

}
