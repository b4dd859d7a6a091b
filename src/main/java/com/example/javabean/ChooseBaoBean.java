/*
 * Holds one page of the charter order list: a code, a hasmore flag telling whether another page
 * exists, and datas, which wraps the list of orders. Only state has a setter, so an order's state
 * is the one value that can change after the bean is built. This lets a screen mark an order
 * finished without reloading the page.
 */
package com.example.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of charter orders and whether more pages follow.
 */
public class ChooseBaoBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int code;
	private boolean hasmore;
	private datas datas;

	public int getCode() {
		return code;
	}

	public boolean getHasmore() {
		return hasmore;
	}

	public datas getDatas() {
		return datas;
	}

	/**
	 * A non-static inner class, so each instance belongs to an enclosing ChooseBaoBean, and
	 * serialising it also serialises that enclosing bean.
	 */
	public class datas implements Serializable{
		private static final long serialVersionUID = 1L;
		private List<order_list> order_list;
		public List<order_list> getOrder_list() {
			return order_list;
		}
	}

	/**
	 * Every field is text, the order time included; nothing here parses or checks it.
	 */
	public class order_list implements Serializable{
		private static final long serialVersionUID = 1L;
		private String order_sn;
		private String pay_sn;
		private String order_time;
		private String start_point;
		private String end_point;
		private String phone_number;
		private String state;
		public String getOrder_sn() {
			return order_sn;
		}
		public String getPay_sn() {
			return pay_sn;
		}
		public String getOrder_time() {
			return order_time;
		}
		public String getStart_point() {
			return start_point;
		}
		public String getEnd_point() {
			return end_point;
		}
		public String getPhone_number() {
			return phone_number;
		}
		public String getState() {
			return state;
		}
		public void setState(String state) {
			this.state = state;
		}
	}
}
