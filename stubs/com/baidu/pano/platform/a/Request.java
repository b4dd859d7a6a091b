package com.baidu.pano.platform.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the panorama SDK's request, written from HttpClientStack's calls alone: the SDK's
 * caller hands in a subclass; getHeaders() is static, as HttpClientStack calls it, and holds the
 * headers that every request carries.
 */
public abstract class Request<T> {
	private static final Map<String, String> headers = new HashMap<String, String>();

	public static Map<String, String> getHeaders() {
		return headers;
	}

	public abstract int getMethod();

	public abstract String getUrl();

	public abstract byte[] getBody() throws RequestException;

	public abstract String getBodyContentType();

	public abstract String getPostBodyContentType();

	public abstract int getTimeoutMs();
}
