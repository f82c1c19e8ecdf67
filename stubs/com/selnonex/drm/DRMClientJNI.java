// Stand-in for the JNI face of the vendor's native DRM library (descrambling contexts). The IPTV
// and MP4 contexts need a licence, which this agent never holds, so they are refused with
// ERR_DRM_NOENTITLE. The standard HLS AES-128 context is real: the key is fetched from the key URI
// and data is decrypted with javax.crypto (AES/CBC).
package com.selnonex.drm;

import com.teltavik.supertv.mediasdk.drm.IMediaPlayerProxy;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DRMClientJNI {

	private static DRMClientJNI instance;

	public synchronized static DRMClientJNI getInstance() {
		if (instance == null) {
			instance = new DRMClientJNI();
		}
		return instance;
	}

	public Result<PRODRM_DESCHANDLE> PRODRM_IPTV_new_ctx3(long sessionNo, String serverHost, long serviceId) {
		return new Result<PRODRM_DESCHANDLE>(IMediaPlayerProxy.ERR_DRM_NOENTITLE, null);
	}

	public Result<PRODRM_DESCHANDLE> PRODRM_IPTV_new_ctx_mp4(long sessionNo) {
		return new Result<PRODRM_DESCHANDLE>(IMediaPlayerProxy.ERR_DRM_NOENTITLE, null);
	}

	/** AES-128 only: keyLen bytes from keyUri, with the given IV. */
	public Result<PRODRM_DESCHANDLE> PRODRM_new_ctx(String method, byte[] iv, int keyLen, String keyUri) {
		if (!"AES-128".equals(method)) {
			return new Result<PRODRM_DESCHANDLE>(IMediaPlayerProxy.ERR_DRMCLIENT_NOTSUPPORT_ALGO, null);
		}
		byte[] key;
		try {
			key = fetch(keyUri);
		} catch (IOException e) {
			return new Result<PRODRM_DESCHANDLE>(IMediaPlayerProxy.ERR_DRMCLIENT_COMMFAILED, null);
		}
		if (key.length != keyLen) {
			return new Result<PRODRM_DESCHANDLE>(IMediaPlayerProxy.ERR_DRMCLIENT_INVALID_DATA, null);
		}
		return new Result<PRODRM_DESCHANDLE>(0, new PRODRM_DESCHANDLE(key, iv));
	}

	private static byte[] fetch(String uri) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	public int PRODRM_IPTV_free_ctx(PRODRM_DESCHANDLE handle) {
		return PRODRM_free_ctx(handle);
	}

	public int PRODRM_IPTV_free_ctx_mp4(PRODRM_DESCHANDLE handle) {
		return PRODRM_free_ctx(handle);
	}

	public int PRODRM_free_ctx(PRODRM_DESCHANDLE handle) {
		handle.key = null;
		return 0;
	}

	/**
	 * Decrypts data[0..len) from the context's IV (AES/CBC) and drops a well-formed PKCS#7 pad at
	 * the end. A buffer without one (such as the 16-byte trial block M3u8ProgramHandle decrypts to
	 * test a new context) comes back whole.
	 */
	public Result<byte[]> PRODRM_IPTV_decrypt_data(PRODRM_DESCHANDLE handle, byte[] data, int len) {
		if (handle == null || handle.key == null) {
			return new Result<byte[]>(IMediaPlayerProxy.ERR_DRMCLIENT_INVALID_HANDLE, null);
		}
		byte[] clear;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(handle.key, "AES"), new IvParameterSpec(handle.iv));
			clear = cipher.doFinal(data, 0, len);
		} catch (GeneralSecurityException e) {
			return new Result<byte[]>(IMediaPlayerProxy.ERR_DRMCLIENT_DECRYPT_FAILED, null);
		}
		int pad = clear.length == 0 ? 0 : clear[clear.length - 1] & 0xff;
		if (pad < 1 || pad > 16 || pad > clear.length) {
			return new Result<byte[]>(0, clear);
		}
		for (int i = clear.length - pad; i < clear.length; i++) {
			if ((clear[i] & 0xff) != pad) {
				return new Result<byte[]>(0, clear);
			}
		}
		return new Result<byte[]>(0, Arrays.copyOf(clear, clear.length - pad));
	}
}
