/*
 * Maps DRM error codes to localized messages. Each error is known by two integer codes, a negative
 * one and a large positive one, and the switch in getErrorMessage sends both codes to the same
 * string resource. Any code not listed falls back to a generic message. isNoEntitle singles out
 * two of these pairs, so a caller can test for either of them with one call.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.content.Context;

import com.teltavik.supertv.indiatv.R;

/**
 * Drm错误码转换
 */
public class DrmErrorUtlis {
    /**
     * True for either code of two pairs: the pair that getErrorMessage maps to ERR_DRM_NOENTITLE
     * and the pair it maps to ERR_DRMCLIENT_ENTITLE_EXPIRED. Every other code gives false.
     */
    public static boolean isNoEntitle(int error_code) {
        return error_code == -53237 ||
               error_code == 805306379 ||
               error_code == -49115 ||
               error_code == 1073741861;
    }

    // 每种错误有两种错误码，映射到同一提示文字
    public static String getErrorMessage(int error_code, Context act) {
        // Every branch, including default, assigns this, which the compiler requires before the
        // final getString.
        int messageId;
        // Example: -53245 and 805306371 both land on ERR_DRM_DECRYPT_FAILED, while an unlisted
        // code such as 0 takes the default branch.
        switch (error_code) {

            case -53247:
            case 805306369:
                messageId = R.string.ERR_DRM_NOTEXIST;
                break;
            case -53246:
            case 805306370:
                messageId = R.string.ERR_DRM_SERVER_INNER;
                break;
            case -53245:
            case 805306371:
                messageId = R.string.ERR_DRM_DECRYPT_FAILED;
                break;
            case -53244:
            case 805306372:
                messageId = R.string.ERR_DRM_CONTENT_INVALID;
                break;
            case -53248:
            case 805306368:
                messageId = R.string.ERR_DRM_INVALID_DATA;
                break;
            case -53243:
            case 805306373:
                messageId = R.string.ERR_DRM_SECURITY_DATA;
                break;
            case -53239:
            case 805306377:
                messageId = R.string.ERR_DRM_BUSINESS;
                break;
            case -53241:
            case 805306375:
                messageId = R.string.ERR_DRM_NOOPERATOR;
                break;
            case -53240:
            case 805306376:
                messageId = R.string.ERR_DRM_TERMINALHASH;
                break;
            case -53236:
            case 805306380:
                messageId = R.string.ERR_DRM_SNVERSION;
                break;
            case -53237:
            case 805306379:
                messageId = R.string.ERR_DRM_NOENTITLE;
                break;
            // From here up to default the cases resolve to ERR_DRMCLIENT resources, still as pairs
            // of one negative and one positive code.
            case -49151:
            case 1073741825:
                messageId = R.string.ERR_DRMCLIENT_COMMFAILED;
                break;
            case -49150:
            case 1073741826:
                messageId = R.string.ERR_DRMCLIENT_COMMTIMEOUT;
                break;
            case -49149:
            case 1073741827:
                messageId = R.string.ERR_DRMCLIENT_MACFAILED;
                break;
            case -49148:
            case 1073741828:
                messageId = R.string.ERR_DRMCLIENT_ALIVEINDEX;
                break;
            case -49147:
            case 1073741829:
                messageId = R.string.ERR_DRMCLIENT_UNINIT;
                break;
            case -49146:
            case 1073741830:
                messageId = R.string.ERR_DRMCLIENT_UNREG;
                break;
            // This pair lists the positive code first; the order of labels within a group does not
            // affect which one matches.
            case 1073741840:
            case -49136:
                messageId = R.string.ERR_DRMCLIENT_PARAM;
                break;
            case -49135:
            case 1073741841:
                messageId = R.string.ERR_DRMCLIENT_INCOMM;
                break;
            case -49132:
            case 1073741844:
                messageId = R.string.ERR_DRMCLIENT_INVALID_DATA;
                break;
            case -49131:
            case 1073741845:
                messageId = R.string.ERR_DRMCLIENT_INVALID_HANDLE;
                break;
            case -49130:
            case 1073741846:
                messageId = R.string.ERR_DRMCLIENT_NOTSUPPORT_ALGO;
                break;
            case -49129:
            case 1073741847:
                messageId = R.string.ERR_DRMCLIENT_DECRYPT_FAILED;
                break;
            case -49128:
            case 1073741848:
                messageId = R.string.ERR_DRMCLIENT_NOROOM;
                break;
            case -49127:
            case 1073741849:
                messageId = R.string.ERR_DRMCLIENT_DEVIECE_EXCEPTION;
                break;

            // The cases are not in numeric order. Reusing a code that already appears in another
            // case would be rejected as a duplicate label, so a new code can be mapped to only one
            // message.
            case -49117:
            case 1073741859:
                messageId = R.string.ERR_DRMCLIENT_DEVIECE_NOTAVAILABLE;
                break;
            case -49116:
            case 1073741860:
                messageId = R.string.ERR_DRMCLIENT_NEEDREREG;
                break;
            case -49118:
            case 1073741858:
                messageId = R.string.ERR_DRMCLIENT_EXPIRED;
                break;
            case -49145:
            case 1073741831:
                messageId = R.string.ERR_DRMCLIENT_BAN_REG;
                break;
            case -49144:
            case 1073741832:
                messageId = R.string.ERR_DRMCLIENT_EXCEED_DESCRAMBLING;
                break;
            case -49115:
            case 1073741861:
                messageId = R.string.ERR_DRMCLIENT_ENTITLE_EXPIRED;
                break;

            case -49120:
            case 1073741856:
                messageId = R.string.ERR_DRMCLIENT_CREATETASK;
                break;

            // Unknown codes get a generic message instead of an exception.
            default:
                messageId = R.string.ERR_DRM_COMMON_TEXT;
                break;
        }
        // The resource is resolved through act, so the text follows that context's current locale.
        return act.getString(messageId);
    }

}
