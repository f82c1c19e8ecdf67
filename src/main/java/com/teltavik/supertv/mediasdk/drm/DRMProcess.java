/*
 * Runs the DRM provisioning and license exchanges against the CDRMAgentImp singleton and an
 * ILocalPlayURL, forwards agent callbacks onto an Android Handler, and turns numeric DRM codes
 * into Chinese descriptions. doLicense is the entry point: it calls _doLicense, retries once on
 * one specific code, and when the code calls for provisioning runs doProvision before one last
 * license attempt. Each exchange follows the same two-step pattern: a check call returns a nonzero
 * code plus a request payload, and that payload is handed to a matching set-response call. The
 * three exchange methods are static synchronized, so they share the class lock and cannot run at
 * the same time on different threads.
 */
package com.teltavik.supertv.mediasdk.drm;

import android.os.Handler;
import android.os.Message;

import com.selnonex.drm.CDRMAgent;
import com.selnonex.drm.CDRMAgentImp;
import com.selnonex.drm.ILocalPlayURL;
import com.selnonex.drm.Result;

public class DRMProcess {

    private static final String TAG = "DRMProcess";
    /**
     * Values for Message.what set by the listeners in initCDRMAgentListener, so the handler can
     * tell agent errors (-1) from agent messages (1); in both cases arg1 carries the agent's own
     * code.
     */
    public final static int MSG_ERROR = -1;
    public final static int MSG_MSG = 1;

    /**
     * A zero result from checkProvision, or a nonzero one with null data, is returned unchanged;
     * only a nonzero result with a payload triggers setProvisionResponse, whose code then becomes
     * the return value. doLicense treats 0 as success.
     */
    public synchronized static int doProvision() {
        Result<String> checkProvisionRes = CDRMAgentImp.getInstance().checkProvision();
        Logger.i(TAG, "checkProvisionRes.result result=" + checkProvisionRes.result + " string=" + checkProvisionRes.data);
        if (checkProvisionRes.result != 0 && checkProvisionRes.data != null) {
            Logger.i(TAG, "start setProvisionResponse");
            Logger.i(TAG, "checkProvisionRes.data = " + checkProvisionRes.data);
            Result<Object> setProvisionResponseRes = CDRMAgentImp.getInstance().setProvisionResponse(checkProvisionRes.data);
            Logger.i(TAG, "setProvisionResponse.result result=" + setProvisionResponseRes.result + " Object=" + setProvisionResponseRes.data);
            return setProvisionResponseRes.result;
        }
        return checkProvisionRes.result;
    }

    /**
     * Example: the first _doLicense returns 805306387 and the retry returns 805306369, which
     * needDoProvision accepts; doProvision returns 0, so a third _doLicense runs and its Result is
     * returned as is, even if it again asks for provisioning. If doProvision returns nonzero, that
     * code comes back with null data. A call therefore makes at most three license attempts and
     * one provisioning run.
     */
    public synchronized static Result<byte[]> doLicense(ILocalPlayURL localPlayURL) {
        Result<byte[]> result = _doLicense(localPlayURL);
        // 客户端与服务端时间不一致时重试一次
        if (result.result == 805306387) {
            // The retried result replaces the first one, so a second 805306387 reaches the
            // provisioning check, which does not list it, and is returned.
            result = _doLicense(localPlayURL);
        }
        if (needDoProvision(result.result)) {
            int ret = doProvision();
            if (ret == 0) {
                result = _doLicense(localPlayURL);
            } else {
                return new Result<byte[]>(ret, null);
            }
        }
        return result;
    }

