package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface OnPreparedListener {
    /**
     * Called when the player is prepared.
     *
     * @param mp the player that is ready for playback
     */
    void onPrepared(IMediaPlayer mp);
}
