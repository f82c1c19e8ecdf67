/*
 * Keeps process-wide state for DRM playback sessions: a session counter, one M3u8ProgramHandle per
 * session number, a per-session TsDecrypter map, and the single agent and listeners that native
 * callbacks are forwarded to. nextSessionNo hands out session numbers, handles are created lazily
 * only for sessions that PlayUrlRegistry knows, and releaseProgramHandle frees both per-session
 * objects. Message and error callbacks resolve a local play URL through PlayUrlRegistry before
 * calling the listener. Every method is static synchronized, so all of them serialize on the class
 * lock.
 */
package com.selnonex.drm;

import com.selnonex.util.DrmLog;
import java.util.HashMap;
import java.util.Map;

public class ProgramManager {
	/**
	 * Per-session decrypters, which releaseProgramHandle releases and removes.
	 */
	private static Map<Long,TsDecrypter>  tsDecrypterMap = new HashMap<Long,TsDecrypter>();
	private static Map<Long,M3u8ProgramHandle>  m3u8HandleMap = new HashMap<Long,M3u8ProgramHandle>();
	/**
	 * Starts at 0 and is incremented before returning, so the first session number handed out is 1
	 * and later ones ascend.
	 */
	private static long sessionCounter;
	/**
	 * Last session for which a handle was created; it is used only in log lines.
	 */
	private static long lastSessionNo;
	private static M3u8Decryptor decryptor;
	/**
	 * Both listeners share this agent, and each setter overwrites it, so the agent from the latest
	 * setter call is the one passed to both.
	 */
	private static CDRMAgent agent;
	private static CDRMAgent.OnErrorListener errorListener;
	private static CDRMAgent.OnMsgListener msgListener;
	
	public synchronized static long nextSessionNo(){
		sessionCounter += 1;
		DrmLog.info("ProgramManage","getSessionNo "+sessionCounter);
		return  sessionCounter;
	}
	/**
	 * Returns null for a session the registry does not know; otherwise it returns the cached
	 * handle, creating it on the first request, so repeated calls get the same instance.
	 */
	public synchronized static M3u8ProgramHandle getM3u8ProgramHandle(long sessionNo){
		DrmLog.info("ProgramManage","getM3u8ProgramHandle new session no "+sessionNo+" last is "+ lastSessionNo);
			if(PlayUrlRegistry.getBySessionNo(sessionNo) == null)	
				return null;
			if(m3u8HandleMap.containsKey(sessionNo)){
				DrmLog.info("ProgramManage","getM3u8ProgramHandle containsKey OK no="+sessionNo);
			return m3u8HandleMap.get(sessionNo);
			}else{
				DrmLog.info("ProgramManage","getM3u8ProgramHandle containsKey NOTOK no="+sessionNo);
				M3u8ProgramHandle mHandle = new M3u8ProgramHandle(sessionNo);
				m3u8HandleMap.put(sessionNo, mHandle);
				lastSessionNo = sessionNo;
				DrmLog.info("ProgramManage","getM3u8ProgramHandle containsKey NEW"+" mCurrentSessionNo="+lastSessionNo);
			}
			return m3u8HandleMap.get(sessionNo);
	}
	/**
	 * Resolves the play URL from the message data rather than from the message number, and drops
	 * unknown data before the listener check; the listener receives the URL object, not the raw
	 * data.
	 */
	public synchronized static void onCDRMMsg(long msgNo,int msgType, long withinfo){
			ILocalPlayURL msgUrl = PlayUrlRegistry.getByMsgData(withinfo);
			DrmLog.error("ProgramManage","onCDRMMsg begin current is "+msgNo+" msgType = "+Integer.toHexString(msgType)+" msgData = "+withinfo +" localPlayURL="+msgUrl);
			if (msgUrl == null) return;
			if(msgListener != null){
				DrmLog.error("ProgramManage","onCDRMMsg begin current is "+msgNo+" msgType = "+Integer.toHexString(msgType)+" msgData = "+withinfo +" localPlayURL="+msgUrl);
				msgListener.onMsg(agent, msgType, msgUrl);
				DrmLog.error("ProgramManage","onCDRMMsg end   current is "+msgNo+" msgType = "+Integer.toHexString(msgType)+" msgData = "+withinfo +" localPlayURL="+msgUrl);
			}else{
				DrmLog.error("ProgramManage","onCDRMMsg no mOnCDrmAgentMsgListener "+" current is "+msgNo+" msgType = "+Integer.toHexString(msgType)+" msgData = "+withinfo+"mOnCDrmAgentMsgListener == null");
		}
	}
    /**
     * Does no registry lookup, unlike onCDRMMsg: the raw bytes go to the listener for any session
     * number, and nothing happens without a listener.
     */
    public synchronized static void onMsg(long sessionno, int msgType, byte[] withinfo) {
    	DrmLog.info("ProgramManage","onMsg begin current is "+sessionno+" msgType = "+Integer.toHexString(msgType)+" msgData = "+withinfo);
			if(msgListener != null) msgListener.onMsg(agent, msgType, withinfo);
			DrmLog.info("ProgramManage","onMsg end current is"+sessionno+" msgType = "+Integer.toHexString(msgType));
    }
   
