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
        int mWidth = widthMeasureSpec;
        int mHeight = heightMeasureSpec;
        float viewRotation = getRotation();
        if (viewRotation == 90 || viewRotation == 270) {
            int temp = widthMeasureSpec;
            mWidth = heightMeasureSpec;
            mHeight = temp;
        }

        int wwidth = getDefaultSize(videoWidth, mWidth);
        int hheight = getDefaultSize(videoHeight, mHeight);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(mWidth);
            int widthSpecSize = MeasureSpec.getSize(mWidth);
            int heightSpecMode = MeasureSpec.getMode(mHeight);
            int heightSpecSize = MeasureSpec.getSize(mHeight);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {// 确定的模式，比如100dp
                wwidth = widthSpecSize;
                hheight = heightSpecSize;
                if (videoWidth * hheight < wwidth * videoHeight) {
                    wwidth = hheight * videoWidth / videoHeight;
                } else if (videoWidth * hheight > wwidth * videoHeight) {
                    hheight = wwidth * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                wwidth = widthSpecSize;
                hheight = wwidth * videoHeight / videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && hheight > heightSpecSize) {
                    hheight = heightSpecSize;
                    wwidth = hheight * videoWidth / videoHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                hheight = heightSpecSize;
                wwidth = hheight * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && wwidth > widthSpecSize) {
                    wwidth = widthSpecSize;
                    hheight = wwidth * videoHeight / videoWidth;
                }
            } else {
                wwidth = videoWidth;
                hheight = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && hheight > heightSpecSize) {
                    hheight = heightSpecSize;
                    wwidth = hheight * videoWidth / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && wwidth > widthSpecSize) {
                    wwidth = widthSpecSize;
                    hheight = wwidth * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(wwidth, hheight);

    }
}
