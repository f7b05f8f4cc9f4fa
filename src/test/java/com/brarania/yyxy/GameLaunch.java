/*
 * Runs the whole sequence once, for a person to read rather than to assert: launch, init, login,
 * one payment, user info, sign-out and teardown. Each call is followed by idle(), so work it posts
 * to the main looper has run before the next step starts.
 */
package com.brarania.yyxy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarania.common.JniData;
import com.brarania.common.SwordActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches GameActivity as Android does, then plays the native game's part.
 * Run with mvn -B -q test -Dtest=GameLaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunch {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() {
		// Echoes every android.util.Log line to standard output as it is logged, so the SDK calls
		// appear in order.
		ShadowLog.stream = System.out;
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity.initSdk();
		idle();
		GameActivity.showLogin();
		idle();
		// The newline in the title should show as a comma in the logged product name, and 6 as 600
		// cents, as GameActivityTest's pay test expects; BDGameSDK answers unpaid.
		GameActivity.pay(JniData.RechargeData.newBuilder().setOrderId(1001).setRechargeTitle("60 gems\n+6 bonus")
				.setRechargeRate(10).setRechargeMoney(6).setUrl("http://localhost/notify").build().toByteArray());
		idle();
		SwordActivity.setTestinUserInfo("player 1".getBytes(StandardCharsets.UTF_8));
		GameActivity.logout();
		idle();
		// Prints only the callbacks recorded so far; teardown's log lines follow it.
		System.out.println("native callbacks: " + ShadowJniCallBack.calls);
		game.pause().stop().destroy();
	}
}
