package com.selnonex.util;

import java.net.URI;

/**
 * Local play URLs have the form http://HOST/SESSION/PLAYID/SCHEME/REST: HOST is the local
 * server's host:port, SESSION the session number, PLAYID the local play id, and SCHEME and REST
 * the remote URL split at "://". For example
 * http://cdn.example/live/index.m3u8 in session 3, play id 7, becomes
 * http://127.0.0.1:8080/3/7/http/cdn.example/live/index.m3u8. The remote URL stays plain path
 * segments, so a relative URI resolved against a local URL gives the local URL of that URI
 * resolved against the remote one.
 */
public class UrlUtil {

	public static String resolveUrl(String base, String ref) {
		return URI.create(base).resolve(ref).toString();
	}

	/**
	 * A URL that is not absolute comes back unchanged; the player resolves it against the local
	 * playlist URL. flag is false at every call site and is not read.
	 */
	public static String buildHttpUrl(long sessionNo, String serverHost, long localPlayId, String url, boolean flag) {
		int i = url.indexOf("://");
		if (i < 0) {
			return url;
		}
		return "http://" + serverHost + "/" + sessionNo + "/" + localPlayId + "/"
				+ url.substring(0, i) + "/" + url.substring(i + 3);
	}

	/**
	 * The remote URL behind a local URL (the inverse of buildHttpUrl). A URL with too few path
	 * segments comes back unchanged.
	 */
	public static String rebaseUrl(String localUrl) {
		String[] parts = localUrl.split("/", 7);
		if (parts.length < 7) {
			return localUrl;
		}
		return parts[5] + "://" + parts[6];
	}

	/** host:port of a local URL. */
	public static String getThirdSegment(String url) {
		return url.split("/")[2];
	}

	/** The session number of a local URL. */
	public static String getFourthSegment(String url) {
		return url.split("/")[3];
	}

	/** The local play id of a local URL. */
	public static long parseIdFromPath(String url) {
		return Long.parseLong(url.split("/")[4]);
	}

	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
