/*
 * Shows a long toast centered on screen, from literal text or a string resource id; each call
 * builds and shows a new Toast.
 */
package com.teltavik.drm.user;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UserToast {
	public static void showToast(Context mContext, String msg) {
		Toast t = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

	public static void showToast(Context mContext, int id) {
		Toast t = Toast.makeText(mContext, id, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
}
