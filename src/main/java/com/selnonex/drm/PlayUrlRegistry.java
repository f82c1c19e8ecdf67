package com.selnonex.drm;

import java.util.HashMap;
import java.util.Map;

/**
 * Live play URLs by session number (agent errors) and by local play id (the msgData of agent
 * messages).
 */
public class PlayUrlRegistry {
	private static Map<Long, LocalPlayUrl> bySessionNo = new HashMap<Long, LocalPlayUrl>();
	private static Map<Long, LocalPlayUrl> byPlayId = new HashMap<Long, LocalPlayUrl>();

	synchronized static void add(LocalPlayUrl url) {
		bySessionNo.put(url.sessionNo, url);
		byPlayId.put(url.localPlayId, url);
	}

	public synchronized static ILocalPlayURL getBySessionNo(long sessionNo) {
		return bySessionNo.get(sessionNo);
	}

	public synchronized static ILocalPlayURL getByMsgData(long msgData) {
		return byPlayId.get(msgData);
	}
}
