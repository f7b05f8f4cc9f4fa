// Part of the Testin crash SDK's replacement: the active network.
package com.testin.agent.entry;

import android.content.Context;
import android.net.NetworkInfo;

import com.testin.agent.utils.c;

import org.json.JSONException;
import org.json.JSONObject;

public class h {

	private final Context mContext;

	public h(Context context) {
		mContext = context;
	}

	public JSONObject N() throws JSONException {
		NetworkInfo info = c.activeNetwork(mContext);
		return new JSONObject().put("type", info == null ? "none" : info.getTypeName())
				.put("connected", info != null && info.isConnected());
	}
}
