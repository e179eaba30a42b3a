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
	private static StyleFreedomDialog sfd = null;//单例模式
	private StyleFreedomDialog() {}

	/**
	 * Lazy singleton without locking; all callers share one dialog, so a second showDialog
	 * replaces the one that dismiss() closes.
	 */
	public static StyleFreedomDialog GetInstance() {
		if (sfd == null) {
			sfd = new StyleFreedomDialog();
		}
		return sfd;
	}

	public void showDialog(final Context context,
			final int contentvieww,
			DialogViewListener diaview,
			final int dialogStytpe,
			int dialogSize, boolean isCancelable,boolean 
			isCanceledOnTouchOutside,int viewID) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(contentvieww, null);//加载布局
		AlertDialog.Builder builder = new AlertDialog.Builder(context, dialogStytpe);//构建dialog
		dialog = builder.create();
		dialog.setCancelable(isCancelable);//是否可取消
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		dialog.show();
		Window window = dialog.getWindow();//获得窗口对象

		// A size of 0 or less keeps the default height; a larger value is a height in pixels.
		if (dialogSize > 0) {
			 WindowManager.LayoutParams params = window.getAttributes();
			 params.height = dialogSize;
			 window.setAttributes(params);	
		}
		
		this.diaview = diaview;		
		// The listener gets the view before it is attached so it can bind its children; diaview
		// must not be null.
		this.diaview.putOutView(view,viewID);//接口监听
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
	}

	public  void dismiss(){
		dialog.dismiss();
	}
	
	public interface DialogViewListener {
		public void putOutView(View view,int id);
	}
	private DialogViewListener diaview;
}