    /**
     * Makes one license exchange. If checkLicense reports nonzero with a payload, the payload goes
     * to setLicenseResponsedata and that Result is returned whole. Otherwise only the check code
     * is kept and data is null, which includes the success case of 0. localPlayURL.toString() runs
     * first, so a null localPlayURL throws NullPointerException before any DRM call.
     */
    private synchronized static Result<byte[]> _doLicense(ILocalPlayURL localPlayURL) {
        Logger.e(TAG, "doLicense begin localPlayURL= " + localPlayURL.toString());
        Result<String> checkLicenseRes = localPlayURL.checkLicense();
        Logger.e(TAG, "doLicense checkLicense result= " + checkLicenseRes.result);
        if (checkLicenseRes.result != 0 && checkLicenseRes.data != null) {
            Logger.e(TAG, "doLicense begin setLicenseResponsedata data=" + checkLicenseRes.data);
            Result<byte[]> setLicenseResponseRes = localPlayURL.setLicenseResponsedata(checkLicenseRes.data);
            Logger.e(TAG, "doLicense end setLicenseResponsedata result =" + setLicenseResponseRes.result + " data="+setLicenseResponseRes.data);
            return setLicenseResponseRes;
        }
        return new Result<byte[]>(checkLicenseRes.result, null);
    }

