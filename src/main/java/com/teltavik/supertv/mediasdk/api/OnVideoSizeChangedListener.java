package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Display width is width*sarNum/sarDen. For example, 720x576 with 16/15 shows as 768 wide. Check
 * that sarDen is positive before dividing.
 */
public interface OnVideoSizeChangedListener {

    /**
     * Called to indicate the video size
     *
     * @param mp the MediaPlayer associated with this callback
     * @param width the width of the video
     * @param height the height of the video
     * @param sarNum video sample aspect ratio numerator
     * @param sarDen video sample aspect ratio denominator
     */
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                            int sarNum, int sarDen);
}
