package com.teltavik.supertv.mediasdk.drm;

/**
 * 错误的状态码
 */
public class ErrorStatusCode {
    // 初始化智能卡模块失败
    public static final int ERR_DRMCLIENT_INIT_SCMODULE = 0x50000000;
    // 无法识别卡
    public static final int ERR_DRMCLIENT_SC_BADCARD = 0x50000001;
    // 加扰节目,请插入智能卡
    public static final int ERR_DRMCLIENT_SC_INSERTCARD = 0x50000003;
    // 节目解密失败
    public static final int ERR_DRMCLIENT_SC_DECRYPTFAIL = 0x5000000A;
    // 没有授权
    public static final int ERR_DRMCLIENT_SC_NOENTITLE = 0x50000009;

}
