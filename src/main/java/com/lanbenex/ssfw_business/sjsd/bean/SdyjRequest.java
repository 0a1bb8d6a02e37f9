/*
 * Request bean for JSON serialization: an envelope of sysid, sign, fydm and jkid around a nested
 * Data payload; unlike the other request beans in this package it has no version field.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SdyjRequest {
	private String sysid;
	private String sign;
	private String fydm;
	private String jkid;
	/**
	 * Null until setData is called; the envelope getters and setters only store and return values,
	 * with no checks.
	 */
	private Data data;

	public SdyjRequest() {
	}

	public String getSysid() {
		return sysid;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getFydm() {
		return fydm;
	}

	public void setFydm(String fydm) {
		this.fydm = fydm;
	}

	public String getJkid() {
		return jkid;
	}

	public void setJkid(String jkid) {
		this.jkid = jkid;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		@JSONField(name = "zxrwid")
		public String zxrwid;
		@JSONField(name = "fydm")
		public String fydm;
		@JSONField(name = "sjrxm")
		public String sjrxm;
		@JSONField(name = "sjrlxdh")
		public String sjrlxdh;
		@JSONField(name = "sjrdz")
		public String sjrdz;

		public String getZxrwid() {
			return zxrwid;
		}

		public void setZxrwid(String zxrwid) {
			this.zxrwid = zxrwid;
		}

		public String getFydm() {
			return fydm;
		}

		public void setFydm(String fydm) {
			this.fydm = fydm;
		}

		public String getSjrxm() {
			return sjrxm;
		}

		public void setSjrxm(String sjrxm) {
			this.sjrxm = sjrxm;
		}

		public String getSjrlxdh() {
			return sjrlxdh;
		}

		public void setSjrlxdh(String sjrlxdh) {
			this.sjrlxdh = sjrlxdh;
		}

		public String getSjrdz() {
			return sjrdz;
		}

		public void setSjrdz(String sjrdz) {
			this.sjrdz = sjrdz;
		}
	}
}
