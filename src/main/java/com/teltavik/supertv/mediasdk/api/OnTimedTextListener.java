package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Each call carries one IjkTimedText sample. Rendering and formatting are left to the
 * implementation.
 */
public interface OnTimedTextListener {

    /**
     * Called to indicate an avaliable timed text
     *
     * @param mp             the MediaPlayer associated with this callback
     * @param text           the timed text sample which contains the text
     *                       needed to be displayed and the display format.
     */
    void onTimedText(IMediaPlayer mp, IjkTimedText text);
}
