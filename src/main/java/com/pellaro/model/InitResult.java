/*
 * Response for pay info (GetPay): coin figures, a rate, an activity text, the pay channels and
 * recharge rewards.
 */
package com.pellaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付信息(GetPay)返回
 */
public class InitResult extends SimpleResult {
	private int gold;
	private int amount;
	private int rate;
	private String activity = "";
	private List<PayChannel> channels = new ArrayList<PayChannel>();
	private List<RewardItem> rewards = new ArrayList<RewardItem>();

	public void setGold(int gold) { this.gold = gold; }
	/** 平台币余额 */
	public int getAmount() { return amount; }
	/**
	 * setMoney fills amount, which getAmount returns as the platform balance.
	 */
	public void setMoney(int amount) { this.amount = amount; }
	public void setRate(int rate) { this.rate = rate; }
	public void setActivity(String activity) { this.activity = activity; }
	public List<PayChannel> getChannels() { return channels; }
	/**
	 * The list is replaced, not copied; passing null makes getChannels return null.
	 */
	public void setPayList(List<PayChannel> channels) { this.channels = channels; }
	public void setRewards(List<RewardItem> rewards) { this.rewards = rewards; }
}
