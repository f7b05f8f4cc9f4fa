// Part of the Testin crash SDK's replacement: memory, package, user info and debug lines.
package com.testin.agent.utils;

import android.content.Context;
import android.util.Log;

import com.testin.agent.TestinAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class e {

	public static void a(String msg) {
		if (msg != null) {
			Log.d("TestinAgent", msg);
		}
	}

	public static JSONObject aG() throws JSONException {
		Runtime runtime = Runtime.getRuntime();
		return new JSONObject().put("max", runtime.maxMemory()).put("total", runtime.totalMemory())
				.put("free", runtime.freeMemory());
	}

	public static String F(Context context) {
		return context.getPackageName();
	}

	public static String az() {
		return TestinAgent.getUserInfo();
	}
}
