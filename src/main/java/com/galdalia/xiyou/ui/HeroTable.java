/*
 * Builds a menu panel for the selected hero: a model picture over a stone base with a caption
 * image above, and on top of these children a looping run animation, a light-column animation and
 * a star particle effect. The constructor picks the hero atlas from GameData.selectedHero and the
 * model and caption textures from the alignment. act only advances stateTime, which both
 * animations read in draw.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.MainMenuScreen;

public final class HeroTable extends Table {

	private float stateTime;
	private MainMenuScreen context;
	private TextureAtlas atlas;// 角色动画
	private Animation<TextureRegion> runAnim;// 跑动动画
	private Image model;
	private Image stone;// 底座石头
	private Image extra;
	private TextureRegion[] lightFrames;
	private Animation<TextureRegion> lightAnim;// 光柱动画
	private ParticleEffect starEffect;// 星星粒子效果

	public HeroTable(MainMenuScreen context, TableAlign t, float x, float y) {
		this.context = context;
		// Only x comes from the caller; the table's y is fixed at 110.
		setPosition(x, 110);
		// 强制使用悟空
		if (GameData.forceWukong) {
			// This writes the shared GameData setting, not only this panel's choice.
			GameData.selectedHero = 2;
		}
		// Only 0, 1 and 2 load an atlas; any other value leaves atlas null, and findRegions below
		// throws.
		switch (GameData.selectedHero) {
		case 0:
			atlas = context.activity.getAssetManager().get("hero/shaseng.pack");
			break;
		case 1:
			atlas = context.activity.getAssetManager().get("hero/bajie.pack");
			break;
		case 2:
			atlas = context.activity.getAssetManager().get("hero/wukong.pack");
			break;
		}

		// The run frames come from the atlas regions named run, each shown for 0.1 s, and draw
		// loops them.
		runAnim = new Animation<TextureRegion>(0.1f, atlas.findRegions("run"));

		// The textures light0 to light3 form a 0.4 s loop.
		lightFrames = new TextureRegion[4];
		for (int i = 0; i < lightFrames.length; i++) {
			lightFrames[i] = new TextureRegion( context.loadTexture("effect/light"+i+".bin"));
		}
		lightAnim = new Animation<TextureRegion>(0.1f, lightFrames);
		
		starEffect = context.getParticleEffect("effect/star2.p", "effect/", 2, 2);
		stone = new Image(context.loadTexture("file/stone.bin"));
		// Children are added in draw order, so the stone covers the model's lower edge and the
		// caption is drawn last. RIGHT also lays a lock image over the model when
		// context.endlessLocked is set.
		switch (t) {
		case LEFT:
			model = new Image(context.loadTexture("file/modelLeft.bin"));
			addActor(model);
			addActor(stone);
			extra = new Image(context.loadTexture("file/dujie.bin"));
			addActor(extra);
			break;
		case RIGHT:
			model = new Image(context.loadTexture("file/modelRight.bin"));
			addActor(model);
			if (context.endlessLocked) {
				Image modelLock = new Image(context.loadTexture("file/modelLock.bin"));
				modelLock.setPosition(0, 70);
				addActor(modelLock);
			}
			addActor(stone);
			extra = new Image(context.loadTexture("file/wujin.bin"));
			addActor(extra);
			break;
		}

		model.setPosition(0, 70);
		stone.setBounds(27, 0, 266, 84);
		extra.setPosition(10, 270);
		// The height adds the 70 units the model is raised above the base, e.g. a 300-tall model
		// gives a 370-tall table.
		setSize(model.getWidth(), model.getHeight() + 70);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Children are drawn first, so the run frame, the stars and then the light column appear
		// over the model and stone.
		super.draw(batch, parentAlpha);
		batch.draw(runAnim.getKeyFrame(stateTime, true), getX() + 130,
				getY() + 50);
		starEffect.setPosition(getX() + 160, getY() + 40);
		// The particle effect is advanced here by the frame delta, not in act.
		starEffect.draw(batch, Gdx.graphics.getDeltaTime());
		batch.draw(lightAnim.getKeyFrame(stateTime, true), getX() - 10,
				getY() + 50);
	}
}
