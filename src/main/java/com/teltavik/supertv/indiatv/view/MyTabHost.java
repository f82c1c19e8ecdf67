/*
 * A horizontally scrolling strip of focusable tab views, all held in one inner horizontal
 * LinearLayout created at construction. Each tab added through addTab reports focus changes back
 * to this view, which records the focused tab's index in mCurrentTab and passes each gain or loss
 * to the listener. setCurrentTab sets the index in code, calls onTabChange and then scrolls that
 * tab into view if no tab holds focus. setCurrentTabFocus instead moves focus, and the focus
 * callback then updates the index.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MyTabHost extends HorizontalScrollView implements View.OnFocusChangeListener {

    private static final String TAG = "PortalActivity";
    private LinearLayout tabContent;
    private OnTabChangeListener onTabChangeListener;
    /**
     * -1 means no tab has been chosen yet, and scorll does nothing while it holds.
     */
    private int mCurrentTab = -1;

    /**
     * Scroll distance: scorll reads it from getScrollX, as focus moves or the user may have
     * scrolled since, and then adds the distance it scrolls.
     */
    private int offset = 0;

    public MyTabHost(Context context) {
        super(context);
        init(context);
    }

    public MyTabHost(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTabHost(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    public interface OnTabChangeListener{
        void onTabChangeHasFocus(int index, View v, boolean hasFocus);
        void onTabChange(int index);
    }

    private void init(Context context){
        tabContent = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabContent.setLayoutParams(params);
        tabContent.setOrientation(LinearLayout.HORIZONTAL);
        // The LinearLayout is this scroll view's single child, so tabs go inside it rather than
        // into this view, since a HorizontalScrollView accepts only one direct child.
        addView(tabContent);
        setHorizontalScrollBarEnabled(false);
    }

    public void addTab(View v){
        tabContent.addView(v);
        // Tabs are also focusable in touch mode, so a tab can take focus and fire onFocusChange
        // after touch input too.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnFocusChangeListener(this);
        Log.i(TAG, "addTab mCurrentTab "+mCurrentTab);
    }

    public int getCurrentTab(){
        return mCurrentTab;
    }

    public void setCurrentTab(int index){
        Log.i(TAG, "setCurrentTab mCurrentTab "+index);
        mCurrentTab = index;
        // A listener must be set before this call, because this line has no null check, unlike
        // onFocusChange.
        onTabChangeListener.onTabChange(mCurrentTab);
        scorll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The index is the tab's position in tabContent, the same index that getChildTabViewAt and
        // setCurrentTab use.
        int index = tabContent.indexOfChild(v);
        // Only gaining focus updates mCurrentTab, so after focus leaves the strip the last focused
        // tab stays current.
        if(hasFocus){
           mCurrentTab = index;
            if(onTabChangeListener != null){
                onTabChangeListener.onTabChangeHasFocus(index, v, hasFocus);
            }
        }else {
            if(onTabChangeListener != null){
                onTabChangeListener.onTabChangeHasFocus(index, v, hasFocus);
            }
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener){
        this.onTabChangeListener = listener;
    }

    public View getChildTabViewAt(int index){
       return tabContent.getChildAt(index);
    }

    public View getCurrentChildTabView(){
        return tabContent.getChildAt(mCurrentTab);
    }

    public void setCurrentTabFocus(int index){
        // An index at or past the tab count is ignored and leaves mCurrentTab unchanged.
        if(tabContent.getChildCount() <= index){
            return;
        }else {
            mCurrentTab = index;
            // requestFocus triggers onFocusChange, which sets mCurrentTab again and notifies the
            // listener.
            getChildTabViewAt(index).requestFocus();
        }
    }

    public ViewGroup getContentView(){
        return tabContent;
    }


    // Scrolls the current tab into view when no tab holds focus; offset starts at the real scroll position.
    private void scorll(){
        View currenfocus = getContentView().findFocus();
        if(currenfocus != null){
            return;
        }

        int w = getWidth();
        if(mCurrentTab != -1){
            View currentView = getChildTabViewAt(mCurrentTab);
            offset = getScrollX();

            // If the tab's right edge is past the visible window, for example w = 500, offset =
            // 100 and getRight = 700, it scrolls by 700 - 600 = 100 so the right edges line up.
            if(offset + w < currentView.getRight()){
                smoothScrollBy(currentView.getRight()-(w+offset), 0);
                offset+=(currentView.getRight()-(w+offset));
            }

            // This check uses the updated offset, so a tab wider than the view is first
            // right-aligned and then scrolled back to show its left edge. For example, offset =
            // 300 and getLeft = 200 scroll by -100.
            if(offset > currentView.getLeft()){
                smoothScrollBy(currentView.getLeft()-offset, 0);
                offset+=(currentView.getLeft()-offset);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
