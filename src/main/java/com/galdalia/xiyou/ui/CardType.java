package com.galdalia.xiyou.ui;

/**
 * The four offers of the boost dialog (PopupDialog2 type 15): the two heroes and the two
 * background weathers.
 */
public enum CardType {
	WK, BJ, SNOW, METEOR;
}
