/*
 * Static helpers that read the phone's device id, report whether the GPS or network location
 * provider is on, and make random UUID strings.
 */
package com.evvitix.nianfo.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {

	/**
	 * 需要申请读取手机状态的权限
	 */
	@SuppressLint("MissingPermission")
	public static String getDeviceId(Context context){
		// The lint check is suppressed, so the caller must already hold the phone-state permission
		// before calling.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}


	/**
	 * 返回当前位置服务是否开启
	 */
	public static final boolean isLocationEnabled(Context context) {

		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either provider being on is enough; false only when both are off.
		if (gps || network) {
			return true;
		}
		return false;
	}

	public static String generateUuid(){

		// A new random value on every call, so callers that need a stable id must store it.
		return UUID.randomUUID().toString();
	}
	
}
