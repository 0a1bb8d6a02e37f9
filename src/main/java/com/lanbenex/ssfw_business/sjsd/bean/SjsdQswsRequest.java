/*
 * Request bean whose payload carries a list of entries: an envelope of sysid, sign, fydm, jkid and
 * version wraps a Data block. Data holds LQRZJHM, FYDM, ZXRWID, LQRXM and a ZJLIST list, and each
 * list entry carries ZPMC, ZPWJGS and WJNR. All members only store and return values.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SjsdQswsRequest {

	private String sysid;
	private String sign;
	private String fydm;
	private String jkid;
	private String version;
	private Data data;

	public SjsdQswsRequest() {
	}

	public String getSysid() {
		return sysid;
	}

	public String getSign() {
		return sign;
	}

	public String getFydm() {
		return fydm;
	}

	public String getJkid() {
		return jkid;
	}

	public String getVersion() {
		return version;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setFydm(String fydm) {
		this.fydm = fydm;
	}

	public void setJkid(String jkid) {
		this.jkid = jkid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		@JSONField(name = "LQRZJHM")
		public String LQRZJHM;
		@JSONField(name = "FYDM")
		public String FYDM;
		@JSONField(name = "ZXRWID")
		public String ZXRWID;
		@JSONField(name = "LQRXM")
		public String LQRXM;
		/**
		 * A null list and an empty list are different values here. The bean neither creates a list
		 * nor copies the one passed to setZJLIST, so later changes to that list are seen through
		 * this object.
		 */
		@JSONField(name = "ZJLIST")
		public List<ZJLIST> ZJLIST;

		public String getZXRWID() {
			return ZXRWID;
		}

		public String getFYDM() {
			return FYDM;
		}

		public String getLQRZJHM() {
			return LQRZJHM;
		}

		public String getLQRXM() {
			return LQRXM;
		}

		public List<ZJLIST> getZJLIST() {
			return ZJLIST;
		}

		public void setZXRWID(String ZXRWID) {
			this.ZXRWID = ZXRWID;
		}

		public void setFYDM(String FYDM) {
			this.FYDM = FYDM;
		}

		public void setLQRZJHM(String LQRZJHM) {
			this.LQRZJHM = LQRZJHM;
		}

		public void setLQRXM(String LQRXM) {
			this.LQRXM = LQRXM;
		}

		public void setZJLIST(List<ZJLIST> ZJLIST) {
			this.ZJLIST = ZJLIST;
		}

	}

	public  static class ZJLIST{
		@JSONField(name = "ZPMC")
		public String ZPMC;
		@JSONField(name = "ZPWJGS")
		public String ZPWJGS;
		@JSONField(name = "WJNR")
		public String WJNR;

		public ZJLIST() {

		}

		public String getZPWJGS() {
			return ZPWJGS;
		}

		public String getZPMC() {
			return ZPMC;
		}

		public String getWJNR() {
			return WJNR;
		}

		public void setZPWJGS(String ZPWJGS) {
			this.ZPWJGS = ZPWJGS;
		}

		public void setZPMC(String ZPMC) {
			this.ZPMC = ZPMC;
		}

		public void setWJNR(String WJNR) {
			this.WJNR = WJNR;
		}

	}

}
