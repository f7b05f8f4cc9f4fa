/*
 * Declares the native callbacks that GameActivity uses to report SDK init, login and logout
 * results.
 */
package com.brarania.yyxy;

public class JniCallBack {
	
	// SDK启动成功回调
	public static native void initSdkSuccess();
	
	// 登入成功回调
	public static native void loginSuccess(String uid, String sid);
	
	// 退出成功回调
	public static native void logoutSuccess();
	
	public static native void exitGame();
}
