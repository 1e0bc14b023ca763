/*
 * Login and registration response on top of SimpleResult. It holds the game token, time, uid,
 * session id, user name, a password, a valid value and several page urls, and every field starts
 * empty.
 */
package com.pellaro.model;

/**
 * 登录/注册返回
 */
public class GameUrls extends SimpleResult {
	private String gameToken = "";
	private String time = "";
	private String uid = "";
	private String sessid = "";
	private String userUrl = "";
	private String orderUrl = "";
	private String uname = "";
	private String pwd = "";
	private String libaoUrl = "";
	private String serviceUrl = "";
	private String tuijianUrl = "";
	private String valid = "";
	private String gameUrl = "";

	public String getGameToken() { return gameToken; }
	public void setGameToken(String gameToken) { this.gameToken = gameToken; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getSessid() { return sessid; }
	public void setSessid(String sessid) { this.sessid = sessid; }
	public String getUserUrl() { return userUrl; }
	public void setUserUrl(String userUrl) { this.userUrl = userUrl; }
	public String getOrderUrl() { return orderUrl; }
	public void setOrderUrl(String orderUrl) { this.orderUrl = orderUrl; }
	public String getUname() { return uname; }
	public void setUname(String uname) { this.uname = uname; }
	/**
	 * RegisterRequestListener reads this as the password for logging in after registration.
	 */
	public String getPwd() { return pwd; }
	public void setPwd(String pwd) { this.pwd = pwd; }
	public String getLibaoUrl() { return libaoUrl; }
	public void setLibaoUrl(String libaoUrl) { this.libaoUrl = libaoUrl; }
	public String getServiceUrl() { return serviceUrl; }
	/**
	 * setService and setTuijian fill serviceUrl and tuijianUrl; the other setters match their
	 * field names.
	 */
	public void setService(String serviceUrl) { this.serviceUrl = serviceUrl; }
	public String getTuijianUrl() { return tuijianUrl; }
	public void setTuijian(String tuijianUrl) { this.tuijianUrl = tuijianUrl; }
	public String getValid() { return valid; }
	public void setValid(String valid) { this.valid = valid; }
	public String getGameUrl() { return gameUrl; }
	public void setGameUrl(String gameUrl) { this.gameUrl = gameUrl; }
}
