/*
 * Full-screen popup that inflates a layout and hands the inflated view to a ViewCallback for
 * setup. It dims the background and dismisses itself when the user lifts a finger below the view
 * with id pop_layout.
 */
package com.telnevan.app.common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telnevan.app.R;

public class BottomPopupWindow extends PopupWindow {

	private View contentView;
	private ViewCallback callback;

	public BottomPopupWindow(Activity activity,ViewCallback callback, int layoutId,
			boolean focusable, boolean outsideTouchable) {
		super(activity);
		contentView = LayoutInflater.from(activity).inflate(layoutId, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(focusable);
		setOutsideTouchable(outsideTouchable);
		// Black with alpha 0x50 dims the screen behind the popup.
		setBackgroundDrawable(new ColorDrawable(0x50000000));
		// The callback runs once, inside the constructor, so views it sets up are ready before the
		// popup is shown; it must not be null.
		callback.onViewInflated(contentView);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击位置在pop_layout下方时关闭
				int pop_layout_bottom = contentView.findViewById(
						R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// y is relative to contentView: with pop_layout ending at 600 px, a release at
					// 800 dismisses and one at 300 does not; every touch is consumed.
					if (y > pop_layout_bottom)
						dismiss();
				}
				return true;
			}
		});
		
	}

	public interface ViewCallback {
		public void onViewInflated(View v);
	}

}
