// Stand-in for the Duoku SDK: each call is logged with the app key.
package com.duoku.game;

import android.app.Activity;
import android.util.Log;

public class DKGameSDK {

	public static void onResume(Activity activity, String appKey) {
		Log.i("DKGameSDK", "onResume " + appKey);
	}

	public static void onPause(Activity activity, String appKey) {
		Log.i("DKGameSDK", "onPause " + appKey);
	}
}
