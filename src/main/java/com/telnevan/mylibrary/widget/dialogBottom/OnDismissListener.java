/*
 * A one-method callback given the dismissed object.
 */
package com.telnevan.mylibrary.widget.dialogBottom;

public interface OnDismissListener {

    void onDismiss(Object o);
}
