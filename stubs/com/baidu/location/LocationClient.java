package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the location SDK's client (a device service that no registry serves): MyAplication
 * only builds one.
 */
public class LocationClient {
	public LocationClient(Context context) {
	}
}
