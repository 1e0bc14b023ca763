/*
 * Holds the init (SdkInit) response, which SdkInitializer reads. On success it copies the session
 * id, token, qq and phone contacts, the four float switches, the two new-item flags and agree into
 * ApiConfig.
 */
package com.pellaro.model;

/**
 * 初始化(SdkInit)返回
 */
public class LoginResult extends SimpleResult {
	private String token = "";
	private String sessid = "";
	private String qq = "";
	private String phone = "";
	private String fpwd = "";
	private String dscret = "";
	/**
	 * The Float values become ApiConfig's Enabled switches, and libaoNew and serviceNew become its
	 * Selected flags.
	 */
	private String libaoFloat = "";
	private String userFloat = "";
	private String serviceFloat = "";
	private String tuijianFloat = "";
	private String libaoNew = "";
	private String serviceNew = "";
	/**
	 * agree ends up in ApiConfig.termsUrl.
	 */
	private String agree = "";

	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getSessid() { return sessid; }
	public void setSessid(String sessid) { this.sessid = sessid; }
	public String getQq() { return qq; }
	public void setQq(String qq) { this.qq = qq; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setFpwd(String fpwd) { this.fpwd = fpwd; }
	public void setDscret(String dscret) { this.dscret = dscret; }
	public String getLibaoFloat() { return libaoFloat; }
	public void setLibaoFloat(String libaoFloat) { this.libaoFloat = libaoFloat; }
	public String getUserFloat() { return userFloat; }
	public void setUserFloat(String userFloat) { this.userFloat = userFloat; }
	public String getServiceFloat() { return serviceFloat; }
	public void setServiceFloat(String serviceFloat) { this.serviceFloat = serviceFloat; }
	public String getTuijianFloat() { return tuijianFloat; }
	public void setTuijianFloat(String tuijianFloat) { this.tuijianFloat = tuijianFloat; }
	public String getLibaoNew() { return libaoNew; }
	public void setLibaoNew(String libaoNew) { this.libaoNew = libaoNew; }
	public String getServiceNew() { return serviceNew; }
	public void setServiceNew(String serviceNew) { this.serviceNew = serviceNew; }
	public String getAgree() { return agree; }
	public void setAgree(String agree) { this.agree = agree; }
}
