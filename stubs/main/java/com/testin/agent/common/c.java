// Part of the Testin crash SDK's replacement: posts a crash record to the server. HttpURLConnection
// does the post: HttpClient 4.5 breaks on Android's own org.apache.http.conn classes.
package com.testin.agent.common;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

class c {

	/** POSTs body as UTF-8 JSON to url, with type as a header and timeoutMs on connect and read. */
	HttpResponse a(String url, String body, String type, int timeoutMs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		connection.setRequestProperty("type", type);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		int code = connection.getResponseCode();
		HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, connection.getResponseMessage());
		if (code < 400) {
			response.setEntity(new InputStreamEntity(connection.getInputStream()));
		}
		return response;
	}
}
