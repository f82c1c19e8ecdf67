/*
 * Hands out one shared manager per table, each created on first request and reused on later calls.
 * init must run before any getter, because each getter passes the static context as it stands at
 * that moment, and a manager built before init receives null.
 */
package com.teltavik.supertv.indiatv.db.tables;

import android.content.Context;

public class DaoUtils {
    private static BMailHistoryManager bMailHistoryManager;
    private static WatchHistryManager watchHistryManager;
    private static OsdHistoryManager osdHistoryManager;
    private static FingerPrintManager fingerPrintManager;
    private static ChannelLanguageHistoryManager channelLanguageHistoryManager;
    public static Context context;

    /**
     * A manager, once created, is never replaced, so calling init again later does not change the
     * context an existing manager holds.
     */
    public static void init(Context context) {
        // Keeping the application context rather than the caller's lets the cached managers
        // outlive any single Activity.
        DaoUtils.context = context.getApplicationContext();
    }

    public static WatchHistryManager getWatchHistoryInstance(){
        if(watchHistryManager==null){
            watchHistryManager=new WatchHistryManager(context);
        }
        return watchHistryManager;
    }

    public static OsdHistoryManager getOsdHistoryInstance(){
        if(osdHistoryManager==null){
            osdHistoryManager=new OsdHistoryManager(context);
        }
        return osdHistoryManager;
    }

    public static FingerPrintManager getFingerPrintManagerInstance(){
        if (fingerPrintManager==null){
            fingerPrintManager=new FingerPrintManager(context);
        }
        return fingerPrintManager;
    }

    public static BMailHistoryManager getBMailHistoryManagerInstance(){
        if (bMailHistoryManager==null){
            bMailHistoryManager=new BMailHistoryManager(context);
        }
        return bMailHistoryManager;
    }

    public static ChannelLanguageHistoryManager getChannelLanguageHistoryManagerInstance(){
        if (channelLanguageHistoryManager ==null){
            channelLanguageHistoryManager =new ChannelLanguageHistoryManager(context);
        }
        return channelLanguageHistoryManager;
    }
}
