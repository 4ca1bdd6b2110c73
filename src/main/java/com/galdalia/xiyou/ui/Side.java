package com.galdalia.xiyou.ui;

/**
 * The edge a SurroundLight is currently travelling along.
 */
public enum Side {
	LEFT, RIGHT, UP, DOWN;
}
