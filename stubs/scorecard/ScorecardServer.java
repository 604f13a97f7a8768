/*
 * Stand-in for the game's scorecard server, which can't be had: it keeps the submitted name and
 * score pairs in memory on this machine only. At /scorecard, a POST of "name TAB score" is answered
 * with the submission's place, and a GET with the table, one "place. name score" line a row,
 * highest first. Run it as: java stubs/scorecard/ScorecardServer.java [port], 8765 by default.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ScorecardServer {

	private final List<String> names = new ArrayList<>();
	private final List<Integer> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Scorecard stand-in at http://localhost:" + server.getAddress().getPort() + "/scorecard");
	}

	/** Port 0 takes a free port; the returned server tells which. */
	public static HttpServer start(int port) throws IOException {
		ScorecardServer table = new ScorecardServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scorecard", table::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		StringBuilder answer = new StringBuilder();
		int status = 200;
		if (exchange.getRequestMethod().equals("POST")) {
			String[] submission = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\t");
			try {
				int score = Integer.parseInt(submission[1].trim());
				// A new score goes below the equal ones already on the table.
				int place = 0;
				while (place < scores.size() && scores.get(place) >= score) {
					place++;
				}
				names.add(place, submission[0]);
				scores.add(place, score);
				answer.append(place + 1);
			} catch (RuntimeException e) {
				status = 400;
				answer.append("expected name TAB score");
			}
		} else {
			for (int i = 0; i < scores.size(); i++) {
				answer.append(i + 1).append(". ").append(names.get(i)).append(' ').append(scores.get(i)).append('\n');
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
