package com.galdalia.xiyou.ui;

/**
 * Which of the two main-menu panels a HeroTable is: LEFT the stage panel, RIGHT the endless panel.
 */
public enum TableAlign {
	LEFT, RIGHT;
}
