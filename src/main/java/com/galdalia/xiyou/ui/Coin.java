package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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
		// While jumping or sliding outside mode 7, coins within 150 px are pulled toward the
		// panel. Ahead, x closes a tenth of the gap per frame (100 px gives 10). Behind, the pull
		// adds scroll speed plus a twentieth.
		if (GameData.gameMode != 7 && (owner.gameScreen.eventPanel.isJumping() || owner.gameScreen.eventPanel.isSliding())) {
			float temp = owner.gameScreen.toScreenX(x) + 15f;
			if (Math.abs(owner.gameScreen.eventPanel.getX() - temp) < 150f) {
				if (temp > owner.gameScreen.eventPanel.getX()) {
					x -= (temp - owner.gameScreen.eventPanel.getX()) / 10f;
				} else {
					x += owner.gameScreen.effectLayer.getSpeed()
							+ (-temp + owner.gameScreen.eventPanel.getX()) / 20f;
				}
				y -= (y + 15f - owner.gameScreen.eventPanel.getY()) / 10f;
			}
		}
		owner.dropX = owner.gameScreen.toScreenX(x);
		// Hit box is 30x30 in screen x, while x stays in world units.
		bounds.set(owner.dropX, y, 30, 30);
		if ((owner.gameScreen.eventPanel.getBounds()).overlaps(bounds)) {
			SoundManager.getInstance(owner.gameScreen).playGold();
			owner.gameScreen.statusPanel.addEffect(ParticleType.COIN, x, y);
			GameData.score += 2;
			GameData.pickupCount++;
		
			// Every 12th pickup touches the item panel progress.
			if (GameData.pickupCount % 12 == 0) {
				owner.gameScreen.itemPanel.setProgress(0.0f);
				owner.gameScreen.itemPanel
						.setProgress(owner.gameScreen.itemPanel.getProgress() + 1);
			}
			if (!GameData.invincible) {
				// Steps of 0.0005 take 2000 pickups to fill from 0. Once full, and with no shield,
				// auto-run or mode 7, a pickup switches to mode 2 and adds speed.
				if (GameData.gaugeScale < 1.0f) {
					GameData.gaugeScale += 0.0005f;
				} else if (!GameData.hasShield && !GameData.hasAutoRun
						&& GameData.gameMode != 7) {
					GameData.pendingRevive = true;
					owner.gameScreen.switchMode(2);
					owner.gameScreen.eventPanel.addSpeed(10.0f);
				}
			}
			collected = true;
		}
		// Left past the screen; marking it collected lets the dropper remove it.
		if (owner.dropX < -30) {
			collected = true;
		}
	}

	public final void draw(SpriteBatch batch) {
		batch.draw(owner.goldRegion, x, y);
	}
}
