// Stand-in for the Baidu game SDK: sign-in and billing are not rebuilt. Each call is logged; the
// login dialog signs in a new stand-in account at once, and billing charges nothing and answers
// unpaid.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {

	private static final String TAG = "BDGameSDK";
	private static final int UNPAID = -1;

	private static int sAccounts;
	private static String sUid;
	private static String sToken;
	// Called by the real SDK when the player switches account in its floating window or the
	// session expires.
	private static IResponse<Void> sChangeAccountListener;
	private static IResponse<Void> sSessionInvalidListener;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		Log.i(TAG, "init " + setting);
		response.onResponse(0, "init", null);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		Log.i(TAG, "setSuspendWindowChangeAccountListener");
		sChangeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		Log.i(TAG, "setSessionInvalidListener");
		sSessionInvalidListener = listener;
	}

	public static void login(IResponse<Void> response) {
		sUid = String.valueOf(++sAccounts);
		sToken = UUID.randomUUID().toString();
		Log.i(TAG, "login " + sUid);
		response.onResponse(0, "login", null);
	}

	public static boolean isLogined() {
		return sUid != null;
	}

	public static String getLoginUid() {
		return sUid;
	}

	public static String getLoginAccessToken() {
		return sToken;
	}

	public static void logout() {
		Log.i(TAG, "logout");
		sUid = null;
		sToken = null;
	}

	public static void destroy() {
		Log.i(TAG, "destroy");
		logout();
		sChangeAccountListener = null;
		sSessionInvalidListener = null;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		Log.i(TAG, "pay " + order + " notifyUrl=" + notifyUrl + ": unpaid");
		response.onResponse(UNPAID, "unpaid", order);
	}
}
