// Stand-in for the Baidu game SDK's analytics: nothing is sent; each call is logged.
package com.baidu.gamesdk;

import android.content.Context;
import android.util.Log;

public class ActivityAnalytics {

	public ActivityAnalytics(Context context) {
		Log.i("ActivityAnalytics", "created");
	}

	public void onResume() {
		Log.i("ActivityAnalytics", "onResume");
	}

	public void onPause() {
		Log.i("ActivityAnalytics", "onPause");
	}
}
