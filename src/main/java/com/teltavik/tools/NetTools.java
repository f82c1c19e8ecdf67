/*
 * Reports connectivity and network identity from Android system services. checkNetState ranks the
 * active connection as none, Ethernet, Wi-Fi, then cellular generation, and getNetworkStringByType
 * turns those integer codes into display labels. The other methods read the IMEI, the Wi-Fi or
 * eth0 MAC, the first non-loopback IP address and the preferred APN name. Each method takes what
 * it needs from the given Context on each call and keeps no mutable state.
 */
package com.teltavik.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetTools {
    /**
     * These labels equal the strings getNetworkStringByType returns for the matching codes.
     */
    public static final String NET_TYPE_WIFI = "WiFi";
    public static final String TYPE_MOBILE = "Mobile";
    public static final String NET_UNAVAILABLE = "None";
    public static final String G2 = "2G";
    public static final String G3 = "3G";
    public static final String UNKNOWN = "Unknown";

    // 网络未连接/未知
    public static final int NETWORK_UNKNOWN = -1;
    /**
     * These are the codes returned by checkNetState, which never returns NETWORK_UNKNOWN or
     * NETWORK_MOBILE. NETWORK_NET is 6 while NETWORK_4G is 5, so the values are not in declaration
     * order.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_2G = 3;
    public static final int NETWORK_3G = 4;
    public final static int NETWORK_NET = 6;
    public static final int NETWORK_4G = 5;

    public static final String WAP_3G = "3gwap";
    public static final String UNIWAP = "uniwap";

    public static int checkNetState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // 是否有可用的网络连接, NetworkInfo, whether the network is available
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network means none, before any other service is consulted.
        if (info == null) {
            return NETWORK_NONE;
        }

        // Ethernet is tested before Wi-Fi. Because of short-circuit evaluation, its info is read
        // only when the active network is Ethernet.
        NetworkInfo ethernet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET && ethernet.isAvailable()) {
            return NETWORK_NET;
        }

        // Wi-Fi counts only when the radio is enabled and the active network is Wi-Fi.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }

        TelephonyManager mTelephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephony.getSimState();
        // A SIM not in the ready state returns none even if the active network is cellular.
        if (simState != TelephonyManager.SIM_STATE_READY) {
            return NETWORK_NONE;
        }

        if (info.isAvailable()) {
            // The listed 2G types and LTE are named; every other type, including unknown, reports
            // 3G.
            int networkType = mTelephony.getNetworkType();
            if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                    || networkType == TelephonyManager.NETWORK_TYPE_IDEN
                    || networkType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
                return NETWORK_2G;
            } else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                return NETWORK_4G;
            }
            return NETWORK_3G;
        }
        return NETWORK_NONE;
    }

    private static String getWifiNetName(Context context) {
        WifiManager wifiMger = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMger.getConnectionInfo();
        return info.getSSID();
    }

    // 获取移动网络名称
    private static String getMobileNetName(Context context) {
        // The second APN table is read after the first and, when it has a row, its value replaces
        // the first. Null is returned if neither table has a row.
        Uri APN_URI = Uri.parse("content://telephony/carriers/preferapn");
        String APN = null;
        Cursor cr = context.getContentResolver().query(APN_URI, null, null, null,
                null);
        if (cr != null && cr.getCount() != 0) {
            cr.moveToFirst();
            APN = cr.getString(cr.getColumnIndex("apn"));
        }
        if (cr != null) {
            cr.close();
        }

        Uri APN2_URI = Uri.parse("content://telephony/carriers/preferapn2");
        Cursor cr2 = context.getContentResolver().query(APN2_URI, null, null, null,
                null);
        if (cr2 != null && cr2.getCount() != 0) {
            cr2.moveToFirst();
            APN = cr2.getString(cr2.getColumnIndex("apn"));
        }
        if (cr2 != null) {
            cr2.close();
        }
        return APN;
    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null without a telephony service, after which DeviceTools moves on to the SIM
        // serial.
        if (tm == null) {
            System.out.printf("[NetTools|getDeviceId]Error, cannot get TelephonyManager!");
            return null;
        }
        return tm.getDeviceId();
    }

    /**
     * 获取本地mac地址
     */
    public static String getLocalMacAddress(Context context) {
        // Empty when the Wi-Fi service or connection info is unavailable; otherwise whatever the
        // WifiInfo reports.
        String wifiMAC = "";
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr != null ? wifiMgr.getConnectionInfo() : null;
        if (wifiInfo != null) {
            wifiMAC = wifiInfo.getMacAddress();
        }
        return wifiMAC;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getMACAddress() {
        String mac = "";
        try {
            // getByName gives null when eth0 is absent, and the resulting exception, like one from
            // a shorter address, is swallowed so the method returns "".
            NetworkInterface networkInterface = NetworkInterface
                    .getByName("eth0");

            byte[] addr = networkInterface.getHardwareAddress();
            String address = "";
            // Each of the first six bytes becomes two uppercase hex digits with no separator, so a
            // byte of 10 gives "0A" and the result has 12 characters.
            for (int i = 0; i < 6; i++) {
                address += String.format("%02X", addr[i]);
            }
            mac = address;

        } catch (Exception e) {
        }

        return mac;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address in enumeration order, which may be IPv4 or
            // IPv6; returns null when none exists or listing the interfaces fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public static String getNetworkStringByType(int network) {
        // Codes with no case, such as NETWORK_UNKNOWN, keep this default.
        String net = "Unknown";
        // NETWORK_NET has no case here, so it gives "Unknown".
        switch (network) {
            case NETWORK_2G:
                net = "2G";
                break;
            case NETWORK_3G:
                net = "3G";
                break;
            case NETWORK_4G:
                net = "4G";
                break;
            case NETWORK_NONE:
                net = "None";
                break;
            case NETWORK_WIFI:
                net = "WiFi";
                break;
            case NETWORK_MOBILE:
                net = "Mobile";
                break;
        }
        return net;
    }
}
