package com.selnonex.m3u8;

/**
 * One media segment: its URI as written in the playlist, its media sequence number
 * (EXT-X-MEDIA-SEQUENCE plus its index) and the #EXT-X-KEY in force for it, if any.
 */
public class SegmentInfo {

	private final int sequence;
	private final String uri;
	private final EncryptionInfo encryptionInfo;

	SegmentInfo(int sequence, String uri, EncryptionInfo encryptionInfo) {
		this.sequence = sequence;
		this.uri = uri;
		this.encryptionInfo = encryptionInfo;
	}

	public int getSequence() {
		return sequence;
	}

	public String getUri() {
		return uri;
	}

	public EncryptionInfo getEncryptionInfo() {
		return encryptionInfo;
	}

	public boolean hasKey() {
		return encryptionInfo != null;
	}

	// METHOD=NONE 的密钥标签表示明文
	public boolean isEncrypted() {
		return encryptionInfo != null && !"NONE".equals(encryptionInfo.getMethod());
	}
}
