/*
 * Runs a one-off bonus sequence on the game screen: a full-screen white overlay flashes four
 * times, then a large coin enters from the right, bobs vertically and drifts left. start only
 * raises a request flag, act turns it into state, and draw renders that state from the same
 * running, active, alpha, x and y fields. When the coin's box touches the hero's hit box, 5 is
 * added to the running score, five coin effects spawn at world coordinates, and the coin is pushed
 * off screen so it deactivates.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public final class CoinBonus extends Actor {

	private GameScreen game;
	private float x;
	private float y;
	private float coinBaseX;
	private float alpha;
	private Rectangle bounds;
	private Texture whiteTexture;
	private Texture coinTexture;
	private int frame;
	private boolean running;
	private boolean active;
	private float speed;
	private boolean movingUp;
	private int score;
	private boolean pendingStart;

	public CoinBonus(GameScreen game) {
		this.game = game;
		// A 960x540 opaque white pixmap becomes the overlay texture; the pixmap can be disposed
		// once the Texture has been created from it.
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(1f, 1f, 1f, 1f);
		pixmap.fill();
		whiteTexture = new Texture(pixmap);
		pixmap.dispose();
		coinTexture = game.loadTexture("item/bigGold.bin");
		bounds = new Rectangle();
	}
	
	public void start(boolean start) {
		// The sequence begins at the next act call, which also clears active, so a coin still on
		// screen is dropped.
		pendingStart = true;
	}
	
	public boolean isActive() {
		return active;
	}

	@Override
	public void act(float delta) {
		if (pendingStart) {
			running = true;
			active = false;
			pendingStart = false;
		}
		// 白屏闪烁后金币从右侧飞入
		if (running) {
			// Alpha climbs 0.15 per act call and wraps to 0 once past 0.6; each wrap counts one
			// flash, and the fourth wrap pushes frame past 3 and ends the flashing.
			alpha += 0.15f;
			if (alpha > 0.6f) {
				alpha = 0;
				frame++;
				if (frame > 3) {
					frame = 0;
					running = false;
					active = true;
					// Starting at x=1060 puts the coin past the right edge of a 960-wide view; its
					// speed is 1.2 times the scroll speed at this moment and stays fixed for the
					// pass.
					x = 1060;
					y = 160;
					speed = game.mapScroller.getScrollSpeed() * 1.2f;
				}
			}
		}
		if (active) {
			x -= speed;
			// y moves one unit per call and turns just past 180 or just below 140.
			if (movingUp) {
				y += 1;
				if (y > 180)
					movingUp = false;
			} else {
				y -= 1;
				if (y < 140)
					movingUp = true;
			}
			bounds.set(x, y, 150, 150);
			if (game.hero.getHitBox().overlaps(bounds)) {
				score += 5;
				// x is in screen space; adding the camera's x and subtracting half the 960 view
				// width gives world x, e.g. camera at 2000 and x=300 gives 1820.
				coinBaseX = x
						+ game.sceneStage.getCamera().position.x - 480;
				// Effects spawn at four inset corners and the centre of the 150x150 coin box.
				game.collectEffects.spawn(EffectType.COIN,coinBaseX + 115, y + 115);
				game.collectEffects.spawn(EffectType.COIN,coinBaseX + 35, y + 115);
				game.collectEffects.spawn(EffectType.COIN,coinBaseX + 35, y + 35);
				game.collectEffects.spawn(EffectType.COIN,coinBaseX + 115, y + 35);
				game.collectEffects.spawn(EffectType.COIN,
						coinBaseX + 75, y + 75);
				// -200 is below the -150 cutoff, so the check below deactivates the coin in this
				// same call and it cannot be collected twice.
				x = -200;
				bounds.set(x, y, 150, 150);
			}
			if (GameData.clearBonus) {
				x = -200;
				bounds.set(x, y, 150, 150);
			}
			if (x < -150) {
				active = false;
			}
		}
	}
	
	public int getScore() {
		return score;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch colour is reset after the overlay so later draws are not tinted by the flash
		// alpha.
		if (running) {
			batch.setColor(1, 1, 1, alpha);
			batch.draw(whiteTexture, 0, 0);
			batch.setColor(Color.WHITE);
		}
		if (active) {
			batch.setColor(Color.WHITE);
			batch.draw(coinTexture, x, y, 150, 150);
		}
	}
}
