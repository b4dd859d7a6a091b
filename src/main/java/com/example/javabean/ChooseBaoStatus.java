package com.example.javabean;

/**
 * A numeric code beside the text datas of FourFragmentBean.
 */
public class ChooseBaoStatus extends FourFragmentBean{
	private static final long serialVersionUID = 1L;
	/**
	 * This code is numeric, unlike ForgetBean, whose code is text.
	 */
	private int code;

	public int getCode() {
		return code;
	}
}
