// Stand-in for the Baidu game SDK's ad page: no ads are shown; each call is logged.
package com.baidu.gamesdk;

import android.content.Context;
import android.util.Log;

public class ActivityAdPage {

	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Context context, Listener listener) {
		Log.i("ActivityAdPage", "created");
	}

	public void onResume() {
		Log.i("ActivityAdPage", "onResume");
	}

	public void onStop() {
		Log.i("ActivityAdPage", "onStop");
	}
}
