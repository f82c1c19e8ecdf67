/*
 * Declares, without implementing, the calls a DRM service provides: a UDP address setter, two
 * initializers that differ by a plugin directory argument, content authorization with a timeout, a
 * log switch, teardown, and play-id setup; four of the seven return an int status.
 */
package com.teltavik.supertv.mediasdk.drm;

public interface DrmServiceImpl {
    public int setUdpAddr(int port, String hostName);

    public int initDrmtFunction(String localIP, String drmServeLUrl);

    public int initDrmtFunction(String localIP, String drmServeLUrl,
            String pluginDir);

    public int authDrmContent(String mac, String ContentID, int timeoutS);

    public void setDrmLogSwitch(Boolean isLoggable);

    public void uninitDrmtFunction();

    public void setDrmtPlayIdFunction(String vid, String Packageid, String URL);
}
