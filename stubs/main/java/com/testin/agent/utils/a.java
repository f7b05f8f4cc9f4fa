// Part of the Testin crash SDK's replacement: the crash records kept on the device, one JSON line
// each in the app's files dir.
package com.testin.agent.utils;

import android.content.Context;
import android.util.Log;

import com.testin.agent.TestinAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public class a {

	public static final String CACHE_FILE = "testin_crashes.log";

	public static synchronized void a(Context context, com.testin.agent.db.a record) {
		try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), CACHE_FILE), true)) {
			out.write((f(record) + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e("TestinAgent", "crash record not cached", e);
		}
	}

	public static String f(com.testin.agent.db.a record) {
		return record.toString();
	}

	public static JSONArray ay() {
		return new JSONArray(TestinAgent.getTrail());
	}
}
