/*
 * Extends Switch with a way to set its state silently. It keeps its own copy of the listener so it
 * can remove it for one setChecked and then put it back.
 */
package com.telnevan.mylibrary.widget.switchButtonView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch whose state can also be set without animation and without telling the
 * OnCheckedChangeListener.
 */
public class SwitchButton extends Switch {

    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * The listener is removed during setChecked, so it is not called; jumpDrawablesToCurrentState
     * skips the thumb animation; then the kept listener is set again.
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        jumpDrawablesToCurrentState();
        super.setOnCheckedChangeListener(listener);
    }
}
