/*
 * Positive DRM status codes in two ranges: server-side codes from 0x30000000 and client-side codes
 * from 0x40000001, plus two small status values. DRMProcess.getDrmErrorDescByCode switches on most
 * of them, and any constant it does not name falls to its unknown-error text.
 */
package com.teltavik.supertv.mediasdk.drm;

public interface IMediaPlayerProxy {

    // the error code of drm ;
    public static final int DRM_ERROR = 101;
    /**
     * DRM_ERROR (101) and this value lie outside both error ranges, and getDrmErrorDescByCode has
     * no case for either.
     */
    public static final int DRM_LICENCE_PENDING = 102;
    // DRM 服务器的内部错误
    public static final int ERR_DRM_SERVER_INNER = 0x30000002;
    // 数据非法===================================================
    public static final int ERR_DRM_NOTEXIST = 0x30000001; // 设备在DRM系统中不存在
    public static final int ERR_DRM_NOOPERATOR = 0x30000007; // 运营商不存在
    public static final int ERR_DRM_TERMINALHASH = 0x30000008; // 设备特征错误
    public static final int ERR_DRM_INVALID_DATA = 0x30000000; // 数据非法
    public static final int ERR_DRM_SECURITY_DATA = 0x30000005; // 安全数据错误
    public static final int ERR_DRM_SNVERSION = 0x3000000C; // 设备密钥错误
    public static final int ERR_DRM_CONTENT_INVALID = 0x30000004; // 没有能匹配上的内容
    public static final int ERR_DRM_DECRYPT_FAILED = 0x30000003; // 解密失败
    // 其他错误===================================================
    public static final int ERR_DRM_NOENTITLE = 0x3000000B; // 没有授权
    public static final int ERR_DRM_BUSINESS = 0x30000009; // 设备不支持该业务类型的内容
    // 本机DRM错误================================================
    // --------------本机错误码-----------------------------------
    public static final int ERR_DRMCLIENT_PARAM = 0x40000010; /* 参数错误 */
    public static final int ERR_DRMCLIENT_COMMFAILED = 0x40000001; /* 通讯失败 */
    public static final int ERR_DRMCLIENT_COMMTIMEOUT = 0x40000002; /* 通讯超时 */
    public static final int ERR_DRMCLIENT_MACFAILED = 0x40000003; /* 数据校验失败 */
    public static final int ERR_DRMCLIENT_BAN_REG = 0x40000007; /* 不允许调用鉴权 */
    public static final int ERR_DRMCLIENT_UNINIT = 0x40000005; /* 未初始化 */
    public static final int ERR_DRMCLIENT_UNREG = 0x40000006; /* 未鉴权 */
    public static final int ERR_DRMCLIENT_CREATETASK = 0x40000020; /* 创建线程失败 */
    public static final int ERR_DRMCLIENT_EXCEED_DESCRAMBLING = 0x40000008; /* 超过最大同时解扰路数 */
    public static final int ERR_DRMCLIENT_INVALID_DATA = 0x40000014; /* 数据非法 */
    public static final int ERR_DRMCLIENT_INVALID_HANDLE = 0x40000015; /* 解扰句柄未申请 */
    /**
     * 0x4FFFFFFF sits above every other client code and has no case in getDrmErrorDescByCode.
     */
    public static final int ERR_DRMCLIENT_INVALID = 0x4FFFFFFF;
    public static final int ERR_DRMCLIENT_INCOMM = 0x40000011; /* 通讯中... */
    public static final int ERR_DRMCLIENT_EXPIRED = 0x40000022; /* DRMClient过期 */
    public static final int ERR_DRMCLIENT_ENTITLE_EXPIRED = 0x40000025; /* 授权过期 */

    public static final int ERR_DRMCLIENT_ALIVEINDEX = 0x40000004; /* 心跳序号错 */
    public static final int ERR_DRMCLIENT_NOTSUPPORT_ALGO = 0x40000016; /* 不支持的算法 */
    public static final int ERR_DRMCLIENT_DECRYPT_FAILED = 0x40000017; /* 解密失败 */

    public static final int ERR_DRMCLIENT_DEVIECE_EXCEPTION = 0x40000019; /* 设备异常 */
    public static final int ERR_DRMCLIENT_NOROOM = 0x40000018; /* 内存不足 */

    public static final int ERR_DRMCLIENT_NEEDREREG = 0x40000024; /* 需要重新鉴权 */
    public static final int ERR_DRMCLIENT_DEVIECE_NOTAVAILABLE = 0x40000023; /* 设备不可用 */

    /**
     * This code and the two after it have no description case and map to the unknown-error text.
     */
    public static final int ERR_DRMCLIENT_SN_NOT_MATCH = 0x40000030;
    public static final int ERR_DRMCLIENT_RDWT_SANDBOX_ERROR = 0x40000031;
    public static final int ERR_DRMCLIENT_RDWT_SDCARD_ERROR = 0x40000032; /* sdcard不可用 */

    /**
     * DOWNLOAD_FAILED has a description; the four codes after it do not.
     */
    public static final int ERR_DRMCLIENT_DOWNLOAD_FAILED = 0x40000060; /* 下载失败 */
    public static final int ERR_DRMCLIENT_CATCH_EXCEPTION = 0x40000061; /* 设备异常(请求操作失败) */
    public static final int ERR_DRMCLIENT_MEMORY_EXCEPTION = 0x40000063; /* 内存不足 */
    public static final int ERR_DRMCLIENT_NOT_SUPPORT_FILE = 0x40000064; /* 不支持的文件格式 */
    public static final int ERR_DRM_IN_RESCUE_MODE = 0x40000065;


}
