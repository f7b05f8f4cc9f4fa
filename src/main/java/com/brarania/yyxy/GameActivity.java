/*
 * Connects the game's native code to BDGameSDK. The public static initSdk, showLogin, logout and
 * pay methods only post a message to s_handler, and handleMessage then runs the matching private
 * method on the handler's thread. Results go back to native code through JniCallBack. The
 * lifecycle overrides separately forward resume and pause to DKGameSDK and to the ad page and
 * analytics objects built in onCreate.
 */
package com.brarania.yyxy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.duoku.game.DKGameSDK;
import com.brarania.common.JniData;
import com.brarania.common.SwordActivity;

public class GameActivity extends SwordActivity {
	
	static private final int app_id = 4373890;
	static private final String app_key = "YOUR_APP_KEY";
	
	private static final byte kMsgTypeInit = 1;
	private static final byte kMsgTypeLogin = 2;	
	private static final byte kMsgTypePay = 3;
	private static final byte kMsgTypeLogout = 4;

	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that first
	 * initialises this class, and every SDK call below runs there; unknown message codes are
	 * ignored.
	 */
	private static Handler s_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case kMsgTypeInit:
				_initSdk();
				break;
			case kMsgTypeLogin:
				_showLogin();
				break;
			case kMsgTypePay:
				// obj is set only by pay(), which always stores a parsed RechargeData.
				_pay((JniData.RechargeData) msg.obj);
				break;
			case kMsgTypeLogout:
				BDGameSDK.logout();
				break;
			}
		}
	};

	private ActivityAdPage activityAdPage = null;
	private ActivityAnalytics mActivityAnalytics = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activityAdPage = new ActivityAdPage(this,
				new ActivityAdPage.Listener() {

					@Override
					public void onClose() {

					}
				});

		mActivityAnalytics = new ActivityAnalytics(this);
	}
	
	@Override
	protected void onDestroy() {
		// The SDK is released before the activity itself is torn down.
		BDGameSDK.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	    DKGameSDK.onResume(this, app_key);
		
		if (activityAdPage != null) {
			activityAdPage.onResume();
		}
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume();
		}
	}
	
	@Override
	protected void onStop() {
		if (activityAdPage != null) {
			activityAdPage.onStop();
		}

		super.onStop();
	}

	@Override
	protected void onPause() {
	    if (mActivityAnalytics != null) {
            mActivityAnalytics.onPause();
        }
	    
	    // Analytics and DKGameSDK are paused before super.onPause, the reverse of onResume, where
	    // they resume after it.
	    DKGameSDK.onPause(this, app_key);
	    
		super.onPause();
	}
	
	private static void _initSdk() {
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(app_id);
		mBDGameSDKSetting.setAppKey(app_key);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		BDGameSDK.init((Activity) getContext(), mBDGameSDKSetting,
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						// Code 0 reports success to native code. Any other code shows a toast and
						// schedules another init, so init repeats every 3.5 s until it succeeds.
						switch (resultCode) {
						case 0:
							// 初始化成功
							JniCallBack.initSdkSuccess();
							break;
						default:
							Toast.makeText(getContext(), "启动失败", Toast.LENGTH_LONG).show();
							// 初始化失败,尝试重新初始化
							s_handler.sendEmptyMessageDelayed(kMsgTypeInit, 3500); // once the long toast (3.5 s) is gone
							break;
						}
					}
				});

		// 悬浮窗切换帐号时通知游戏登出
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Codes -21 and 0 both tell native code the user is logged out, and other codes
				// are ignored. Every init retry registers these listeners again.
				switch (resultCode) {
				case -21:
					JniCallBack.logoutSuccess();
					break;
				case 0:
					JniCallBack.logoutSuccess();
					break;
				}
			}
		});

		// session失效时通知游戏登出
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				if (resultCode == 0) {
					JniCallBack.logoutSuccess();
				}
			}
		});
	}
	
	private static void loginGame() {
		// Reads the uid and access token of the SDK's current session, so it is called only once a
		// login exists.
		String uid = BDGameSDK.getLoginUid();
		String sid = BDGameSDK.getLoginAccessToken();
		JniCallBack.loginSuccess(uid, sid);
	}	
	
	private static void _showLogin() {

		// An existing session is reported at once, without showing the login UI.
		if (BDGameSDK.isLogined()) {
			loginGame();
		} else {
			BDGameSDK.login(new IResponse<Void>() {
				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					// 0 reports the login, -20 posts a new login request, and -21 first ends any
					// current session and then posts one. Any other code sends nothing back to
					// native code.
					switch (resultCode) {
					case 0:
						loginGame();
						break;
					case -20:
						showLogin();
						break;
					case -21:
						if (BDGameSDK.isLogined()) {
							BDGameSDK.logout();
						}
						showLogin();
						break;
					}
				}
			});
		}
	}

	private static void _pay(JniData.RechargeData data) {
		PayOrderInfo payOrderInfo = new PayOrderInfo();

		// The order id is turned into text and used both as the cooperator order serial and as the
		// extension info.
		payOrderInfo.setCooperatorOrderSerial("" + data.getOrderId());
		// Newlines become commas, so a two-line title is sent as one line.
		payOrderInfo.setProductName(data.getRechargeTitle().replaceAll("\n", ","));
		payOrderInfo.setRatio(data.getRechargeRate());
		// The SDK takes cents, so a recharge money of 6 becomes 600.
		payOrderInfo.setTotalPriceCent(data.getRechargeMoney() * 100);
		payOrderInfo.setExtInfo("" + data.getOrderId());

		BDGameSDK.pay(payOrderInfo, data.getUrl(),
				new IResponse<PayOrderInfo>() {

					@Override
					public void onResponse(int resultCode, String resultDesc,
							PayOrderInfo extraData) {
					}
				});
	}

	// 初始化SDK
	public static void initSdk() {
		s_handler.sendEmptyMessage(kMsgTypeInit);
	}

	// 显示登入界面
	public static void showLogin() {
		s_handler.sendEmptyMessage(kMsgTypeLogin);
	}

	// 登出
	public static void logout() {
		s_handler.sendEmptyMessage(kMsgTypeLogout);
	}

	// 支付
	public static void pay(byte[] byteData) {
		try {
			// If parsing throws, the exception is only printed: no message is posted and native
			// code gets no reply.
			JniData.RechargeData data = JniData.RechargeData.parseFrom(byteData);
			Message msg = new Message();
			msg.what = kMsgTypePay;
			msg.obj = data;
			s_handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
