package com.baidu.pano.platform.a;

/**
 * Stand-in for the panorama SDK's request failure, which HttpClientStack declares.
 */
public class RequestException extends Exception {
	private static final long serialVersionUID = 1L;
}
