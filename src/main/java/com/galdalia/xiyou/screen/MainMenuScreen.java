/*
 * Main menu screen. show builds two 960x540 stretched stages, stage for the menu actors and
 * uiStage for popups, and loads the textures and fonts. It registers this screen as the listener
 * on every interactive actor. render polls the back key, redraws both stages and animates the task
 * hint and teaching arrow once per frame. touchDown plays the click sound and touchUp sends each
 * release to another screen or a popup; opening a popup calls initStage(uiStage) so only the popup
 * gets input. hide disposes both stages and inputMux, so show must run again before render or
 * initStage.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.ui.GiftButton;
import com.galdalia.xiyou.ui.HeroTable;
import com.galdalia.xiyou.ui.PopupDialog;
import com.galdalia.xiyou.ui.PopupDialog4;
import com.galdalia.xiyou.ui.Side;
import com.galdalia.xiyou.ui.SparkleActor;
import com.galdalia.xiyou.ui.SurroundLight;
import com.galdalia.xiyou.ui.TableAlign;

import org.json.JSONObject;

public class MainMenuScreen extends BaseScreen
{
	/**
	 * Created in show and set as the libGDX input processor; initStage swaps the single stage that
	 * feeds it, so it is null until show runs.
	 */
	private InputMultiplexer inputMux;
	private ImageButton quickStartBtn, addCoinBtn, rankBtn, settingBtn, missionBtn, lotteryBtn, serviceBtn, coinShopBtn;
	private Image bgImage, textBgImage, taskHintImage;
	private Image teachArrow;
	private HeroTable levelPanel, scorePanel;
	private Label levelLabel, scoreLabel;
	private SparkleActor coinIcon;
	private Label coinLabel;
	private Image giftBtn;
	private TextureRegionDrawable acceptHintDrawable, disAcceptHintDrawable;

	/**
	 * These hint and arrow fields change by fixed steps on each render call and ignore delta, so
	 * the animation speed follows the frame rate.
	 */
	private float hintY; // hint Y
	private float hintVelocity; // hint 速度
	private float arrowX; // 指示箭头X坐标
	private float arrowY; // 指示箭头Y坐标
	private boolean hintFalling; // hint 下落阶段
	private boolean arrowForward; // 箭头向右上移动
	private boolean hintPausing; // hint 暂停
	private int hintTimer; // hint 暂停计时器

	/**
	 * Set true in show when the "level1" preference is true, which is also its default; nothing
	 * here sets it back to false. It blocks the endless dialog and the teaching arrow.
	 */
	public boolean endlessLocked;

	public MainMenuScreen(MainGame activity)
	{
		super(activity);
	}

	/**
	 * Removes every processor first, so after initStage(uiStage) the menu stage gets no input
	 * until initStage is called again with stage.
	 */
	@Override
	public final void initStage(Stage stage)
	{
		inputMux.clear();
		inputMux.addProcessor(stage);
	}

	/** 刷新日常任务提醒 */
	public final void refreshTaskHint()
	{
		hintPausing = true;
		hintY = 60;
		hintTimer = 0;
		hintVelocity = 0;
		boolean acceptable = false;
		boolean acceptAll = true;
		try
		{
			GameData.dayMissions.toString();
			for (int i = 0; i < GameData.dayMissions.length(); i++)
			{
				JSONObject missionData = GameData.dayMissions.getJSONObject(i);
				if (missionData.getInt("state") == 1)
				{
					acceptable = true;
					break;
				}
				if (missionData.getInt("state") == 2)
				{
				} else if (missionData.getInt("state") == 0)
				{
					acceptAll = false;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (acceptable)
		{
			taskHintImage.setDrawable(acceptHintDrawable);
			taskHintImage.setBounds(450, 60, acceptHintDrawable.getMinWidth(), acceptHintDrawable.getMinHeight());
		} else if (!acceptable)
		{
			if (acceptAll)
			{
				taskHintImage.setPosition(-650, 60);
			} else
			{
				taskHintImage.setDrawable(disAcceptHintDrawable);
				taskHintImage.setBounds(450, 60, disAcceptHintDrawable.getMinWidth(), disAcceptHintDrawable.getMinHeight());
			}
		}

	}

	/**
	 * The preference key is built from GameData.levelPassed, but the index comes from the stored
	 * "levelPassed" preference. If "level3" is unset (default true) and the stored value is 3, it
	 * loads LoadingScreen(activity, 0, 2); if "level3" is false, it loads index 3. It then stops
	 * lobby music and saves firstBtn as false.
	 */
	public final void enterLevel()
	{
		if (activity.getBoolean("level" + GameData.levelPassed, true))
		{
			activity.setScreen(new LoadingScreen(activity, 0, activity.getInt("levelPassed", 0) - 1));
		} else
		{
			activity.setScreen(new LoadingScreen(activity, 0, activity.getInt("levelPassed", 0)));
		}

		LobbyMusicManager.getInstance(activity).stopLobbyMusic();
		GameData.firstBtn = false;
		activity.saveBoolean("FIRSTBTN", GameData.firstBtn);
	}

	@Override
	public void hide()
	{
		// Assets are released and both stages emptied and disposed, so show rebuilds everything.
		releaseAssets();
		inputMux.clear();
		stage.clear();
		uiStage.clear();
		stage.dispose();
		uiStage.dispose();
	}

	@Override
	public void render(float delta)
	{

		// backKeyPressed latches while BACK is held, so one press acts only once; releasing the
		// key clears the latch. During the first tutorial (firstTeach) it asks to confirm exit,
		// otherwise it opens the shop.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyPressed)
		{
			GameData.backKeyPressed = true;
			if (GameData.firstTeach)
			{
				confirmExit();
			} else
			{
				activity.setScreen(new ShopScreen(activity));
			}

		} else if (!Gdx.input.isKeyPressed(Keys.BACK))
		{
			GameData.backKeyPressed = false;
		}

		// The flag is cleared right after the rank dialog opens so it is not reopened every frame.
		if (GameData.showRankRequest)
		{
			menu.show(DialogType.RANK);
			initStage(uiStage);
			GameData.showRankRequest = false;
		}
		// Redone every frame so coin changes show at once; the label stays right-aligned at x 240,
		// so a text 60 wide sits at x 180.
		coinLabel.setText("" + GameData.coinNum);
		coinLabel.setPosition(240 - coinLabel.getPrefWidth(), 480);
		// stage is drawn before uiStage so popups appear over the menu.
		stage.act();
		stage.draw();
		uiStage.act();
		uiStage.draw();
		// After 51 paused frames the hint jumps to y 80 and falls, speed growing 0.2 per frame.
		// From 80 it has dropped 0.1n(n+1); at n=14 that is 21, so y=59 and speed 2.8. Below 60
		// the speed drops by 0.5 to 2.3, still positive, so it rises, losing 0.3 per frame: y goes
		// 61, 62.7, and so on until speed reaches 0. Then it falls again. When a landing leaves
		// the speed below zero, it pauses and the cycle restarts from 80.
		if (hintPausing)
		{
			hintTimer++;
			if (hintTimer > 50)
			{
				hintPausing = false;
				hintFalling = true;
				hintTimer = 0;
				hintY = 80;
			}
		} else
		{
			if (hintFalling)
			{
				hintVelocity += 0.2;
				hintY -= hintVelocity;
				if (hintY < 60)
				{
					hintFalling = false;
					hintVelocity -= 0.5;
					if (hintVelocity < 0)
					{
						hintPausing = true;
					}
				}
			} else
			{
				hintVelocity -= 0.3;
				hintY += hintVelocity;
				if (hintVelocity <= 0)
				{
					hintFalling = true;
				}
			}
		}
		// Only Y changes, so a hint moved to x -650 stays off screen while it bounces.
		taskHintImage.setY(hintY);

		// Same condition under which show creates teachArrow, which is null otherwise.
		// arrowForward starts false, so the arrow first moves down-left from 450,150, turns below
		// x 440, and turns back above 460, moving 0.7 on both axes each frame.
		if (GameData.firstBtn && !endlessLocked)
		{
			if (arrowForward)
			{
				arrowX += 0.7f;
				arrowY += 0.7f;
				if (arrowX > 460)
				{
					arrowForward = false;
				}
			} else
			{
				arrowX -= 0.7f;
				arrowY -= 0.7f;
				if (arrowX < 440)
				{
					arrowForward = true;
				}
			}
			teachArrow.setPosition(arrowX, arrowY);
		}

	}

	@Override
	public void show()
	{
		LobbyMusicManager.getInstance(activity).playLobbyMusic();
		GameData.playerName = activity.getString("NAME", null);
		// New stages on every show because hide disposes the old ones.
		stage = new Stage(new StretchViewport(960, 540));
		uiStage = new Stage(new StretchViewport(960, 540));

		// endlessLocked stays locked until "level1" is saved as false.
		if (activity.getBoolean("level1", true))
		{
			endlessLocked = true;
		}

		// Starts with only the menu stage taking input.
		inputMux = new InputMultiplexer();
		inputMux.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMux);

		bgImage = new Image((Texture) activity.getAssetManager().get("bg/bg.bin", TextureAsset.class));
		bgImage.setBounds(0, 0, 960, 540);
		stage.addActor(bgImage);

		textBgImage = new Image((Texture) activity.getAssetManager().get("file/textBg.bin", TextureAsset.class));
		textBgImage.setPosition(40, 470);
		stage.addActor(textBgImage);
		coinIcon = new SparkleActor(this, loadTexture("file/coin3.bin"));
		coinIcon.setBounds(10, 465, 71, 57);
		stage.addActor(coinIcon);
		coinLabel = new Label(GameData.coinNum + "", new Label.LabelStyle(activity.getAssetManager().get("font/jl.fnt", BitmapFont.class), Color.WHITE));
		coinLabel.setPosition(240 - coinLabel.getPrefWidth(), 480);
		stage.addActor(coinLabel);
		addCoinBtn = new ImageButton
		(new TextureRegionDrawable(new TextureRegion((Texture) activity.getAssetManager().get("file/addBtn0.bin", TextureAsset.class))),
				new TextureRegionDrawable(new TextureRegion((Texture) activity.getAssetManager().get("file/addBtn1.bin", TextureAsset.class))));
		addCoinBtn.setPosition(230, 465);
		stage.addActor(addCoinBtn);
		addCoinBtn.addListener(this);

		serviceBtn = createTextButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "客服", (BitmapFont) activity.getAssetManager().get(
				"font/btnYellowFont.fnt", BitmapFont.class), 820, 470, 110, 52);
		serviceBtn.addListener(this);
		stage.addActor(serviceBtn);
		giftBtn = new GiftButton((TextureAsset) activity.getAssetManager().get("file/gift.bin", TextureAsset.class));
		giftBtn.setPosition(20, 380);
		stage.addActor(giftBtn);
		giftBtn.addListener(this);

		lotteryBtn = createTextButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "抽 奖", (BitmapFont) activity.getAssetManager().get(
				"font/btnYellowFont.fnt", BitmapFont.class), 330, 470, 174, 52);
		stage.addActor(lotteryBtn);
		lotteryBtn.addListener(this);

		// Each lottery light is given the button's edges, computed from its position 330,470 and
		// size 174x52: x 330 to 504 and y 470 to 522. One light is for each side.
		SurroundLight lotteryLightL = new SurroundLight(this, Side.LEFT, 330 + 174, 470, 330, 330 + 174, 470 + 52, 470);
		stage.addActor(lotteryLightL);
		SurroundLight lotteryLightR = new SurroundLight(this, Side.RIGHT, 330, 470 + 52, 330, 330 + 174, 470 + 52, 470);
		stage.addActor(lotteryLightR);

		coinShopBtn = createTextButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "金币商城", (BitmapFont) activity.getAssetManager().get(
				"font/btnYellowFont.fnt", BitmapFont.class), 550, 470, 230, 52);
		stage.addActor(coinShopBtn);
		coinShopBtn.addListener(this);

		// Same scheme for the coin shop button: x 550 to 780, y 470 to 522.
		SurroundLight coinShopLightL = new SurroundLight(this, Side.LEFT, 550 + 230, 470, 550, 550 + 230, 470 + 52, 470);
		stage.addActor(coinShopLightL);
		SurroundLight coinShopLightR = new SurroundLight(this, Side.RIGHT, 550, 470 + 52, 550, 550 + 230, 470 + 52, 470);
		stage.addActor(coinShopLightR);

		levelPanel = new HeroTable(this, TableAlign.LEFT, 106, 110);
		// The index is capped at 9, so levelPassed 12 shows entry 9.
		levelLabel = new Label("渡劫关卡：" + GameConfig.STAGE_NAMES[Math.min(GameData.levelPassed, 9)], new Label.LabelStyle(loadFont("font/modelFont.fnt"), Color.WHITE));
		levelLabel.setPosition(20, 280 - levelLabel.getHeight());
		levelPanel.addActor(levelLabel);
		stage.addActor(levelPanel);
		scorePanel = new HeroTable(this, TableAlign.RIGHT, 533, 110);
		scoreLabel = new Label("最高分：" + GameData.highScore, new Label.LabelStyle(loadFont("font/modelFont.fnt"), Color.WHITE));
		scoreLabel.setPosition(20, 280 - scoreLabel.getHeight());
		scorePanel.addActor(scoreLabel);
		stage.addActor(scorePanel);

		// Only created in this case; render checks the same condition before moving it.
		if (GameData.firstBtn && !endlessLocked)
		{
			teachArrow = new Image(loadTexture("item/teachArrow.bin"));
			arrowX = 450;
			arrowY = 150;
			teachArrow.setPosition(arrowX, arrowY);
			teachArrow.setOrigin(60, 55);
			teachArrow.setRotation(120);
			stage.addActor(teachArrow);
		}

		settingBtn = createIconLabelButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", loadTexture("file/setIcon.bin"), "设置", (BitmapFont) activity
				.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 40, 20, 170, 55);
		missionBtn = createIconLabelButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", loadTexture("file/missionIcon.bin"), "每日任务", (BitmapFont) activity
				.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 420, 20, 260, 55);
		rankBtn = createTextButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "排行榜", (BitmapFont) activity.getAssetManager().get("font/shopBtnFont.fnt",
				BitmapFont.class), 230, 20, 170, 55);
		stage.addActor(settingBtn);
		stage.addActor(missionBtn);
		stage.addActor(rankBtn);

		quickStartBtn = createColorButton(loadTexture("file/modelBtn0.bin"), loadTexture("file/modelBtn1.bin"), "快捷开始", (BitmapFont) activity.getAssetManager().get(
				"font/btnYellowFont.fnt", BitmapFont.class), Color.WHITE, 700, 20, 230, 78);
		stage.addActor(quickStartBtn);

		// Together with the listeners added above, all eleven actors checked in touchDown send
		// events to this screen.
		levelPanel.addListener(this);
		scorePanel.addListener(this);
		settingBtn.addListener(this);
		missionBtn.addListener(this);
		rankBtn.addListener(this);
		quickStartBtn.addListener(this);

		// menu.show takes only a dialog type, while panel.show also takes a number (22 for the
		// endless hint, -1 elsewhere).
		menu = new PopupDialog4(this);
		panel = new PopupDialog(this);

		// The drawables must exist before refreshTaskHint runs, because it sets one of them on
		// this image.
		taskHintImage = new Image();
		stage.addActor(taskHintImage);
		acceptHintDrawable = new TextureRegionDrawable(new TextureRegion(loadTexture("file/acceptHint.bin")));
		disAcceptHintDrawable = new TextureRegionDrawable(new TextureRegion(loadTexture("file/disAcceptHint.bin")));
		refreshTaskHint();
	}

	/**
	 * Plays the click only while this screen is active and the touched actor is one of the buttons
	 * or panels. It always returns true, as scene2d sends touchUp only to listeners whose
	 * touchDown returned true.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		if (activity.getScreen() == this)
		{
			Actor actor = event.getListenerActor();
			if (actor == levelPanel || actor == scorePanel || actor == settingBtn || actor == serviceBtn || actor == missionBtn || actor == rankBtn || actor == quickStartBtn || actor == addCoinBtn || actor == giftBtn
					|| actor == lotteryBtn || actor == coinShopBtn)
			{
				LobbyMusicManager.getInstance(activity).playClick();
			}
		}
		return true;

	}

	/**
	 * Checks the branches in order and acts on the first hit. Level panel or quick start leads to
	 * tutorial loading (11, 11) during the first tutorial, or else the map. The score panel gives
	 * the tutorial, the endless dialog, or hint 22 when locked. With no player name, rank sends
	 * message 0 to the activity handler instead of opening the dialog. Every popup branch then
	 * moves input to uiStage.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		if (activity.getScreen() == this)
		{
			Actor actor = event.getListenerActor();
			if (isHit(actor, levelPanel, x, y) || isHit(actor, quickStartBtn, x, y))
			{
				if (GameData.firstTeach)
				{
					activity.setScreen(new LoadingScreen(activity, 11, 11));
					LobbyMusicManager.getInstance(activity).stopLobbyMusic();
				} else
				{
					activity.setScreen(new MapScreen(activity));
				}
			} else if (isHit(actor, serviceBtn, x, y))
			{
				menu.show(DialogType.SERVICE);
				initStage(uiStage);
			} else if (isHit(actor, scorePanel, x, y))
			{
				if (GameData.firstTeach)
				{
					activity.setScreen(new LoadingScreen(activity, 11, 11));
					LobbyMusicManager.getInstance(activity).stopLobbyMusic();
				} else if (!endlessLocked)
				{
					menu.show(DialogType.BUYFRAME);
					initStage(uiStage);
				} else
				{
					panel.show(DialogType.HINT, 22);
					initStage(uiStage);
				}
			} else if (isHit(actor, settingBtn, x, y))
			{
				menu.show(DialogType.SET);
				initStage(uiStage);
			} else if (isHit(actor, missionBtn, x, y))
			{
				menu.show(DialogType.MISSION);
				initStage(uiStage);
			} else if (isHit(actor, rankBtn, x, y))
			{
				if (GameData.playerName == null)
				{
					activity.getActivity().handler.sendEmptyMessage(0);
				} else
				{
					menu.show(DialogType.RANK);
					initStage(uiStage);
				}
			} else if (isHit(actor, addCoinBtn, x, y) || isHit(actor, coinShopBtn, x, y))
			{
				panel.show(DialogType.COIN, -1);
				initStage(uiStage);
			} else if (isHit(actor, giftBtn, x, y))
			{
				panel.show(DialogType.GIFT, -1);
				initStage(uiStage);
			} else if (isHit(actor, lotteryBtn, x, y))
			{
				panel.show(DialogType.LOTTERY, -1);
				initStage(uiStage);
			}

		}
	}

}
