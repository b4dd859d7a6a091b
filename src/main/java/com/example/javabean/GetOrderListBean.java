package com.example.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * Orders pushed to the driver, each with its start and end address and the passenger's phone.
 */
public class GetOrderListBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Null when the reply has no datas; ChooserDaCheFragment checks for this before adding.
	 */
	private List<datas> datas;

	public List<datas> getDatas() {
		return datas;
	}

	/**
	 * The field names must match the JSON keys s_address, e_address and tel.
	 */
	public class datas implements Serializable{
		private static final long serialVersionUID = 1L;
		private String s_address;
		private String e_address;
		private String tel;
		public String getS_address() {
			return s_address;
		}
		public String getE_address() {
			return e_address;
		}
		public String getTel() {
			return tel;
		}
	}
}
