/*
 * Lets a fragment take a key press; the boolean result reports whether it handled the key.
 */
package com.telnevan.app.intface;

import android.view.KeyEvent;

/**
 * 由 Fragment 处理按键
 */
public interface IOnKeyDown {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
