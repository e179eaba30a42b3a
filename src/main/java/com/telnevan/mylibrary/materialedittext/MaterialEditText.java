/*
 * Adds nothing to AppCompatEditText but the three usual view constructors, so layouts can inflate
 * it by this class name and get AppCompat's tinting.
 */
package com.telnevan.mylibrary.materialedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The input field of the login and register forms: a tinted EditText.
 */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
