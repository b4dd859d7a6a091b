/*
 * Serializable data holder for a login reply. The outer bean wraps one nested datas record. Each
 * field of that record is a string with a plain getter and setter that neither checks nor converts
 * its value. Both classes fix serialVersionUID at 1, so the stream's class check does not change
 * when their members are edited.
 */
package com.example.javabean;

import java.io.Serializable;

public class LoginBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setDatas is called; getDatas hands back the same instance it was given.
	 */
	private datas datas;

	public datas getDatas() {
		return datas;
	}

	public void setDatas(datas datas) {
		this.datas = datas;
	}

	/**
	 * Non-static inner class: each instance carries a hidden reference to an enclosing LoginBean.
	 * It can only be created through one (outer.new datas()), and serializing it also writes that
	 * outer bean.
	 */
	public class datas implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * The four premission strings are stored exactly as set; no range or format is enforced
		 * here.
		 */
		private String premission_1;
		private String premission_2;
		private String premission_3;
		private String premission_4;
		private String driver_name;
		private String  driver_jsz;
		private String driver_xsz;
		private String  healthy_img;
		private String  yun_yin;
		private String bao_yang;
		private String  driver_img;
		private String  driver_id;
		private String  error;
		/**
		 * Has the same name and type as the key string held on MyAplication, but nothing in this
		 * class copies one to the other.
		 */
		private String key;
		public String getPremission_1() {
			return premission_1;
		}
		public void setPremission_1(String premission_1) {
			this.premission_1 = premission_1;
		}
		public String getPremission_2() {
			return premission_2;
		}
		public void setPremission_2(String premission_2) {
			this.premission_2 = premission_2;
		}
		public String getPremission_3() {
			return premission_3;
		}
		public void setPremission_3(String premission_3) {
			this.premission_3 = premission_3;
		}
		public String getPremission_4() {
			return premission_4;
		}
		public void setPremission_4(String premission_4) {
			this.premission_4 = premission_4;
		}
		public String getDriver_name() {
			return driver_name;
		}
		public void setDriver_name(String driver_name) {
			this.driver_name = driver_name;
		}
		public String getDriver_xsz() {
			return driver_xsz;
		}
		public void setDriver_xsz(String driver_xsz) {
			this.driver_xsz = driver_xsz;
		}
		public String getDriver_jsz() {
			return driver_jsz;
		}
		public void setDriver_jsz(String driver_jsz) {
			this.driver_jsz = driver_jsz;
		}
		public String getHealthy_img() {
			return healthy_img;
		}
		public void setHealthy_img(String healthy_img) {
			this.healthy_img = healthy_img;
		}
		public String getYun_yin() {
			return yun_yin;
		}
		public void setYun_yin(String yun_yin) {
			this.yun_yin = yun_yin;
		}
		public String getBao_yang() {
			return bao_yang;
		}
		public void setBao_yang(String bao_yang) {
			this.bao_yang = bao_yang;
		}
		
		public String getDriver_img() {
			return driver_img;
		}
		public void setDriver_img(String driver_img) {
			this.driver_img = driver_img;
		}
		public String getDriver_id() {
			return driver_id;
		}
		public void setDriver_id(String driver_id) {
			this.driver_id = driver_id;
		}
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		
	}
}
