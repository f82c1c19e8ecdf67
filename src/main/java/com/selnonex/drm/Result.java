package com.selnonex.drm;

/**
 * A status code and its payload. 0 is success; other values are DRM codes (0x3000xxxx server,
 * 0x4000xxxx client, see IMediaPlayerProxy).
 */
public class Result<T> {
	public int result;
	public T data;

	public Result(int result, T data) {
		this.result = result;
		this.data = data;
	}
}
