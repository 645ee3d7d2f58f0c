package com.Core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/**
 * Reads settings from the application's meta-data in the manifest.
 */
public class ConfigUtility {
	/**
	 * The value of key in the application meta-data, or null when it is absent.
	 */
	public static String GetStringForKey(String key) {
		try {
			ApplicationInfo info = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
