/*
 * Builds and shows a modal dialog from a layout resource through one shared instance. showDialog
 * inflates the layout, creates and shows an AlertDialog with the given theme and cancel flags, and
 * optionally sets the window height. It then hands the inflated view and id to the caller's
 * listener and installs the view as the window content. dismiss acts on the dialog from the latest
 * showDialog call.
 */
package com.telnevan.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StyleFreedomDialog {

	private AlertDialog dialog;
	private View view;
	private LayoutInflater inflater;
	private Context context;
	private static StyleFreedomDialog instance = null;//单例模式
	private StyleFreedomDialog() {}

	/**
	 * Creates the instance lazily on the first call, and every later call returns the same object,
	 * so each showDialog overwrites the stored dialog and view.
	 */
	public static StyleFreedomDialog GetInstance() {
		if (instance == null) {
			instance = new StyleFreedomDialog();
		}
		return instance;
	}

	public void showDialog(final Context context,
			final int layoutResId,
			DialogViewListener viewListener,
			final int themeResId,
			int dialogSize, boolean isCancelable,boolean 
			isCanceledOnTouchOutside,int viewID) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(layoutResId, null);//加载布局
		AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);//构建dialog
		dialog = builder.create();
		dialog.setCancelable(isCancelable);//是否可取消
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		dialog.show();
		Window window = dialog.getWindow();//获得窗口对象

		// Only a positive value sets the window height in pixels, so 600 gives a 600 px tall
		// window; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are ignored and the theme's height
		// stays.
		if (dialogSize > 0) {
			 WindowManager.LayoutParams params = window.getAttributes();
			 params.height = dialogSize;
			 window.setAttributes(params);	
		}
		
		this.viewListener = viewListener;		
		// The listener gets the view before it is attached so it can bind its children; viewListener
		// must not be null.
		this.viewListener.putOutView(view,viewID);//接口监听
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
	}

	/**
	 * Requires an earlier showDialog, since dialog is null until then.
	 */
	public  void dismiss(){
		dialog.dismiss();
	}
	
	public interface DialogViewListener {
		public void putOutView(View view,int id);
	}
	private DialogViewListener viewListener;
}
