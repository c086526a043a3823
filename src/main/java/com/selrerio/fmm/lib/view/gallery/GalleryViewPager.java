/*
 * A ViewPager that passes touch events to its paging logic only when the current zoomable image
 * allows it. Each event first goes through handleMotionEvent, which stores the ACTION_DOWN point
 * in last and gives the offset of the first pointer from it on MOVE and UP. The pager then scrolls
 * in three cases: when the image is not zoomed, when a zoomed image sits at its left or right edge
 * and the finger moves away from that edge, and on unmeasured actions while the image is at an
 * edge. mCurrentView must be set before the first touch arrives.
 */
package com.selrerio.fmm.lib.view.gallery;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selrerio.fmm.lib.widget.touchview.TouchImageView;

public class GalleryViewPager extends ViewPager {

    public TouchImageView mCurrentView;
    /**
     * Position of the first pointer at the last ACTION_DOWN. It is null until a down arrives, and
     * MOVE and UP both read it.
     */
    PointF last;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param event
     * @return position 0, x. 1, y.
     */
    private float[] handleMotionEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                last = new PointF(event.getX(0), event.getY(0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF curr = new PointF(event.getX(0), event.getY(0));
                float[] difference = new float[]{curr.x - last.x, curr.y - last.y};
                return difference;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The pager receives every release here, even when the zoom checks below turn the event
        // away.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onTouchEvent(event);
        }
        float[] difference = handleMotionEvent(event);

        if (mCurrentView.pagerCanScroll()) {
            //page is not zoomed in
            handled = super.onTouchEvent(event);
        } else if (
                (difference != null && mCurrentView.onRightSide && difference[0] < 0) ||
                (difference != null && mCurrentView.onLeftSide && difference[0] > 0)) {
            //swiping away from the edge the zoomed image is at
            handled = super.onTouchEvent(event);
        } else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {

            // This case is reached on DOWN and on other unmeasured actions, so the pager still
            // sees the press that can start a swipe off the edge.
            handled = super.onTouchEvent(event);
        }


        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(event);
        }
        float[] difference = handleMotionEvent(event);
        // Any exception from the superclass in this branch is dropped and leaves intercept false.
        if (mCurrentView.pagerCanScroll()) {
            //page is not zoomed in
            try {
                intercept = super.onInterceptTouchEvent(event);
            }catch (Exception e){

            }
        } else if (
                (difference != null && mCurrentView.onRightSide && difference[0] < 0) ||
                        (difference != null && mCurrentView.onLeftSide && difference[0] > 0)) {
            //swiping away from the edge the zoomed image is at
            intercept = super.onInterceptTouchEvent(event);
        } else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {

            intercept = super.onInterceptTouchEvent(event);
        }

        return intercept;
    }

    public float getImageViewBottom() {
        return mCurrentView.getMatrixWidth();
    }

    public float getImageViewTop() {
        return mCurrentView.getMatrixHeight();
    }
}
