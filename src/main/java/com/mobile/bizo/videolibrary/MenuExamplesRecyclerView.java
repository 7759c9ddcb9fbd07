/*
 * RecyclerView that does not intercept a drag along an axis its layout manager can't scroll, which
 * leaves that gesture to the child views. The down position is remembered so that each move can be
 * classified by its larger displacement. A scroll listener is added once, at construction.
 */
package com.mobile.bizo.videolibrary;

import touch.MenuTouchListener;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MenuExamplesRecyclerView extends RecyclerView {
    public boolean initialized;

    public boolean interceptCancelled = false;
    public PointF touchDownPoint;

    public MenuExamplesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!initialized) {
            touchDownPoint = new PointF();
            addOnScrollListener(new MenuTouchListener(this, 2));

            initialized = true;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        LayoutManager layoutmanager = getLayoutManager(); // the RecyclerView's layout manager

        if (layoutmanager == null) {
            return super.onInterceptTouchEvent(e);
        }

        boolean canScroll;
        switch (e.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchDownPoint.set(e.getX(), e.getY());
            // When interceptCancelled is set, RecyclerView's interception sees an up event in
            // place of the down, so it does not start a gesture from that touch.
            if (interceptCancelled) { // Pass a copy of the down event on as an up event
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_UP);
                return super.onInterceptTouchEvent(cancel);
            }

            canScroll = true; // Always allow scroll on down event
            break;
        case MotionEvent.ACTION_MOVE:
            // Ties count as horizontal: a move of dx 30, dy 10 checks canScrollHorizontally, and
            // so does dx 10, dy 10.
            if (Math.abs(e.getY() - touchDownPoint.y) > Math.abs(e.getX() - touchDownPoint.x)) {
                // Mostly vertical movement
                canScroll = layoutmanager.canScrollVertically();
            } else {
                canScroll = layoutmanager.canScrollHorizontally();
            }
            break;
        default:
            canScroll = true;
            break;
        }

        // Returning false leaves the event with the children.
        return !canScroll ? false : super.onInterceptTouchEvent(e);
    }
}
