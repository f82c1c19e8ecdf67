package com.teltavik.supertv.mediasdk.api;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Same shape as OnErrorListener, but returning false drops the info instead of moving on to
 * completion. The listed what values are android.media.MediaPlayer constants, and extra is passed
 * through as given.
 */
public interface OnInfoListener {

    /**
     * Called to indicate an info or a warning.
     *
     * @param mp the MediaPlayer the info pertains to.
     * @param what the type of info or warning.
     * <ul>
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_VIDEO_TRACK_LAGGING}
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_BUFFERING_START}
     * <li>{@link android.media.MediaPlayer#MEDIA_INFO_BUFFERING_END}
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_BAD_INTERLEAVING}
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_NOT_SEEKABLE}
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_METADATA_UPDATE}
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_UNSUPPORTED_SUBTITLE}
     * <li>
     * {@link android.media.MediaPlayer#MEDIA_INFO_SUBTITLE_TIMED_OUT}
     * </ul>
     *
     * @param extra an extra code, specific to the info. Typically
     * implementation dependent.
     * @return True if the method handled the info, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the info to be discarded.
     */
    boolean onInfo(IMediaPlayer mp, int what, int extra);
}
