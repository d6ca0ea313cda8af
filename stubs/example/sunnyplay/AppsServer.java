/*
 * Stand-in for the maker's web server (sunnyplay.example), which can't be reached here: a small
 * file server on this machine that answers by the request's path from a folder (stubs/www holds
 * the apps list and its pictures). The app reaches it unchanged through the JVM's standard
 * http.proxyHost / http.proxyPort settings. By hand: AppsServer [folder] [port]
 */
package example.sunnyplay;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppsServer {

	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	// Serves the folder on a free port and sends the JVM's plain HTTP requests to it
	public static HttpServer startAsProxy(File folder) throws IOException {
		HttpServer server = start(folder, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/www");
		HttpServer server = start(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving " + folder + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
