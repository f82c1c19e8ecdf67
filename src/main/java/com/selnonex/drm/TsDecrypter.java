/*
 * Wraps one native DRMClientJNI decryption context together with the parameters needed to create
 * it. The method string picks the native create and free pair: IPTV-AES uses session number,
 * server host and service id, MPEG-CENC uses the session number, and any other method uses IV, key
 * length and key URI. A context is created on construction, rebuilt whenever decrypt gets an IV,
 * and freed by release. decrypt and release synchronize on the instance, so a rebuild never
 * overlaps a decrypt.
 */
package com.selnonex.drm;

import android.util.Log;
import com.selnonex.util.DrmLog;
import com.selnonex.util.UrlUtil;

public class TsDecrypter  {

	private String logTag = "TsDecrypter";
	long sessionNo;
	byte[] iv;
	int keyLength;
	String keyUri;
	String encryptMethod;
	Result<PRODRM_DESCHANDLE> ctxResult;
	String serverHost;
	long serviceId;
	/**
	 * Meant only for IPTV-AES or MPEG-CENC: iv stays null here, and the creation path for other
	 * methods clones iv.
	 */
	public TsDecrypter(String method, long sessionno, String serverhost, long serviceid) {
		encryptMethod = method;
		sessionNo = sessionno;
		serverHost = serverhost;
		serviceId = serviceid;
		renewContext();
	}
	
    /**
     * The IV is copied, so later changes to the caller's array do not reach this object.
     */
    public TsDecrypter(String method, byte[] _iv, int keyLen, String uri) {
    	encryptMethod = method;
		iv = _iv.clone();
		keyLength = keyLen;
		keyUri = uri;
		renewContext();
	}
    
	/**
	 * The key length follows the IV length, e.g. a 16-byte IV sets it to 16.
	 */
	private void resetIv(byte[] _iv, int keyLen){
		iv = _iv.clone();
		keyLength = keyLen;
		DrmLog.info(logTag, "resetIv called" + " mIv = " + UrlUtil.toHexString(iv));
	}
	/**
	 * Frees any previous context with the free call that matches encryptMethod before creating a
	 * new one, so that each rebuild releases the old handle with the function family that made it.
	 */
	private Result<PRODRM_DESCHANDLE> renewContext(){
		DrmLog.info(logTag, "reNewCtx called");
		DRMClientJNI instance  = DRMClientJNI.getInstance();
		
		if(null != ctxResult && null != ctxResult.data){
			if ("IPTV-AES".equals(encryptMethod)) {
				instance.PRODRM_IPTV_free_ctx(ctxResult.data);
				DrmLog.info(logTag, "reNewCtx PRODRM_IPTV_free_ctx()" + " result is " + ctxResult.result + " data is " + ctxResult.data);
			} else if("MPEG-CENC".equals(encryptMethod)) {
				instance.PRODRM_IPTV_free_ctx_mp4(ctxResult.data);
				DrmLog.info(logTag, "reNewCtx PRODRM_IPTV_free_ctx_mp4()" + " result is " + ctxResult.result + " data is " + ctxResult.data);
			}else{
				instance.PRODRM_free_ctx(ctxResult.data);
				DrmLog.info(logTag, "reNewCtx PRODRM_free_ctx()" + " result is " + ctxResult.result + " data is " + ctxResult.data);
			}
			ctxResult = null;
		}
		
		if ("IPTV-AES".equals(encryptMethod)) {
			ctxResult = instance.PRODRM_IPTV_new_ctx3( sessionNo, serverHost, serviceId);
			DrmLog.info(logTag, "reNewCtx PRODRM_IPTV_new_ctx3()" + " result is " + ctxResult.result + " data is " + ctxResult.data);
		}else if("MPEG-CENC".equals(encryptMethod)) {
			ctxResult = instance.PRODRM_IPTV_new_ctx_mp4( sessionNo);
			DrmLog.info(logTag, "reNewCtx PRODRM_IPTV_new_ctx_mp4()" + " result is " + ctxResult.result + " data is " + ctxResult.data);
		}else{
			ctxResult = instance.PRODRM_new_ctx(encryptMethod, iv.clone(), keyLength, keyUri);
			DrmLog.info(logTag, "reNewCtx PRODRM_new_ctx()" + " result is " + ctxResult.result + " data is " + ctxResult.data);
		}

		return ctxResult; 
	}
	/**
	 * Always calls PRODRM_IPTV_decrypt_data, whatever method created the context.
	 */
	private Result<Object> decryptData(byte[] data, int dataLen){
		DRMClientJNI instance  = DRMClientJNI.getInstance();
		int ret = ctxResult.result;
		Result decryptResult = new Result<Object>(ret, null);
		// If context creation returned nonzero, no decryption runs and its code is returned.
		if (0 == ctxResult.result) {
			decryptResult = instance.PRODRM_IPTV_decrypt_data(ctxResult.data, data, dataLen);
			ret = decryptResult.result;
		}
		if(0 != ret){
			DrmLog.info(logTag, "iptv_decrypt error, ret = " + Integer.toHexString(ret));
		}
		return decryptResult;
	}
	
	/**
	 * Each call with an IV frees and recreates the native context before decrypting, while null
	 * reuses the current one. The result's data is cast to byte[], so the native call must return
	 * a byte array or null.
	 */
	public synchronized Result<byte[]> decrypt(byte[] iv, byte[] data, int dataLen) {
		if(null != iv){
			// Stores a copy of the given IV and rebuilds the native context with it.
			resetIv(iv, iv.length);
			renewContext();
		}
		Result<Object> decryptResult = decryptData(data, dataLen);
		return new Result<byte[]>(decryptResult.result, (byte[])decryptResult.data);
	}
	
	/**
	 * Frees the native context with the call matching encryptMethod, and does nothing when
	 * creation yielded no handle.
	 */
	public synchronized void release() {
		DrmLog.info(logTag, "release data called");
		DRMClientJNI instance  = DRMClientJNI.getInstance();
		if(null != ctxResult && null != ctxResult.data){
			Log.i(logTag, "release()" + " mMethod = " + encryptMethod);
			if ("IPTV-AES".equals(encryptMethod)) {
				instance.PRODRM_IPTV_free_ctx(ctxResult.data);
				DrmLog.error(logTag, "release PRODRM_IPTV_free_ctx()" + " result is " + ctxResult.result + " data is " + String.valueOf(ctxResult.data));
			} else if("MPEG-CENC".equals(encryptMethod)) {
				instance.PRODRM_IPTV_free_ctx_mp4(ctxResult.data);
				DrmLog.info(logTag, "release PRODRM_IPTV_free_ctx_mp4()" + " result is " + ctxResult.result + " data is " + String.valueOf(ctxResult.data));
			}else{
				instance.PRODRM_free_ctx(ctxResult.data);
				DrmLog.error(logTag, "release PRODRM_free_ctx()" + " result is " + ctxResult.result + " data is " + String.valueOf(ctxResult.data));
			}
		}
	}
}
