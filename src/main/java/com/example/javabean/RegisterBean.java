/*
 * Serializable holder for a registration reply: the outer bean wraps one inner datas record with a
 * driver id and a message string, both set and read without checks.
 */
package com.example.javabean;

import java.io.Serializable;

public class RegisterBean implements Serializable{
	
private static final long serialVersionUID = 1L;
	private datas datas;

	public datas getDatas() {
		return datas;
	}

	public void setDatas(datas datas) {
		this.datas = datas;
	}

/**
 * Non-static inner class, so each instance needs, and serializes along with it, an enclosing
 * RegisterBean.
 */
public class datas implements Serializable{

	private static final long serialVersionUID = 1L;
	private String  driver_id;
	private String  msg;
	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}

}
