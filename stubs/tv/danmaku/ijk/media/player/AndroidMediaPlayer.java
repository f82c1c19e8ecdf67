/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.AndroidMediaPlayer (the
 * system MediaPlayer behind ijkplayer's interface, with the vendor's DRM client and local DRM proxy;
 * not served by any registry here). Only the members the app calls; the shared player, DRM client and
 * push-message behaviour is in AbstractMediaPlayer. Its tracks are IjkTrackInfo, as the app casts them.
 */
package tv.danmaku.ijk.media.player;

public class AndroidMediaPlayer extends AbstractMediaPlayer {

    // vendor: route the source through the local DRM proxy (content id in the "ContentId" header)
    private boolean mEnableProxy;

    public AndroidMediaPlayer() {
    }

    public void setmEnableProxy(boolean enableProxy) {
        mEnableProxy = enableProxy;
    }

    // ijkplayer's AndroidMediaPlayer names the system decoder this way.
    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.mVideoDecoder = "android";
        mediaInfo.mVideoDecoderImpl = "HW";
        return mediaInfo;
    }
}
