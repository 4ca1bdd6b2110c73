package com.galdalia.xiyou.ui;

/**
 * A day's tile on RewardScreen: already claimed, claimable today, or not yet.
 */
public enum RewardState {
	ACCEPTED, TODAY, DISACCEPT
}
