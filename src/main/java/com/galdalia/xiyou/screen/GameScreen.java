/*
 * Runs one round of play on four 960x540 stages: stage holds the background and weather particles,
 * sceneStage the map-scrolled groups, uiStage2 the hero, controls, spawners and hints, and uiStage
 * the popup dialog. show() resets the round's GameData fields, builds every actor and installs an
 * InputMultiplexer. switchMode stores a code in GameData.gameState and routes input either to
 * uiStage2 or to uiStage with runDialog shown. render reads that same code to choose which stages
 * act and which only draw. hide() empties the actor groups and disposes the stages, the asset
 * manager and the sound manager.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.SoundManager;
import com.galdalia.xiyou.ui.CoinBonus;
import com.galdalia.xiyou.ui.CloudLayer;
import com.galdalia.xiyou.ui.CoinDropper;
import com.galdalia.xiyou.ui.CollectEffectGroup;
import com.galdalia.xiyou.ui.ComboCounter;
import com.galdalia.xiyou.ui.EnemySpawner;
import com.galdalia.xiyou.ui.HeroActor;
import com.galdalia.xiyou.ui.HintLayer;
import com.galdalia.xiyou.ui.ItemHintActor;
import com.galdalia.xiyou.ui.ItemType;
import com.galdalia.xiyou.ui.MapScroller;
import com.galdalia.xiyou.ui.ObstacleGroup;
import com.galdalia.xiyou.ui.ObstacleSpawner;
import com.galdalia.xiyou.ui.ParticleBgActor;
import com.galdalia.xiyou.ui.PopupDialog2;
import com.galdalia.xiyou.ui.TeachHintActor;
import com.galdalia.xiyou.ui.ScrollingBackground;
import com.galdalia.xiyou.ui.BuffManager;
import com.galdalia.xiyou.ui.ItemSpawner;
import com.galdalia.xiyou.ui.GameControlPanel;

public final class GameScreen extends BaseScreen {
    public CoinBonus coinBonus;
    public HintLayer scoreHints;
    private Stage uiStage2;
    private ParticleBgActor particleBackground;
    private PopupDialog2 runDialog;
    private ItemHintActor itemHint;
    private InputMultiplexer inputMux;
    public Stage sceneStage;
    public ScrollingBackground backgroundLayer;
    public MapScroller mapScroller;
    public HeroActor hero;
    public TeachHintActor teachHint;
    public CoinDropper coinDropper;
    public ObstacleGroup obstacles;
    public BuffManager buffEffects;
    public ItemSpawner itemSpawner;
    public CollectEffectGroup collectEffects;
    public GameControlPanel controlPanel;
    public ObstacleSpawner obstacleSpawner;
    public CloudLayer clouds;
    public ComboCounter comboCounter;
    public EnemySpawner enemySpawner;
    /**
     * Keep the constructor's mapIndex and gameMode; the constructor compares the two to choose
     * state.
     */
    public int firstValue;
    public int secondValue;
    public AssetManager assets;
    /**
     * Set once in the constructor: mapIndex when it equals gameMode, otherwise 0; outside the
     * tutorial it picks GameData.levelGoal.
     */
    public int state;


    public GameScreen(MainGame mainGame, int mapIndex, int gameMode, AssetManager assets) {
        super(mainGame);
        this.firstValue = mapIndex;
        this.secondValue = gameMode;
        this.assets = assets;
        // Only a matching pair chooses a goal: mapIndex 3 with gameMode 3 sets levelGoal to 2500,
        // while 3 with 1 gives state 0 and leaves levelGoal untouched.
        if (firstValue == secondValue) {
            this.state = firstValue;
            // In the tutorial no goal is set here, and a state outside 0 to 4 falls to default and
            // keeps whatever goal GameData already holds.
            if (!GameData.firstTeach) {
                switch (state) {
                    case 0:
                        GameData.levelGoal = 1500;
                        break;
                    case 1:
                        GameData.levelGoal = 2000;
                        break;
                    case 2:
                        GameData.levelGoal = 2000;
                        break;
                    case 3:
                        GameData.levelGoal = 2500;
                        break;
                    case 4:
                        GameData.levelGoal = 2500;
                        break;
                    default:
                        break;

                }
            }

        } else {
            this.state = 0;
        }


    }

    private void handleBackKey() {
        // Back is acted on once per press: the flag set here blocks later frames until a frame
        // sees the key released, so holding it does not build a new screen every frame.
        if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyPressed) {
            GameData.backKeyPressed = true;
            if (GameData.firstTeach) {
                activity.setScreen(new MainMenuScreen(activity));
            } else {
                activity.setScreen(new ShopScreen(activity));
            }
        } else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
            GameData.backKeyPressed = false;
        }
    }

    /**
     * Converts a world x into the 960-wide view, where 480 is half the view width and the camera
     * position is its centre; with the camera at x 1480, a world x of 1500 maps to 500.
     */
    public final float toScreenX(float worldX) {
        final float widthOffset = 480.0F;
        return widthOffset + worldX - sceneStage.getCamera().position.x;
    }

    public final void switchMode(int stateCode) {
        GameData.gameState = stateCode;
        // Clearing first leaves at most one stage receiving input; codes not listed below, such as
        // 9 or 10, leave no processor at all.
        inputMux.clear();
        // Play (re)starts here, also after a revive: the revive buttons are re-armed so that a
        // later death shows them again.
        if (stateCode == 0) {
            controlPanel.allowDeadRefresh(true);
        }
        // Codes 0, 2, 7 and 8 send touches to uiStage2; 1, 3, 4, 5, 6 and 11 send them to uiStage
        // and open runDialog with the same code.
        switch (stateCode) {
            case 0:
            case 2:
            case 7:
            case 8:
                inputMux.addProcessor(uiStage2);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 11:
                inputMux.addProcessor(uiStage);
                runDialog.show(stateCode);
                break;
            default:
        }
    }

    /**
     * Only SUPER and SPEEDUP start a hint; any other id still adds itemHint to uiStage2 without
     * starting one.
     */
    public final void showSkill(ItemType id) {
        switch (id) {
            case SUPER:
                itemHint.startHint(ItemType.SUPER);
                break;
            case SPEEDUP:
                itemHint.startHint(ItemType.SPEEDUP);
                break;
            default:
                break;
        }
        // Group.addActor first removes an actor from its current parent, so repeated calls move
        // itemHint to the top of uiStage2 instead of adding it twice.
        uiStage2.addActor(itemHint);
    }

    @Override
    public final void hide() {
        // The per-round groups are emptied before anything is disposed; stage, sceneStage and
        // uiStage2 are cleared before disposal, and uiStage is disposed without a clear.
        obstacles.clearAll();
        buffEffects.clearEffects();
        collectEffects.clearEffects();
        clouds.clearAll();
        obstacleSpawner.clearAll();
        coinDropper.clearAll();
        enemySpawner.clearDrops();
        scoreHints.clearHints();
        inputMux.clear();
        releaseAssets();
        // assets is the AssetManager handed to the constructor; disposing it unloads everything it
        // holds.
        assets.dispose();
        stage.clear();
        sceneStage.clear();
        uiStage2.clear();
        stage.dispose();
        sceneStage.dispose();
        uiStage2.dispose();
        uiStage.dispose();
        SoundManager.getInstance(this).release();
    }

    @Override
    public final void pause() {
        // Only active play, state 0 or 2, outside the tutorial is paused; switching to 1 gives
        // input to uiStage and opens runDialog with code 1.
        if (GameData.gameState == 0 || GameData.gameState == 2) {
            if (!GameData.firstTeach)
                switchMode(1);
        }
    }

    @Override
    public final void render(float delta) {
        // A stage that is drawn without act() shows a frozen frame, so each state below decides
        // what moves.
        switch (GameData.gameState) {
            case 0:
                handleBackKey();
                // After Back has left for another screen, hide() has disposed the maps drawn below.
                if (activity.getScreen() != this) break;
                resources.update();
                stage.act();
                stage.draw();
                mapScroller.updateScroll();
                mapScroller.updateMaps();
                sceneStage.act();
                sceneStage.draw();
                uiStage2.act();
                uiStage2.draw();
                break;
            // In this state the scene layer is neither acted nor drawn; only the background and
            // uiStage2 are.
            case 2:
                handleBackKey();
                stage.act();
                stage.draw();
                uiStage2.act();
                uiStage2.draw();
                break;
            // Like state 0 but without the Back key or resources.update(); once hero.isDestX() is
            // true the screen switches to 5, which opens runDialog.
            case 7:
                stage.act();
                stage.draw();
                mapScroller.updateScroll();
                mapScroller.updateMaps();
                sceneStage.act();
                sceneStage.draw();
                uiStage2.act();
                uiStage2.draw();
                if (hero.isDestX()) {
                    switchMode(5);
                }
                break;
            // The background and scene are drawn without act(), so the map stands still while
            // uiStage2 keeps animating.
            case 8:
                stage.draw();
                mapScroller.updateMaps();
                sceneStage.draw();
                uiStage2.act();
                uiStage2.draw();
                break;
            default:

                // Every dialog state lands here: the game layers are drawn frozen and only
                // uiStage, which holds the popup, acts.
                stage.draw();
                mapScroller.updateMaps();
                sceneStage.draw();
                uiStage2.draw();

                uiStage.act();
                uiStage.draw();

                // Closing the dialog in any of these states ends the round and opens ShopScreen;
                // the flag is cleared first so the close is handled once.
                if (runDialog.isClosed()) {
                    runDialog.setClosed(false);
                    activity.setScreen(new ShopScreen(activity));
                }
                break;
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void show() {
        // Every per-round counter, timer and flag in GameData is reset on each show(), so a round
        // starts from zero score and distance at scroll speed 0.18.
        GameData.roundOver = false;
        GameData.rewardGiven = false;
        GameData.heroDead = false;
        GameData.score = 0;
        GameData.distance = 0;
        GameData.scrollSpeed = 0.18F;
        GameData.backKeyPressed = false;
        GameData.weaponGrade = 0;
        GameData.weaponLevel = 0;
        GameData.hitCount = 0;
        GameData.lifeCoins = 0;
        GameData.recordBroken = 0;
        GameData.shieldTime = 0;
        GameData.doubleTime = 0;
        GameData.roundCoins = 0;
        GameData.monsterHitCount = 0;
        GameData.invincible = false;
        GameData.resultShowing = false;
        GameData.roundSaved = false;
        GameData.elapsedTime = 0.0F;
        // Tutorial round: fixed role 2, speed 5, one speed200 item, no selected item, weather 0.
        // The lessons start before step 0, which the first air obstacle sets.
        if (GameData.firstTeach) {
            GameData.guideStep = -1;
            GameData.selectedHero = 2;
            GameData.heroSpeed = 5 / 1.0F;

            GameData.speed200Count = 1;
            GameData.selectedItem = -1;
            GameData.currentRole = -1;
            GameData.weatherType = 0;

        } else {
            // Outside the tutorial the selected hero plays, and snow takes precedence over
            // meteors: with both counts above zero it snows at intensity 1.
            GameData.currentRole = GameData.selectedHero;
            if (GameData.snowCount > 0) {
                GameData.weatherType = 0;
                GameData.weatherIntensity = 1.0F;
                GameData.snowing = true;
            } else if (GameData.meteorCount > 0) {
                GameData.weatherType = 2;
                GameData.weatherIntensity = 0.5F;
                GameData.meteorFalling = true;
            } else {
                GameData.weatherType = 1;
                GameData.weatherIntensity = 0.0F;
            }

        }
        // The saved flag "level" plus levelPassed, true by default, lowers difficulty by one step
        // of 0.2; with levelPassed 6 it gives 1.0 when true and 1.2 when false.
        if (activity.getBoolean("level" + GameData.levelPassed, true)) {
            GameData.difficulty = (GameData.levelPassed - 1) / 5.0F;
        } else {
            GameData.difficulty = GameData.levelPassed / 5.0F;
        }

        if (GameData.tsCount > 0) {
            GameData.tsTime = 4F;
        } else {
            GameData.tsTime = 0;
        }

        // All four stages share one 960x540 virtual size stretched to the window, so every layer
        // uses the same coordinates; render draws them in the order stage, sceneStage, uiStage2,
        // uiStage.
        this.stage = new Stage(new StretchViewport(960.0F, 540.0F));
        this.uiStage2 = new Stage(new StretchViewport(960.0F, 540.0F));
        this.sceneStage = new Stage(new StretchViewport(960.0F, 540.0F));
        this.uiStage = new Stage(new StretchViewport(960.0F, 540.0F));

        this.backgroundLayer = new ScrollingBackground(this);
        this.stage.addActor(backgroundLayer);

        this.particleBackground = new ParticleBgActor(this, GameData.weatherType);
        this.stage.addActor(particleBackground);

        this.coinDropper = new CoinDropper(this);
        this.obstacles = new ObstacleGroup(this);
        this.itemSpawner = new ItemSpawner(this);
        this.obstacleSpawner = new ObstacleSpawner(this);
        this.clouds = new CloudLayer(this);
        this.mapScroller = new MapScroller(this);
        this.collectEffects = new CollectEffectGroup(this);
        // Add order is draw order inside sceneStage: coinDropper lowest, collectEffects on top.
        this.sceneStage.addActor(coinDropper);
        this.sceneStage.addActor(obstacles);
        this.sceneStage.addActor(clouds);
        this.sceneStage.addActor(itemSpawner);
        this.sceneStage.addActor(collectEffects);

        this.buffEffects = new BuffManager(this);
        this.uiStage2.addActor(buffEffects);
        this.hero = new HeroActor(this);

        this.uiStage2.addActor(hero);


        this.teachHint = new TeachHintActor(this);
        this.uiStage2.addActor(teachHint);
        this.controlPanel = new GameControlPanel(this);
        this.uiStage2.addActor(controlPanel);
        // obstacleSpawner is created with the scene groups but lives on uiStage2, above controlPanel.
        this.uiStage2.addActor(obstacleSpawner);
        this.comboCounter = new ComboCounter(this);
        this.uiStage2.addActor(comboCounter);
        this.enemySpawner = new EnemySpawner(this);
        this.uiStage2.addActor(enemySpawner);
        this.coinBonus = new CoinBonus(this);
        this.uiStage2.addActor(coinBonus);
        this.scoreHints = new HintLayer(this);
        this.uiStage2.addActor(scoreHints);
        // runDialog and itemHint are not added here; switchMode shows the popup and showSkill
        // adds itemHint when needed.
        this.runDialog = new PopupDialog2(this);
        this.itemHint = new ItemHintActor(this);
        this.inputMux = new InputMultiplexer();
        Gdx.input.setInputProcessor(this.inputMux);
        // switchMode(0) uses inputMux, uiStage2 and controlPanel, so it can only run after all
        // three are built.
        switchMode(0);
        SoundManager.getInstance(this).playBgMusic();

    }

}
