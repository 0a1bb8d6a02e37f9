/*
 * Request bean sent by SjsdXzListActivity.doCallNet: an envelope of sysid, sign, fydm, jkid and
 * version around a Data block holding ZXRWID and FYDM under upper-case JSON keys.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SjsdWsxzRequest {
	private String sysid;
	private String sign;
	private String fydm;
	private String jkid;
	private String version;
	private Data data;

	public SjsdWsxzRequest() {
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

	/**
	 * fydm appears twice, in the envelope and as Data.FYDM. doCallNet fills both from
	 * BusinessInit.B_FYDM, and fills ZXRWID from the intent's zxrwid extra.
	 */
	public static class Data {
		@JSONField(name = "ZXRWID")
		public String ZXRWID;
		@JSONField(name = "FYDM")
		public String FYDM;

		public String getZXRWID() {
			return ZXRWID;
		}

		public String getFYDM() {
			return FYDM;
		}

		public void setZXRWID(String ZXRWID) {
			this.ZXRWID = ZXRWID;
		}

		public void setFYDM(String FYDM) {
			this.FYDM = FYDM;
		}

	}
}
