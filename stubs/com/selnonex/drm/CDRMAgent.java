// Stand-in for the vendor DRM agent's Java face (the agent type and its two listener types); the
// real agent runs over a native library that can't be had here.
package com.selnonex.drm;

public abstract class CDRMAgent {

	public interface OnErrorListener {
		void onError(CDRMAgent agent, int what, ILocalPlayURL url);
	}

	public interface OnMsgListener {
		void onMsg(CDRMAgent agent, int msgType, Object msgData);
	}
}
