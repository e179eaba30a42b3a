/*
 * TextView that counts a number up to a target using a nineoldandroids ObjectAnimator on the
 * property "number". Each frame, the animator calls setNumber, which formats the text according to
 * numDigit. The first overload always starts at 0 over 400 ms and ends with that same format. The
 * second takes its own start, end and duration, and its final frame switches to money formatting.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.telnevan.app.common.AppUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.math.BigDecimal;

public class CountView extends TextView {
    int totleNumDigit;
    int numDigit;
    /**
     * Backing field for the "number" property; the animator finds getNumber and setNumber by that
     * name, so renaming them breaks the animation.
     */
    float number;
    int duration = 400;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(final float number, int numDigit) {
        this.numDigit = numDigit;
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "number", 0, number);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Sets the exact target at the end so the final text matches number, not just the
                // last interpolated frame.
                setNumber(number);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

    }

    public void showNumberWithAnimation(final float startNum, final float endNum, int numDigit, int duration) {
        // This duration applies to this run only; the duration field stays 400 for the other
        // overload.
        this.numDigit = numDigit;
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "number", startNum, endNum);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The final text switches from the setNumber format to AppUtils.formatMoney. new
                // BigDecimal(float) carries the float's exact binary value, for example 0.1f
                // becomes 0.100000001490116…, so rounding depends on formatMoney.
                setText(AppUtils.formatMoney(new BigDecimal(endNum)));

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // numDigit 1 and 2 both give two decimals space-padded to width 5, so 1.5 becomes " 1.50".
        // Values 3 and 4 give that many decimals zero-padded, so 3.14159 with 3 becomes "3.142".
        // Anything else gives two decimals zero-padded, so 1.5 becomes "01.50". String.format uses
        // the default locale's decimal separator.
        switch (numDigit) {
            case 1:
                this.setText(String.format("%1$5.2f", number));
                break;
            case 2:
                this.setText(String.format("%1$5.2f", number));
                break;
            case 3:
                this.setText(String.format("%1$05.3f", number));
                break;
            case 4:
                this.setText(String.format("%1$05.4f", number));
                break;

            default:
                this.setText(String.format("%1$05.2f", number));
                break;
        }
    }
}
