// Replaces the smooth-progress library's handler: moves a target's percent step by step on the main thread towards a goal.
package cn.dreamtobe.percentsmoothhandler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SmoothHandler extends Handler {

    private static final long STEP_MILLIS = 16;
    /** Time for the whole range 0 to 1 when no duration is given. */
    private static final long FULL_RANGE_MILLIS = 1000;

    private final WeakReference<ISmoothTarget> target;
    private float goal;
    private float step;
    private boolean stepping;

    public SmoothHandler(WeakReference<ISmoothTarget> target) {
        super(Looper.getMainLooper());
        this.target = target;
    }

    /** Moves smoothly to percent at the default pace. */
    public void loopSmooth(float percent) {
        ISmoothTarget view = target.get();
        if (view != null) {
            loopSmooth(percent, (long) (Math.abs(percent - view.getPercent()) * FULL_RANGE_MILLIS));
        }
    }

    /** Moves smoothly to percent within duration milliseconds. */
    public void loopSmooth(float percent, long duration) {
        ISmoothTarget view = target.get();
        if (view == null) {
            return;
        }
        removeMessages(0);
        goal = percent;
        step = (goal - view.getPercent()) / Math.max(1, duration / STEP_MILLIS);
        sendEmptyMessage(0);
    }

    /** Told of every percent the target takes; one set from outside stops the smooth move. */
    public void commitPercent(float percent) {
        if (!stepping) {
            removeMessages(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        ISmoothTarget view = target.get();
        if (view == null) {
            return;
        }
        float current = view.getPercent();
        float next = Math.abs(goal - current) <= Math.abs(step) ? goal : current + step;
        stepping = true;
        view.setPercent(next);
        stepping = false;
        if (next != goal && view.getPercent() != current) {
            sendEmptyMessageDelayed(0, STEP_MILLIS);
        }
    }
}
