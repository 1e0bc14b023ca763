/*
 * Response to placing an order (CenterToPay), on top of SimpleResult's result and message; every
 * field starts empty.
 */
package com.pellaro.model;

/**
 * 下单(CenterToPay)返回
 */
public class ApiResult extends SimpleResult {
	private String payUrl = "";
	private String billno = "";
	private String mz = "";
	private String oid = "";
	private String sessid = "";
	private String spid = "";
	private String baseUrl = "";
	private String payInfo = "";
	private String md5 = "";

	public String getPayUrl() { return payUrl; }
	public void setPayUrl(String payUrl) { this.payUrl = payUrl; }
	public void setBillno(String billno) { this.billno = billno; }
	public String getMz() { return mz; }
	public void setMz(String mz) { this.mz = mz; }
	public String getOid() { return oid; }
	public void setOid(String oid) { this.oid = oid; }
	public void setSessid(String sessid) { this.sessid = sessid; }
	public String getSpid() { return spid; }
	public void setSpid(String spid) { this.spid = spid; }
	public String getBaseUrl() { return baseUrl; }
	/**
	 * Several setters differ from the field they fill: setSpUrl fills baseUrl, setWzm fills
	 * payInfo and setSign fills md5.
	 */
	public void setSpUrl(String baseUrl) { this.baseUrl = baseUrl; }
	public String getPayInfo() { return payInfo; }
	public void setWzm(String payInfo) { this.payInfo = payInfo; }
	public String getMd5() { return md5; }
	public void setSign(String md5) { this.md5 = md5; }
}
