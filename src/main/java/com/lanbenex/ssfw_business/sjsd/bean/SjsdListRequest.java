/*
 * Request bean for a paged list call: an envelope of sysid, sign, fydm, jkid and version wraps a
 * Data payload with upper-case JSON keys. All members are plain stored values with no validation
 * or defaults.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SjsdListRequest {
	private String sysid;

	public String getSysid() {
		return sysid;
	}

	private String sign;
	private String fydm;
	private String jkid;
	/**
	 * Unlike SdyjRequest, this envelope carries a version field.
	 */
	private String version;
	private Data data;

	public SjsdListRequest() {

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
	 * Every payload value is a String, paging included. A first page of ten rows goes out as PAGE
	 * "1" and LIMIT "10", JSON strings rather than numbers, so the caller does any number
	 * formatting before calling the setters.
	 */
	public static class Data {
		@JSONField(name = "SFZHM")
		public String SFZHM;
		@JSONField(name = "FYDM")
		public String FYDM;
		@JSONField(name = "QSQD")
		public String QSQD;
		@JSONField(name = "PAGE")
		public String PAGE;
		@JSONField(name = "LIMIT")
		public String LIMIT;
		@JSONField(name = "SFQS")
		public String SFQS;

		public String getPAGE() {
			return PAGE;
		}

		public String getLIMIT() {
			return LIMIT;
		}

		public String getSFQS() {
			return SFQS;
		}

		public void setPAGE(String PAGE) {
			this.PAGE = PAGE;
		}

		public void setLIMIT(String LIMIT) {
			this.LIMIT = LIMIT;
		}

		public void setSFQS(String SFQS) {
			this.SFQS = SFQS;
		}

		public String getFYDM() {
			return FYDM;
		}

		public String getSFZHM() {
			return SFZHM;
		}

		public void setFYDM(String FYDM) {
			this.FYDM = FYDM;
		}

		public void setSFZHM(String SFZHM) {
			this.SFZHM = SFZHM;
		}

		public String getQSQD() {
			return QSQD;
		}

		public void setQSQD(String QSQD) {
			this.QSQD = QSQD;
		}

	}
}
