/*
 * Keeps process-wide login and device state (server URL, sn, a DRM state code, login flags,
 * session id) in one eagerly created instance reached through getInstance. Login listeners live in
 * a static list shared by all callers, and loginFailed and weixinCallback call the matching
 * callback on each listener in registration order. Two static helpers convert gender strings to
 * integer codes and back.
 */
package com.teltavik.drm.user;

import com.teltavik.drm.user.bean.User;

import java.util.ArrayList;

public class UserManager {
	private static UserManager instance = new UserManager();

	private String serverUrl;
	private String sn;
	/**
	 * Stays -1 until setDrmState is called.
	 */
	private int drmState = -1;
	private static User mUser;
	private boolean isLogin;
	/**
	 * Empty string rather than null until a session id is set.
	 */
	private String session = "";
	private boolean isLoging;

	public static UserManager getInstance() {
		return instance;
	}

	public UserManager() {
	}

	public boolean isLoging() {
		return isLoging;
	}

	public void setLoging(boolean isLoging) {
		this.isLoging = isLoging;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public int getDrmState() {
		return drmState;
	}

	public void setDrmState(int drmState) {
		this.drmState = drmState;
	}

	public boolean isLogin() {
		return this.isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getSession() {
		return this.session;
	}

	public void setSession(String sessionId) {
		this.session = sessionId;
	}

	public interface LoginListener {
		public void onWeiXinCallBack();

		public void onLoginSuccess(User user);

		public void onLoginFailed();

		public void onLogout();

	}

	/**
	 * Duplicates are kept and each copy is called; removeListener drops only the first match.
	 */
	private static final ArrayList<LoginListener> mLoginListeners = new ArrayList<LoginListener>();

	public static void addListener(LoginListener listener) {
		mLoginListeners.add(listener);
	}

	public static void removeListener(LoginListener listener) {
		mLoginListeners.remove(listener);
	}

	public static void loginFailed() {
		for (int i = 0; i < mLoginListeners.size(); i++) {
			mLoginListeners.get(i).onLoginFailed();
		}
	}

	public static void weixinCallback() {
		for (int i = 0; i < mLoginListeners.size(); i++) {
			mLoginListeners.get(i).onWeiXinCallBack();
		}
	}

	/**
	 * Null or any unmatched string gives 0, because equals is called on the literal.
	 */
	public static int getGenderCode(String gender) {
		if ("男".equals(gender)) {
			return 1;
		} else if ("女".equals(gender)) {
			return 2;
		}
		return 0;
	}

	/**
	 * Codes other than 1 and 2 give the third literal.
	 */
	public static String getGenderName(int code) {
		if (code == 1) {
			return "男";
		} else if (code == 2) {
			return "女";
		}
		return "未知";
	}
}
