/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.misc.ITrackInfo (not served
 * by any registry here). Only the members and constants the app uses.
 */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    // ijkplayer's values
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    String getLanguage();

    int getTrackType();

    String getInfoInline();
}
