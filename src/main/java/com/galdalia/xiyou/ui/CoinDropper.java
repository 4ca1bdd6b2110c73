/*
 * Holds world positions for coins and turns each one into a Coin once it scrolls onto the screen,
 * then updates and draws the live coins every frame. Each Coin reads gameScreen and goldRegion
 * through its owner and writes dropX, so dropX is shared scratch space rather than any one coin's
 * position.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 金币的掉落
 */
public final class CoinDropper extends Actor {
	/**
	 * Positions wait here until their screen x falls between -30 and 960; each spawns exactly one
	 * coin and then leaves the list.
	 */
	private List pendingPositions = new LinkedList();
	private List coins = new LinkedList();

	GameScreen gameScreen;
	float dropX;
	TextureAsset goldRegion;
	private Vector2 tempPos;
	private Coin tempCoin;

	public CoinDropper(GameScreen screen) {
		gameScreen = screen;
		goldRegion = screen.loadTexture("item/gold.bin");
	}

	public final void clearAll() {
		if (pendingPositions != null)
			pendingPositions.clear();
		if (coins != null)
			coins.clear();
	}

	public final void addPosition(Vector2 pos) {
		pendingPositions.add(pos);
	}

	@Override
	public final void act(float delta) {
		//位置进入屏幕范围时生成金币
		for (int i = pendingPositions.size() - 1; i >= 0; i--) {
			tempPos = (Vector2) pendingPositions.get(i);
			dropX = gameScreen.toScreenX(tempPos.x);
			if (dropX > -30 && dropX < 960) {
				pendingPositions.remove(i);
				coins.add(new Coin(this, tempPos.x, tempPos.y));
			}
		}
		// A coin collected during update is removed only at the next act, so it is still drawn
		// once in this frame.
		for (int i = coins.size() - 1; i >= 0; i--) {
			tempCoin = (Coin) coins.get(i);
			if (tempCoin.collected) {
				coins.remove(i);
			} else {
				tempCoin.update();
			}
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < coins.size(); i++) {
			tempCoin = (Coin) coins.get(i);
			tempCoin.draw(batch);
		}
	}
}
