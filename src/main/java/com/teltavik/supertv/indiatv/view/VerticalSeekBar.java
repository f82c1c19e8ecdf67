/*
 * Makes a SeekBar stand vertically by giving the base class swapped width and height, so it lays
 * its track along the view's height, then rotating the canvas before the base class draws.
 * setProgress re-runs the size step so the thumb is placed along the vertical length.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 竖直的 SeekBar (音量条): 宽高互换, 画布旋转 -90°, 底部为 0
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class receives height as width, so it sizes the track for the long vertical
        // side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // super measured with swapped specs, so its result is swapped back: a base measure of
        // 200x30 is reported as 30 wide and 200 high.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After rotate(-90), local point (x, y) lands at screen (y, height - x), so local x = 0
        // falls at the bottom edge and x = height at the top.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 进度由播放器设置, 按竖直尺寸重新摆放滑块
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
