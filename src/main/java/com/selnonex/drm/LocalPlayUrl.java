package com.selnonex.drm;

/**
 * The local play URL of one remote URL in one session; it registers itself in PlayUrlRegistry.
 * The licence requests go to the DRM agent. A licence once granted is kept until reset().
 */
public class LocalPlayUrl implements ILocalPlayURL {
	final long sessionNo;
	final long localPlayId;
	final String url;
	private boolean licensed;

	public LocalPlayUrl(long sessionNo, long localPlayId, String url) {
		this.sessionNo = sessionNo;
		this.localPlayId = localPlayId;
		this.url = url;
		PlayUrlRegistry.add(this);
	}

	@Override
	public synchronized Result<String> checkLicense() {
		if (licensed) {
			return new Result<String>(0, null);
		}
		return CDRMAgentImp.getInstance().checkLicense(this);
	}

	@Override
	public synchronized Result<byte[]> setLicenseResponsedata(String data) {
		Result<byte[]> result = CDRMAgentImp.getInstance().setLicenseResponse(this, data);
		licensed = result.result == 0;
		return result;
	}

	/** After a DRM error the next checkLicense asks the agent again. */
	public synchronized void reset() {
		licensed = false;
	}

	@Override
	public String toString() {
		return "LocalPlayUrl[session=" + sessionNo + ", playId=" + localPlayId + ", url=" + url + "]";
	}
}
