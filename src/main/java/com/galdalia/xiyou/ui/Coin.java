package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.SoundManager;

/**
 * 金币
 */
final class Coin {
	private CoinDropper owner;
	boolean collected;
	private float x, y;
	private Rectangle bounds;

	public Coin(CoinDropper dropper, float x, float y) {
		this.owner = dropper;
		this.collected = false;
		this.x = x;
		this.y = y;
		this.bounds = new Rectangle();
	}

	public final void update() {
		// While the magnet holds outside mode 7, coins within 150 px are pulled toward the
		// panel. Ahead, x closes a tenth of the gap per frame (100 px gives 10). Behind, the pull
		// adds scroll speed plus a twentieth.
		if (GameData.gameState != 7 && owner.gameScreen.hero.isMagnetActive()) {
			float temp = owner.gameScreen.toScreenX(x) + 15f;
			if (Math.abs(owner.gameScreen.hero.getX() - temp) < 150f) {
				if (temp > owner.gameScreen.hero.getX()) {
					x -= (temp - owner.gameScreen.hero.getX()) / 10f;
				} else {
					x += owner.gameScreen.mapScroller.getScrollSpeed()
							+ (-temp + owner.gameScreen.hero.getX()) / 20f;
				}
				y -= (y + 15f - owner.gameScreen.hero.getY()) / 10f;
			}
		}
		owner.dropX = owner.gameScreen.toScreenX(x);
		// Hit box is 30x30 in screen x, while x stays in world units.
		bounds.set(owner.dropX, y, 30, 30);
		if ((owner.gameScreen.hero.getHitBox()).overlaps(bounds)) {
			SoundManager.getInstance(owner.gameScreen).playGold();
			owner.gameScreen.collectEffects.spawn(EffectType.COIN, x, y);
			GameData.score += 2;
			GameData.roundCoins++;
			// Each pickup keeps the combo streak alive and counts one more.
			owner.gameScreen.comboCounter.resetIdleTime(0.0f);
			owner.gameScreen.comboCounter
					.setComboCount(owner.gameScreen.comboCounter.getComboCount() + 1);
			if (!GameData.invincible) {
				// Steps of 0.0005 take 2000 pickups to fill from 0. Once full, and with no shield,
				// auto-run or mode 7, a pickup switches to mode 2 and adds speed.
				if (GameData.powerLevel < 1.0f) {
					GameData.powerLevel += 0.0005f;
				} else if (!GameData.hasShield && !GameData.hasAutoRun
						&& GameData.gameState != 7) {
					GameData.sceneTransition = true;
					owner.gameScreen.switchMode(2);
					owner.gameScreen.hero.speedUp(10.0f);
				}
			}
			collected = true;
		}
		// Left past the screen; marking it collected lets the dropper remove it.
		if (owner.dropX < -30) {
			collected = true;
		}
	}

	public final void draw(Batch batch) {
		batch.draw(owner.goldRegion, x, y);
	}
}
