/*
 * Singleton Observable that holds the current network type. setNetType stores the value and pushes
 * it to every registered observer.
 */
package com.teltavik.orange.utils;

import android.content.Context;

import java.util.Observable;

/**
 * 当前网络类型 (NetTools.checkNetState 的值), 变化时通知观察者
 */
public class NetworkObservable extends Observable {
    private static NetworkObservable instance;
    private int netType;

    /**
     * The lock on the class keeps two threads from each creating an instance.
     */
    public static synchronized NetworkObservable getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkObservable();
        }
        return instance;
    }

    public void setNetType(int netType) {
        this.netType = netType;
        // java.util.Observable sends nothing unless setChanged is called before notifyObservers.
        setChanged();
        notifyObservers(netType);
    }
}