    public synchronized static void setErrorListener(CDRMAgent _agent, CDRMAgent.OnErrorListener listener) {
        agent = _agent;
        errorListener = listener;
    }
    
    public synchronized static void setMsgListener(CDRMAgent _agent, CDRMAgent.OnMsgListener listener) {
        agent = _agent;
        msgListener = listener;
    }

    /**
     * The listener hears only errors whose session is registered, and any registered play URL is
     * reset afterwards whether or not a listener exists. The cast assumes every registered URL is
     * a LocalPlayUrl, and the method always returns false.
     */
    public synchronized static boolean onError(long sessionno, int what, int extra) {
    		final ILocalPlayURL  mLocalPlayURL = PlayUrlRegistry.getBySessionNo(sessionno);
    		if (errorListener != null) {
    			DrmLog.error("ProgramManage","onError begin current is "+sessionno+" what = "+Integer.toHexString(what)+" extra = "+extra+" localPlayURL="+mLocalPlayURL);
    			if(mLocalPlayURL == null)
    				DrmLog.error("ProgramManage","onError end localPlayURL == null");
    				else{
    					errorListener.onError(agent, what, mLocalPlayURL);
    					DrmLog.error("ProgramManage","onError end   current is "+sessionno+" what = "+Integer.toHexString(what)+" extra = "+extra+" localPlayURL"+mLocalPlayURL);
    				}
    		}else{
    				DrmLog.error("ProgramManage","not onError current is "+sessionno+" what = "+Integer.toHexString(what)+" extra = "+extra+"but mOnErrorListener == null!");
    		}
    		if(mLocalPlayURL != null)
    		((LocalPlayUrl) mLocalPlayURL).reset();
    		return false;
    }
	    
	/**
	 * Releases native resources before removing entries and skips numbers that have no entry, so a
	 * second call for the same number does nothing.
	 */
	public synchronized static void releaseProgramHandle(long no) {
		DrmLog.info("ProgramManage","releaseProgramHandle no "+no);
		if (tsDecrypterMap.containsKey(no)) {
			DrmLog.info("ProgramManage","releaseProgramHandle before programTsDecrypterHandleMap.size() = "+tsDecrypterMap.size());
			tsDecrypterMap.get(no).release();
			tsDecrypterMap.remove(no);
			DrmLog.info("ProgramManage","releaseProgramHandle after programTsDecrypterHandleMap.size() = "+tsDecrypterMap.size());
		}
		if (m3u8HandleMap.containsKey(no)) {
			DrmLog.info("ProgramManage","releaseProgramHandle before programM3U8HandleMap.size() = "+m3u8HandleMap.size());
			m3u8HandleMap.get(no).release();
			m3u8HandleMap.remove(no);
			DrmLog.info("ProgramManage","releaseProgramHandle after programM3U8HandleMap.size() = "+m3u8HandleMap.size());
		}
	}
	public synchronized static boolean hasNoMsgListener(){
		return msgListener == null;
	}
}
