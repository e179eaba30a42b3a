/*
 * Shows and hides the soft keyboard for a given view through one InputMethodManager, which is
 * fetched from the application when the class loads.
 */
package com.telnevan.app.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telnevan.app.MyApplication;

public final class KeyboardUtils {

    /**
     * This is looked up when the class is first used, so MyApplication.getInstance() must already
     * be set.
     */
    private static final InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

    public static void showKeyboard(View view) {
        if (view != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean hideKeyboardIfShown(View view) {
        // isActive() is true when any view in the app is active in the input method, so true here
        // means a hide was requested, not that a keyboard was visible.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
