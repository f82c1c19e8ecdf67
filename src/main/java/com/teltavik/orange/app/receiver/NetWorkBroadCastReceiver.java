/*
 * Listens for connectivity-change broadcasts. On each one it reads the current network state
 * through NetTools, stores it in the shared NetworkObservable instance, and then passes the same
 * value to the listener given at construction. The constructor stores the listener as given, and
 * onReceive calls it without a null check.
 */
package com.teltavik.orange.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.teltavik.orange.utils.NetTools;
import com.teltavik.orange.utils.NetworkObservable;

/**
 * 判断网络变化的广播
 */
public class NetWorkBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_CONNECTIVITY_CHANGE = ConnectivityManager.CONNECTIVITY_ACTION;
    /**
     * Holds the type from the latest connectivity broadcast and stays 0 until the first one
     * arrives.
     */
    public int currentNetStaus;
    private OnNetWorkWatchListener mOnNetWorkWatchListener;

    public NetWorkBroadCastReceiver(OnNetWorkWatchListener listener) {
        mOnNetWorkWatchListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        if (intent.getAction().equals(ACTION_CONNECTIVITY_CHANGE)) {
            currentNetStaus = NetTools.checkNetState(context);
            // The shared observable is set before the listener runs, so both see the same value
            // for this broadcast.
            NetworkObservable.getInstance(context).setNetType(currentNetStaus);
            mOnNetWorkWatchListener.onNetWorkChanged(currentNetStaus);
        }
    }

    public interface OnNetWorkWatchListener {
        /**
         * 网络发生变化
         */
        void onNetWorkChanged(int type);
    }
}
