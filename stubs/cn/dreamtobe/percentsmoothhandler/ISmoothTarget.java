// Replaces the smooth-progress library's target type: a view whose percent (0 to 1) can be set at once or smoothly.
package cn.dreamtobe.percentsmoothhandler;

public interface ISmoothTarget {
    float getPercent();

    void setPercent(float percent);

    void setSmoothPercent(float percent);

    void setSmoothPercent(float percent, long duration);
}
