/*
 * TextureView that sizes itself to the video's aspect ratio within the space the parent offers,
 * treating a 90 or 270 degree rotation as swapped width and height. adaptVideoSize and setRotation
 * request a new layout only when their value actually changes, and onMeasure then fits the view
 * from the stored video size.
 */
package com.teltavik.supertv.indiatv.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class CTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;


    public CTextureView(Context context) {
        super(context);
    }


    /**
     * Takes the frame size of the video; while either value is 0, onMeasure keeps the default
     * sizing from getDefaultSize.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }


    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        float viewRotation = getRotation();
        // A quarter-turned view is drawn rotated, so its unrotated width has to fit the parent's
        // height; swapping the specs lets the rest of the method measure as if unrotated.
        if (viewRotation == 90 || viewRotation == 270) {
            int temp = widthMeasureSpec;
            widthSpec = heightMeasureSpec;
            heightSpec = temp;
        }

        // These defaults stand only when no positive video size is known.
        int width = getDefaultSize(videoWidth, widthSpec);
        int height = getDefaultSize(videoHeight, heightSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthSpec);
            int widthSpecSize = MeasureSpec.getSize(widthSpec);
            int heightSpecMode = MeasureSpec.getMode(heightSpec);
            int heightSpecSize = MeasureSpec.getSize(heightSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {// 确定的模式，比如100dp
                width = widthSpecSize;
                height = heightSpecSize;
                // Aspect ratios are compared by cross-multiplying, so no division happens here: a
                // 1920x1080 video in an exact 1000x1000 box gives 1920*1000 > 1000*1080, so height
                // becomes 1000*1080/1920 = 562.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // Neither side is fixed: start from the native video size, then shrink to each
                // AT_MOST bound in turn, recomputing the other side to keep the ratio.
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);

    }
}
