// Part of the Testin crash SDK's replacement: the device.
package com.testin.agent.entry;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class d {

	public JSONObject N() throws JSONException {
		return new JSONObject().put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
				.put("release", Build.VERSION.RELEASE).put("sdk", Build.VERSION.SDK_INT);
	}
}
