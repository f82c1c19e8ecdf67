/*
 * Declares a video player contract covering path and header setup, seeking, position and duration,
 * volume, speed, decoding choice, three display modes and one query per playback state. It also
 * carries a negative copy of the DRM error codes bounded by ERR_DRM_MIN and ERR_DRM_MAX, together
 * with mode and state constants. Interface fields are implicitly public static final, so every
 * implementer inherits them.
 */
package com.teltavik.supertv.mediasdk.drm;

import java.util.Map;

public interface INovelMediaPlayer {

    public static final String TAG = "VideoPlayer";

    // //////////DRM错误码////////////////

    // 特殊错误码，在DRM返回SN时有可能出现此值，当SN为此值时不能播放
    public static final int ERR_DRM_SPECIAL = -1;

    // 最小错误码
    public static final int ERR_DRM_MIN = -54000;

    // 最大错误码
    public static final int ERR_DRM_MAX = -36800;

    // 数据非法===================================================
    public static final int ERR_DRM_NOTEXIST = -53247; // 设备在DRM系统中不存在
    /**
     * Each server code here equals -53248 plus the offset of the same-named IMediaPlayerProxy code
     * above 0x30000000. For example, NOENTITLE 0x3000000B has offset 11, which gives -53237.
     * getDrmErrorDescByCode does not list these negative values, so it returns the unknown-error
     * text for them.
     */
    public static final int ERR_DRM_NOOPERATOR = -53241; // 运营商不存在
    public static final int ERR_DRM_TERMINALHASH = -53240; // 设备特征错误
    public static final int ERR_DRM_INVALID_DATA = -53248; // 数据非法
    public static final int ERR_DRM_SECURITY_DATA = -53243; // 安全数据错误
    public static final int ERR_DRM_SNVERSION = -53236; // 设备密钥错误
    public static final int ERR_DRM_CONTENT_INVALID = -53244; // 没有能匹配上的内容
    public static final int ERR_DRM_DECRYPT_FAILED = -53245; // 解密失败

    // 其他错误===================================================
    public static final int ERR_DRM_NOENTITLE = -53237; // 没有授权
    public static final int ERR_DRM_BUSINESS = -53239; // 设备不支持该业务类型的内容

    public static final int ERR_DRM_SERVER_INNER = -53246; // DRM 服务器的内部错误

    // 本机DRM错误码
    public static final int ERR_DRMCLIENT_COMMFAILED = -49151; /* 通讯失败 */

    /**
     * Each client code here equals -49152 plus the offset of the same-named IMediaPlayerProxy code
     * above 0x40000000. For example, PARAM 0x40000010 has offset 16, which gives -49136, and
     * ENTITLE_EXPIRED 0x40000025 has offset 37, which gives -49115. All of them fall inside the
     * MIN/MAX span.
     */
    public static final int ERR_DRMCLIENT_COMMTIMEOUT = -49150; /* 通讯超时 */

    public static final int ERR_DRMCLIENT_MACFAILED = -49149; /* 数据校验失败 */

    public static final int ERR_DRMCLIENT_UNINIT = -49147; /* 未初始化 */

    public static final int ERR_DRMCLIENT_UNREG = -49146; /* 未鉴权 */

    public static final int ERR_DRMCLIENT_BAN_REG = -49145; /* 不允许调用鉴权 */

    public static final int ERR_DRMCLIENT_EXCEED_DESCRAMBLING = -49144; /* 超过最大同时解扰路数 */

    public static final int ERR_DRMCLIENT_INCOMM = -49135; /* 通讯中... */

    public static final int ERR_DRMCLIENT_PARAM = -49136; /* 参数错误 */
    public static final int ERR_DRMCLIENT_ENTITLE_EXPIRED = -49115; /* 授权过期 */

    // 本机DRM错误码
    public static final int ERR_DRMCLIENT_CREATETASK = -49120; /* 创建线程失败 */

    public static final int ERR_DRMCLIENT_EXPIRED = -49118; /* DRMClient过期 */

    public static final int ERR_DRMCLIENT_NEEDREREG = -49116; /* 需要重新鉴权 */

