package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the map SDK's initialiser (a device service that no registry serves): only the
 * call that MyAplication makes, doing nothing.
 */
public class SDKInitializer {
	/**
	 * Empty here, unlike the map SDK's initialize, which sets the SDK up for later map use.
	 */
	public static void initialize(Context context) {
	}
}
