/*
 * Draws the parallax backdrop as three layers, each drawn twice side by side. The two copies
 * scroll left by 0.5, 1 and 1.5 per act and wrap at -960. While GameData.sceneTransition is set,
 * act instead grows a timer that scales a centred entrance effect. Once the timer passes 30, act
 * picks the next scene into game.state, reloads this backdrop and the map, clears the flag and
 * sets sceneChanged. Everything freezes while the hero reports change time, and pausing stops only
 * the scrolling.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public class ScrollingBackground extends Actor {
    private TextureAsset enterBg;
    private TextureAsset enterEffect;

    /**
     * Transition progress, which grows by 1.5 per act and also serves as the effect's scale.
     */
    private float timer;

    /**
     * Offsets in pairs, one pair per layer: 0/1 far, 2/3 middle, 4/5 near. Each pair starts 960
     * apart so the two copies cover the width.
     */
    private float scrollX0;
    private float scrollX1;
    private float scrollX2;
    private float scrollX3;
    private float scrollX4;
    private float scrollX5;
    private TextureAsset layerFar;
    private TextureAsset layerMid;
    private TextureAsset layerNear;
    private TextureAsset layerFarTile;
    private TextureAsset layerMidTile;
    private TextureAsset layerNearTile;
    private boolean paused;
    private GameScreen game;
    /**
     * Scenes taken in order before random picks start; it is only ever incremented after
     * construction.
     */
    private int stepCount;

    public ScrollingBackground(GameScreen screen) {
        game = screen;
        enterBg = screen.assets.get("bg/enterSence.bin", TextureAsset.class);
        enterEffect = screen.assets.get("bg/enterEffect.bin", TextureAsset.class);
        loadBackground(screen.state);
        stepCount = 0;
    }

    /**
     * An unknown speed level leaves the position unmoved but still wraps. For example, at level 2
     * an offset starting at 0 reaches exactly -960 after 640 steps and jumps to 960, while its
     * partner started at 960 is then at 0, so the pair stays 960 apart.
     */
    private static float advance(float position, int speedLevel) {
        switch (speedLevel) {
            case 0:
                position -= 0.5f;
                break;
            case 1:
                position -= 1;
                break;
            case 2:
                position -= 1.5f;
                break;
        }

        if (position <= -960) {
            position = 960;
        }
        return position;
    }

    /**
     * Resets all offsets and picks the layer textures for a scene number. Scenes 2 and 11 share a
     * set, and scene 10 uses one texture for far and near. An unlisted number keeps whatever
     * textures were set before.
     */
    private void loadBackground(int scene) {
        paused = false;
        scrollX0 = 0;
        scrollX1 = 960;
        scrollX2 = 0;
        scrollX3 = 960;
        scrollX4 = 0;
        scrollX5 = 960;
        switch (scene) {
            case 0:
                layerFar = game.assets.get("bg/huanggong0.bin", TextureAsset.class);
                layerMid = game.assets.get("bg/huanggong1.bin", TextureAsset.class);
                layerNear = game.assets.get("bg/huanggong2.bin", TextureAsset.class);
                break;
            case 1:
                layerFar = game.assets.get("bg/gaolaozhuang0.bin", TextureAsset.class);
                layerMid = game.assets.get("bg/gaolaozhuang1.bin", TextureAsset.class);
                layerNear = game.assets.get("bg/gaolaozhuang2.bin", TextureAsset.class);
                break;
            case 2:
            case 11:
                layerFar = game.assets.get("bg/tongtianhe0.bin", TextureAsset.class);
                layerMid = game.assets.get("bg/tongtianhe1.bin", TextureAsset.class);
                layerNear = game.assets.get("bg/tongtianhe2.bin", TextureAsset.class);
                break;
            case 3:
                layerFar = game.assets.get("bg/wudidong0.bin", TextureAsset.class);
                layerMid = game.assets.get("bg/wudidong1.bin", TextureAsset.class);
                layerNear = game.assets.get("bg/wudidong2.bin", TextureAsset.class);
                break;
            case 4:
                layerFar = game.assets.get("bg/nverguo0.bin", TextureAsset.class);
                layerMid = game.assets.get("bg/nverguo1.bin", TextureAsset.class);
                layerNear = game.assets.get("bg/nverguo2.bin", TextureAsset.class);
                break;
            case 10:
                layerFar = game.assets.get("bg/tidaiBg.bin", TextureAsset.class);
                layerMid = game.assets.get("bg/superBg.bin", TextureAsset.class);
                layerNear = game.assets.get("bg/tidaiBg.bin", TextureAsset.class);
                break;
        }
        // Each second copy reuses its layer's texture; only the offset differs.
        layerFarTile = layerFar;
        layerMidTile = layerMid;
        layerNearTile = layerNear;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void act(float delta) {
        // Returns before both branches, so the transition timer also stops.
        if (game.hero.isChangeTime()) {
            return;
        }

        if (GameData.sceneTransition) {
            timer += 1.5f;
            // At 1.5 per act, the timer first exceeds 30 on the 21st act (31.5).
            if (timer > 30) {
                // At or above 1, the game enters super mode on scene 10. At or below 0.17, it
                // returns to a normal scene. A value in between only ends the transition, leaving
                // the scene unchanged.
                if (GameData.powerLevel >= 1) {
                    GameData.superMode = true;
                    game.enemySpawner.clearDrops();
                    game.enemySpawner.reset();
                    GameData.superModeCount++;
                    game.state = 10;
                    loadBackground(game.state);
                    game.showSkill(ItemType.SUPER);
                    game.mapScroller.loadLevel(game.state);
                } else if (GameData.powerLevel <= 0.17f) {
                    GameData.superMode = false;
                    // With a one-scene range, that scene is used. Otherwise scenes go 1, 2, ... up
                    // to secondValue, then are random from firstValue to secondValue inclusive.
                    // For example, range 0..3 gives 1, 2, 3, then a random pick from 0 to 3.
                    if (game.firstValue == game.secondValue) {
                        game.state = game.firstValue;
                    } else {
                        if (stepCount < game.secondValue) {
                            stepCount++;
                            game.state = stepCount;
                        } else {
                            game.state = MathUtils.random(game.firstValue, game.secondValue);
                        }
                    }
                    loadBackground(game.state);
                    game.mapScroller.loadLevel(game.state);
                    // Only the normal-scene path reloads the obstacle sprites.
                    game.obstacles.loadSprites(game.state);

                }
                GameData.sceneTransition = false;
                GameData.sceneChanged = true;
                game.switchMode(0);
                timer = 0;
            }
            // The scale grows 1.5, 3, ... 30 during the transition, and is 0 on the act that ends
            // it.
            setScale(timer);
        } else {
            // Pause only stops scrolling; a pending transition above still advances.
            if (paused) {
                return;
            }
            scrollX0 = advance(scrollX0, 0);
            scrollX1 = advance(scrollX1, 0);
            scrollX2 = advance(scrollX2, 1);
            scrollX3 = advance(scrollX3, 1);
            scrollX4 = advance(scrollX4, 2);
            scrollX5 = advance(scrollX5, 2);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Applies this actor's color, with parent alpha, to every draw below.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        if (GameData.sceneTransition) {
            batch.draw(enterBg, 0, 0, 960, 540);
            // The 32x18 effect scales around its origin (16, 9), about screen point (478, 270). At
            // scale 30 it reaches 960x540, the size of the entrance background.
            batch.draw(enterEffect, 462, 261, 16, 9, 32, 18, getScaleX(), getScaleY(), 0, 0, 0, 32, 18, false, false);
        } else {
            // Drawn far to near, so nearer layers paint over farther ones.
            batch.draw(layerFar, scrollX0, 0, layerFar.getWidth(), layerFar.getHeight());
            batch.draw(layerFarTile, scrollX1, 0, layerFarTile.getWidth(), layerFarTile.getHeight());
            batch.draw(layerMid, scrollX2, 0, layerMid.getWidth(), layerMid.getHeight());
            batch.draw(layerMidTile, scrollX3, 0, layerMidTile.getWidth(), layerMidTile.getHeight());
            batch.draw(layerNear, scrollX4, 0, layerNear.getWidth(), layerNear.getHeight());
            batch.draw(layerNearTile, scrollX5, 0, layerNearTile.getWidth(), layerNearTile.getHeight());
        }
    }
}
