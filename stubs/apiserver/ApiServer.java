// Stand-in for the app's API server: answers its POSTs to /das/ (also in proxy form) and prints each.
package apiserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
	public static void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/das/", ApiServer::answer);
		server.start();
	}

	static void answer(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String took = "received " + body.length + " bytes", missing = "";
		if (!exchange.getRequestHeaders().getFirst("Content-Type").startsWith("multipart/")) {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(body, UTF_8).split("&"))
				form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
			missing = (form.containsKey("uid") ? "" : " uid") + (form.containsKey("token") ? "" : " token");
			took = "records of " + form.get("uid") + ":";
			try {
				JSONObject data = JSON.parseObject(form.get("data"));
				for (String key : data.keySet()) took += " " + data.getJSONArray(key).size() + " " + key;
			} catch (Exception e) {
				missing += " data";
			}
		}
		String answer = new JSONObject().fluentPut("result", missing.isEmpty() ? 1 : 0)
				.fluentPut("description", missing.isEmpty() ? took : "missing" + missing).toJSONString();
		System.out.println("[server] " + exchange.getRequestURI().getPath() + " -> " + answer);
		exchange.sendResponseHeaders(200, answer.getBytes(UTF_8).length);
		exchange.getResponseBody().write(answer.getBytes(UTF_8));
		exchange.close();
	}
}
