/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.MediaInfo (not served by
 * any registry here). Only the fields the app reads.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    // "MediaCodec" (hardware) or "avcodec" (software), as ijkplayer names them
    public String mVideoDecoder;
    // the codec behind it, e.g. "h264"
    public String mVideoDecoderImpl;
}
