package com.galdalia.xiyou.ui;

/**
 * The seven props of the coin exchange (PopupDialog4 BUYFRAME), one BuffItemActor each.
 */
public enum ExchangeProp {
	TS, shield, dead2500, buff800, gift, dead5s, buff400;
}
