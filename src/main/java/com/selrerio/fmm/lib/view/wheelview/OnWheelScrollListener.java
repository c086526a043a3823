package com.selrerio.fmm.lib.view.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>It contains callback methods to be invoked when scrolling performed.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
