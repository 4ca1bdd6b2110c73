package com.galdalia.xiyou.ui;

/**
 * Buff effects drawn by BuffManager/SkillEffect (JIASU, XTS, JJZ, STARTJJZ, BIANDA) and the
 * particle effects spawned by CollectEffectGroup (COIN, BLOCK).
 */
public enum EffectType {
	JIASU, XTS, JJZ, STARTJJZ, BIANDA, COIN, BLOCK
}
