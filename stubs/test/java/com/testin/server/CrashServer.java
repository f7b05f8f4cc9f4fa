// Small working replacement for the Testin crash-report server, on loopback: POST /cpi/crash keeps a
// JSON record that has a stack and answers {"en":0}; anything else gets {"en":1}.
package com.testin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashServer implements AutoCloseable {

	public final List<JSONObject> records = new CopyOnWriteArrayList<JSONObject>();
	private final HttpServer server;

	/** Starts on 127.0.0.1 at port, 0 for any free one. */
	public CrashServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cpi/crash", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int en = 1;
		try {
			JSONObject record = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (exchange.getRequestMethod().equals("POST") && record.has("stack")) {
				records.add(record);
				en = 0;
			}
		} catch (JSONException e) {
			// not a record
		}
		byte[] answer = ("{\"en\":" + en + "}").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	/** The base URL, for the system property testin.server. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
