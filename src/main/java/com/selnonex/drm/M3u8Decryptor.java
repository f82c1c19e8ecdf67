package com.selnonex.drm;

/**
 * What the local proxy calls: rewrite a fetched playlist, give the IV and method of a segment,
 * and find the decrypter for a requested TS path.
 */
public interface M3u8Decryptor {
	Result<String> getClearContent(String mainUrl, byte[] rawContent, String serverurl, String serverHost, long localPlayID);

	DecryptKey getKeyInfo(String filePathName);

	M3u8ProgramHandle.PathInfo findPathInfo(String tsPath);
}
