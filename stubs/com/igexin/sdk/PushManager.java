package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK's manager (a push service that no registry serves): only the calls
 * that Login makes; there is no push service here to stop.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void stopService(Context context) {
	}
}
