/*
 * Recharge reward: an amount and its award, set through setters only.
 */
package com.pellaro.model;

/**
 * 充值奖励
 */
public class RewardItem {
	private int amount;
	private double award;

	public void setAmount(int amount) { this.amount = amount; }
	public void setAward(double award) { this.award = award; }
}