    /**
     * Forwards both agent callbacks to handler, so they are handled on that handler's thread.
     * handler must be non-null when a callback fires.
     */
    public static void initCDRMAgentListener(final Handler handler) {
        CDRMAgentImp.getInstance().setOnErrorListener(new CDRMAgent.OnErrorListener() {
            @Override
            public void onError(CDRMAgent cdrmAgent, int what, ILocalPlayURL obj) {
                StringBuilder sb = new StringBuilder();
                sb.append("CDrmAgent onError enter,i = ").append(what);
                sb.append(obj==null ? "   obj == null" : "   obj != null");
                Logger.e(TAG, sb.toString());
                // Message.obtain takes a Message from Android's pool; arg1 holds the agent's error
                // code and obj the ILocalPlayURL, which may be null, so the handler receives both.
                Message msg = Message.obtain();
                msg.what = MSG_ERROR;
                msg.arg1 = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        });

        CDRMAgentImp.getInstance().setOnMsgListener(new CDRMAgent.OnMsgListener() {
            @Override
            public void onMsg(CDRMAgent cdrmAgent,int msgType, Object obj) {
                StringBuilder sb = new StringBuilder();
                sb.append("cdrmAgent msgType = ").append(msgType);
                sb.append(", msgData = ").append(obj);
                Logger.e(TAG, sb.toString());
                // Packed the same way as the error path, but what is MSG_MSG and obj is whatever
                // object the agent supplied.
                Message msg = Message.obtain();
                msg.what = MSG_MSG;
                msg.arg1 = msgType;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        });
    }

    // 这些错误码需要先重新进行设备证书申请
    private static boolean needDoProvision(int code) {
        // Unlike 805306387, which doLicense simply retries, these four codes make doLicense run
        // doProvision first; getDrmErrorDescByCode describes -16711658 as a failure to obtain the
        // device certificate.
        return code == 805306369 || code == 805306381 || code == 805306391 || code == -16711658;
    }
    /**
     * Looks up a DRM code and returns a Chinese message. Named cases use the positive
     * IMediaPlayerProxy and ErrorStatusCode values, a few literals are matched directly, and
     * stacked labels share one message. Every other code, including every INovelMediaPlayer error
     * code, gets the default unknown-error text. A second label with a value already used would
     * not compile, so any code added here must differ from all listed ones.
     */
    public static String getDrmErrorDescByCode(int errorCode) {
        String strDrmError;
        switch (errorCode) {
        case -16711658:
            strDrmError = "获取设备证书失败";
            break;
        case -16580607:
            strDrmError = "许可证过期";
            break;
        case -16580606:
            strDrmError = "需要许可证";
            break;
        case -65528:
            strDrmError = "许可证存储区没找到";
            break;
        case IMediaPlayerProxy.ERR_DRM_INVALID_DATA:
        case IMediaPlayerProxy.ERR_DRMCLIENT_INVALID_DATA:
            strDrmError = "数据非法";
            break;
        case IMediaPlayerProxy.ERR_DRM_NOTEXIST:
            strDrmError = "设备在DRM系统中不存在 ";
            break;
        case IMediaPlayerProxy.ERR_DRM_SERVER_INNER:
            strDrmError = "DRMServer服务内部错误";
            break;
        case IMediaPlayerProxy.ERR_DRM_DECRYPT_FAILED:
            strDrmError = "解密失败 ";
            break;
        case IMediaPlayerProxy.ERR_DRM_CONTENT_INVALID:
            strDrmError = "没找到对应内容的授权 ";
            break;
        case IMediaPlayerProxy.ERR_DRM_SECURITY_DATA:
            strDrmError = "安全数据错误";
            break;
        case IMediaPlayerProxy.ERR_DRM_NOOPERATOR:
            strDrmError = "运营商不存在";
            break;
        case IMediaPlayerProxy.ERR_DRM_TERMINALHASH:
            strDrmError = "设备特征错误";
            break;
        case IMediaPlayerProxy.ERR_DRM_BUSINESS:
            strDrmError = "设备不支持该业务类型的内容";
            break;
        case IMediaPlayerProxy.ERR_DRM_NOENTITLE:
        case ErrorStatusCode.ERR_DRMCLIENT_SC_NOENTITLE:
            strDrmError = "没有授权";
            break;
        case IMediaPlayerProxy.ERR_DRM_SNVERSION:
            strDrmError = "设备密钥错误";
            break;
        case 805306387:
            strDrmError = "DRM 客户端的时间和 DRM 服务端不一致";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_COMMFAILED:
            strDrmError = "通讯失败";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_COMMTIMEOUT:
            strDrmError = "通讯超时";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_MACFAILED:
            strDrmError = "数据校验失败";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_ALIVEINDEX:
            strDrmError = "心跳序号错";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_UNINIT:
            strDrmError = "未初始化";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_UNREG:
            strDrmError = "未鉴权";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_BAN_REG:
            strDrmError = "不允许调用鉴权";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_EXCEED_DESCRAMBLING:
            strDrmError = "超过最大同时解扰路数";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_PARAM:
            strDrmError = "参数错误";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_INCOMM:
            strDrmError = "通讯中...";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_INVALID_HANDLE:
            strDrmError = "解扰句柄未申请";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_NOTSUPPORT_ALGO:
            strDrmError = "不支持的算法";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_DECRYPT_FAILED:
            strDrmError = "解密失败";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_NOROOM:
            strDrmError = "内存不足";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_DEVIECE_EXCEPTION:
            strDrmError = "设备异常";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_CREATETASK:
            strDrmError = "创建线程失败";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_EXPIRED:
            strDrmError = "DRMClient过期";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_DEVIECE_NOTAVAILABLE:
            strDrmError = "终端设备不可用";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_NEEDREREG:
            strDrmError = "需要重新鉴权";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_ENTITLE_EXPIRED:
            strDrmError = "授权过期";
            break;
        case 1073741880:
            strDrmError = "不允许播放清流";
            break;
        case 1073741881:
            strDrmError = "需要再次鉴权";
            break;
        case IMediaPlayerProxy.ERR_DRMCLIENT_DOWNLOAD_FAILED:
            strDrmError = "下载失败";
            break;
        case ErrorStatusCode.ERR_DRMCLIENT_INIT_SCMODULE:
            strDrmError = "初始化智能卡模块失败";
            break;
        case ErrorStatusCode.ERR_DRMCLIENT_SC_BADCARD:
            strDrmError = "无法识别卡";
            break;
        case ErrorStatusCode.ERR_DRMCLIENT_SC_INSERTCARD:
            strDrmError = "加扰节目,请插入智能卡 ";
            break;
        case ErrorStatusCode.ERR_DRMCLIENT_SC_DECRYPTFAIL:
            strDrmError = "节目解密失败";
            break;
        // Also reached for 0, since no case covers success.
        default:
            strDrmError = "未知错误";
        }
        return strDrmError;
    }
}
