/*
 * Classifies media files by extension and formats byte counts for display. getSuffix isolates the
 * text after the last dot of the last path segment, and isVideo passes that dot-less suffix to
 * isVideoBySuffix, which adds the dot itself. isAudioBySuffix and isImageBySuffix compare the
 * given text unchanged against dotted entries such as ".mp3". No state is kept between calls.
 */
package com.teltavik.supertv.mediasdk.util;

import java.io.File;

public class MediaUtil {

	public static final String DRMDKEY_VALUE = "12345678123456781234567812345678";
	public static String DRMDKEY = "decryption_key";

	/**
	 * 根据文件名获取不带后缀的文件名
	 */
	public static String getFileNameWithoutSuffix(String fileName) {
		// Null gives an empty string, but a name with no dot gives null. Only the part after the
		// last slash is kept, so "dir/movie.mkv" yields "movie" and "a.b.c" yields "a.b".
		if (fileName == null)
			return "";

		if (fileName.contains("/"))
			fileName = fileName
					.substring(fileName.lastIndexOf("/") + 1);
		if (fileName.contains("."))
			return fileName.substring(0, fileName.lastIndexOf("."));
		else
			return null;
	}

	/**
	 * 根据文件后缀判断是否是音频文件
	 */
	public static boolean isAudioBySuffix(String fileName) {

		if (StringUtil.isEmpty(fileName))
			return false;
		String[] acceptAudioSuffixs = { ".wav", ".wma", ".ra", ".ogg", ".mpc",
				".m4a", ".aac", ".mpa", ".mp2", ".m1a", ".m2a", ".mp3", ".mid",
				".midi", ".rmi", ".mka", ".ac3", ".dts", ".cda", ".au", ".snd",
				".aif", ".aifc", ".aiff", ".flac" };
		// Entries are joined with trailing spaces into one string, and the lowercased, trimmed
		// input plus a space is searched in it as a substring, so ".MP3" becomes ".mp3 " and is
		// found.
		String accept = "";
		for (String suffix : acceptAudioSuffixs) {
			accept += suffix + " ";
		}

		if (accept.contains(fileName.toLowerCase().trim() + " "))
			return true;

		return false;
	}

	/**
	 * 根据文件后缀判断是否是视频文件
	 */
	public static boolean isVideoBySuffix(String fileName) {

		if (StringUtil.isEmpty(fileName))
			return false;
		String[] acceptVideoSuffixs = { ".drc", ".dsm", ".dsv", ".dsa", ".dss",
				".vob", ".ifo", ".d2v", ".flv", ".fli", ".flc", ".flic", ".ivf",
				".mkv", ".mpg", ".mpeg", ".mpe", ".m1v", ".m2v", ".mpv2",
				".mp2v", ".ts", ".tp", ".tpr", ".pva", ".pss", ".mp4", ".m4v",
				".m4p", ".m4b", ".3gp", ".3gpp", ".3g2", ".3gp2", ".ogm",
				".mov", ".qt", ".amr", ".ratdvd", ".rt", ".rp", ".smi",
				".smil", ".rm", ".ram", ".rmvb", ".rpm", ".roq", ".swf",
				".smk", ".bik", ".wmv", ".wmp", ".wm", ".asf", ".avi", ".asx",
				".m3u", ".pls", ".wvx", ".wax", ".wmx", ".mpcpl", ".amv",
				".vob", ".mtv", ".pfv", ".f4v" };
		String accept = "";
		for (String suffix : acceptVideoSuffixs) {
			accept += suffix + " ";
		}
		// The dot is prepended here, so this expects a bare extension such as "mp4" from
		// getSuffix; "MP4" becomes ".mp4 " and matches.
		if (accept.contains("." + fileName.toLowerCase().trim() + " "))
			return true;

		return false;
	}

	public static boolean isVideo(File file) {
		if (file == null)
			return false;

		return isVideo(file.getAbsolutePath());
	}

	public static boolean isVideo(String filePath) {
		String suffix = getSuffix(filePath);
		return isVideoBySuffix(suffix);
	}

	/**
	 * 根据文件后缀判断是否是图片文件
	 */
	public static boolean isImageBySuffix(String fileName) {

		if (StringUtil.isEmpty(fileName))
			return false;

		String[] acceptImageSuffixs = { ".jpg", ".bmp", ".gig", ".png", ".tif",
				".rgb", ".dib", ".eps", ".jpe", ".jpeg", ".pcx", ".gif" };
		String accept = "";
		for (String suffix : acceptImageSuffixs) {
			accept += suffix + " ";
		}

		if (accept.contains(fileName.toLowerCase().trim() + " "))
			return true;

		return false;
	}

	/**
	 * 根据文件名获取文件后缀
	 */
	public static String getSuffix(String fileName) {
		// Null gives "" while a name with no dot gives null. For "/x/clip.final.MP4" the result is
		// "MP4", with its case kept.
		if (fileName == null)
			return "";

		if (fileName.contains("/"))
			fileName = fileName
					.substring(fileName.lastIndexOf("/") + 1);
		if (fileName.contains("."))
			return fileName.substring(fileName.lastIndexOf(".") + 1);
		else
			return null;
	}

	/**
	 * 根据文件大小（以B为单位）格式化显示
	 */
	public static String getFileSize(long size) {

		// Thresholds are powers of two, and values use one decimal from String.format in the
		// default locale: 1536 gives "1.5KB" and 1048576 gives "1.0MB".
		if (size < 1024)
			return size + "B";
		else if (size < Math.pow(2, 20))
			return String.format("%.1f", (size / 1024.0)) + "KB";
		else if (size < Math.pow(2, 30))
			return String.format("%.1f", (size / Math.pow(2, 20))) + "MB";
		else
			return String.format("%.1f", (size / Math.pow(2, 30))) + "GB";
	}
}
