package com.galdalia.xiyou.ui;

/**
 * The run's banners shown by ItemHintActor: SUPER on entering super mode, SPEEDUP at each speed
 * step.
 */
public enum ItemType {
	SUPER, SPEEDUP
}
