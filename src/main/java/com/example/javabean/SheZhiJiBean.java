package com.example.javabean;

/**
 * Same reply as ForgetBean: a code and datas with a msg.
 */
public class SheZhiJiBean extends ForgetBean{
	/**
	 * It has no fields of its own; the type only names which reply is parsed.
	 */
	private static final long serialVersionUID = 1L;
}
