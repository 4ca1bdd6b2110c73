/*
 * Runs the level-select map: a 1920-wide background on a 960x540 stage, ten level buttons with
 * lock overlays taken from saved booleans, a rotating shine on the current level, and footprint
 * paths read from JSON. show builds everything and hands input either to the map stage plus the
 * gesture detector or to uiStage alone. Tapping an earlier level sets a flag that render acts on
 * after drawing, storing the choice and switching to the loading screen. After onLevelPassed,
 * render lights the finished path one footprint at a time, saves the new levelPassed, then moves
 * the shine and opens a hint. GameData holds the progress shared with other screens.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.ui.FootprintImage;
import com.galdalia.xiyou.ui.PopupDialog;
import com.galdalia.xiyou.ui.UnlockDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapScreen extends BaseScreen {
    private Image mapBackground;
    /**
     * Indexed by level 0 to 9. lockImages[i] stays null for a level that was unlocked when the map
     * was built.
     */
    private Image[] levelImages;
    private Image[] lockImages;
    private Vector2[] levelPositions;
    private InputMultiplexer inputMultiplexer;
    private Image currentShine;
    /**
     * Grows one degree per frame, so the spin speed follows the frame rate.
     */
    private float shineAngle;
    /**
     * touchStartX, panX and cameraStart are package-visible so MapGestureListener can write them.
     */
    float touchStartX;
    float panX;
    Vector3 cameraStart;
    /**
     * Set by onLevelPassed and cleared only when the footprint animation ends.
     */
    private boolean levelJustPassed;

    public MapScreen(MainGame activity) {
        super(activity);
    }

    @Override
    public void show() {
        // Neither stage is reset by hide, so show builds both fresh each time the screen appears.
        stage = new Stage(new StretchViewport(960, 540));
        uiStage = new Stage(new StretchViewport(960, 540));
        gestureDetector = new GestureDetector(new MapGestureListener(this));

        unlockDialog = new UnlockDialog(this);
        panel = new PopupDialog(this);
        LobbyMusicManager.getInstance(activity).playLobbyMusic();
        mapBackground = new Image(loadTexture("bg/map.bin"));
        // Twice the view width, which gives the camera its scroll range.
        mapBackground.setBounds(0, 0, 1920, 540);
        stage.addActor(mapBackground);
        // footMap must exist before loadFootprints fills it. Levels are added after the
        // footprints, so scene2d draws the buttons over the paths.
        footMap = new HashMap<>();
        loadFootprints();
        initLevels();
        // centre the camera on the current level, clamped to the map's scroll range
        float x = levelImages[Math.min(GameData.levelPassed, 9)].getX();
        // With a 960-wide view the camera x spans 480 to 1440, and at 480 or below it keeps the
        // stage's default centre. For example, a level at x 1750 gives 1440. levelPassed 10 (all
        // passed) centres on the last level.
        if (x > 480 && x < 1440) {
            stage.getCamera().position.x = x;
        } else if (x >= 1440) {
            stage.getCamera().position.x = 1440;
        }
        // Created before any initStage call, because initStage clears it and fills it again.
        inputMultiplexer = new InputMultiplexer();
        Gdx.input.setInputProcessor(inputMultiplexer);
        // A missing "level"+n key reads as true, meaning locked, so the unlock dialog opens for a
        // current level that has never been unlocked.
        if (GameData.levelPassed < 5) {

            showHint(DialogType.UNLOCK, 10, activity.getBoolean("level" + GameData.levelPassed, true));
        } else {
            initStage(stage);
        }
    }

    /**
     * Places the ten level images at fixed map positions. Each level's saved flag decides which
     * actor gets this screen as listener: the lock image if the level is locked, otherwise the
     * level image.
     */
    private void initLevels() {
        levelImages = new Image[10];
        lockImages = new Image[10];
        levelPositions = new Vector2[10];
        levelPositions[0] = new Vector2(80, 378);
        levelPositions[1] = new Vector2(300, 30);
        levelPositions[2] = new Vector2(505, 215);
        levelPositions[3] = new Vector2(550, 360);
        levelPositions[4] = new Vector2(870, 270);
        levelPositions[5] = new Vector2(1060, 90);
        levelPositions[6] = new Vector2(1340, 110);
        levelPositions[7] = new Vector2(1420, 310);
        levelPositions[8] = new Vector2(1750, 180);
        levelPositions[9] = new Vector2(1800, 400);
        for (int i = 0; i < levelImages.length; i++) {
            boolean hasLocked = activity.getBoolean("level" + i, true);
            // No index matches when levelPassed is 10, so no shine is created then, and render
            // skips a null shine.
            if (i == GameData.levelPassed) {
                currentShine = new Image(loadTexture("bg/shine.bin"));
                placeShine(i, hasLocked);

                // The centre of the 150x150 shine, so the rotation in render spins it in place.
                currentShine.setOrigin(75, 75);
                stage.addActor(currentShine);
            }
            // Levels before levelPassed use the "on" image, and the current and later levels use
            // "off".
            if (i < GameData.levelPassed) {
                setLevelImage(i, "bg/levelOn.bin");
            } else {
                setLevelImage(i, "bg/levelOff.bin");
            }
            if (hasLocked) {
                lockImages[i] = new Image(loadTexture("bg/lock.bin"));
                // Offset 17,6 puts the 66x74 lock over the 100x86 level image.
                lockImages[i].setBounds(levelPositions[i].x + 17, levelPositions[i].y + 6, 66, 74);
                stage.addActor(lockImages[i]);
                lockImages[i].addListener(this);
            } else {
                levelImages[i].addListener(this);
            }
        }
    }

    private void placeShine(int i, boolean hasLocked) {
        if (!hasLocked) {
            // Offset -25,-32 centres the 150x150 shine around the level image; level 0 at (80,378)
            // gives (55,346).
            currentShine.setBounds(levelPositions[i].x - 25, levelPositions[i].y - 32, 150, 150);
        } else {
            // park the shine off-screen while the level is locked
            currentShine.setBounds(-200, 0, 150, 150);
        }
    }

    private void setLevelImage(int i, String string) {
        levelImages[i] = new Image(loadTexture(string));
        levelImages[i].setBounds(levelPositions[i].x, levelPositions[i].y, 100, 86);
        // Centre origin (50,43), so the 0.8 scale in touchDown shrinks the button around its
        // middle.
        levelImages[i].setOrigin(levelImages[i].getWidth() / 2, levelImages[i].getHeight() / 2);
        stage.addActor(levelImages[i]);
    }

    /**
     * Seconds since the last footprint step.
     */
    private float timer;

    @Override
    public void render(float delta) {
        // backKeyPressed stays true while BACK is held, so one press opens the shop only once. The
        // flag lives in GameData and is shared across screens.
        if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyPressed) {
            GameData.backKeyPressed = true;
            activity.setScreen(new ShopScreen(activity));
        } else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
            GameData.backKeyPressed = false;
        }
        resources.update();
        // An exception in the shine or footprint steps is printed, and the frame still draws.
        try {
            timer += delta;
            if (currentShine != null) {
                shineAngle += 1f;
                currentShine.setRotation(shineAngle);
            }
            // Runs once per passed level. footRow takes the passed level's path before
            // levelPassed is incremented and saved, and the shine stays parked until the
            // footprints finish.
            if (levelJustPassed && GameData.currentLevel == GameData.levelPassed && GameData.levelPassed <= 10) {
                // Reached only when the level last played equals levelPassed, so replaying an
                // earlier level adds no progress.
                placeShine(GameData.levelPassed, true);
                footRow = footData.getJSONArray(GameData.levelPassed);
                levelImages[GameData.levelPassed].setDrawable(new TextureRegionDrawable(new TextureRegion(loadTexture("bg/levelOn.bin"))));
                GameData.levelPassed++;
                activity.saveInt("levelPassed", GameData.levelPassed);
                footAnimating = true;
            }
            // Lights one footprint every 0.3 s. levelPassed - 1 is the level just passed. timer
            // also runs while idle, so the first step can come on the next frame.
            if (footAnimating && timer >= 0.3f) {
                advanceFootStep(GameData.levelPassed - 1);
                timer = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // uiStage is drawn after stage, so its actors appear on top of the map.
        stage.act();
        stage.draw();
        uiStage.act();
        uiStage.draw();
        // The flag is cleared before switching so the switch happens once. The chosen level goes
        // to LoadingScreen as both arguments.
        if (leaveRequested) {
            leaveRequested = false;
            GameData.currentLevel = GameData.selectedLevel;
            LobbyMusicManager.getInstance(activity).stopLobbyMusic();
            activity.setScreen(new LoadingScreen(activity, GameData.currentLevel, GameData.currentLevel));
        }
    }

    /**
     * If hasLocked is true the dialog opens and only uiStage gets input, which also stops map
     * panning. Otherwise no dialog opens and the map stage gets input back. lockText is handed to
     * the dialog unchanged.
     */
    private void showHint(DialogType dialogType, int lockText, boolean hasLocked) {
        if (hasLocked) {
            unlockDialog.showDialog(dialogType, lockText);
            initStage(uiStage);
        } else {
            initStage(stage);
        }
    }

    private GestureDetector gestureDetector;
    private boolean leaveRequested;

    @Override
    public void hide() {
        // Everything nulled or disposed here is created again by show.
        releaseAssets();
        footMap.clear();
        levelImages = null;
        lockImages = null;
        levelPositions = null;
        inputMultiplexer.clear();
        stage.clear();
        uiStage.clear();
        stage.dispose();
        uiStage.dispose();

    }

    /**
     * The argument is unused. The exit happens at the end of the next render.
     */
    public final void requestExit(boolean finished) {
        leaveRequested = true;
    }

    /**
     * The argument is unused. The next render starts the footprint animation.
     */
    public final void onLevelPassed(boolean finished) {
        levelJustPassed = true;
    }

    @Override
    public final void initStage(Stage stage) {
        // Cleared first, so exactly one stage receives input at a time.
        inputMultiplexer.clear();
        inputMultiplexer.addProcessor(stage);
        // the map can only be panned while the map stage has input
        if (stage == this.stage) {
            inputMultiplexer.addProcessor(gestureDetector);
        }
    }

    /**
     * The JSON text is cached in GameData.footJson after the first read, so later visits skip the
     * file. It must be an array with one array per level, each holding objects with dir, x, y and
     * angle. A parse error stops loading partway, and only the footprints added so far remain.
     */
    private void loadFootprints() {
        if (GameData.footJson == null) {
            FileHandle fh = Gdx.files.internal("bg/foot.json");
            GameData.footJson = fh.readString();
        }
        try {
            footData = new JSONArray(GameData.footJson);
            if (footData != null) {
                for (int i = 0; i < footData.length(); i++) {
                    footRow = footData.getJSONArray(i);
                    for (int j = 0; j < footRow.length(); j++) {
                        footItem = footRow.getJSONObject(j);
                        // Paths of levels before levelPassed are drawn lit and the rest dark,
                        // with dir 0 as a left foot. Keys join level and step index, e.g. level 3
                        // step 4 gives "34".
                        if (i < GameData.levelPassed) {
                            if (footItem.getInt("dir") == 0) {
                                FootprintImage footIm = new FootprintImage(loadTexture("bg/lightfootleft.bin"), footItem.getInt("x"), footItem.getInt("y"), 40, 30, footItem.getInt("angle"));
                                stage.addActor(footIm);
                                footMap.put(i + "" + j, footIm);
                            } else {
                                FootprintImage footIm = new FootprintImage(loadTexture("bg/lightfootright.bin"), footItem.getInt("x"), footItem.getInt("y"), 40, 30, footItem.getInt("angle"));
                                stage.addActor(footIm);
                                footMap.put(i + "" + j, footIm);
                            }
                        } else {
                            if (footItem.getInt("dir") == 0) {
                                FootprintImage footIm = new FootprintImage(loadTexture("bg/darkfootleft.bin"), footItem.getInt("x"), footItem.getInt("y"), 40, 30, footItem.getInt("angle"));
                                stage.addActor(footIm);
                                footMap.put(i + "" + j, footIm);
                            } else {
                                FootprintImage footIm = new FootprintImage(loadTexture("bg/darkfootright.bin"), footItem.getInt("x"), footItem.getInt("y"), 40, 30, footItem.getInt("angle"));
                                stage.addActor(footIm);
                                footMap.put(i + "" + j, footIm);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys use the level+step scheme and values are FootprintImage actors. advanceFootStep looks
     * them up with the same keys.
     */
    private Map footMap;
    private JSONObject footItem;
    private JSONArray footRow;
    private JSONArray footData;
    /**
     * Next step of footRow to light, reset to 0 when a path ends.
     */
    private int footIndex;
    private boolean footAnimating;

    // lights up one footprint of the given level's path per call
    private void advanceFootStep(int index) {
        try {
            // With a five-step path, calls one to five light steps 0 to 4 and the sixth call
            // finishes.
            if (footIndex < footRow.length()) {
                footItem = footRow.getJSONObject(footIndex);
                if (footItem.getInt("dir") == 0) {
                    ((FootprintImage) footMap.get(index + "" + footIndex)).setRegion(loadTexture("bg/lightfootleft.bin"));

                } else {
                    ((FootprintImage) footMap.get(index + "" + footIndex)).setRegion(loadTexture("bg/lightfootright.bin"));
                }
                footIndex++;

            } else {
                // Once the path is finished, the flags and index reset, the shine moves to the new
                // current level (or stays parked if that level is locked or all are passed), and the
                // matching hint opens.
                footAnimating = false;
                levelJustPassed = false;
                footIndex = 0;
                placeShine(Math.min(GameData.levelPassed, 9), activity.getBoolean("level" + GameData.levelPassed, true));
                // Same hint choice as show: with fewer than five levels passed, the unlock dialog
                // only if the current level is locked; from five on, MAPHINT 16.
                if (GameData.levelPassed < 5) {
                    showHint(DialogType.UNLOCK, 10, activity.getBoolean("level" + GameData.levelPassed, true));
                } else {
                    showHint(DialogType.MAPHINT, 16, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lock last pressed, read by touchUp while selectedLevel is -1.
     */
    private int lockIndex;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (activity.getScreen() == this) {
            Actor tmp = event.getListenerActor();
            for (int i = 0; i < 10; i++) {
                if (tmp == levelImages[i]) {
                    LobbyMusicManager.getInstance(activity).playClick();
                    GameData.selectedLevel = i;
                    levelImages[GameData.selectedLevel].setScale(0.8f);
                } else if (tmp == lockImages[i]) {
                    LobbyMusicManager.getInstance(activity).playClick();
                    GameData.selectedLevel = -1;
                    lockIndex = i;
                }
            }
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (activity.getScreen() == this) {
            Actor tmp = event.getListenerActor();
            if (GameData.selectedLevel != -1) {
                // The scale is restored before the hit test, so releasing off the button still
                // undoes the press.
                levelImages[GameData.selectedLevel].setScale(1f);
                if (isHit(tmp, levelImages[GameData.selectedLevel], x, y)) {
                    // With levelPassed 3, tapping level 5 opens MAPHINT 12, level 1 requests
                    // leaving to play it, and level 3 opens MISSIONHINT with 3.
                    if (GameData.selectedLevel > GameData.levelPassed) {
                        showHint(DialogType.MAPHINT, 12, true);
                    } else if (GameData.selectedLevel < GameData.levelPassed) {
                        leaveRequested = true;
                    } else {
                        showHint(DialogType.MISSIONHINT, GameData.selectedLevel, true);
                    }

                }
            } else if (GameData.selectedLevel == -1) {
                if (isHit(tmp, lockImages[lockIndex], x, y)) {
                    // With fewer than five passed, a lock beyond the current level gives MAPHINT
                    // 11, and any other lock opens the unlock dialog for the current level. From
                    // five on, every lock gives MAPHINT 16.
                    if (GameData.levelPassed < 5) {
                        if (lockIndex > GameData.levelPassed) {
                            showHint(DialogType.MAPHINT, 11, true);
                        } else {
                            showHint(DialogType.UNLOCK, 10, activity.getBoolean("level" + GameData.levelPassed, true));
                        }
                    } else {
                        showHint(DialogType.MAPHINT, 16, true);
                    }
                }
            }
        }
    }

    /**
     * Saving false makes later builds treat level i as unlocked. The shine goes to the levelPassed
     * level whatever i is.
     */
    public final void unlockLevel(int i) {
        activity.saveBoolean("level" + i, false);
        lockImages[i].remove();
        levelImages[i].addListener(this);
        placeShine(GameData.levelPassed, false);
    }
}
