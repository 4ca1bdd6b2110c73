package com.galdalia.xiyou.ui;

/**
 * The in-run boost buttons: two speed boosts and two revive boosts.
 */
public enum BuffType {
	Speed400, Speed800, Dead5, Dead2500
}
