/*
 * Acts as the entry screen: show() copies saved preferences into GameData through the activity's
 * getters, each with a default, and then places a LoadingView on a 960x540 stage. render acts and
 * draws that stage and quits the app whenever Back is held. hide() releases the view's assets and
 * font and disposes the stage. dayMission is shared with LoadingView, which overwrites it when it
 * rolls new daily missions.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;

import org.json.JSONArray;

public class PreloadScreen extends BaseScreen {
    private LoadingView loadingView;
    /**
     * Package-private so LoadingView can store the freshly rolled missions as JSON text.
     */
    String dayMission;

    public PreloadScreen(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    public void hide() {
        loadingView.release();
        stage.clear();
        stage.dispose();
    }

    @Override
    public void render(float delta) {

        // Back ends the whole app at any point during loading, not just this screen.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            Gdx.app.exit();
        }

        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        stage = new Stage(new StretchViewport(960.0F, 540.0F));
        // Read before LoadingView is built, because its constructor compares lastTime with the
        // current day index to decide the daily reset.
        GameData.lastTime = activity.getInt("lastTime", 0);
        GameData.musicOn = activity.getBoolean("music", true);
        GameData.soundOn = activity.getBoolean("sound", true);
        GameData.coinNum = activity.getInt("coinNum", 0);

        GameData.levelPassed = activity.getInt("levelPassed", 0);
        GameData.highScore = activity.getInt("hightScore", 0);
        GameData.speed200Count = activity.getInt("speed200", 0);
        GameData.speed400Count = activity.getInt("speed400", 0);
        GameData.deadSpeed5Count = activity.getInt("DeadSpeed5", 0);
        GameData.deadSpeedCount = activity.getInt("deadSpeed", 0);
        GameData.tsCount = activity.getInt("TSCount", 0);
        GameData.boughtWK = activity.getBoolean("buyWK", false);
        GameData.boughtBJ = activity.getBoolean("buyBJ", false);
        GameData.receivedShaseng = activity.getBoolean("RECIEVESHASENG", false);
        GameData.jjzCount = activity.getInt("jjzCount", 0);
        GameData.snowCount = activity.getInt("snowCount", 0);
        GameData.meteorCount = activity.getInt("meteorCount", 0);
        GameData.unlockCard = activity.getInt("UnlockCard", 0);
        GameData.unlockAll = activity.getInt("UnlockAll", 0);

        // Both flags default to true, so on a fresh install LoadingView queues the advertisement
        // texture.
        GameData.firstCharge10 = activity.getBoolean("FISRTCZ10", true);
        GameData.firstCharge15 = activity.getBoolean("FISRTCZ15", true);

        GameData.mission1Index = activity.getInt("MISSION1INDEX", 0);
        GameData.mission1State = activity.getInt("MISSION1STATE", 0);
        GameData.mission2Index = activity.getInt("MISSION2INDEX", 0);
        GameData.mission2State = activity.getInt("MISSION2STATE", 0);

        GameData.playerName = activity.getString("NAME", null);
        GameData.newRecord = activity.getBoolean("NEWRECORD", false);

        GameData.useRole = activity.getInt("USEROLE", 0);
        GameData.snowStartTime = activity.getLong("snowStartTime", 0);
        GameData.meteorStartTime = activity.getLong("meteorStartTime", 0);

        // Defaults to true, so a new player is sent down the tutorial path by LoadingView and
        // GameScreen.
        GameData.firstTeach = activity.getBoolean("FIRSTTEACH", true);
        GameData.firstDialog = activity.getBoolean("FIRSTDIALOG", true);
        GameData.firstBtn = activity.getBoolean("FIRSTBTN", true);

        GameData.rankReward = activity.getBoolean("RANKREWARD", false);
        dayMission = activity.getString("DAYMISSION", null);

        // If the stored string is missing or is not a JSON array, the catch prints the error and
        // GameData.dayMissions is left as it was.
        try {
            GameData.dayMissions = new JSONArray(dayMission);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Weather flags and the current role are cleared on every launch; GameScreen.show() sets
        // them again for each round.
        GameData.meteorFalling = false;
        GameData.snowing = false;
        GameData.raining = false;
        GameData.weatherStarted = false;
        GameData.currentRole = -1;
        GameData.advertisementPending = true;
        // Created last because its constructor reads lastTime, rankReward, the first-charge flags
        // and firstTeach loaded above.
        this.loadingView = new LoadingView(this);
        this.stage.addActor(this.loadingView);
    }
}