    public static final int ERR_DRMCLIENT_ALIVEINDEX = -49148; /* 心跳序号错 */

    public static final int ERR_DRMCLIENT_NOTSUPPORT_ALGO = -49130; /* 不支持的算法 */

    public static final int ERR_DRMCLIENT_DECRYPT_FAILED = -49129; /* 解密失败 */

    public static final int ERR_DRMCLIENT_DEVIECE_EXCEPTION = -49127; /* 设备异常 */

    public static final int ERR_DRMCLIENT_DEVIECE_NOTAVAILABLE = -49117; /* 设备不可用 */

    public static final int ERR_DRMCLIENT_NOROOM = -49128; /* 内存不足 */

    public static final int ERR_DRMCLIENT_INVALID_DATA = -49132; /* 数据非法 */

    public static final int ERR_DRMCLIENT_INVALID_HANDLE = -49131; /* 解扰句柄未申请 */

    /**
     * Differs from IMediaPlayerProxy.DRM_ERROR, which is 101, so the two constants are not
     * interchangeable.
     */
    public static final int DRM_ERROR = 100;

    /**
     * The three display modes use 10 to 12, apart from the state values, and pair with isNormal,
     * isFullScreen and isTinyWindow.
     */
    public static final int MODE_NORMAL = 10; // 普通模式

    public static final int MODE_FULL_SCREEN = 11; // 全屏显示

    public static final int MODE_TINY_WINDOW = 12; // 小窗口

    // 设置当前播放器状态相关的常量
    public static final int STATE_ERROR = -1;// 播放错误

    /**
     * Both error states are negative; the other states use 0 through 7, and apart from
     * STATE_DRM_ERROR each has a matching isX query at the end of the interface.
     */
    public static final int STATE_DRM_ERROR = -9;// DRM播放错误

    public static final int STATE_IDLE = 0; // 空闲状态

    public static final int STATE_PREPARING = 1; // 准备播放

    public static final int STATE_PREPARED = 2; // 准备播放完毕

    public static final int STATE_PLAYING = 3; // 播放状态

    public static final int STATE_PAUSED = 4; // 暂停播放

    public static final int STATE_BUFFERING_PLAYING = 5; // 正在缓冲(播放器正在播放时，缓冲区数据不足，进行缓冲，缓冲区数据足够后恢复播放)

    public static final int STATE_BUFFERING_PAUSED = 6; // 正在缓冲(播放器正在播放时，缓冲区数据不足，进行缓冲，此时暂停播放器，继续缓冲，缓冲区数据足够后恢复暂停)

    public static final int STATE_COMPLETED = 7; // 播放完成


    /**
     * 设置视频路径
     * @param path 视频文件路径
     */
    public void setPath(String path);


    /**
     * Takes request headers alongside the path, unlike setPath.
     */
    public void setUp(String videoPath, Map<String, String> headers);

    /**
     * 获取视频路径
     */
    public String getVideoPath();

    public void seekTo(long pos);

    public long getCurrentPosition();


    public long getDuration();

    public long getTcpSpeed();

    public int getVolume();

    public int getMaxVolume();

    public void setVolume(int volume);

    public void setSoundChannel(String soundChannel);

    public void setSpeed(final float speed);

    public float getSpeed(final float speed);

    public int getBufferPercentage();

    public void continueFromLastPosition(boolean continueFromLastPosition);

    public void setDecode(int decode);

    public void enterFullScreen();

    public boolean exitFullScreen();

    public void enterTinyWindow();

    public boolean exitTinyWindow();

    public boolean isFullScreen();

    public boolean isTinyWindow();

    public boolean isNormal();

    public boolean getAudioState();

    public void setAudioState(boolean audioState);

    public void start();

    public void start(long playErrorPos);

    public void restart();

    public void pause();

    public void release();

    public void releasePlayer();


    public boolean isIdle();

    public boolean isPreparing();

    public boolean isPrepared();

    public boolean isBufferingPlaying();

    public boolean isBufferingPaused();

    public boolean isPlaying();

    public boolean isPaused();

    public boolean isError();

    public boolean isCompleted();
}
