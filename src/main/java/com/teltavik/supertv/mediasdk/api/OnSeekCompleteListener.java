package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface OnSeekCompleteListener {

    /**
     * Called to indicate the completion of a seek operation.
     *
     * @param mp the MediaPlayer that issued the seek operation
     */
    void onSeekComplete(IMediaPlayer mp);
}
