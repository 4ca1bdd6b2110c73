/*
 * Draws the loading screen on PreloadScreen's stage: a background, a bouncing title, two effect
 * images that blink on their own cycles, and a progress bar with a percentage. Each act() advances
 * the activity's AssetManager one step, and once loading is complete it moves on to RewardScreen,
 * MainMenuScreen or ShopScreen. The constructor also handles the daily reset. When the day index
 * has moved past GameData.lastTime, it clears the rank reward, rolls five daily missions from
 * mission.json and queues the reward assets.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadingView extends Actor {
    private PreloadScreen owner;
    private TextureAsset bgTexture;
    private TextureAsset pigEffect;
    private TextureAsset monkeyEffect;
    private TextureAsset titleTexture;
    private TextureAsset progressBg;
    private TextureAsset progressFg;
    private BitmapFont font;
    private float progress;
    private boolean loadDone;
    /**
     * Per-frame velocity of the title, not of the progress bar.
     */
    private float barSpeed;
    private boolean animating;
    private float titleY;
    /**
     * While true, titleY decreases each frame; while false, it increases.
     */
    private boolean titleRising;
    private int frameCounter;
    private boolean monkeyVisible;
    private boolean pigVisible;
    private boolean hasReward;
    private JSONArray missionArray;

    public LoadingView(PreloadScreen preloadScreen) {
        super();
        this.owner = preloadScreen;
        this.titleY = 540.0F;
        this.titleRising = true;
        this.animating = true;
        // 游戏背景
        this.bgTexture = preloadScreen.loadTexture("loading/loading1.bin");
        this.pigEffect = preloadScreen.loadTexture("loading/bajiezhayan.bin");
        this.monkeyEffect = preloadScreen.loadTexture("loading/wukongzhayan.bin");
        this.titleTexture = preloadScreen.loadTexture("loading/title.bin");
        this.progressBg = preloadScreen.loadTexture("loading/progress_bg.bin");

        this.progressFg = preloadScreen.loadTexture("loading/progress_fw.bin");
        this.font = new BitmapFont();
        this.font.setColor(Color.YELLOW);

        // Whole days since the saved lastTime; the daily reset below runs only when at least one
        // day has passed.
        int deltaDay = PreloadScreen.getDayIndex() - GameData.lastTime;

        if (deltaDay > 0) {
            this.missionArray = new JSONArray();
            // 每日重置
            GameData.rankReward = false;
            owner.activity.saveBoolean("RANKREWARD", GameData.rankReward);
            this.fillMissions();
            // A gap of two or more days, not just one, also stores 0 under dayIndex.
            if (deltaDay >= 2) {
                owner.activity.saveInt("dayIndex", 0);
            }
        }
        // hasReward queues the four reward assets below and later makes act() open RewardScreen
        // instead of the menu or shop.
        this.hasReward = deltaDay > 0;
        if (this.hasReward) {
            preloadScreen.activity.getAssetManager().load("file/rewardIcon.bin", TextureAsset.class, preloadScreen.activity.getBinParams());
            preloadScreen.activity.getAssetManager().load("font/dayFont.fnt", BitmapFont.class, preloadScreen.activity.getFontParams());
            preloadScreen.activity.getAssetManager().load("file/duihao.bin", TextureAsset.class, preloadScreen.activity.getBinParams());
            preloadScreen.activity.getAssetManager().load("file/rewardShadow.bin", TextureAsset.class, preloadScreen.activity.getBinParams());
        }

        // Either first-charge flag queues the same advertisement texture; PreloadScreen loads both
        // with a default of true.
        if (GameData.firstCharge10) {
            preloadScreen.activity.getAssetManager().load("file/advertisement.bin", TextureAsset.class, preloadScreen.activity.getBinParams());

        } else if (GameData.firstCharge15) {
            preloadScreen.activity.getAssetManager().load("file/advertisement.bin", TextureAsset.class, preloadScreen.activity.getBinParams());

        }
    }

    /**
     * Rolls five daily missions, one id in 101 to 107, two in 201 to 205 and two in 301 to 305,
     * and looks each one up in mission.json by its id as a string.
     */
    private void fillMissions() {
        try {
            // kept across iterations so a re-roll never repeats the previous mission id
            int version = 0;
            JSONObject missions = new JSONObject(Gdx.files.internal("file/mission.json").readString());
            for (int i = 0; i < 5; i++) {
                if (i == 0) {
                    version = MathUtils.random(1, 7)+100;
                } else if (i == 2||i==1) {

                    int mission;
                    // Redrawing while the new id equals the previous one keeps the two 200s picks
                    // apart and the two 300s picks apart, for example 203 then 205.
                    do {
                        mission = MathUtils.random(1, 5)+200;
                    } while (version == mission);
                    version = mission;
                } else if (i == 4||i==3) {
                    int mission;
                    do {
                        mission = MathUtils.random(1, 5)+300;
                    } while (version == mission);
                    version = mission;

                }
                // After each pick the whole array so far is saved under DAYMISSION and copied into
                // GameData.dayMissions, so the last pass stores all five; an exception, such as an
                // id missing from the file, is printed and leaves the missions saved so far.
                JSONArray array = addMission(version,
                        missions.getJSONObject(version + ""), 0);
                owner.dayMission = array.toString();
                owner.activity.saveString("DAYMISSION", owner.dayMission);
                GameData.dayMissions = new JSONArray(owner.dayMission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags the mission object with its id and state 0, appends it to the shared missionArray and
     * returns that array; if a put fails, the error is printed and the array is returned without
     * it.
     */
    private JSONArray addMission(int misId, JSONObject misValue, int misState) {

        try {
            misValue.put("index", misId);
            misValue.put("state", 0);
            missionArray.put(misValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return missionArray;
    }

    /**
     * Run by PreloadScreen.hide(): frees the owner's screen assets and the font created in the
     * constructor.
     */
    public final void release() {
        owner.releaseAssets();
        font.dispose();
    }

    @Override
    public final void act(float delta) {
        // Each effect shows for 13 frames per cycle: the monkey while frameCounter mod 100 is 0 to
        // 12, the pig while mod 120 is 0 to 12.
        frameCounter++;
        if (frameCounter % 100 == 0) {
            monkeyVisible = true;
        } else if (frameCounter % 100 == 13) {
            monkeyVisible = false;
        }

        if (frameCounter % 120 == 0) {
            pigVisible = true;
        } else if (frameCounter % 120 == 13) {
            pigVisible = false;
        }

        // The title falls from 540, gaining 0.2 speed per frame; on passing 430 it loses 0.5 speed
        // and climbs, slowing by 0.3 per frame, then falls again, and it stops at 430 once a
        // crossing leaves the speed negative. The first fall crosses after 33 frames at speed 6.6.
        if (animating) {
            if (titleRising) {
                barSpeed += 0.2;
                titleY -= barSpeed;
                if (titleY < 430.0F) {
                    titleRising = false;
                    barSpeed -= 0.5;
                    if (barSpeed < 0) {
                        titleY = 430.0F;
                        animating = false;
                    }
                }
            } else {
                barSpeed -= 0.3;
                titleY += barSpeed;
                if (barSpeed <= 0) {
                    titleRising = true;
                }
            }
        }

        // AssetManager.update() loads one step per call and returns true once the queue is empty;
        // the next screen is then RewardScreen on a new day, MainMenuScreen in the tutorial,
        // otherwise ShopScreen.
        loadDone = owner.activity.getAssetManager().update();
        if (loadDone) {
            if (hasReward) {
                owner.activity.setScreen(new RewardScreen(owner.activity));
            } else if (GameData.firstTeach) {
                owner.activity.setScreen(new MainMenuScreen(owner.activity));
            } else {
                owner.activity.setScreen(new ShopScreen(owner.activity));
            }
        }

    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        batch.draw(bgTexture, 0.0F, 0.0F, 960.0F, 540.0F);
        batch.draw(titleTexture, 130.0F, titleY, 229.0F, 93.0F);
        if (monkeyVisible) {
            batch.draw(monkeyEffect, 530.0F, 240.0F, 150.0F, 88.0F);
        }
        if (pigVisible) {
            batch.draw(pigEffect, 230.0F, 230.0F, 141.0F, 70.0F);
        }

        // progress runs from 0 to 1; at 0.5 the bar is 292.5 wide and takes a 292-pixel source
        // region, so the foreground is cropped rather than stretched, and the label reads 50%
        // centred on x 480.
        progress = owner.activity.getAssetManager().getProgress();
        // 进度条背景
        batch.draw(this.progressBg, 180.0F, 5.0F, 585.0F, 39.0F);
        // 进度条前景
        batch.draw(this.progressFg, 180.0F, 4.0F, 585.0F * progress, 39.0F, 0, 0, (int) (585 * progress), 39, false, false);
        // 字体

        font.draw(batch, (int) (progress * 100) + "%",
                480.0F - new GlyphLayout(font, (int) (progress * 100) + "%").width / 2.0F, 30.0F);
    }
}
