// Stand-in for the vendor DRM agent (CDRMAgentImp over the native DRM client): device provisioning
// and licence requests. It holds no entitlements: provisioning is answered, every licence request
// is refused with ERR_DRM_NOENTITLE.
package com.selnonex.drm;

import com.teltavik.supertv.mediasdk.drm.IMediaPlayerProxy;

public class CDRMAgentImp extends CDRMAgent {

	private static CDRMAgentImp instance;
	private boolean provisioned;

	public synchronized static CDRMAgentImp getInstance() {
		if (instance == null) {
			instance = new CDRMAgentImp();
		}
		return instance;
	}

	/** Not yet provisioned: ERR_DRM_NOTEXIST with the provisioning request as data. */
	public synchronized Result<String> checkProvision() {
		if (provisioned) {
			return new Result<String>(0, null);
		}
		return new Result<String>(IMediaPlayerProxy.ERR_DRM_NOTEXIST, "provision-request");
	}

	/** The agent sends the request itself; the device is provisioned from then on. */
	public synchronized Result<Object> setProvisionResponse(String data) {
		if (data == null) {
			return new Result<Object>(IMediaPlayerProxy.ERR_DRMCLIENT_PARAM, null);
		}
		provisioned = true;
		return new Result<Object>(0, null);
	}

	public void setOnErrorListener(CDRMAgent.OnErrorListener listener) {
		ProgramManager.setErrorListener(this, listener);
	}

	public void setOnMsgListener(CDRMAgent.OnMsgListener listener) {
		ProgramManager.setMsgListener(this, listener);
	}

	/**
	 * An unprovisioned device gets ERR_DRM_NOTEXIST without data (the caller provisions first);
	 * otherwise a licence request is pending: ERR_DRMCLIENT_UNREG with the request as data.
	 */
	synchronized Result<String> checkLicense(LocalPlayUrl url) {
		if (!provisioned) {
			return new Result<String>(IMediaPlayerProxy.ERR_DRM_NOTEXIST, null);
		}
		return new Result<String>(IMediaPlayerProxy.ERR_DRMCLIENT_UNREG, "license-request " + url);
	}

	/** No entitlement is held here, so the licence server's answer is always a refusal. */
	synchronized Result<byte[]> setLicenseResponse(LocalPlayUrl url, String data) {
		return new Result<byte[]>(IMediaPlayerProxy.ERR_DRM_NOENTITLE, null);
	}
}
