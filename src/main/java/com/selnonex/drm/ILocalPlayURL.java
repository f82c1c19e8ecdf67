package com.selnonex.drm;

/**
 * One local play URL with its licence state. A nonzero checkLicense result with data is a pending
 * licence request; setLicenseResponsedata completes it.
 */
public interface ILocalPlayURL {
	Result<String> checkLicense();

	Result<byte[]> setLicenseResponsedata(String data);
}
