/*
 * Part of the stand-in for the vendor build of ijkplayer (tv.danmaku.ijk.media.player, not served by
 * any registry here): what its IjkMediaPlayer and AndroidMediaPlayer share, as ijkplayer's own
 * AbstractMediaPlayer does, plus what the vendor build adds to both: the DRM client
 * (mediasdk.drm.DrmServiceImpl) and the push-message receiver (setUdpAddr / OnMsgListener).
 *
 * A plain stand-in: nothing is decoded or rendered. prepareAsync reads the tracks off the data
 * source (SourceInfo) on a worker thread and then calls onPrepared; start calls
 * onInfo(MEDIA_INFO_VIDEO_RENDERING_START); every callback arrives on the main looper, as the real
 * player delivers them.
 *
 * The DRM client holds no entitlements. initDrmtFunction succeeds for a non-empty server and SN;
 * authDrmContent authorises only the app's own free content id and answers any other content with
 * INovelMediaPlayer.ERR_DRM_NOENTITLE; a source that was not authorised is not played: prepareAsync
 * reports onError(-10000, code) instead, as the real player fails on content it cannot descramble.
 *
 * Push messages: setUdpAddr(port, host) binds a UDP socket to host:port of this machine. Each
 * datagram is UTF-8 text "<msgType> <json>", e.g. "2 {...}" (or the type alone, e.g. "100"); it is
 * handed to OnMsgListener.onMsg(player, msgType, json) on the main looper.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.teltavik.supertv.mediasdk.api.OnBufferingUpdateListener;
import com.teltavik.supertv.mediasdk.api.OnCompletionListener;
import com.teltavik.supertv.mediasdk.api.OnErrorListener;
import com.teltavik.supertv.mediasdk.api.OnInfoListener;
import com.teltavik.supertv.mediasdk.api.OnMsgListener;
import com.teltavik.supertv.mediasdk.api.OnPreparedListener;
import com.teltavik.supertv.mediasdk.api.OnSeekCompleteListener;
import com.teltavik.supertv.mediasdk.api.OnVideoSizeChangedListener;
import com.teltavik.supertv.mediasdk.drm.DrmServiceImpl;
import com.teltavik.supertv.mediasdk.drm.INovelMediaPlayer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public abstract class AbstractMediaPlayer implements IMediaPlayer, DrmServiceImpl {
    private static final String TAG = "IjkPlayerStandIn";

    // ijkplayer reports its own errors as what = -10000 with a (negative) code as extra
    private static final int MEDIA_ERROR_IJK_PLAYER = -10000;
    // ffmpeg's AVERROR(EIO): the source could not be opened
    private static final int AVERROR_EIO = -5;

    // The app's own free content id (ProgramPlayerActivity.authContent). Nothing else is entitled.
    private static final String FREE_CONTENT_ID = "20220000000000_free";

    // The DRM agent is one per process: the app initialises it once (VideoPlayerManager) and keeps
    // playing through new player objects after that.
    private static String sDrmServer;
    private static String sDrmSn;
    private static boolean sDrmLog;
    // content (the first authDrmContent argument, the play URL in the app) -> last auth result
    private static final Map<String, Integer> sAuthResults = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private volatile OnMsgListener mOnMsgListener;
    private Handler mDrmAgentHandler;

    private Uri mUri;
    private Map<String, String> mHeaders;
    private SurfaceHolder mSurfaceHolder;
    private boolean mScreenOnWhilePlaying;
    private int mStreamType;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;

    // bumped by stop/reset/release: callbacks of an earlier prepare are dropped
    private int mGeneration;
    protected boolean mPrepared;
    private boolean mPlaying;
    private boolean mRenderingStarted;
    private long mPosition;
    private long mPlayingSince;
    private long mDuration;
    protected IjkTrackInfo[] mTracks = new IjkTrackInfo[0];
    protected String mVideoCodec;

    private DatagramSocket mUdpSocket;

    // ---------------------------------------------------------------- player

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (uri == null)
            throw new IllegalArgumentException("uri is null");
        mUri = uri;
        mHeaders = headers == null ? null : new HashMap<>(headers);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        updateSurfaceScreenOn();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        if (mSurfaceHolder != null)
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mPlaying);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mStreamType = streamtype;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mUri == null)
            throw new IllegalStateException("prepareAsync without a data source");
        final int generation = mGeneration;
        final Uri uri = mUri;
        final Map<String, String> headers = mHeaders;

        int drmResult = contentState(uri.toString());
        if (drmResult != 0) {
            drmLog("prepareAsync " + uri + ": not authorised, " + drmResult);
            postError(generation, drmResult);
            return;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final SourceInfo info;
                try {
                    info = SourceInfo.read(uri, headers);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "prepareAsync " + uri + ": " + e);
                    postError(generation, AVERROR_EIO);
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration)
                            return;
                        mTracks = info.tracks;
                        mDuration = info.durationMs;
                        mVideoCodec = info.videoCodec;
                        mPosition = 0;
                        mPrepared = true;
                        OnPreparedListener listener = mOnPreparedListener;
                        if (listener != null)
                            listener.onPrepared(AbstractMediaPlayer.this);
                    }
                });
            }
        }, "ijk-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    private void postError(final int generation, final int extra) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mGeneration)
                    return;
                mPlaying = false;
                updateSurfaceScreenOn();
                OnErrorListener listener = mOnErrorListener;
                boolean handled = listener != null
                        && listener.onError(AbstractMediaPlayer.this, MEDIA_ERROR_IJK_PLAYER, extra);
                // as in ijkplayer: an unhandled error ends in completion
                OnCompletionListener completion = mOnCompletionListener;
                if (!handled && completion != null)
                    completion.onCompletion(AbstractMediaPlayer.this);
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (!mPrepared || mPlaying)
            return;
        mPlaying = true;
        mPlayingSince = SystemClock.elapsedRealtime();
        updateSurfaceScreenOn();
        if (!mRenderingStarted) {
            // the first frame of this source
            mRenderingStarted = true;
            final int generation = mGeneration;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation != mGeneration)
                        return;
                    OnInfoListener listener = mOnInfoListener;
                    if (listener != null)
                        listener.onInfo(AbstractMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (!mPlaying)
            return;
        mPosition = getCurrentPosition();
        mPlaying = false;
        updateSurfaceScreenOn();
    }

    @Override
    public void stop() throws IllegalStateException {
        mGeneration++;
        mPosition = 0;
        mPlaying = false;
        mPrepared = false;
        mRenderingStarted = false;
        updateSurfaceScreenOn();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (!mPrepared)
            return;
        mPosition = mDuration > 0 ? Math.min(Math.max(msec, 0), mDuration) : Math.max(msec, 0);
        mPlayingSince = SystemClock.elapsedRealtime();
        final int generation = mGeneration;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mGeneration)
                    return;
                OnSeekCompleteListener listener = mOnSeekCompleteListener;
                if (listener != null)
                    listener.onSeekComplete(AbstractMediaPlayer.this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        long position = mPosition;
        if (mPlaying)
            position += SystemClock.elapsedRealtime() - mPlayingSince;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return mTracks.clone();
    }

    @Override
    public void reset() {
        stop();
        closeUdp();
        mUri = null;
        mHeaders = null;
        mDuration = 0;
        mTracks = new IjkTrackInfo[0];
        mVideoCodec = null;
    }

    @Override
    public void release() {
        reset();
        mSurfaceHolder = null;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnMsgListener = null;
        mDrmAgentHandler = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnMsgListener(OnMsgListener listener) {
        mOnMsgListener = listener;
    }

    // The stand-in agent requests no licences, so it has nothing to report here.
    @Override
    public void setDRMAgentListeners(Handler handler) {
        mDrmAgentHandler = handler;
    }

    // ---------------------------------------------------------------- push messages

    /**
     * Listens for push messages on hostName:port (UDP) of this machine, in place of the address
     * bound before. Returns 0, or -1 when the address cannot be bound.
     */
    @Override
    public int setUdpAddr(int port, String hostName) {
        closeUdp();
        final DatagramSocket socket;
        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(hostName, port));
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "setUdpAddr " + hostName + ":" + port + ": " + e);
            return -1;
        }
        mUdpSocket = socket;
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[65536];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketException e) {
                        return; // closed
                    } catch (IOException e) {
                        Log.w(TAG, "udp receive: " + e);
                        continue;
                    }
                    onDatagram(new String(packet.getData(), packet.getOffset(), packet.getLength(),
                            StandardCharsets.UTF_8));
                }
            }
        }, "ijk-udp-" + port);
        receiver.setDaemon(true);
        receiver.start();
        return 0;
    }

    /** "<msgType> <json>" -> onMsg(this, msgType, json) on the main looper. */
    private void onDatagram(String text) {
        text = text.trim();
        int end = 0;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end)))
            end++;
        final int msgType;
        try {
            msgType = Integer.parseInt(text.substring(0, end));
        } catch (NumberFormatException e) {
            Log.w(TAG, "udp message without a type: " + text);
            return;
        }
        final String msgData = text.substring(end).trim();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMsgListener listener = mOnMsgListener;
                if (listener != null)
                    listener.onMsg(AbstractMediaPlayer.this, msgType, msgData);
            }
        });
    }

    private void closeUdp() {
        if (mUdpSocket != null) {
            mUdpSocket.close();
            mUdpSocket = null;
        }
    }

    // ---------------------------------------------------------------- DRM client

    @Override
    public int initDrmtFunction(String localIP, String drmServeLUrl) {
        return initDrmtFunction(localIP, drmServeLUrl, null);
    }

    /**
     * The app passes (DRM server URL, SN, plugin dir). Succeeds (0) for a non-empty server and SN,
     * else INovelMediaPlayer.ERR_DRMCLIENT_PARAM. A new init drops earlier authorisations.
     */
    @Override
    public int initDrmtFunction(String localIP, String drmServeLUrl, String pluginDir) {
        synchronized (AbstractMediaPlayer.class) {
            sAuthResults.clear();
            if (TextUtils.isEmpty(localIP) || TextUtils.isEmpty(drmServeLUrl)) {
                sDrmServer = null;
                sDrmSn = null;
                drmLog("initDrmtFunction: server or SN missing");
                return INovelMediaPlayer.ERR_DRMCLIENT_PARAM;
            }
            sDrmServer = localIP;
            sDrmSn = drmServeLUrl;
            drmLog("initDrmtFunction server = " + sDrmServer + ", sn = " + sDrmSn);
            return 0;
        }
    }

    /**
     * The app passes (play URL, content id, 0). 0 for the free content id only; any other content
     * is not entitled. ERR_DRMCLIENT_UNINIT before a successful init.
     */
    @Override
    public int authDrmContent(String mac, String ContentID, int timeoutS) {
        synchronized (AbstractMediaPlayer.class) {
            int result;
            if (sDrmServer == null)
                result = INovelMediaPlayer.ERR_DRMCLIENT_UNINIT;
            else if (FREE_CONTENT_ID.equals(ContentID))
                result = 0;
            else
                result = INovelMediaPlayer.ERR_DRM_NOENTITLE;
            if (mac != null)
                sAuthResults.put(mac, result);
            drmLog("authDrmContent " + mac + ", " + ContentID + ": " + result);
            return result;
        }
    }

    /** 0 when the content at url was authorised, else the code the player fails with. */
    private static int contentState(String url) {
        synchronized (AbstractMediaPlayer.class) {
            if (sDrmServer == null)
                return INovelMediaPlayer.ERR_DRMCLIENT_UNINIT;
            Integer result = sAuthResults.get(url);
            return result == null ? INovelMediaPlayer.ERR_DRMCLIENT_UNREG : result;
        }
    }

    @Override
    public void setDrmLogSwitch(Boolean isLoggable) {
        sDrmLog = Boolean.TRUE.equals(isLoggable);
    }

    @Override
    public void uninitDrmtFunction() {
        synchronized (AbstractMediaPlayer.class) {
            sDrmServer = null;
            sDrmSn = null;
            sAuthResults.clear();
        }
    }

    // Not called by the app; the stand-in agent keeps no play ids.
    @Override
    public void setDrmtPlayIdFunction(String vid, String Packageid, String URL) {
    }

    private static void drmLog(String msg) {
        if (sDrmLog)
            Log.d(TAG, msg);
    }
}
