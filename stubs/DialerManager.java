/*
 * Stand-in for the dialer server ("DialerManager"), which places phone calls and is not rebuilt:
 * it answers every POST (/queue_call, /cancel_call) with 200 and prints the path and the body on
 * one line. Run: java stubs/DialerManager.java [port]   (8090 by default)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class DialerManager {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestURI().getPath() + " " + body);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("dialer stand-in listening on port " + port);
	}
}
