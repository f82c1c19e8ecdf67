/*
 * Abstracts loading a named native library; failures surface as UnsatisfiedLinkError or
 * SecurityException.
 */
package com.teltavik.supertv.mediasdk.proxy;

public interface DrmLibLoader {
	public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
