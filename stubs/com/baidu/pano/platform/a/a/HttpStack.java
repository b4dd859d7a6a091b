package com.baidu.pano.platform.a.a;

import com.baidu.pano.platform.a.Request;
import com.baidu.pano.platform.a.RequestException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * Stand-in for the panorama SDK's transport interface that HttpClientStack implements.
 */
public interface HttpStack {
	HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, RequestException;
}
