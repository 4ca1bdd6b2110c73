package com.galdalia.xiyou.ui;

/**
 * The map's "block" objects by their type: DI1/DI2 stand on the ground, KONG1/KONG2 hang in the
 * air.
 */
public enum ObstacleType {
	DI1, DI2, KONG1, KONG2
}
