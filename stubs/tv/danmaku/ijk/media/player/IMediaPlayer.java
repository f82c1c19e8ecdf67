/*
 * Stand-in for the vendor build of ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (not served
 * by any registry here). Only the members and constants the app calls. Its listener setters take the
 * project's com.teltavik.supertv.mediasdk.api types, as the vendor build's do.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.teltavik.supertv.mediasdk.api.OnBufferingUpdateListener;
import com.teltavik.supertv.mediasdk.api.OnCompletionListener;
import com.teltavik.supertv.mediasdk.api.OnErrorListener;
import com.teltavik.supertv.mediasdk.api.OnInfoListener;
import com.teltavik.supertv.mediasdk.api.OnMsgListener;
import com.teltavik.supertv.mediasdk.api.OnPreparedListener;
import com.teltavik.supertv.mediasdk.api.OnSeekCompleteListener;
import com.teltavik.supertv.mediasdk.api.OnVideoSizeChangedListener;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public interface IMediaPlayer {

    // ijkplayer's values
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_OPEN_INPUT = 10005;
    int MEDIA_INFO_FIND_STREAM_INFO = 10006;
    int MEDIA_INFO_COMPONENT_OPEN = 10007;

    void setDisplay(SurfaceHolder sh);

    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    boolean isPlaying();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    MediaInfo getMediaInfo();

    void setAudioStreamType(int streamtype);

    ITrackInfo[] getTrackInfo();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    // vendor: push messages (OSD, fingerprint, mail, signal) from the DRM/CA side
    void setOnMsgListener(OnMsgListener listener);

    // vendor: the handler the DRM agent reports to
    void setDRMAgentListeners(Handler handler);
}
