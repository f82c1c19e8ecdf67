/*
 * Stand-in for Amlogic's com.droidlogic.app.SystemControlManager (the box's picture-quality API over
 * the systemcontrol service; a device API, not served by any registry here). Only the members the
 * app calls. It keeps what is set, so a later get reads it back; nothing reaches a display.
 */
package com.droidlogic.app;

public class SystemControlManager {
    private static SystemControlManager sInstance;

    // the box's picture defaults: 50 on the 0..100 scales, PQ mode 0 (standard)
    private int mBrightness = 50;
    private int mContrast = 50;
    private int mSaturation = 50;
    private int mPQMode = 0;

    private SystemControlManager() {
    }

    public static synchronized SystemControlManager getInstance() {
        if (sInstance == null)
            sInstance = new SystemControlManager();
        return sInstance;
    }

    // is_save: 1 keeps the value over a restart on the box; the stand-in keeps it for the process
    public synchronized int SetBrightness(int value, int is_save) {
        mBrightness = value;
        return 0;
    }

    public synchronized int GetBrightness() {
        return mBrightness;
    }

    public synchronized int SetContrast(int value, int is_save) {
        mContrast = value;
        return 0;
    }

    public synchronized int GetContrast() {
        return mContrast;
    }

    public synchronized int SetSaturation(int value, int is_save) {
        mSaturation = value;
        return 0;
    }

    public synchronized int GetSaturation() {
        return mSaturation;
    }

    public synchronized int SetPQMode(int mode, int isSave, int is_autoswitch) {
        mPQMode = mode;
        return 0;
    }

    public synchronized int GetPQMode() {
        return mPQMode;
    }
}
