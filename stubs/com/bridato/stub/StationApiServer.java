/*
 * STAND-IN: the station directory API that the app posts to (radio-api.example,
 * stations.example, station-server.example) can't be had here. This small server answers for all
 * three on this machine; the JVM's standard proxy settings (http.proxyHost, http.proxyPort) send
 * the app's requests to it. It answers from its data file and serves the image files that the
 * data's image_url values name.
 */
package com.bridato.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationApiServer {

	/** The data file and images that ship with the stand-in. */
	public static final Path DATA = Paths.get("stubs", "stations.json");
	private static final Path IMAGES = Paths.get("stubs", "images");

	private final JSONObject data;
	private final HttpServer server;

	/** Starts the server on a free port of this machine, answering from the given data file. */
	public StationApiServer(Path dataFile) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/", this::answerApi);
		server.createContext("/images/", this::serveImage);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answerApi(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
			}
		}
		String reply;
		try {
			reply = answer(form.get("tag"), form.get("categories_id")).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject answer(String tag, String categoryId) throws JSONException {
		if ("get_categories".equals(tag) && data.has("categories")) {
			return success().put("categories", data.getJSONArray("categories"));
		}
		if ("get_station".equals(tag)) {
			JSONArray stations = data.getJSONArray("stations");
			JSONArray inCategory = new JSONArray();
			for (int i = 0; i < stations.length(); i++) {
				if (stations.getJSONObject(i).optString("categories_id").equals(categoryId)) {
					inCategory.put(stations.getJSONObject(i));
				}
			}
			if (inCategory.length() > 0) {
				return success().put("station", inCategory);
			}
			return failure("There are no stations in this category yet.");
		}
		return failure("Unknown request: " + tag);
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("success", "1").put("error", "0");
	}

	private static JSONObject failure(String msg) throws JSONException {
		return new JSONObject().put("success", "0").put("error", "1").put("msg", msg);
	}

	private void serveImage(HttpExchange exchange) throws IOException {
		String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
		Path image = IMAGES.resolve(name);
		if (Files.isRegularFile(image)) {
			send(exchange, 200, "image/png", Files.readAllBytes(image));
		} else {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
