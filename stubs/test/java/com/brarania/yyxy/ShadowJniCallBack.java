// Stand-in for the game's native library (the C++ game is not in this repo): a Robolectric shadow
// that records the callbacks native code would receive.
package com.brarania.yyxy;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniCallBack.class)
public class ShadowJniCallBack {

	/** Each callback received, e.g. "loginSuccess uid sid". */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void received(String call) {
		Log.i("JniCallBack", call);
		calls.add(call);
	}

	@Implementation
	protected static void initSdkSuccess() {
		received("initSdkSuccess");
	}

	@Implementation
	protected static void loginSuccess(String uid, String sid) {
		received("loginSuccess " + uid + " " + sid);
	}

	@Implementation
	protected static void logoutSuccess() {
		received("logoutSuccess");
	}
}
