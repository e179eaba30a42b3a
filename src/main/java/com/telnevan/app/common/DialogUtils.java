/*
 * Builds AlertDialog, ProgressDialog, custom loading Dialog and Toast instances from any Context.
 * The confirm overloads and the shorter two-button overloads each fill in defaults and end in the
 * nine-argument showTwoButtonDialog. That overload holds the shared logic: the finishing check,
 * the optional theme and title, listener wrapping and positive button colouring. The loading
 * overloads all pass through createLoadingDialog with dismissible set to true. Callers own the
 * returned dialog and must dismiss it themselves, except where a button press closes it.
 */
package com.telnevan.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnevan.app.MyApplication;
import com.telnevan.app.R;

import java.lang.reflect.Field;

/**
 * Static helpers that build dialogs and toasts. Methods named show... display the dialog before
 * returning, except showCustomDialog and the showLoadingDialog overloads, which, like
 * createViewDialog and createLoadingDialog, only create it. Methods guarded by isActivityFinishing return null
 * instead of a dialog when the activity is finishing.
 */
public class DialogUtils {
	/**
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param cancelable
	 *            是否可取消，返回键
	 * @return progressDialog
	 */
	public static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence message, boolean cancelable) {

		ProgressDialog progressDialog;
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(false);
		// With cancelable false neither back nor an outside touch closes it, so the caller must
		// dismiss it.
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
		return progressDialog;
	}

	public static Dialog showCustomDialog(Context context, View view) {
		// Passing null to setCustomTitle adds no custom title view, so only the given view
		// appears.
		Dialog customDialog = new AlertDialog.Builder(context)
				.setCustomTitle(null).setView(view).create();
		return customDialog;
	}

	public static Dialog createViewDialog(Context context, View view) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.setContentView(view);
		return dialog;
	}

	public static Dialog showMessageDialog(Context context, int resid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(resid);
		// A null listener still closes the dialog when the button is pressed.
		builder.setPositiveButton("确定", null);
		AlertDialog messageDialog = builder.create();
		messageDialog.show();
		return messageDialog;
	}

	public static Dialog showMessageDialog(Context context, String msg) {
		// Routing through showTitledMessageDialog adds the finishing check, so this overload can
		// return null; the resource-id overload has no such check.
		return showTitledMessageDialog(context, null, msg);
	}

	private static boolean isActivityFinishing(Context context) {
		// Only an Activity can be finishing; any other Context, such as the application, always
		// counts as not finishing.
		if (context instanceof Activity)
			return ((Activity) context).isFinishing();
		return false;
	}

	public static Dialog showTitledMessageDialog(Context context, String title,
			String msg) {
		AlertDialog messageDialog = null;
		if (!isActivityFinishing(context)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// A null or empty title leaves the dialog without a title.
			if (!TextUtils.isEmpty(title))
				builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton("确定", null);
			messageDialog = builder.create();
			messageDialog.show();
		}
		return messageDialog;
	}

	public static Dialog showViewDialog(Context context, View view) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		try {
			// show() comes first because AlertDialog installs its own layout when first shown,
			// which would replace a view set earlier; the window content is then swapped for the
			// caller's view. Any exception is ignored and the dialog is still returned.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(view);
		} catch (Exception e) {
		}
		return dialog;
	}

	public static AlertDialog showFinishDialog(final Context context, int resid) {
		// context must be an Activity, because the button casts it in order to finish it;
		// setCancelable(false) leaves that button as the only way to close the dialog.
		AlertDialog finishDialog = new AlertDialog.Builder(context)
				.setCustomTitle(null).setMessage(resid)
				.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				}).setCancelable(false).create();
		finishDialog.show();
		return finishDialog;
	}

	public static AlertDialog showFinishDialog(final Context context, String msg) {
		// Unlike the resource-id overload this one stays cancelable, and it plays the back
		// transition after finishing; overridePendingTransition has to follow finish() to apply to
		// that exit.
		AlertDialog finishDialog = new AlertDialog.Builder(context)
				.setCustomTitle(null).setMessage(msg)
				.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
						((Activity) context).overridePendingTransition(
								R.anim.activity_back_in,
								R.anim.activity_back_out);
					}
				}).create();
		finishDialog.show();
		return finishDialog;
	}

	public static Dialog showConfirmDialog(Context context, CharSequence msg,
			final View.OnClickListener listener) {
		return showConfirmDialog(context, msg, listener, null);
	}

	public static Dialog showConfirmDialog(Context context, CharSequence msg,
			final View.OnClickListener listener, CharSequence positiveText) {
		return showConfirmDialog(context, msg, listener, positiveText, true);
	}

	public static Dialog showConfirmDialog(Context context, CharSequence msg,
			final View.OnClickListener listener, CharSequence positiveText,
			boolean cancelable) {
		// An empty or null positiveText falls back to 确定; negativeText is null, so only the
		// positive button appears.
		return showTwoButtonDialog(context, msg,
				TextUtils.isEmpty(positiveText) ? "确定" : positiveText,
				listener, null, null, cancelable);
	}

	public static Dialog showConfirmDialog(Context context, CharSequence msg,
			View.OnClickListener listener, CharSequence positiveText,
			boolean cancelable, boolean attachSystem) {
		// Same as the overload above, but it passes attachSystem through, which picks the Holo
		// light theme.
		return showTwoButtonDialog(context, msg,
				TextUtils.isEmpty(positiveText) ? "确定" : positiveText,
				listener, null, null, cancelable, attachSystem, null);
	}

	public static Dialog showTwoButtonDialog(Context context,
			CharSequence msg, CharSequence positiveText,
			final View.OnClickListener positiveListener, CharSequence negativeText,
			final View.OnClickListener negativeListener) {
		// Defaults cancelable to true.
		return showTwoButtonDialog(context, msg, positiveText,
				positiveListener, negativeText, negativeListener, true);
	}

	public static Dialog showTwoButtonDialog(Context context,
			CharSequence msg, CharSequence positiveText,
			final View.OnClickListener positiveListener, CharSequence negativeText,
			final View.OnClickListener negativeListener, boolean cancelable) {
		// Defaults attachSystem to false and leaves out the title.
		return showTwoButtonDialog(context, msg, positiveText,
				positiveListener, negativeText, negativeListener, cancelable,
				false, null);
	}

	public static Dialog showTwoButtonDialog(Context context,
			CharSequence msg, CharSequence positiveText,
			final View.OnClickListener positiveListener, CharSequence negativeText,
			final View.OnClickListener negativeListener, boolean cancelable,
			CharSequence title) {
		// Same as the previous overload, with a title added.
		return showTwoButtonDialog(context, msg, positiveText,
				positiveListener, negativeText, negativeListener, cancelable,
				false, title);
	}

	public static Dialog showTwoButtonDialog(Context context, CharSequence msg,
			CharSequence positiveText,
			final View.OnClickListener positiveListener,
			CharSequence negativeText,
			final View.OnClickListener negativeListener, boolean cancelable,
			boolean attachSystem, CharSequence title) {

		AlertDialog twoButtonDialog = null;
		if (!isActivityFinishing(context)) {
			AlertDialog.Builder builder = null;
			// attachSystem true builds with the Holo light theme; false uses the context's default
			// dialog theme.
			if (attachSystem) {
				builder = new AlertDialog.Builder(context,
						AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(context);
			}
			if (title != null) {
				builder.setTitle(title);
			}
			builder.setMessage(msg);
			builder.setCancelable(cancelable);
			// The wrapper calls the View listener with null, so listeners must not use their
			// argument; a null listener leaves a button that only closes the dialog.
			builder.setPositiveButton(
					positiveText,
					positiveListener == null ? null : new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							positiveListener.onClick(null);
						}
					});
			// The negative button is added only for non-empty text, so a null negativeText yields
			// a one-button dialog.
			if (!TextUtils.isEmpty(negativeText)) {
				builder.setNegativeButton(
						negativeText,
						negativeListener == null ? null : new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								negativeListener.onClick(null);
							}
						});
			}
			twoButtonDialog = builder.create();
			twoButtonDialog.show();
			// getButton is called after show() because the buttons do not exist until the dialog
			// is shown.
			Button positiveButton = twoButtonDialog
					.getButton(AlertDialog.BUTTON_POSITIVE);
			positiveButton.setTextColor(context.getResources().getColor(
					R.color.title));
		}

		return twoButtonDialog;
	}

	public static Dialog showLoadingDialog(Context context) {
		// Like the other two overloads, this creates the dialog with dismissible true but does not
		// show it; the caller calls show().
		return createLoadingDialog(context, null, true);
	}

	public static Dialog showLoadingDialog(Context context, int resid) {
		// The resource id is resolved to its string before delegating.
		return createLoadingDialog(context, context.getResources().getString(
				resid), true);
	}

	public static Dialog showLoadingDialog(Context context, String msg) {
		return createLoadingDialog(context, msg, true);
	}

	/**
	 * dismissible false hides the close button and blocks the back key, so only code can dismiss the
	 * dialog. Otherwise both the close button and back dismiss it. A null or empty msg keeps the
	 * text from the layout.
	 */
	public static Dialog createLoadingDialog(Context context, String msg,
			boolean dismissible) {
		Log.i("lei", "ShowProgressDialog>>>");
		System.gc();
		// The dialog layout must contain message, iv_quan and btnCloseDialog, or the lookups below
		// return null.
		final Dialog progressDialog = new Dialog(context, R.style.dialog);
		progressDialog.setContentView(R.layout.dialog);
		TextView tvMessage = (TextView) progressDialog
				.findViewById(R.id.message);
		ImageView quan = (ImageView) progressDialog.findViewById(R.id.iv_quan);
		Animation animation = AnimationUtils.loadAnimation(
				MyApplication.getInstance(), R.anim.rotate_360);
		// A linear interpolator keeps the spin at constant speed instead of slowing at each end of
		// a turn.
		animation.setInterpolator(new LinearInterpolator());
		quan.startAnimation(animation);
		if (!TextUtils.isEmpty(msg)) {
			tvMessage.setText(msg);
		}
		// Cancelable is set true first and turned off again below only when dismissible is false.
		progressDialog.setCancelable(true);
		View btnCloseDialog = progressDialog
				.findViewById(R.id.btnCloseDialog);
		if (!dismissible) {
			btnCloseDialog.setVisibility(View.GONE);
			progressDialog.setCancelable(false);
		}
		// The click listener is attached even when the button is hidden; a failure to dismiss is
		// ignored.
		btnCloseDialog.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					progressDialog.dismiss();

				} catch (Exception e) {
				}
			}
		});
		return progressDialog;
	}

	/**
	 * The int is a string resource id, not a number to display.
	 */
	public static void showToast(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showViewToast(Context context, View view) {
		// makeText is given null text, and the toast's layout is then replaced by the caller's
		// view.
		Toast t = Toast.makeText(context, null, Toast.LENGTH_SHORT);
		t.setView(view);
		t.show();
	}

	public static void showCenterToast(Context context, String text) {
		Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Centred both horizontally and vertically with zero offsets.
		t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
		t.show();
	}

	private static void setDialogShowing(DialogInterface dialog, boolean showing) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 通过反射设置对话框的mShowing状态
			field.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
