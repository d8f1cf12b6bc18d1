/*
 * Immutable pair fixed at construction; price is an int, so only whole amounts can be held.
 */
package com.ma.chefchilli.dto;

/**
 * One coin package offered on the Get Coins screen: the number of coins and its price in whole dollars.
 */
public class CoinPackage {
	private final int coins;
	private final int price;

	public CoinPackage(int coins, int price) {
		this.coins = coins;
		this.price = price;
	}

	public int getCoins() {
		return coins;
	}

	public int getPrice() {
		return price;
	}
}
