package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Single-method interface, so a lambda can implement it. Percent counts from the start of the
 * content, so the data ahead of playback is the buffered share minus the played share.
 */
public interface OnBufferingUpdateListener {

    /**
     * Called to update status in buffering a media stream received through
     * progressive download. The received buffering percentage indicates
     * how much of the content has been buffered or played. For example a
     * buffering update of 80 percent when half the content has already been
     * played indicates that the next 30 percent of the content to play has
     * been buffered.
     *
     * @param mp the MediaPlayer the update pertains to
     * @param percent the percentage (0-100) of the content that has been
     * buffered or played thus far
     */
    void onBufferingUpdate(IMediaPlayer mp, int percent);
}
