/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (native
 * ffmpeg player with a DRM client inside; not served by any registry here). Only the members the app
 * calls; the shared player, DRM client and push-message behaviour is in AbstractMediaPlayer. The
 * vendor option setters are kept as given (the real ones become ffmpeg/player options); nothing is
 * decoded.
 */
package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer extends AbstractMediaPlayer {

    private int mCpCode;
    private boolean mLive;
    private long mAnalyzeDuration;
    private long mProbeSize;
    private int mMaxBufferSize;
    private String mFormatOptionName;
    private long mFormatOptionValue;
    // 1: hardware (MediaCodec), else software (avcodec)
    private int mDecodeType;
    private int mSelectedTrack = -1;

    public IjkMediaPlayer() {
    }

    // Does nothing in ijkplayer either (deprecated there).
    @Deprecated
    public void setLogEnabled(boolean enable) {
    }

    // vendor: the option set of a content provider, for live or on-demand content
    public void initOptionsByCpCode(int cpCode, boolean isLive) {
        mCpCode = cpCode;
        mLive = isLive;
    }

    // vendor: ffmpeg's analyzeduration (µs) and probesize (bytes)
    public void setIOptions(long analyzeduration, long probesize) {
        mAnalyzeDuration = analyzeduration;
        mProbeSize = probesize;
    }

    public void setMaxBufferSize(int maxBufferSize) {
        mMaxBufferSize = maxBufferSize;
    }

    // vendor: one format-category option, e.g. ("flush_packets", 1)
    public void setOptCategoryFormat(String name, long value) {
        mFormatOptionName = name;
        mFormatOptionValue = value;
    }

    public void setDecodeType(int decodeType) {
        mDecodeType = decodeType;
    }

    /**
     * vendor: selects the audio stream at streamIndex (a position in getTrackInfo()); trackCount is
     * the number of audio tracks the caller knows. Other indexes are ignored.
     */
    public void _setTrackSelected(int trackCount, int streamIndex) {
        if (streamIndex >= 0 && streamIndex < mTracks.length
                && mTracks[streamIndex].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            mSelectedTrack = streamIndex;
    }

    // Before a source is open ijkplayer reports no decoder.
    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        if (mPrepared) {
            mediaInfo.mVideoDecoder = mDecodeType == 1 ? "MediaCodec" : "avcodec";
            mediaInfo.mVideoDecoderImpl = mVideoCodec;
        }
        return mediaInfo;
    }

    // Options are set again after a reset, as ijkplayer needs.
    @Override
    public void reset() {
        super.reset();
        mCpCode = 0;
        mLive = false;
        mAnalyzeDuration = 0;
        mProbeSize = 0;
        mMaxBufferSize = 0;
        mFormatOptionName = null;
        mFormatOptionValue = 0;
        mDecodeType = 0;
        mSelectedTrack = -1;
    }
}
