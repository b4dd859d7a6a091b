/*
 * Checks how HttpClientStack turns each Volley method code into an HTTP request, using a local
 * HttpServer that records every request it receives. Each send builds a request with fixed body
 * types and headers, adds two extra headers, and pops one record from seen. A record holds the
 * verb, body, Content-Type, X-Extra and X-All. The server starts before each test and stops after
 * it, so no record carries over from one test to the next.
 */
package com.baidu.pano.platform.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientStackTest {
	private HttpServer server;
	/**
	 * The server's handler adds exactly one entry per request; send removes the oldest.
	 */
	private final List<String> seen = new ArrayList<String>();
	private final HttpClientStack stack = new HttpClientStack(new DefaultHttpClient());

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which request reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// A record is the verb, the body text, then three header values, all joined by spaces.
			// An absent header shows as null and an empty body as an empty string, so a bodiless
			// GET reads "GET  null e all" with two spaces.
			seen.add(exchange.getRequestMethod() + " " + new String(body, StandardCharsets.UTF_8) + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + exchange.getRequestHeaders().getFirst("X-Extra")
					+ " " + exchange.getRequestHeaders().getFirst("X-All"));
			// Length -1 sends no response body.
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
		// The error listener is null because nothing in these tests parses or delivers a response.
		return new Request<String>(method, "http://127.0.0.1:" + server.getAddress().getPort() + "/x", null) {
			public byte[] getBody() {
				return body;
			}

			public String getBodyContentType() {
				return "text/body";
			}

			// The two body types differ so the record shows which one the stack used: text/post
			// appears only for the deprecated get-or-post code with a body.
			public String getPostBodyContentType() {
				return "text/post";
			}

			// X-All is "all" here but "extra" in send's map, and the expected "all" shows that the
			// request's own header wins.
			public Map<String, String> getHeaders() {
				return Collections.singletonMap("X-All", "all");
			}

			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				return null;
			}

			protected void deliverResponse(String response) {
			}
		};
	}

	private String send(int method, String body) throws Exception {
		Map<String, String> extra = new HashMap<String, String>();
		extra.put("X-Extra", "e");
		extra.put("X-All", "extra");
		// Consuming the entity releases the client's connection for the next send.
		EntityUtils.consume(stack.performRequest(request(method, body == null ? null : body.getBytes("UTF-8")), extra).getEntity());
		// The handler records the request before replying, so the record is already in seen when
		// performRequest returns.
		return seen.remove(0);
	}

	@Test
	public void eachMethodCodeSendsItsVerbBodyAndHeaders() throws Exception {
		// Deprecated get-or-post sends a POST with the post body type when there is a body, and a
		// GET when the body is null.
		assertEquals("POST a=1 text/post e all", send(Method.DEPRECATED_GET_OR_POST, "a=1"));
		assertEquals("GET  null e all", send(Method.DEPRECATED_GET_OR_POST, null));
		// GET and DELETE drop the body even when one is given.
		assertEquals("GET  null e all", send(Method.GET, "ignored"));
		// POST, PUT and PATCH send the body with getBodyContentType.
		assertEquals("POST b=2 text/body e all", send(Method.POST, "b=2"));
		assertEquals("PUT c=3 text/body e all", send(Method.PUT, "c=3"));
		assertEquals("DELETE  null e all", send(Method.DELETE, "ignored"));
		assertEquals("HEAD  null e all", send(Method.HEAD, null));
		assertEquals("OPTIONS  null e all", send(Method.OPTIONS, null));
		assertEquals("TRACE  null e all", send(Method.TRACE, null));
		assertEquals("PATCH d=4 text/body e all", send(Method.PATCH, "d=4"));
	}

	@Test
	public void anUnknownCodeThrowsBeforeAnyCall() throws Exception {
		try {
			// 8 is not one of Volley's Method codes; the stack must throw IllegalStateException
			// before the server sees any request.
			send(8, "x");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(seen.isEmpty());
		}
	}
}
