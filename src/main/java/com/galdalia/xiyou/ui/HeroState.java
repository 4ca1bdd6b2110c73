/*
 * Hero states: jumps and falls come in plain, second, third and special forms.
 */
package com.galdalia.xiyou.ui;

/**
 * 主角状态
 */
public enum HeroState {
	RUN, JUMP, TWOJUMP, THREEJUMP, SPECIALJUMP, FALL, TWOFALL, THREEFALL, SPECIALFALL, SLIDE, JIASU
}
