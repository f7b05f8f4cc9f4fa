// Part of the Testin crash SDK's replacement: a crash record, one JSON key a setter.
package com.testin.agent.db;

import org.json.JSONException;
import org.json.JSONObject;

public class a {

	private final JSONObject json = new JSONObject();

	public void e(String platform) throws JSONException { json.put("platform", platform); }

	public void f(String time) throws JSONException { json.put("time", time); }

	public void g(String type) throws JSONException { json.put("type", type); }

	public void i(String sdk) throws JSONException { json.put("sdk", sdk); }

	public void h(String device) throws JSONException { json.put("device", device); }

	public void j(String memory) throws JSONException { json.put("memory", memory); }

	public void l(String thread) throws JSONException { json.put("thread", thread); }

	public void m(String network) throws JSONException { json.put("network", network); }

	public void n(String packageName) throws JSONException { json.put("package", packageName); }

	public void o(String stack) throws JSONException { json.put("stack", stack); }

	public void p(String user) throws JSONException { json.put("user", user); }

	public void q(String activities) throws JSONException { json.put("activities", activities); }

	public void d(int state) throws JSONException { json.put("state", state); }

	public void e(int versionCode) throws JSONException { json.put("versionCode", versionCode); }

	/** The record as JSON text. */
	@Override
	public String toString() {
		return json.toString();
	}
}
