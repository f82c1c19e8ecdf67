package com.selnonex.drm;

/**
 * The IV and method for one segment.
 */
public interface DecryptKey {
	byte[] getIv();

	String getMethod();
}
