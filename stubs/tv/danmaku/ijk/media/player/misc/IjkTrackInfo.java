/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.misc.IjkTrackInfo (not
 * served by any registry here). The real one is built from the decoder's stream metadata; this one
 * from what the stand-in player reads in the data source (see SourceInfo).
 */
package tv.danmaku.ijk.media.player.misc;

import android.text.TextUtils;

public class IjkTrackInfo implements ITrackInfo {
    private final int mTrackType;
    private final String mLanguage;
    private final String mInfoInline;

    /**
     * @param infoInline in ijkplayer's form, e.g. "AUDIO, ac3, N/A, N/A" (type, codec short name,
     *                   bit rate, sample rate or resolution; N/A where unknown)
     */
    public IjkTrackInfo(int trackType, String language, String infoInline) {
        mTrackType = trackType;
        mLanguage = language;
        mInfoInline = infoInline;
    }

    @Override
    public String getLanguage() {
        // ijkplayer answers "und" when the stream names no language
        if (TextUtils.isEmpty(mLanguage))
            return "und";
        return mLanguage;
    }

    @Override
    public int getTrackType() {
        return mTrackType;
    }

    @Override
    public String getInfoInline() {
        return mInfoInline;
    }
}
