/*
 * Builds request URLs by appending a fixed query string of device and screen parameters. init must
 * run before getUrl: it first stores the portrait-ordered screen size, then builds the parameter
 * string from it. Until init runs, getUrl appends only the empty getTs result. All state is static
 * and shared by every caller.
 */
package com.teltavik.tools;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public abstract class AbsURLFactory {

	public static String SERVER_HOST = "https://api.example/orange";

	public static final String TS_KEY = "YOUR_TS_KEY";
	public static int mScreenWidth;
	public static int mScreenHeight;
	public static final String PAGE_SIZE = "20";

	// 上传地址===================================
	public static final String URL_UPLOAD = SERVER_HOST+"/fileUpload";

	public static void init(Context context) {
		initScreenParam(context);
		urlCommonParts = getCommonParam(context);
	}

	private static void initScreenParam(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// 如果横屏状态
		if (mScreenWidth > mScreenHeight) {
			// Swaps so that width is always the shorter side: a 1920x1080 landscape screen is
			// stored as width 1080, height 1920.
			int width = mScreenWidth;
			mScreenWidth = mScreenHeight;
			mScreenHeight = width;
		}

	}

	private static String urlCommonParts = "";

	public static String getUrlCommonParts() {
		return urlCommonParts + getTs();
	}

	public static String getUrl(String url) {
		if (url != null) {

			if (!url.contains("?")) {
				url += "?";
			}

			if (url.endsWith("?") && getUrlCommonParts().startsWith("&"))
				url += getUrlCommonParts().substring(1);
			else
				url += getUrlCommonParts();

			try {
				// Runs after the parameters are appended, so line breaks are removed and spaces
				// become underscores in the device values too; for example, a model "AB 12" is
				// sent as "AB_12".
				url = url.trim();
				url = url.replaceAll("\r\n", "").replaceAll("\r", "");
				url = url.replaceAll("\n", "");
				url = url.replaceAll(" ", "_");
			} catch (Exception e) {
			}
		}
		return url;
	}

	public static String getTs() {
		StringBuilder result = new StringBuilder();
		return result.toString();
	}

	private static String getCommonParam(Context context) {
		DeviceConstants deviceConstants = DeviceConstants.getInstance(context);
		String uid = deviceConstants.mUID;
		String os = "android";
		String os_version = deviceConstants.mSystemVersion;
		String version = deviceConstants.mVersion;
		int versionCode = deviceConstants.mVersionCode;
		String devModel = Build.MODEL;
		String resolution = mScreenWidth + "*" + mScreenHeight;

		StringBuilder sb = new StringBuilder();
		sb.append("&device_id=").append(uid);
		sb.append("&plat=").append(os);
		sb.append("&os_version=").append(os_version);
		sb.append("&version=").append(version);
		sb.append("&versionCode=").append(versionCode);
		sb.append("&dev_model=").append(devModel);
		sb.append("&resolution=").append(resolution);
		return sb.toString();
	}

}
