// Small working replacement for the Testin crash SDK (no registry serves it): installs the crash
// handler and keeps the user info and the activity trail that crash records carry.
package com.testin.agent;

import android.content.Context;

import com.testin.agent.common.CustomExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class TestinAgent {

	private static Context sContext;
	private static String sUserInfo = "";
	private static final List<String> sTrail = new ArrayList<String>();

	/**
	 * Installs, once, a default uncaught-exception handler that hands each crash to
	 * CustomExceptionHandler and then to the handler that was there before.
	 */
	public static synchronized void init(Context context) {
		if (sContext == null) {
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable throwable) {
					new CustomExceptionHandler(getContext()).a(thread.getName(), throwable);
					if (previous != null) {
						previous.uncaughtException(thread, throwable);
					}
				}
			});
		}
		sContext = context.getApplicationContext();
	}

	public static synchronized Context getContext() {
		return sContext;
	}

	public static synchronized void onResume(Context context) {
		sTrail.add("resume " + context.getClass().getSimpleName());
	}

	public static synchronized void onStop(Context context) {
		sTrail.add("stop " + context.getClass().getSimpleName());
	}

	/** The activities resumed and stopped, oldest first. */
	public static synchronized List<String> getTrail() {
		return new ArrayList<String>(sTrail);
	}

	public static synchronized void setUserInfo(String userInfo) {
		sUserInfo = userInfo;
	}

	public static synchronized String getUserInfo() {
		return sUserInfo;
	}
}
