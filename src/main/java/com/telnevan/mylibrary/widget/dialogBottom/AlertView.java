/*
 * Builds a Dialog in code: a white rounded card with an optional title, an optional message, a
 * divider and one row of equal-width buttons. Button names and colours go into two parallel lists,
 * cancel first, then others, then destructive. Each button's click position is its list index
 * shifted by -1 when there is a cancel button. A click calls the listener, then closes the dialog.
 */
package com.telnevan.mylibrary.widget.dialogBottom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A message box with a title, a message, a cancel button (position -1) and other buttons
 * (positions 0.. in order: the others, then the destructive ones). A click tells the listener and
 * closes the box.
 */
public class AlertView {

    public enum Style {
        Alert
    }

    private final Dialog dialog;

    /**
     * cancelColor and othersColor are colour resource ids, resolved with getColor; the destructive
     * buttons also take othersColor.
     */
    public AlertView(String title, String msg, String cancel, int cancelColor, String[] others, int othersColor,
                     String[] destructive, Context context, Style style, final OnItemClickListener onItemClickListener) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable at first, so only a button closes the box until setCancelable(true).
        dialog.setCancelable(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.setMinimumWidth((int) (270 * density));
        // TextUtils.isEmpty is true for null and "", so a null or empty title, message or cancel
        // text leaves that part out.
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(context, title, Color.BLACK, 18, pad));
        }
        if (!TextUtils.isEmpty(msg)) {
            root.addView(text(context, msg, 0xFF333333, 15, pad));
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // A LinearLayout is horizontal by default, so all the buttons share one row.
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        List<String> names = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (!TextUtils.isEmpty(cancel)) {
            names.add(cancel);
            colors.add(cancelColor);
        }
        for (String[] group : new String[][]{others, destructive}) {
            if (group != null) {
                for (String name : group) {
                    names.add(name);
                    colors.add(othersColor);
                }
            }
        }
        // For cancel "C", others {"A","B"} and destructive {"X"}, names are [C, A, B, X] with
        // positions -1, 0, 1, 2; without a cancel, A gets 0.
        int first = TextUtils.isEmpty(cancel) ? 0 : -1;
        for (int i = 0; i < names.size(); i++) {
            final int position = first + i;
            TextView button = text(context, names.get(i), context.getResources().getColor(colors.get(i)), 16, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, position);
                    }
                    // dismiss runs after the listener, so the listener sees the dialog still
                    // showing.
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row evenly among the buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.setContentView(root);
        // A transparent window background lets the card's rounded corners show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The int size goes to setTextSize(float), which reads it as sp.
     */
    private static TextView text(Context context, String text, int color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Whether a tap outside or the back key closes the box. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Dismissing an already closed dialog does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
