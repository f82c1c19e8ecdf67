package com.selnonex.m3u8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed m3u8 playlist: its segments in order, every #EXT-X-KEY in order, and the segments by
 * URI as written. Each key applies to the segments after it, up to the next key. An absolute URL
 * that is not in the map finds a root-relative line by its path.
 */
public class Playlist {

	private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

	private int mediaSequence;
	private final List<EncryptionInfo> encryptionInfos = new ArrayList<EncryptionInfo>();
	private final List<SegmentInfo> segments = new ArrayList<SegmentInfo>();
	private final Map<String, SegmentInfo> segmentMap = new HashMap<String, SegmentInfo>() {
		@Override
		public SegmentInfo get(Object uri) {
			SegmentInfo segment = super.get(uri);
			int scheme = segment == null && uri instanceof String ? ((String) uri).indexOf("://") : -1;
			int path = scheme < 0 ? -1 : ((String) uri).indexOf('/', scheme + 3);
			return path < 0 ? segment : super.get(((String) uri).substring(path));
		}
	};

	/**
	 * Throws IllegalArgumentException when the content does not start with #EXTM3U, and a
	 * RuntimeException for a malformed sequence number or IV.
	 */
	public static Playlist parse(String content) {
		Playlist playlist = new Playlist();
		EncryptionInfo key = null;
		boolean header = false;
		for (String line : content.split("\r\n|\r|\n")) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			if (!header) {
				if (!line.startsWith("#EXTM3U")) {
					throw new IllegalArgumentException("not an m3u8 playlist");
				}
				header = true;
			} else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
				playlist.mediaSequence = Integer.parseInt(line.substring("#EXT-X-MEDIA-SEQUENCE:".length()).trim());
			} else if (line.startsWith("#EXT-X-KEY:")) {
				key = parseKey(line.substring("#EXT-X-KEY:".length()));
				playlist.encryptionInfos.add(key);
			} else if (!line.startsWith("#")) {
				SegmentInfo segment = new SegmentInfo(playlist.mediaSequence + playlist.segments.size(), line, key);
				playlist.segments.add(segment);
				playlist.segmentMap.put(line, segment);
			}
		}
		return playlist;
	}

	private static EncryptionInfo parseKey(String attributes) {
		String method = null;
		String uri = null;
		byte[] iv = null;
		Matcher m = ATTRIBUTE.matcher(attributes);
		while (m.find()) {
			String value = m.group(2);
			if (value.startsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			if ("METHOD".equals(m.group(1))) {
				method = value;
			} else if ("URI".equals(m.group(1))) {
				uri = value;
			} else if ("IV".equals(m.group(1))) {
				iv = parseIv(value);
			}
		}
		return new EncryptionInfo(method, uri, iv);
	}

	// IV=0x... 为 128 位大端十六进制数, 不足 32 位时左侧补零
	private static byte[] parseIv(String value) {
		String hex = value.substring(2);
		byte[] iv = new byte[16];
		for (int end = hex.length(), i = 15; end > 0; end -= 2, i--) {
			iv[i] = (byte) Integer.parseInt(hex.substring(Math.max(0, end - 2), end), 16);
		}
		return iv;
	}

	public List<EncryptionInfo> getEncryptionInfos() {
		return encryptionInfos;
	}

	public List<SegmentInfo> getSegments() {
		return segments;
	}

	public Map<String, SegmentInfo> getSegmentMap() {
		return segmentMap;
	}

	/**
	 * The playlist's EXT-X-MEDIA-SEQUENCE, which tells successive versions of a live playlist
	 * apart.
	 */
	public int getId() {
		return mediaSequence;
	}

	public boolean isEncrypted() {
		for (SegmentInfo segment : segments) {
			if (segment.isEncrypted()) {
				return true;
			}
		}
		return false;
	}
}
