package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Neither overload has a default body, so every implementation must supply both. A lambda cannot
 * implement this interface.
 */
public interface OnCompletionListener {

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    void onCompletion(IMediaPlayer mp);

    /**
     * 播放结束后是否触发下一集
     * @param what true为触发，false为不触发
     */
    void onCompletion(IMediaPlayer mp, int what, int extra);

}
