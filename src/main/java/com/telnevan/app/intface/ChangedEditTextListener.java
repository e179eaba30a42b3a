/*
 * Callback interface for TextChangedWatcher: it gets the three text-change phases, each tagged
 * with the InputType of the field that changed.
 */
package com.telnevan.app.intface;

import android.text.Editable;

import com.telnevan.app.widget.TextChangedWatcher;

/**
 * TextChangedWatcher 的输入变化回调
 */
public interface ChangedEditTextListener {
    void beforeChanged(CharSequence s, int start, int count, int after, TextChangedWatcher.InputType type);

    /**
     * onChanged gets the text as a String, along with the cursor position the watcher computed.
     */
    void onChanged(String s, int currentPosition, TextChangedWatcher.InputType type);

    void afterChanged(Editable s, TextChangedWatcher.InputType type);
}
