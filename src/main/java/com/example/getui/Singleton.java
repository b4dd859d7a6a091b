/*
 * Lazily creates one shared instance and keeps the status string from the first call, using
 * double-checked locking on a volatile field.
 */
package com.example.getui;

import android.util.Log;

public class Singleton {
	private static volatile Singleton instance = null;
	private String status;// 存放通过构造函数传递过来的值
	public static String dats; // 用来存放传入的值

	private Singleton(String status) {
		this.status = status;
		dats = status;
	}

	// 获取 Singleton 的唯一对象
	public static Singleton getInstance(String stats) {
		// Later calls ignore their argument; dats keeps the first value.
		if (instance == null) {
			synchronized (Singleton.class) {
				if (instance == null) {
					Log.e("hamapi", stats);
					instance = new Singleton(stats);
				}
			}
		}
		return instance;
	}

}
