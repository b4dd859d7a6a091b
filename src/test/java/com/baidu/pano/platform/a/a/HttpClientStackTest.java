package com.baidu.pano.platform.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.baidu.pano.platform.a.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpClientStackTest {
	private HttpServer server;
	private final List<String> seen = new ArrayList<String>();
	private final HttpClientStack stack = new HttpClientStack(new DefaultHttpClient());

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			seen.add(exchange.getRequestMethod() + " " + new String(body, StandardCharsets.UTF_8) + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + exchange.getRequestHeaders().getFirst("X-Extra")
					+ " " + exchange.getRequestHeaders().getFirst("X-All"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private Request<String> request(final int method, final byte[] body) {
		final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
		return new Request<String>() {
			public int getMethod() {
				return method;
			}

			public String getUrl() {
				return url;
			}

			public byte[] getBody() {
				return body;
			}

			public String getBodyContentType() {
				return "text/body";
			}

			public String getPostBodyContentType() {
				return "text/post";
			}

			public int getTimeoutMs() {
				return 5000;
			}
		};
	}

	private String send(int method, String body) throws Exception {
		Map<String, String> extra = new HashMap<String, String>();
		extra.put("X-Extra", "e");
		extra.put("X-All", "extra");
		EntityUtils.consume(stack.performRequest(request(method, body == null ? null : body.getBytes("UTF-8")), extra).getEntity());
		return seen.remove(0);
	}

	@Test
	public void eachMethodCodeSendsItsVerbBodyAndHeaders() throws Exception {
		Request.getHeaders().put("X-All", "all");
		assertEquals("POST a=1 text/post e all", send(-1, "a=1"));
		assertEquals("GET  null e all", send(-1, null));
		assertEquals("GET  null e all", send(0, "ignored"));
		assertEquals("POST b=2 text/body e all", send(1, "b=2"));
		assertEquals("PUT c=3 text/body e all", send(2, "c=3"));
		assertEquals("DELETE  null e all", send(3, "ignored"));
		assertEquals("HEAD  null e all", send(4, null));
		assertEquals("OPTIONS  null e all", send(5, null));
		assertEquals("TRACE  null e all", send(6, null));
		assertEquals("PATCH d=4 text/body e all", send(7, "d=4"));
	}

	@Test
	public void anUnknownCodeThrowsBeforeAnyCall() throws Exception {
		try {
			send(8, "x");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(seen.isEmpty());
		}
	}
}
