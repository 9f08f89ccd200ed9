/*
 * Starts two in-process HTTP servers once per JVM and gives tests helpers to post to the app and
 * read what the dialer was sent. Setting properties before either server starts points the app's
 * database, logs and dialer URL at test-only places. Every dialer request goes into the shared
 * dialerReceived queue in arrival order.
 */
package api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * The app's resources served as web.xml joins them (the package api), and a dialer on a free port
 * that records what it is sent as "path body".
 */
class TestServers {
	static final BlockingQueue<String> dialerReceived = new LinkedBlockingQueue<String>();
	static final String dialerUrl;
	static final String appUrl;

	static {
		// A nanoTime-named folder, so each test run starts from an empty store.
		System.setProperty("rocks_db_path", "target/test-data/" + System.nanoTime() + "/");
		System.setProperty("file_tracker_path", "target/test-logs/");
		try {
			HttpServer dialer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			dialer.createContext("/", exchange -> {
				dialerReceived.add(exchange.getRequestURI().getPath() + " "
						+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				// A length of -1 sends 200 with no response body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			dialer.start();
			dialerUrl = "http://localhost:" + dialer.getAddress().getPort();
			System.setProperty("dialerManager_url", dialerUrl);

			// Port 0 again; packages("api") makes Jersey scan that package for resources.
			HttpServer app = JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:0/"),
					new ResourceConfig().packages("api"));
			appUrl = "http://localhost:" + app.getAddress().getPort();
		} catch (IOException e) {
			// A static initializer can't throw a checked exception, so it is wrapped; the first
			// use of TestServers then fails.
			throw new IllegalStateException(e);
		}
	}

	static String post(String path, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(appUrl + path).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws an IOException here when the reply status is an error, so
		// callers only see bodies of successful replies.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String makeCall(String uid, String phoneNumber, String serviceId) throws IOException {
		// The JSON is built by concatenation, so the values must not contain quotes or
		// backslashes.
		return post("/airtel/make_call",
				"{\"uid\":\"" + uid + "\",\"phoneNumber\":\"" + phoneNumber + "\",\"serviceId\":\"" + serviceId + "\"}");
	}

	/** The next body the dialer receives at path, or null when none comes within 10 seconds. */
	static JsonObject dialerReceives(String path) throws InterruptedException {
		String received = dialerReceived.poll(10, TimeUnit.SECONDS);
		// The polled entry is consumed even when it is for another path; for example, a
		// /cancel_call entry makes dialerReceives("/queue_call") return null.
		if (received == null || !received.startsWith(path + " ")) {
			return null;
		}
		return JsonParser.parseString(received.substring(path.length() + 1)).getAsJsonObject();
	}
}
