/*
 * Lets a vertical drag pull the layout downward by moving its translationY, clamped between 0 and
 * its first child's height. onInterceptTouchEvent claims the drag and passes its last Y position
 * to onTouchEvent, which adds each move's change, scaled by 1.2, through setOffset. On up or
 * cancel, onRelease animates to full height if the trigger point was reached, or else back to 0.
 * Only the full-height case notifies the listener, once the animation ends.
 */
package com.mitano.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

/**
 * 下拉布局组件
 */
public class VerticalPullDownLayout extends FrameLayout {
    // 动画时长
    private final long ANIMATOR_DURATION = 200L;

    // 触发的点
    private final int mTriggerPoint = ViewUtils.dp2px(getContext(), 150);

    /**
     * Set only in onFinishInflate, so getMaxOffset needs the layout to have been inflated with at
     * least one child.
     */
    private View mTargetView;
    private TriggerListener mListener;
    /**
     * While it reports shouldForbidden, interception is skipped and drags go to the children.
     */
    private UIHandler mHandler;
    private ValueAnimator mAnimator;

    public VerticalPullDownLayout(Context context) {
        super(context);
        init();
    }

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalPullDownLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(TriggerListener listener) {
        mListener = listener;
    }

    public void setHandler(UIHandler handler) {
        this.mHandler = handler;
    }

    private float mXDown;
    private float mYDown;
    private float mXMove;
    private float mYMove;
    /**
     * Paging touch slop from the platform configuration; vertical motion smaller than this is not
     * treated as a drag.
     */
    private float mTouchSlop;
    /**
     * Raw Y of the last handled move; each move's offset change is measured from here.
     */
    private float mYLastMove;

    private void init() {
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTargetView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if ((mHandler != null && mHandler.shouldForbidden()) || ev.getPointerCount() > 1) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mXDown = ev.getRawX();
                mYDown = ev.getRawY();
                mYLastMove = mYDown;
                break;

            case MotionEvent.ACTION_MOVE:
                mXMove = ev.getRawX();
                mYMove = ev.getRawY();
                // Example, with a slop under 20px: y moves 20 and x moves 15; half of 20 is 10,
                // which is less than 15, so the gesture counts as horizontal and stays with the
                // children.
                float xDiff = mXMove - mXDown;
                float yDiff = mYMove - mYDown;

                // 若滑动距离太小不处理
                if (Math.abs(yDiff) < mTouchSlop)
                    break;

                // 若是横向滑动不处理
                if (Math.abs(yDiff * 0.5) < Math.abs(xDiff))
                    break;

                // 纵向滑动，拦截事件
                mYLastMove = mYMove;

                // mYLastMove now holds this move, so the first move in onTouchEvent is measured
                // from here and the slop distance does not cause a jump.
                return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public float getMaxOffset() {
        return mTargetView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mYMove = event.getRawY();
                // The layout moves faster than the finger: a 50px drag shifts it 60px.
                float distance = (mYMove - mYLastMove) * (1 + 0.2f);
                setOffset(getCurrentOffset() + distance);
                mYLastMove = mYMove;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                break;
        }
        // Always consumes, so the remaining moves and the up or cancel of the gesture arrive here.
        return true;
    }

    public float getCurrentOffset() {
        // The offset is the view's own translationY, so its children move with it.
        return getTranslationY();
    }

    public void setOffset(float offset) {
        offset = checkOffset(offset);
        Log.e("shitshit", "【" + this.getClass().getSimpleName() + "】" + "   setOffset() called with: targetScrollX = [" + offset + "]");
        setTranslationY(offset);
    }

    /**
     * Clamps to the range from 0 to the first child's height; with a 400px child, 450 becomes 400
     * and -10 becomes 0.
     */
    private float checkOffset(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0;
        }
        return offset;
    }

    public void onRelease() {
        // Example: if 150dp comes to 300px, a release at 320px animates to full height, and a
        // release at 250px springs back to 0.
        final boolean hasGotPoint = (Math.abs(getCurrentOffset()) >= mTriggerPoint);
        // Runs for 200ms from wherever the drag stopped, and each value goes through setOffset, so
        // clamping still applies.
        mAnimator = ValueAnimator.ofFloat(getCurrentOffset(), hasGotPoint ? getMaxOffset() : 0);
        mAnimator.setDuration(ANIMATOR_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setOffset(value);
            }
        });

        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // hasGotPoint is captured at release, so the listener fires only for releases past
                // the trigger point, after the layout reaches full height.
                if (mListener != null && hasGotPoint) {
                    mListener.onTriggered();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimator.start();
    }

    public interface TriggerListener {
        void onTriggered();
    }

    public interface UIHandler {
        boolean shouldForbidden();
    }

}
