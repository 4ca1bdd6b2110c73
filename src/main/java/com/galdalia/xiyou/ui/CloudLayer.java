/*
 * Turns queued world points into clouds once they come near the view, then updates and draws those
 * clouds each frame. Points wait in pending until act maps them to screen x and, if in range,
 * replaces them with a BonusBlock in clouds. A cloud stays in clouds until its collected flag is
 * true after update, and draw renders the rest in list order.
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
 * 云从路径点页面外进入了屏幕
 */
public final class CloudLayer extends Actor {
	
	GameScreen screen;
	private List pending;// 云朵路径点集合
	private List clouds;// 云朵集合

	/**
	 * current, currentCloud and currentX are scratch values overwritten on each loop pass; they
	 * carry nothing between frames.
	 */
	Vector2 current;// 云朵路径点
	private BonusBlock currentCloud;
	float currentX;

	TextureAsset cloudImage;
	
	public CloudLayer(GameScreen screen) {
		this.screen = screen;
		this.pending = new LinkedList();
		this.clouds = new LinkedList();

		// The cloud texture must already be in screen.assets, because its width sets the spawn
		// margin.
		cloudImage = screen.assets.get("item/cloud.bin");
	}

	public final void clearAll() {
		if (this.pending != null) {
			this.pending.clear();
		}
		if (this.clouds != null) {
			this.clouds.clear();
		}
	}

	public final void addPoint(Vector2 point) {
		this.pending.add(point);
	}

	@Override
	public final void act(float delta) {
		// 1.试图产生新的云对象(添加到集合中)
		for (int i = this.pending.size() - 1; i >= 0; i--) {
			// The loop runs from the end so remove(i) does not shift elements that are still to be
			// visited.
			this.current = (Vector2) this.pending.get(i);
			this.currentX = this.screen.toScreenX(this.current.x);
			// The lower bound lets a cloud spawn while still just off the left edge; for a
			// 128-wide texture, any screen x above -128 and below 960 qualifies.
			if (this.currentX > -this.cloudImage.getWidth() && this.currentX < 960) {
				this.clouds.add(new BonusBlock(CloudLayer.this, this.current.x, this.current.y));
				this.pending.remove(i);
			}
		}

		// 2.更新已有云对象的生命周期
		for (int i = this.clouds.size() - 1; i >= 0; i--) {
			// Reverse order again keeps removal inside the loop from skipping the next cloud.
			this.currentCloud = (BonusBlock) this.clouds.get(i);
			this.currentCloud.update();
			if (this.currentCloud.collected) {// 飘离屏幕,销毁
				this.clouds.remove(i);
			}
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < this.clouds.size(); i++) {
			this.currentCloud = (BonusBlock) this.clouds.get(i);
			this.currentCloud.draw(batch);
		}
	}
}
