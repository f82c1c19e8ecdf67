package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Takes an IMediaPlayer rather than android.media.MediaPlayer, so one handler serves any player
 * behind that interface. The returned boolean decides whether completion handling follows.
 */
public interface OnErrorListener {
    /**
     * Called to indicate an error.
     *
     * @param mp the MediaPlayer the error pertains to
     * @param what the type of error that has occurred:
     * <ul>
     * <li>{@link android.media.MediaPlayer#MEDIA_ERROR_UNKNOWN}
     * <li>{@link android.media.MediaPlayer#MEDIA_ERROR_SERVER_DIED}
     * </ul>
     * @param extra an extra code, specific to the error. Typically
     * implementation dependant.
     * <ul>
     * <li>{@link android.media.MediaPlayer#MEDIA_ERROR_IO}
     * <li>{@link android.media.MediaPlayer#MEDIA_ERROR_MALFORMED}
     * <li>{@link android.media.MediaPlayer#MEDIA_ERROR_UNSUPPORTED}
     * <li>{@link android.media.MediaPlayer#MEDIA_ERROR_TIMED_OUT}
     * </ul>
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     */
    boolean onError(IMediaPlayer mp, int what, int extra);
}
