/*
 * Derives a device identifier from the first non-blank source in a fixed order: IMEI, SIM serial,
 * Wi-Fi MAC, then a random UUID. Each source is prefixed by a tag such as "imei" or "mac". The
 * UUID is generated anew on every call, so an identifier from that fallback differs between calls.
 */
package com.teltavik.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceTools
{
	public static String getDeviceId(Context context)
	{
		StringBuilder deviceId = new StringBuilder();
		deviceId.append("");
		try
		{
			// 设备标识优先级：
			// 1，android的imei
			String imei = NetTools.getDeviceId(context);
			if (!isEmpty(imei))
			{
				deviceId.append("imei");
				deviceId.append(imei);
				return deviceId.toString();
			}

			// 2，sn码
			String sn = getDeviceSN(context);
			if (!isEmpty(sn))
			{
				deviceId.append("sn");
				deviceId.append(sn);
				return deviceId.toString();
			}

			// 3,Mac地址能区分设备机器
			String mac = NetTools.getLocalMacAddress(context);
			if (!isEmpty(mac))
			{
				deviceId.append("mac");
				deviceId.append(mac);
				return deviceId.toString();
			}

			// 4,以上都失败时使用随机UUID
			String myAndroidDeviceId = getUUID(context);
			if (!isEmpty(myAndroidDeviceId))
			{
				deviceId.append("id");
				deviceId.append(myAndroidDeviceId);
				return deviceId.toString();
			}

		}
		catch (Exception e)
		{
			// Any exception from the lookups falls back to a fresh "id"-tagged UUID.
			e.printStackTrace();
			deviceId.append("id");
			deviceId.append(getUUID(context));
		}
		return deviceId.toString();
	}

	public static String getDeviceSN(Context context)
	{
		TelephonyManager tm;
		try
		{
			tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// No telephony service yields null and a thrown exception yields ""; getDeviceId
			// treats both as blank.
			if (tm == null)
			{

				return null;
			}
			return tm.getSimSerialNumber();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public static String getUUID(Context context)
	{
		return UUID.randomUUID().toString();
	}

	private static boolean isEmpty(String data)
	{
		return null == data || "".equals(data.trim());
	}
}
