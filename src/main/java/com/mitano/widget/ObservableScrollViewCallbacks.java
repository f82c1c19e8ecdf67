/*
 * Callbacks for a scroll view's vertical scroll changes, touch down, and touch up or cancel.
 */
package com.mitano.widget;

public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging,ScrollState mScrollState);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
