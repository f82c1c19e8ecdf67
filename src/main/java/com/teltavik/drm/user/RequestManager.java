/*
 * Static singleton that holds one OkHttpClient. It is created when the class loads, and every
 * caller of getOkHttpClient shares that client's pools and settings.
 */
package com.teltavik.drm.user;

import okhttp3.OkHttpClient;

/**
 * 网络请求管理, 全局一个OkHttpClient
 */
public class RequestManager {
	private static RequestManager instance = new RequestManager();

	private final OkHttpClient mOkHttpClient = new OkHttpClient();

	public static RequestManager getInstance() {
		return instance;
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}
}
