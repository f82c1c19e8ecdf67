/*
 * A vertical ScrollView that can scroll over a chosen duration using its own Scroller.
 * smoothScrollToSlow turns a target position into a distance, and smoothScrollBySlow starts the
 * Scroller from the current scroll position and invalidates. Each redraw then calls computeScroll,
 * which moves the view to the Scroller's current point and asks for another redraw until the
 * animation ends.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

public class NewScrollView extends ScrollView {

    private static final String TAG = "NewScrollView";

    private Scroller mScroller;

    public NewScrollView(Context context) {
        super(context);
        init(context);
    }

    public NewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mScroller = new Scroller(context);
    }

    public void smoothScrollToSlow(int x, int y, int duration){
        // dx and dy are measured from the current scroll position, so target y 400 from scrollY
        // 150 gives dy 250.
        final int dx = x - getScrollX();
        final int dy = y - getScrollY();
        smoothScrollBySlow(dx, dy, duration);
    }

    public void smoothScrollBySlow(int dx, int dy, int duration){
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();
    }

    public boolean scrollToAbort(int x, int y){
        // Scrolls to (x, y) over a fixed 100 ms and always returns true.
        smoothScrollBySlow((x - getScrollX()), (y - getScrollY()), 100);
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll has finished, which ends the
        // postInvalidate loop.
        if(mScroller.computeScrollOffset()){
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
