/*
 * Lists the purchasable items that PayHelper passes to the payment SDKs.
 */
package com.galdalia.xiyou.managers;

public enum PayItem {
	REVIVE, SNOW, METEOR, UNLOCKCARD, UNLOCKALL, COIN30000, COIN20000, COIN10000, COIN6000, COIN2000, COIN1000, GIFT, UP, TOPLEVEL, BAJIE, WUKONG;
}
