/*
 * Drives GameActivity under Robolectric against logging SDK classes and checks each game-facing
 * path: launch and lifecycle, SDK init and its account listeners, login, logout, payment, the
 * foreground-activity check and crash reporting. Assertions read two shared records. ShadowLog
 * entries, filtered by tag, show what reached each SDK and in what order. ShadowJniCallBack.calls
 * shows what was sent back toward native code. Both records, like BDGameSDK's sign-in state, live
 * in static fields that outlast a test, so launch() resets them first. Work posted to the main
 * looper runs only when idle() drains it.
 */
package com.brarania.yyxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.brarania.common.JniData;
import com.brarania.common.SwordActivity;
import com.testin.server.CrashServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The activity as created, started and resumed in launch(); tests drive its later lifecycle
	 * steps and use it as a Context.
	 */
	private ActivityController<GameActivity> game;

	@Before
	public void launch() {
		// Signs out first and drains what that posts, so a session left by an earlier test doesn't
		// carry over; logs and calls are cleared afterwards, so this sign-out's own lines, such as
		// "BDGameSDK logout", never show in a test's assertions.
		GameActivity.logout();
		idle();
		ShadowLog.clear();
		ShadowJniCallBack.calls.clear();
		// setup() runs create, start, postCreate, resume and visible, so the SDK lines of
		// launching are already logged when a test begins.
		game = Robolectric.buildActivity(GameActivity.class).setup();
	}

	/**
	 * Runs posted work first, then returns the live list rather than a copy; assertEquals compares
	 * it as it stands at that moment.
	 */
	private static List<String> callbacks() {
		idle();
		return ShadowJniCallBack.calls;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only entries whose tag is one of tags, in logged order, formatted as "tag msg"; for
	 * example Log.i("BDGameSDK", "logout") becomes "BDGameSDK logout".
	 */
	private static List<String> sdkLines(String... tags) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (Arrays.asList(tags).contains(item.tag)) {
				lines.add(item.tag + " " + item.msg);
			}
		}
		return lines;
	}

	@Test
	public void launchAndLifecycleReachTheSdksInOrder() {
		// The window must keep the screen on, and the first child of the content view must be the
		// GL view that Cocos2dxActivity.onCreate sets as content.
		assertTrue((game.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		// The expected list is the launch lines from setup() followed by those of pause, stop and
		// destroy. BDGameSDK.destroy logs "destroy" and then calls its own logout, hence the last
		// two lines. The DKGameSDK lines carry the app key they were given.
		game.pause().stop().destroy();
		assertEquals(Arrays.asList("ActivityAdPage created", "ActivityAnalytics created",
				"DKGameSDK onResume YOUR_APP_KEY", "ActivityAdPage onResume", "ActivityAnalytics onResume",
				"ActivityAnalytics onPause", "DKGameSDK onPause YOUR_APP_KEY", "ActivityAdPage onStop",
				"BDGameSDK destroy", "BDGameSDK logout"),
				sdkLines("ActivityAdPage", "ActivityAnalytics", "DKGameSDK", "BDGameSDK"));
	}

	/**
	 * Acts as the SDK answering: reads the listener held in the named private static field of
	 * BDGameSDK and calls it with resultCode, an empty description and no data.
	 */
	@SuppressWarnings("unchecked")
	private static void answer(String listener, int resultCode) {
		((IResponse<Void>) ReflectionHelpers.getStaticField(BDGameSDK.class, listener)).onResponse(resultCode, "", null);
	}

	@Test
	public void initSdkSucceedsAndAccountSwitchOrSessionExpiryLogsOut() {
		// BDGameSDK.init answers 0 at once, so initSdkSuccess is expected right away, followed by
		// the two listener registrations in that order.
		GameActivity.initSdk();
		assertEquals(Arrays.asList("initSdkSuccess"), callbacks());
		// The init line is BDGameSDKSetting.toString: appId, appKey, domain, then orientation.
		assertEquals(Arrays.asList("BDGameSDK init appId=4373890 appKey=YOUR_APP_KEY RELEASE PORTRAIT",
				"BDGameSDK setSuspendWindowChangeAccountListener", "BDGameSDK setSessionInvalidListener"),
				sdkLines("BDGameSDK"));

		// Five answers across both listeners. The assertion fixes only the count: exactly three of
		// them must end in logoutSuccess and the other two in nothing.
		answer("sChangeAccountListener", -21);
		answer("sChangeAccountListener", 0);
		answer("sChangeAccountListener", -20);
		answer("sSessionInvalidListener", 0);
		answer("sSessionInvalidListener", -1);
		assertEquals(Arrays.asList("initSdkSuccess", "logoutSuccess", "logoutSuccess", "logoutSuccess"), callbacks());
	}

	@Test
	public void loginSignsInOnceAndLogoutSignsOut() {
		GameActivity.showLogin();
		idle();
		// Built from the SDK after the call. BDGameSDK's uid counter is static and keeps rising
		// across tests, and the token is a random UUID, so neither can be written as a constant.
		String login = "loginSuccess " + BDGameSDK.getLoginUid() + " " + BDGameSDK.getLoginAccessToken();
		assertEquals(Arrays.asList(login), callbacks());

		// A second showLogin must report the same uid and token. Another BDGameSDK.login would
		// have made a new account, so the single login log line shows the signed-in session was
		// reused.
		GameActivity.showLogin();
		assertEquals(Arrays.asList(login, login), callbacks());
		assertEquals(1, sdkLines("BDGameSDK").stream().filter(line -> line.startsWith("BDGameSDK login")).count());

		GameActivity.logout();
		idle();
		// BDGameSDK.logout clears the uid, which is all isLogined checks.
		assertFalse(BDGameSDK.isLogined());
	}

	@Test
	public void payTurnsRechargeDataIntoAnOrderAndBadBytesPayNothing() {
		// The expected line traces the conversion. Order id 42 becomes both serial and ext. The
		// newline in "A\nB" becomes a comma. Rate 10 is the ratio, and money 6 becomes 600 cents.
		// BDGameSDK.pay logs ": unpaid" because it charges nothing.
		GameActivity.pay(JniData.RechargeData.newBuilder().setOrderId(42).setRechargeTitle("A\nB").setRechargeRate(10)
				.setRechargeMoney(6).setUrl("http://localhost/notify").build().toByteArray());
		// Bytes that don't parse as RechargeData must produce no second pay line.
		GameActivity.pay(new byte[] { (byte) 0xff });
		idle();
		assertEquals(Arrays.asList("BDGameSDK pay serial=42 product=A,B ratio=10 cents=600 ext=42"
				+ " notifyUrl=http://localhost/notify: unpaid"), sdkLines("BDGameSDK"));
	}

	@Test
	public void activityRunningWhenATopActivityIsInThisPackage() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The shadow holds this same task object, so reassigning topActivity below changes what
		// each isActivityRunning call sees without setting the tasks again.
		shadowOf(game.get().getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
		task.topActivity = new ComponentName(game.get(), GameActivity.class);
		assertTrue(SwordActivity.isActivityRunning());
		task.topActivity = new ComponentName("com.other", "com.other.Main");
		assertFalse(SwordActivity.isActivityRunning());
		// A task with no top activity must count as not running rather than fail.
		task.topActivity = null;
		assertFalse(SwordActivity.isActivityRunning());
	}

	/**
	 * The uncaught exception is handled on the crashing thread before that thread ends, so join
	 * returns only after the uncaught-exception handler has finished.
	 */
	private static void crash() throws InterruptedException {
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "crasher");
		thread.start();
		thread.join();
	}

	/**
	 * Crash records kept on the device, one JSON line each; a missing file means no records, so an
	 * empty list is returned rather than an error.
	 */
	private List<String> cached() throws Exception {
		File file = new File(game.get().getFilesDir(), com.testin.agent.utils.a.CACHE_FILE);
		return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
	}

	@Test
	public void crashInMode1IsCachedWithThreadStackAndUserInfo() throws Exception {
		// Mode 1 keeps a crash on the device instead of posting it; commit() writes before
		// returning, so the setting is in place before the crash.
		game.get().getSharedPreferences("testin", Context.MODE_PRIVATE).edit().putInt("mode", 1).commit();
		// Given as UTF-8 bytes; the record's user field must hold the same text, decoded.
		SwordActivity.setTestinUserInfo("玩家一".getBytes(StandardCharsets.UTF_8));
		crash();

		assertEquals(1, cached().size());
		JSONObject record = new JSONObject(cached().get(0));
		assertEquals("crasher", record.getString("thread"));
		assertTrue(record.getString("stack").contains("IllegalStateException: boom"));
		assertEquals("玩家一", record.getString("user"));
		// TestinAgent.onResume adds "resume " plus the simple class name, so this expects
		// GameActivity's resume to have reached the trail.
		assertTrue(record.getString("activities").contains("resume GameActivity"));
	}

	@Test
	public void crashInMode0IsPostedAndCachedOnlyWhenItCantBe() throws Exception {
		// Port 0 takes any free loopback port; the testin.server property makes utils.c.V build
		// report URLs on it instead of its default.
		try (CrashServer server = new CrashServer(0)) {
			System.setProperty("testin.server", server.url());
			crash();
			// Default mode 0 sends at once: one record arrives and nothing is cached.
			assertEquals(1, server.records.size());
			assertEquals("crasher", server.records.get(0).getString("thread"));
			assertEquals(0, cached().size());
		}
		// The server is closed but the property still points at its port, so the post has nowhere
		// to go and the record must be cached instead.
		crash();
		assertEquals(1, cached().size());

		// With no active network, utils.c.s reports false and the record is expected to go to the
		// cache as well; the count is 2 because records are appended to the same file.
		shadowOf(game.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		crash();
		assertEquals(2, cached().size());
		System.clearProperty("testin.server");
	}
}
