/*
 * AlertView passes itself as the object, with the tapped button's position.
 */
package com.telnevan.mylibrary.widget.dialogBottom;

/**
 * AlertView button clicks: position -1 is the cancel button, 0.. the other buttons in order.
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
