// Part of the Testin crash SDK's replacement: its settings, SharedPreferences "testin".
package com.testin.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class d {

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("testin", Context.MODE_PRIVATE);
	}

	/** The report mode, key "mode": 0 sends a crash at once, 1 keeps it on the device. */
	public static int y(Context context) {
		return settings(context).getInt("mode", 0);
	}

	/** The upload timeout in ms, key "timeout". */
	public static int B(Context context) {
		return settings(context).getInt("timeout", 5000);
	}

	/** The app's version code, 0 when unknown. */
	public static int z(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
