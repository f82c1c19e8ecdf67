// Stand-in for the native DRM library's descrambling context handle. Here it holds the AES-128
// key and IV of a standard HLS context; key is null once the context is freed.
package com.selnonex.drm;

public class PRODRM_DESCHANDLE {
	byte[] key;
	final byte[] iv;

	PRODRM_DESCHANDLE(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}
}
