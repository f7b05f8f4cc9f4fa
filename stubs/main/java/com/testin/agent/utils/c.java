// Part of the Testin crash SDK's replacement: the network and the crash server's address.
package com.testin.agent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class c {

	public static NetworkInfo activeNetwork(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	/** Whether a network is connected. */
	public static boolean s(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** The crash server's URL for path: system property testin.server, default http://localhost:8080. */
	public static String V(String path) {
		return System.getProperty("testin.server", "http://localhost:8080") + path;
	}
}
