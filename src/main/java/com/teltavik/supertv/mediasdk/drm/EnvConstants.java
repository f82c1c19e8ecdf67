/*
 * Six ascending int log levels, from 0 for errors through 4 for verbose to 5 for the inner level,
 * so a higher number means more detail.
 */
package com.teltavik.supertv.mediasdk.drm;

public class EnvConstants {

    /**
     * 日志信息等级
     */
    public static final int PRODRM_LOG_LEVEL_ERROR = 0;
    public static final int PRODRM_LOG_LEVEL_WARN = 1;
    public static final int PRODRM_LOG_LEVEL_INFO = 2;
    public static final int PRODRM_LOG_LEVEL_DEBUG = 3;
    public static final int PRODRM_LOG_LEVEL_VERBOSE = 4;
    public static final int PRODRM_LOG_LEVEL_INNER = 5;
}
