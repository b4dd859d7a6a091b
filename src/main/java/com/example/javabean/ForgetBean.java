package com.example.javabean;

import java.io.Serializable;

/**
 * A reply whose datas carries a msg; the code is kept as the text the server sends.
 */
public class ForgetBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so compare it with equals; a numeric code in the JSON is read as its text.
	 */
	private String code;
	private datas datas;

	public String getCode() {
		return code;
	}

	public datas getDatas() {
		return datas;
	}

	public class datas implements Serializable{
		private static final long serialVersionUID = 1L;
		private String msg;
		public String getMsg() {
			return msg;
		}
	}
}
