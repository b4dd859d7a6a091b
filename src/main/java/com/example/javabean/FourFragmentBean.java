package com.example.javabean;

import java.io.Serializable;

/**
 * A reply whose datas is plain text, such as "1" for a stored picture.
 */
public class FourFragmentBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Plain text, so a reply carrying an object here fails to parse.
	 */
	private String datas;

	public String getDatas() {
		return datas;
	}
}
