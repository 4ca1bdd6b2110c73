/*
 * Tracks obstacle positions in four world-space lists: two ground kinds handled by collide and two
 * overhead kinds handled by collideSlide. Their sprites are chosen by a stage id. Each act tests
 * every on-screen entry against the hero's hitbox using rectangles built in screen space from
 * toScreenX. An entry is dropped when broken, stomped or scrolled past the left edge. Draw renders
 * every entry whose screen x lies strictly between minus the sprite width and 960. The position,
 * screenX and rectangle fields are scratch values shared by these methods. lastType records which
 * overhead list last locked the hero's slide, so only that list releases it.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class ObstacleGroup extends Actor {
	
	private GameScreen game;	
	/**
	 * Each list holds Vector2 values in world coordinates, in the order addPosition received them.
	 */
	private List di1Positions;
	private List di2Positions;
	private List kong1Positions;
	private List kong2Positions;
	
	private TextureAsset di1Sprite;
	private TextureAsset di2Sprite;
	private TextureAsset kong1Sprite;
	private TextureAsset kong2Sprite;
	
	/**
	 * Set only when a slide box locks the hero. It stays set after release, so the owning list
	 * keeps releasing the lock on every later frame without overlap.
	 */
	private ObstacleType lastType;
	/**
	 * Shared by collide and collideSlide. drawRow uses its own local of the same name.
	 */
	private float screenX;
	private Vector2 position;
	/**
	 * Rebuilt for each entry, so their values only mean something inside the current loop step.
	 */
	private Rectangle lowerBox;
	private Rectangle upperBox;
	private Rectangle airBox;
	private Rectangle slideBox;

	public ObstacleGroup(GameScreen game) {
		this.game = game;
		di1Positions = new LinkedList();
		di2Positions = new LinkedList();
		kong1Positions = new LinkedList();
		kong2Positions = new LinkedList();
		lowerBox = new Rectangle();
		upperBox = new Rectangle();
		airBox = new Rectangle();
		slideBox = new Rectangle();
	
		// Sprites must be set before the first act or draw, because every method reads their
		// sizes.
		loadSprites(game.state);
	}

	/**
	 * Culls by screen x but draws at the world x. Nothing is removed here, so entries at or past
	 * the left limit stay until act drops them.
	 */
	private void drawRow(Batch batch, List list, TextureAsset sprite) {
		for(int i=0;i<list.size();i++) {
			position = (Vector2)list.get(i);
			float screenX = game.toScreenX(position.x);
			if(screenX > -sprite.getWidth()) {
				if(screenX < 960) {
					batch.draw(sprite, position.x, position.y, sprite.getWidth(), sprite.getHeight());
				} 
			}
		}
	}
	
	/**
	 * Iterates from the end so that list.remove(i) only shifts entries already visited.
	 */
	private void collide(List list, TextureAsset sprite) {
		for(int i=list.size()-1; i>=0; i--) {
			position = (Vector2)list.get(i);
			screenX = game.toScreenX(position.x);
			if(screenX > -sprite.getWidth()) {
				if(screenX < 960) {
					
					// For example, a 100×80 sprite at screen x 500 gives a lower box of x 515–525
					// with height 60 and an upper box of x 530–600 with the full height of 80. The
					// upper box begins at the same y, so the two boxes cover different x ranges,
					// not different heights.
					lowerBox.set(screenX + 15, position.y, 10, sprite.getHeight() - 20);
					upperBox.set(screenX + 30, position.y, sprite.getWidth() - 30, sprite.getHeight());
					
					// 加强状态下直接撞碎障碍
					if(game.hero.isInvincible()) {
						// While invincible, touching either box breaks the obstacle without
						// scoring. continue skips both other branches.
						if(game.hero.getHitBox().overlaps(upperBox) 
								|| game.hero.getHitBox().overlaps(lowerBox)) {
							list.remove(i);
							GameData.hitCount++;
							game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()/2);
						}
						continue;
					}
					// 普通状态：踩到上方得分，撞到下方则游戏结束
					if(!game.hero.isJjzOpen() && !game.hero.isSpeeding() && !game.hero.isFading()) {						
						// The upper box is tested first, so a hitbox touching both boxes stomps
						// the obstacle instead of ending the run.
						if(game.hero.getHitBox().overlaps(upperBox)) {
							list.remove(i);
							game.hero.setStateFor(HeroState.SPECIALFALL);
							game.hero.specialJump();
							GameData.score += 5;
							game.scoreHints.addHint("+5" , screenX + sprite.getWidth()/2 , game.hero.getY());
							game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()/2);
						} else if(game.hero.getHitBox().overlaps(lowerBox)) {
							SoundManager.getInstance(game).playDead();
							// The obstacle is not removed on a fatal hit.
							game.switchMode(8);
						}
					}else 
					{
						// While shielded, speeding or fading, a lower-box hit breaks the obstacle
						// instead of ending the run. A shield (JJZ) is spent on it.
						if(game.hero.getHitBox().overlaps(upperBox)) {
							list.remove(i);
							game.hero.setStateFor(HeroState.SPECIALFALL);
							game.hero.specialJump();
							GameData.score += 5;
							game.scoreHints.addHint("+5" , screenX + sprite.getWidth()/2 , game.hero.getY());
							game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()/2);
						} else if(game.hero.getHitBox().overlaps(lowerBox)) {
							list.remove(i);
							GameData.hitCount++;
							game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()/2);
							if(game.hero.isJjzOpen()) {
								game.hero.setJjz(false);
							}
						}							
					}
					
				} 
			} 
			else {
				// Reached only when screen x is at or below minus the sprite width. Entries at or
				// beyond 960 fall through untouched. An entry exactly at minus the width is kept
				// until it moves further left.
				if(screenX < -sprite.getWidth()) {
					list.remove(i);
				}
			}
		}
	}

	/**
	 * Splits on hero state. While sliding, attack is switched off and a low box 30 high, starting
	 * 21 px in and two thirds of the sprite wide, locks the slide on overlap. Otherwise a
	 * 1-px-wide, 500-px-tall strip 20 px in decides whether the hero breaks the obstacle or is set
	 * to attack.
	 */
	private void collideSlide(List list, TextureAsset sprite, ObstacleType type) {
		for(int i=list.size()-1; i>=0; i--) {
			position = (Vector2)list.get(i);
			screenX = game.toScreenX(position.x);
			if(screenX > -sprite.getWidth()) {
				if(screenX < 960) {
					if(game.hero.getState() == HeroState.SLIDE) {
						game.hero.setAttack(false);
						slideBox.set(screenX + 21, position.y, sprite.getWidth()*2/3, 30);
						if(game.hero.getHitBox().overlaps(slideBox)) {
							// Returning stops the scan of this list for this frame. act still runs
							// the other overhead list afterwards.
							game.hero.setSlideLock(true);
							lastType = type;
							return;
						} else if(lastType == type) {
							game.hero.setSlideLock(false);
						}
					} 
					else {
						airBox.set(screenX + 20 , position.y, 1, 500);
						if(game.hero.getHitBox().overlaps(airBox)) {
							// Breaking spawns three effects at one third, one half and two thirds
							// of the sprite height.
							if(game.hero.isInvincible() || game.hero.isFading() || game.hero.isSpeeding()) {
								list.remove(i);
								GameData.hitCount++;
								game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()/3);
								game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()/2);
								game.collectEffects.spawn(EffectType.BLOCK, position.x + sprite.getWidth()/2, position.y + sprite.getHeight()*2/3);
								
							} else
							{
								// Tutorial step -1 becomes 0 here: the world freezes for the slide
								// lesson, and the block does not repeat.
								if (GameData.firstTeach && GameData.guideStep < 0) {
									GameData.guideStep = 0;
									game.backgroundLayer.setPaused(true);
									game.mapScroller.setScrollSpeed(0.0f);
									game.hero.setChangeTime(true);
									game.teachHint.setArrowState(50, 130,true,false);

								}
								// The obstacle stays in the list, so this repeats on every frame
								// of overlap.
								game.hero.setAttack(true);
							}
						}
					}
				}
			} else {
				if(screenX < -sprite.getWidth()) {
					list.remove(i);
				}
			}
		}
	}

	/**
	 * Only the position lists are emptied; the sprites stay loaded.
	 */
	public void clearAll() {
		if (di1Positions != null) {
			di1Positions.clear();
		}
		if (di2Positions != null) {
			di2Positions.clear();
		}
		if (kong1Positions != null) {
			kong1Positions.clear();
		}
		if (kong2Positions != null) {
			kong2Positions.clear();
		}

	}
	/**
	 * Ids 0 to 4 replace all four sprites. Id 11 replaces only kong2Sprite and keeps the rest. Any
	 * other id changes nothing, which on the first call leaves every sprite null.
	 */
	public void loadSprites(int id) {
		
		switch (id) {
		case 0:
			di1Sprite = (TextureAsset)game.assets.get("item/hgDi1.bin", TextureAsset.class);
			di2Sprite = (TextureAsset)game.assets.get("item/hgDi2.bin", TextureAsset.class);
			kong1Sprite = (TextureAsset)game.assets.get("item/hgKong1.bin", TextureAsset.class);
			kong2Sprite = (TextureAsset)game.assets.get("item/hgKong2.bin", TextureAsset.class);
			break;
		case 1:
			di1Sprite = (TextureAsset)game.assets.get("item/glzDi1.bin", TextureAsset.class);
			di2Sprite = (TextureAsset)game.assets.get("item/glzDi2.bin", TextureAsset.class);
			kong1Sprite = (TextureAsset)game.assets.get("item/glzKong1.bin", TextureAsset.class);
			kong2Sprite = (TextureAsset)game.assets.get("item/glzKong2.bin", TextureAsset.class);
			break;
		case 2:
			di1Sprite = (TextureAsset)game.assets.get("item/tthDi1.bin", TextureAsset.class);
			di2Sprite = (TextureAsset)game.assets.get("item/tthDi2.bin", TextureAsset.class);
			kong1Sprite = (TextureAsset)game.assets.get("item/tthKong1.bin", TextureAsset.class);
			kong2Sprite = (TextureAsset)game.assets.get("item/tthKong2.bin", TextureAsset.class);
			break;
		case 3:
			di1Sprite = (TextureAsset)game.assets.get("item/wddDi1.bin", TextureAsset.class);
			di2Sprite = (TextureAsset)game.assets.get("item/wddDi2.bin", TextureAsset.class);
			kong1Sprite = (TextureAsset)game.assets.get("item/wddKong1.bin", TextureAsset.class);
			kong2Sprite = (TextureAsset)game.assets.get("item/wddKong2.bin", TextureAsset.class);
			break;
		case 4:
			di1Sprite = (TextureAsset)game.assets.get("item/negDi1.bin", TextureAsset.class);
			di2Sprite = (TextureAsset)game.assets.get("item/negDi2.bin", TextureAsset.class);
			kong1Sprite = (TextureAsset)game.assets.get("item/negKong1.bin", TextureAsset.class);
			kong2Sprite = (TextureAsset)game.assets.get("item/negKong2.bin", TextureAsset.class);
			break;

		case 11:
			kong2Sprite = (TextureAsset)game.assets.get("item/tthKong1.bin", TextureAsset.class);
			break;
		}
	}
	/**
	 * The list stores the given vector itself, so changing it later moves the obstacle.
	 */
	public void addPosition(ObstacleType type, Vector2 position) {
		switch(type) {
		case DI1:
			di1Positions.add(position);
			break;
		case DI2:
			di2Positions.add(position);
			break;
		case KONG1:
			kong1Positions.add(position);
			break;
		case KONG2:
			kong2Positions.add(position);
			break;
		}
	}
	
	/**
	 * Ground lists run first, then KONG1 before KONG2. Because of this order, a KONG1 slide lock
	 * returns before KONG2 is checked on that pass.
	 */
	@Override
	public void act(float delta) {
		collide(di1Positions, di1Sprite);
		collide(di2Positions, di2Sprite);
		collideSlide(kong1Positions, kong1Sprite, ObstacleType.KONG1);
		collideSlide(kong2Positions, kong2Sprite, ObstacleType.KONG2);
	}
	
	/**
	 * The draw order decides overlap: later lists are painted over earlier ones.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawRow(batch, di1Positions, di1Sprite);
		drawRow(batch, di2Positions, di2Sprite);
		drawRow(batch, kong1Positions, kong1Sprite);
		drawRow(batch, kong2Positions, kong2Sprite);
	}
	
	
}
