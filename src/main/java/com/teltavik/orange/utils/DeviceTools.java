/*
 * Collects device identifiers: the Android ID, a serial read from a system property through
 * reflection on android.os.SystemProperties, and a combined ID from getDeviceId. getDeviceId tries
 * IMEI, then the SIM serial, then the MAC address and finally a random UUID, and adds a prefix
 * naming the source used. The same reflection route writes a system property.
 */
package com.teltavik.orange.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceTools {


    public static String getStbDeviceId(Context context) {
        String str = "";
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Concatenating with an empty string turns a null ID into the text "null".
        return str + androidId;
    }

    public static String getSerialNumber() {
        String serialnumber = null;
        try {
            Class<?> c =Class.forName("android.os.SystemProperties");
            Method get =c.getMethod("get", String.class);
            // Any failure to find or invoke the method is printed and leaves null as the result.
            serialnumber = (String)get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialnumber;
    }

    public static void setAudioMonitorRotation(boolean value) {
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            // The value is written as "true" or "false", and any failure is only printed.
            set.invoke(c, "ro.audio.monitorRotation", String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getDeviceId(Context context) {
        String strDeviceId = "";
        strDeviceId += "";
        try {

            // The first non-blank source wins. For example, with no IMEI but a SIM serial of
            // "123", the result is "sn123".
            String imei = NetTools.getDeviceId(context);
            if (!isEmpty(imei)) {
                strDeviceId += "imei" + imei;
                return strDeviceId;
            }
            String sn = getDeviceSN(context);
            if (!isEmpty(sn)) {
                strDeviceId += "sn" + sn;
                return strDeviceId;
            }
            String mac = NetTools.getLocalMacAddress(context);
            if (!isEmpty(mac)) {
                strDeviceId += "mac" + mac;
                return strDeviceId;
            }
            // A new random UUID is made on each call, so this fallback yields a different ID each
            // time.
            String id = getUUID(context);
            if (!isEmpty(id)) {
                strDeviceId += "id" + id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Each branch appends only just before it returns, so strDeviceId is still empty here
            // and the result is "id" plus a fresh UUID.
            strDeviceId += "id" + getUUID(context);
        }
        return strDeviceId;
    }

    /**
     * 获取设备SN
     */
    public static String getDeviceSN(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                return null;
            else {
                // A missing service returns null, and an exception such as a missing phone-state
                // permission returns "". getDeviceId treats both as empty.
                return tm.getSimSerialNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public static String getUUID(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Whitespace-only strings count as empty, as null does.
     */
    private static boolean isEmpty(String string) {
        if (string == null || "".equals(string.trim()))
            return true;
        return false;
    }

}
