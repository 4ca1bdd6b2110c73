/*
 * Shows seven daily reward slots and a claim button. show() reads the saved day index and marks
 * earlier days as accepted, that day as today and later days as not claimable. A claim, by button
 * or back key, adds that day's coins from GameConfig.THRESHOLDS and saves the coins, getDayIndex()
 * under "lastTime" and the advanced day index. It then leaves for MainMenuScreen or ShopScreen,
 * depending on firstTeach. The screen is itself the button's listener, so touchDown and touchUp
 * receive its touches.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.ui.DayRewardView;
import com.galdalia.xiyou.ui.RewardState;

public final class RewardScreen extends BaseScreen {

	/** 七日登陆的7个组件 */
	private DayRewardView[] dayItems;
	// 背景
	private Image bgImage;
	private Image rewardFrame;
	private Image heartImage;
	private Label titleLabel;
	private Label tipLabel;
	private ImageButton claimButton;

	public RewardScreen(MainGame activity) {
		super(activity);
	}

	@Override
	public void hide() {
		releaseAssets();
		// 将每天领取奖励的组件引用赋空
		dayItems = null;
		stage.clear();
		stage.dispose();
	}

	@Override
	public void render(float delta) {
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyPressed) {
			GameData.backKeyPressed = true;
			handleBackKey();
		}else if(!Gdx.input.isKeyPressed(Keys.BACK)){
			GameData.backKeyPressed = false;
		}
		stage.act();
		stage.draw();
	}

	@Override
	public void show() {
		LobbyMusicManager.getInstance(activity).playLobbyMusic();
		stage = new Stage(new StretchViewport(960, 540));
		// The stage must be the input processor, or the claim button's listener gets no touches.
		Gdx.input.setInputProcessor(stage);

		bgImage = new Image(activity.getAssetManager().get("bg/bg.bin", TextureAsset.class));
		stage.addActor(bgImage);

		rewardFrame = new Image(loadTexture("file/rewardFrame.bin"));
		rewardFrame.setPosition(82, 96);
		stage.addActor(rewardFrame);

		heartImage = new Image(loadTexture("file/xinxin.bin"));
		heartImage.setPosition(325, 450);
		stage.addActor(heartImage);

		titleLabel = new Label("每日登陆奖励", new LabelStyle(activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
		titleLabel.setPosition(520 - titleLabel.getWidth() / 2, 460);
		stage.addActor(titleLabel);

        // random(29) is inclusive, so TIPS needs at least 30 entries. The tip is centred on x =
        // 483.
        tipLabel = new Label(GameConfig.TIPS[MathUtils.random(29)], new LabelStyle(activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.BLACK));
        tipLabel.setPosition(483 - tipLabel.getWidth() / 2, 130);
        stage.addActor(tipLabel);

		// 初始化领取奖励按钮
		claimButton = createTextButton(activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取奖励", activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 350, 20, 260, 80);
		claimButton.addListener(this);
		stage.addActor(claimButton);

		// 取出当前的天数索引，第一次登陆就是默认值
		GameData.dayIndex = activity.getInt("dayIndex", 0);
		// 初始化每天的领取状态
		dayItems = new DayRewardView[7];
		// A saved index d gives d accepted slots. For example, dayIndex 2 makes slots 0 and 1
		// accepted, slot 2 today's, and slots 3 to 6 not claimable. The GameConfig position and
		// threshold arrays need at least seven entries.
		for (int i = 0; i < dayItems.length; i++) {
			if (i < GameData.dayIndex) {// 已领取
				dayItems[i] = new DayRewardView(this, RewardState.ACCEPTED, GameConfig.X_POSITIONS[i], GameConfig.Y_POSITIONS[i], i, GameConfig.THRESHOLDS[i]);
			} else if (i == GameData.dayIndex) {// 今天可领取
				dayItems[i] = new DayRewardView(this, RewardState.TODAY, GameConfig.X_POSITIONS[i], GameConfig.Y_POSITIONS[i], i, GameConfig.THRESHOLDS[i]);
			} else {// 不可领取
				dayItems[i] = new DayRewardView(this, RewardState.DISACCEPT, GameConfig.X_POSITIONS[i], GameConfig.Y_POSITIONS[i], i, GameConfig.THRESHOLDS[i]);
			}
			stage.addActor(dayItems[i]);
		}

	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only the click sound plays on press; the reward waits for the release.
		if (event.getListenerActor() == claimButton) {
			LobbyMusicManager.getInstance(activity).playClick();
		}
		// Returning true claims the touch, which scene2d requires before it delivers touchUp for
		// this pointer.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// x and y are in the button's local coordinates, so a release dragged outside its bounds
		// claims nothing.
		if (event.getListenerActor() == claimButton && x>0 && x<claimButton.getWidth() && y>0 && y<claimButton.getHeight()) {
			claimReward();
		}
	}

	/**
	 * Back claims today's reward as the button does, so the day is saved before leaving (else
	 * the next start would draw the day's missions again).
	 */
	private void handleBackKey() {
		claimReward();
	}

	private void claimReward() {
		// dayIndex still points at today's slot here, so the coins come from today's entry. For
		// example, dayIndex 6 adds THRESHOLDS[6].
		GameData.coinNum += GameConfig.THRESHOLDS[GameData.dayIndex];
		activity.saveInt("coinNum", GameData.coinNum);
		activity.saveInt("lastTime", getDayIndex());

		GameData.dayIndex++;
		// Wraps after the seventh day: index 6 goes to 7 and then back to 0, so the cycle restarts
		// at day one.
		if (GameData.dayIndex > (dayItems.length - 1)) {
			GameData.dayIndex = 0;
		}
		activity.saveInt("dayIndex", GameData.dayIndex);
		if(GameData.firstTeach){
			activity.setScreen(new MainMenuScreen(activity));
		}else{
			activity.setScreen(new ShopScreen(activity));
		}
	}

}
