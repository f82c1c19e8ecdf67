/*
 * Lazily created, process-wide single instance holding two values that callers set and read.
 * instance() is synchronized, so two threads calling it first still get one object. The fields
 * start as false and 0 and change only through the setters, which take no lock.
 */
package com.teltavik.supertv.indiatv.player;

/**
 * 播放器全局状态：DRM是否已初始化，以及最近一次初始化的返回码
 */
public class VideoPlayerManager {
    private static VideoPlayerManager sInstance;

    private boolean isDrmInit;
    private int errorCode;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    public boolean getIsDrmInit() {
        return isDrmInit;
    }

    public void setIsDrmInit(boolean isDrmInit) {
        this.isDrmInit = isDrmInit;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
