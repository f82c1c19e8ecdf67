package com.selnonex.m3u8;

/**
 * One #EXT-X-KEY tag: METHOD, URI and IV as written. The method is kept as a string, so vendor
 * values such as IPTV-AES and SM4-CBC pass. getIv is null when the tag has no IV attribute.
 */
public class EncryptionInfo {

	private final String method;
	private final String uri;
	private final byte[] iv;

	EncryptionInfo(String method, String uri, byte[] iv) {
		this.method = method;
		this.uri = uri;
		this.iv = iv;
	}

	public String getMethod() {
		return method;
	}

	public String getUri() {
		return uri;
	}

	public byte[] getIv() {
		return iv;
	}
}
