/*
 * Runs the shop screen. show() builds every actor on a 960x540 stretched stage, picks which of
 * three heroes to display from GameData flags and saved values, and loads the item list from JSON.
 * touchDown only plays a click sound, while touchUp sends each tap to a payment request, a hero
 * switch, a popup on uiStage, or the start flow. Hero level, attribute and progress live in static
 * GameData fields, and each payment result listener is given this screen. render animates the
 * arrows, refreshes the coin count, draws stage then uiStage, and carries out a leave request at
 * the end of the frame.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;
import com.galdalia.xiyou.ui.GiftButton;
import com.galdalia.xiyou.ui.PopupDialog;
import com.galdalia.xiyou.ui.PopupDialog3;
import com.galdalia.xiyou.ui.Side;
import com.galdalia.xiyou.ui.ShopItem;
import com.galdalia.xiyou.ui.SparkleActor;
import com.galdalia.xiyou.ui.SurroundLight;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields used here but not declared here (activity, stage, uiStage, panel, resources) and the
 * button and texture helpers come from BaseScreen. The screen registers itself as the listener on
 * its own buttons, so touchDown and touchUp below handle every tap.
 */
public final class ShopScreen extends BaseScreen {
	private Image bgImage;
	private Image shopFrameImage;
	private Image hotBgImage;
	private Image textBgImage;
	private Image teachArrowImage;
	private ImageButton addCoinButton;          // 加币按钮

	private ImageButton leftArrowButton;        // 左移，切换角色
	private ImageButton rightArrowButton;       // 右移，切换角色

	private ImageButton btnOneKeyMax;         // 一键满级
	private ImageButton btnStart;             // 开始游戏
	private ImageButton btnLottery;           // 抽奖

	private Label titleLabel;
	private Image heroImage;
	private Image propertyShadowImage;
	private ImageButton btnAction;
	private ScrollPane shopScroll;
	private Table shopTable;

	private TextureRegion leftArrowRegion;      // 左移，角色
	private TextureRegion leftArrowPressedRegion;// 按下，角色
	private TextureRegion rightArrowRegion;     // 右移，角色
	private TextureRegion rightArrowPressedRegion;//按下，角色

	private GiftButton giftButton;          // 领取礼物
	Label levelLabel;
	private Label coinLabel;
	Label propertyLabel;
	/**
	 * Current x positions of the moving arrows. render shifts the two hero arrows by 0.5 px per
	 * frame and the teaching arrow by 0.6 px, and keeps leftArrowX between about 535 and 545.
	 */
	private float leftArrowX;
	private float rightArrowX;
	private float teachArrowX;

	/**
	 * True while the left arrow is moving right. render flips it once leftArrowX passes 545 or
	 * drops below 535, so each leg takes about 20 frames (10 px at 0.5 px per frame).
	 */
	private boolean arrowMovingRight;
	/**
	 * Indexed by hero number 0, 1, 2 as filled in show(); hide() sets it to null.
	 */
	private TextureRegionDrawable[] heroDrawables;
	/**
	 * Hero currently shown. switchHero keeps it in 0..2, and touchUp and applyUpgrade read it.
	 */
	int heroIndex;

	boolean buyShowing;
	boolean startEnabled;
	/**
	 * Second popup, used for the first-run dialog and for the hero info shown when the hero image
	 * is tapped.
	 */
	private PopupDialog3 heroInfoPanel;
	/**
	 * Seconds since this instance was first rendered. render uses it once to open a timed dialog,
	 * then jumps it to 2.5 so that dialog cannot open again.
	 */
	private float elapsedTime;
	/**
	 * Set by requestLeave. render clears it and switches to MainMenuScreen after both stages have
	 * drawn, so the change happens at the end of a frame.
	 */
	private boolean pendingExit;
	/**
	 * Holds one processor at a time in the shown code: stage after show(), or whatever stage is
	 * later passed to initStage. hide() empties it.
	 */
	private InputMultiplexer inputMultiplexer;

	// 特效元素
	private SparkleActor topCoinIcon;
	// 顶部充值选项特效
	private SparkleActor rechargeIcon1;
	private SparkleActor rechargeIcon2;
	private SparkleActor rechargeIcon3;
	private SparkleActor rechargeIcon4;
	private SparkleActor rechargeIcon5;

	// 顶部充值选项图标（含特效）
	private ImageButton rechargeButton1;     // 充值30000金币
	private ImageButton rechargeButton2;     // 充值20000金币
	private ImageButton rechargeButton3;     // 充值10000金币
	private ImageButton rechargeButton4;     // 充值6000金币
	private ImageButton rechargeButton5;     // 充值2000金币

	/**
	 * Only hands activity to BaseScreen; all actors are built in show().
	 */
	public ShopScreen(MainGame activity) {
		super(activity);
	}

	/**
	 * Only raises pendingExit. The next render call clears it and replaces this screen with a new
	 * MainMenuScreen.
	 */
	public final void requestLeave(boolean exit) {
		pendingExit = true;
	}

	/**
	 * Static helper that clears buyShowing on the given screen. It does not rebuild the buttons,
	 * so setupButtons must run for the screen to match.
	 */
	static void resetBuyShowing(ShopScreen screen, boolean value) {
		screen.buyShowing = false;
	}

	/**
	 * 升级当前角色：singleLevel 为 true 时升一级，否则直接升到满级（5级）
	 */
	static void applyUpgrade(ShopScreen screen, boolean singleLevel, int hero) {
		// A single level adds a per-hero attribute step (0.5, 1.0 or 1.5) and recomputes progress
		// as the hero's base plus 0.02 per level above 1. For example, hero 1 going from level 2
		// to level 3 gets 0.1 + 2 * 0.02 = 0.14. There is no cap here: touchUp only starts the UP
		// payment while heroLevel is below 5.
		if (singleLevel) {
			GameData.heroLevel++;
			// A hero value outside 0..2 still gains the level but keeps its old attribute and
			// progress.
			switch (hero) {
				case 0:
					GameData.heroAttr += 0.5f;
					GameData.heroProgress = 0 + (GameData.heroLevel - 1) * 0.02f;
					break;
				case 1:
					GameData.heroAttr += 1.0f;
					GameData.heroProgress = 0.1f + (GameData.heroLevel - 1) * 0.02f;
					break;
				case 2:
					GameData.heroAttr += 1.5f;
					GameData.heroProgress = 0.2f + (GameData.heroLevel - 1) * 0.02f;
					break;
			}
		} else {
			// Max level sets fixed progress values equal to the single-level formula at level 5,
			// for example hero 2 gets 0.2 + 4 * 0.02 = 0.28.
			GameData.heroLevel = 5;
			switch (hero) {
				case 0:
					GameData.heroAttr = 7.5f;
					GameData.heroProgress = 0.08f;
					break;
				case 1:
					GameData.heroAttr = 10.0f;
					GameData.heroProgress = 0.18f;
					break;
				case 2:
					GameData.heroAttr = 12.5f;
					GameData.heroProgress = 0.28f;
					break;
			}
		}
		// The attribute is saved under the key for hero and the level under the key for heroIndex,
		// so callers are expected to pass the hero currently shown.
		screen.activity.saveFloat(GameConfig.BUFF_TIME_KEYS[hero], GameData.heroAttr);
		screen.activity.saveInt(GameConfig.LEVEL_KEYS[screen.heroIndex], GameData.heroLevel);
		screen.levelLabel.setText("LV." + GameData.heroLevel);
		screen.propertyLabel.setText(GameConfig.ROLE_INFOS[screen.heroIndex] + (int) (GameData.heroProgress * 100) + "%");
		GameData.heroUpgraded = true;
	}

	/**
	 * Only sets the flag that touchUp reads. The start button keeps its locked look until
	 * setupButtons rebuilds it with isShowStar true.
	 */
	static void enableStart(ShopScreen screen, boolean value) {
		screen.startEnabled = true;
	}

	/**
	 * 设置开始和升级按钮
	 *
	 * @param isShowUp   是否显示购买/领取按钮，否则显示升级和一键满级按钮
	 * @param isShowStar 开始游戏按钮是否可用
	 */
	public final void setupButtons(boolean isShowUp, boolean isShowStar) {
		// Old buttons are removed from the stage first, so repeated calls from switchHero and the
		// claim flow do not stack duplicates. The null checks cover the first call from show().
		if (btnAction != null) {
			btnAction.remove();
		}
		if (btnOneKeyMax != null) {
			btnOneKeyMax.remove();
		}
		if (isShowUp) {
			// The free-claim label appears only for hero 0 before it is claimed. Every other case
			// on this path shows the purchase label.
			if (GameData.selectedHero == 0 && !GameData.receivedShaseng) {
				// 验证当前显示的是沙僧界面且未领取
				// 按钮文本
				btnAction = createTextButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "免费领取", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 660, 110, 180, 55);
				// teachArrowImage is created in show() only while receivedShaseng is false, and
				// each access in this method is guarded by that flag. A y of 90 puts it beside the
				// claim button; a y of -300 moves it below the 540-high view.
				if (!GameData.receivedShaseng) {
					// 若未领取，则显示教学箭头
					teachArrowImage.setY(90);
				}
			} else {
				// 按钮文本
				btnAction = createTextButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "购买", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 660, 110, 180, 55);
				if (!GameData.receivedShaseng) {
					// 若未领取
					teachArrowImage.setY(-300);
				}
			}
			stage.addActor(btnAction);// 添加购买按钮
			btnAction.addListener(this);
		} else {
			// 按钮文本+图标
			// 升级按钮
			btnAction = createIconLabelButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", activity.getAssetManager().get("file/upIcon.bin", TextureAsset.class), "升级", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 565, 110, 180, 55);
			stage.addActor(btnAction);
			btnAction.addListener(this);

			// 一键满级按钮
			btnOneKeyMax = createTextButton(activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "一键满级", activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), 740, 110, 180, 55);
			stage.addActor(btnOneKeyMax);
			btnOneKeyMax.addListener(this);

			if (!GameData.receivedShaseng) {
				teachArrowImage.setY(-300);
			}
		}

		// 添加开始游戏按钮
		if (btnStart != null) {
			btnStart.remove();
		}
		// The locked variant uses one texture for both up and down, so it gives no press feedback.
		// touchUp ignores taps on it while startEnabled is false.
		if (!isShowStar) {
			// 按钮禁用状态，灰色
			btnStart = createColorButton(loadTexture("item/btnLock.bin"), loadTexture("item/btnLock.bin"), "开始游戏", activity.getAssetManager().get("font/startFont.fnt", BitmapFont.class), Color.valueOf("333333FF"), 550, 0, 380, 117);
		} else {
			// 可点击状态，黄色
			btnStart = createColorButton(activity.getAssetManager().get("item/btnYellowUp.bin", TextureAsset.class), activity.getAssetManager().get("item/btnYellowDown.bin", TextureAsset.class), "开始游戏", activity.getAssetManager().get("font/startFont.fnt", BitmapFont.class), Color.valueOf("993300FF"), 550, 0, 380, 117);
		}

		// touchDown and touchUp read these fields. buyShowing holds isShowUp, so true means the
		// buy or claim button is showing, not the upgrade button.
		buyShowing = isShowUp;
		startEnabled = isShowStar;
		stage.addActor(btnStart);// 添加开始游戏按钮
		btnStart.addListener(this);
	}

	/**
	 * Moves heroIndex by direction and wraps it into 0..2 (0 - 1 becomes 2, 2 + 1 becomes 0). It
	 * then reloads that hero's saved attribute and level, rebuilds the buttons and recomputes
	 * progress. The arrow buttons pass only -1 or +1.
	 */
	private void switchHero(int direction) {
		// 切换角色，索引在配置中为0、1、2
		heroIndex += direction;
		if (heroIndex < 0) {
			heroIndex = 2;
		} else if (heroIndex > 2) {
			heroIndex = 0;
		}

		// 设置角色图片
		heroImage.setDrawable(heroDrawables[heroIndex]);

		// 获取当前角色等级
		GameData.selectedHero = heroIndex;
		// A hero with nothing saved yet reads attribute 5 and level 1.
		GameData.heroAttr = activity.getFloat(GameConfig.BUFF_TIME_KEYS[heroIndex], 5);
		GameData.heroLevel = activity.getInt(GameConfig.LEVEL_KEYS[heroIndex], 1);
		levelLabel.setText("LV." + GameData.heroLevel);
		// Hero 0 counts as owned once claimed, and heroes 1 and 2 once bought. Owned heroes get
		// the upgrade buttons and an enabled start button; the others get the buy button and a
		// locked start.
		switch (heroIndex) {
			case 0:
				if (GameData.receivedShaseng) {
					setupButtons(false, true);
				} else {
					setupButtons(true, false);
				}
				// The progress base is 0, 0.1 or 0.2 by hero, plus 0.02 per level above 1. The
				// same formula appears in show() and applyUpgrade, so a change must be made in all
				// three places.
				GameData.heroProgress = 0 + (GameData.heroLevel - 1) * 0.02f;
				break;
			case 1:
				if (!GameData.boughtBJ) {
					setupButtons(true, false);
				} else {
					setupButtons(false, true);
				}
				GameData.heroProgress = 0.1f + (GameData.heroLevel - 1) * 0.02f;
				break;
			case 2:
				if (!GameData.boughtWK) {
					setupButtons(true, false);
				} else {
					setupButtons(false, true);
				}
				GameData.heroProgress = 0.2f + (GameData.heroLevel - 1) * 0.02f;
				break;
		}
		// The ROLE_INFOS text is followed by the progress as a whole percent, truncated by the int
		// cast.
		propertyLabel.setText(GameConfig.ROLE_INFOS[heroIndex] + (int) (GameData.heroProgress * 100) + "%");
	}

	/**
	 * 加载道具商店商品
	 */
	private void loadShopItems() {
		// The JSON text is read from the internal file once and cached in GameData, so later
		// visits only parse the cached string.
		if (GameData.shopItemsJson == null) {
			GameData.shopItemsJson = Gdx.files.internal("file/shopItem.json").readString();
		}
		try {
			// Each entry needs path, introduce and price. Bad JSON or a missing key throws; the
			// exception is printed, and the scroll pane is then never added to the stage.
			JSONArray shopItems = new JSONArray(GameData.shopItemsJson);
			shopTable = new Table();
			for (int i = 0; i < shopItems.length(); i++) {
				JSONObject item = shopItems.getJSONObject(i);
                // 添加到商店表格中
                shopTable.row();
				// 创建道具商城物品
				ShopItem shopItem = new ShopItem(this, item.getString("path"), item.getString("introduce"), item.getInt("price"));
				shopTable.add(shopItem);
			}

			// 创建商店滚动面板
			shopScroll = new ScrollPane(shopTable, new ScrollPane.ScrollPaneStyle(null, null, null, null, null));
			shopScroll.setBounds(48, 35, shopTable.getPrefWidth(), 285);
			stage.addActor(shopScroll);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the active processor with t. After touchUp or render open a popup and pass uiStage
	 * here, the shop stage stops receiving input.
	 */
	@Override
	public final void initStage(Stage t) {
		inputMultiplexer.clear();
		inputMultiplexer.addProcessor(t);
	}

	@Override
	public final void hide() {
		// The multiplexer is emptied before the stages are cleared and disposed, so no input is
		// routed to them after disposal. show() rebuilds everything on the next visit.
		releaseAssets();
		heroDrawables = null;// 释放当前界面资源
		inputMultiplexer.clear();
		stage.clear();
		uiStage.clear();
		stage.dispose();
		uiStage.dispose();
	}

	@Override
	public final void render(float delta) {
		elapsedTime += delta;

		// backKeyPressed latches the key, so holding BACK opens the exit confirmation once. It
		// resets only on a frame where the key is up.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyPressed) {
			// 处理返回键退出
			GameData.backKeyPressed = true;
			confirmExit();// 确认退出界面按钮
		} else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			GameData.backKeyPressed = false;
		}

		// The two hero arrows move in opposite directions by a fixed step per frame, independent
		// of delta. Starting at 540 with arrowMovingRight false, the left arrow first moves left
		// to 534.5, then turns. The teaching arrow moves against the left arrow while it exists.
		if (arrowMovingRight) {
			leftArrowX += 0.5f;
			rightArrowX -= 0.5f;
			if (!GameData.receivedShaseng) {
				teachArrowX -= 0.6f;
			}

			if (leftArrowX > 545) {
				arrowMovingRight = false;
			}
		} else {
			leftArrowX -= 0.5f;
			rightArrowX += 0.5f;
			if (!GameData.receivedShaseng) {
				teachArrowX += 0.6f;
			}

			if (leftArrowX < 535) {
				arrowMovingRight = true;
			}
		}
		leftArrowButton.setX(leftArrowX);
		rightArrowButton.setX(rightArrowX);
		if (!GameData.receivedShaseng) {
			teachArrowImage.setX(teachArrowX);
		}

		// coinLabel is refreshed every frame from GameData.coinNum and right-aligned to x 260, so
		// a changed coin count appears on the next frame without touching the label elsewhere.
		resources.update();
		coinLabel.setText(GameData.coinNum + "");
		coinLabel.setPosition(260 - coinLabel.getPrefWidth(), 490);
		// The shop stage is drawn before uiStage, so popups appear on top.
		stage.act();
		stage.draw();
		uiStage.act();
		uiStage.draw();
        // Runs at most once per instance. The first frame with elapsedTime between 0.5 and 2 s
        // opens the first-run dialog, or else, if an advertisement is pending and either
        // first-charge flag is set, the advertisement. elapsedTime then jumps to 2.5, which closes
        // the window for good.
        if (elapsedTime > 0.5 && elapsedTime < 2) {
            if (GameData.firstDialog) {
                heroInfoPanel.showDialog(DialogType.FIRSTDIALOG);
                initStage(uiStage);
            } else if (GameData.advertisementPending) {
                if (GameData.firstCharge10 || GameData.firstCharge15) {
                    panel.show(DialogType.ADVERTISEMENT, -1);
                    initStage(uiStage);
                }
            }
            elapsedTime = 2.5f;
        }
        // The screen switch is done last, after both stages have acted and drawn this frame.
        if (pendingExit) {
            pendingExit = false;
            activity.setScreen(new MainMenuScreen(activity));
        }
	}

	@Override
	public final void show() {
		// Builds both 960x540 stretched stages and routes input to the shop stage only. Popups
		// later move input to uiStage through initStage.
		LobbyMusicManager.getInstance(activity).playLobbyMusic();
		stage = new Stage(new StretchViewport(960, 540));
		uiStage = new Stage(new StretchViewport(960, 540));

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(inputMultiplexer);// 初始化界面
		
        // 背景
        bgImage = new Image(activity.getAssetManager().get("bg/bg.bin", TextureAsset.class));
		bgImage.setPosition(0, 0);
		stage.addActor(bgImage);

		// 文本背景物品
		textBgImage = new Image(activity.getAssetManager().get("file/textBg.bin", TextureAsset.class));
		textBgImage.setPosition(60, 480);
		stage.addActor(textBgImage);

		// 顶部金币图标
		topCoinIcon = new SparkleActor(this, loadTexture("file/coin3.bin"));
		topCoinIcon.setBounds(30, 475, 71, 57);
		stage.addActor(topCoinIcon);

		// 金币数量
		coinLabel = new Label(GameData.coinNum + "", new Label.LabelStyle(activity.getAssetManager().get("font/jl.fnt", BitmapFont.class), Color.WHITE));
		coinLabel.setPosition(260 - coinLabel.getPrefWidth(), 490);
		stage.addActor(coinLabel);

		// 加币按钮
		addCoinButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/addBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/addBtn1.bin", TextureAsset.class))));
		addCoinButton.setPosition(250, 475);
		stage.addActor(addCoinButton);
		addCoinButton.addListener(this);

		// 抽奖按钮
		btnLottery = createTextButton(activity.getAssetManager(), "file/lotteryBtn.bin", "file/lotteryBtn.bin", "抽 奖", activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 340, 480, 174, 52);
		btnLottery.addListener(this);
		stage.addActor(btnLottery);

		// 物品展示框
		shopFrameImage = new Image(loadTexture("file/shopFrame.bin"));
		shopFrameImage.setPosition(40, 12);
		stage.addActor(shopFrameImage);

		// 标题文本
		titleLabel = new Label("道具商城", new Label.LabelStyle(activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
		titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 405);
		stage.addActor(titleLabel);

		// 充值选项背景
		hotBgImage = new Image(loadTexture("file/hotBg.bin"));
		hotBgImage.setPosition(30, 315);
		stage.addActor(hotBgImage);

		// 充值选项：30000金币
		rechargeIcon1 = new SparkleActor(this, loadTexture("file/coin1.bin"));
		rechargeIcon1.setSize(63, 40);
        rechargeButton1 = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), rechargeIcon1, "送9000", loadFont("font/shopText.fnt"), 100, 325, 72, 79);
		stage.addActor(rechargeButton1);
		rechargeButton1.addListener(this);

		// 充值选项：20000金币
		rechargeIcon2 = new SparkleActor(this, loadTexture("file/coin1.bin"));
		rechargeIcon2.setSize(63, 40);
		rechargeButton2 = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), rechargeIcon2, "送5000", loadFont("font/shopText.fnt"), 180, 325, 72, 79);
		stage.addActor(rechargeButton2);
		rechargeButton2.addListener(this);

		// 充值选项：10000金币
		rechargeIcon3 = new SparkleActor(this, loadTexture("file/coin1.bin"));
		rechargeIcon3.setSize(63, 40);
		rechargeButton3 = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), rechargeIcon3, "送2000", loadFont("font/shopText.fnt"), 260, 325, 72, 79);
		stage.addActor(rechargeButton3);
		rechargeButton3.addListener(this);

		// 充值选项：6000金币
		rechargeIcon4 = new SparkleActor(this, loadTexture("file/coin2.bin"));
		rechargeIcon4.setSize(63, 40);
		rechargeButton4 = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), rechargeIcon4, "送1000", loadFont("font/shopText.fnt"), 340, 325, 72, 79);
		stage.addActor(rechargeButton4);
		rechargeButton4.addListener(this);

		// 充值选项：2000金币
		rechargeIcon5 = new SparkleActor(this, loadTexture("file/coin3.bin"));
		rechargeIcon5.setSize(63, 40);
		rechargeButton5 = createActorButton(loadTexture("file/CZBtn0.bin"), loadTexture("file/CZBtn1.bin"), rechargeIcon5, "送200", loadFont("font/shopText.fnt"), 420, 325, 72, 79);
		stage.addActor(rechargeButton5);
		rechargeButton5.addListener(this);

		// 角色图片
		heroDrawables = new TextureRegionDrawable[3];
		heroDrawables[2] = new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/wukong.bin", TextureAsset.class)));
		heroDrawables[1] = new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/bajie.bin", TextureAsset.class)));
		heroDrawables[0] = new TextureRegionDrawable(new TextureRegion(activity.getAssetManager().get("file/shaseng.bin", TextureAsset.class)));

        // 确定当前应显示的人
		if (!GameData.receivedShaseng) {
			// 沙僧未领取，则显示沙僧
			GameData.selectedHero = 0;
		} else {
			// 已领取沙僧，检查猪八戒和孙悟空
			if (GameData.boughtBJ || GameData.boughtWK) {
				// 已拥有猪八戒或孙悟空，显示用户上次选择的人
				GameData.selectedHero = activity.getInt("role", 0);
			} else {
				// 仅领取沙僧，显示猪八戒
				GameData.selectedHero = 1;
			}
		}
		// The saved "role" is used only when hero 1 or hero 2 is owned. Otherwise hero 0 is shown
		// while it is unclaimed, and hero 1 once it has been claimed. heroIndex mirrors
		// selectedHero from here until switchHero changes both.
		heroIndex = GameData.selectedHero;

		heroImage = new Image(heroDrawables[GameData.selectedHero]);
		heroImage.setBounds(620, 165, 255, 300);
		stage.addActor(heroImage);
		heroImage.addListener(this);

		// 当前角色等级和属性
		GameData.heroAttr = activity.getFloat(GameConfig.BUFF_TIME_KEYS[GameData.selectedHero], 5);
		GameData.heroLevel = activity.getInt(GameConfig.LEVEL_KEYS[GameData.selectedHero], 1);
		levelLabel = new Label("LV." + GameData.heroLevel, new Label.LabelStyle(loadFont("font/levelFont.fnt"), Color.WHITE));
		levelLabel.setPosition(700, 470);
		stage.addActor(levelLabel);

		// 属性背景
		propertyShadowImage = new Image(activity.getAssetManager().get("file/propertyShadow.bin", TextureAsset.class));
		propertyShadowImage.setBounds(805, 405, 150, 130);
		stage.addActor(propertyShadowImage);

		// 属性文本
		switch (heroIndex) {
			case 0:
				GameData.heroProgress = 0 + (GameData.heroLevel - 1) * 0.02f;
				break;
			case 1:
				GameData.heroProgress = 0.1f + (GameData.heroLevel - 1) * 0.02f;
				break;
			case 2:
				GameData.heroProgress = 0.2f + (GameData.heroLevel - 1) * 0.02f;
				break;
		}
		propertyLabel = new Label(GameConfig.ROLE_INFOS[GameData.selectedHero] + (int) (GameData.heroProgress * 100) + "%", new Label.LabelStyle(loadFont("font/propertyFont.fnt"), Color.WHITE));
		propertyLabel.setPosition(820, 415);
		stage.addActor(propertyLabel);

		// 创建角色切换按钮
		leftArrowRegion = new TextureRegion(loadTexture("file/arrowBtn0.bin"));
		leftArrowPressedRegion = new TextureRegion(loadTexture("file/arrowBtn1.bin"));
		rightArrowRegion = new TextureRegion(loadTexture("file/arrowBtn0.bin"));
		// One texture pair serves both arrows. The right-hand regions are flipped horizontally so
		// they point the other way.
		rightArrowRegion.flip(true, false);
		rightArrowPressedRegion = new TextureRegion(loadTexture("file/arrowBtn1.bin"));
		rightArrowPressedRegion.flip(true, false);
		leftArrowButton = new ImageButton(new TextureRegionDrawable(leftArrowRegion), new TextureRegionDrawable(leftArrowPressedRegion));
		// These start positions are where render begins its back-and-forth motion; the left arrow
		// swings around 540, and the right arrow at 870 moves the opposite way.
		leftArrowX = 540;
		leftArrowButton.setPosition(leftArrowX, 240);
		stage.addActor(leftArrowButton);
		leftArrowButton.addListener(this);
		rightArrowButton = new ImageButton(new TextureRegionDrawable(rightArrowRegion), new TextureRegionDrawable(rightArrowPressedRegion));
		rightArrowX = 870;
		rightArrowButton.setPosition(rightArrowX, 240);
		stage.addActor(rightArrowButton);
		rightArrowButton.addListener(this);

		// The teaching arrow exists only before hero 0 is claimed. It is rotated 90 degrees about
		// (60, 55) and placed at y 90 beside the claim button.
		if (!GameData.receivedShaseng) {
			// 如果未领取沙僧，显示教学箭头
			teachArrowImage = new Image(loadTexture("item/teachArrow.bin"));
			teachArrowX = 530;
			teachArrowImage.setPosition(teachArrowX, 90);
			teachArrowImage.setOrigin(60, 55);
			teachArrowImage.setRotation(90);
			stage.addActor(teachArrowImage);

			// 设置按钮显示
			if (GameData.selectedHero == 0) {
				setupButtons(true, false);
			} else {
				setupButtons(false, true);
			}
		} else {
			// 已领取沙僧
			if (!GameData.boughtBJ && !GameData.boughtWK) {
				// 未拥有猪八戒和孙悟空，显示购买，不显示开始游戏
				setupButtons(true, false);
			} else {
				// 已拥有猪八戒或孙悟空，显示升级和开始游戏
				setupButtons(false, true);
			}
		}

		// 添加礼物按钮
		giftButton = new GiftButton(activity.getAssetManager().get("file/gift.bin", TextureAsset.class));
		giftButton.setPosition(560, 445);
		stage.addActor(giftButton);
		giftButton.addListener(this);

		// 左/右环绕光效
		SurroundLight light1 = new SurroundLight(this, Side.LEFT, 514, 480, 340, 514, 532, 480);
		stage.addActor(light1);
		light1 = new SurroundLight(this, Side.RIGHT, 340, 532, 340, 514, 532, 480);
		stage.addActor(light1);

		// Both popups are created here, after the stage actors, and are later opened from render
		// and touchUp.
		panel = new PopupDialog(this);

		heroInfoPanel = new PopupDialog3(this);

		// 产品画面展示
		loadShopItems();
	}

	/**
	 * Only plays the click sound: for any of the listed buttons, for the hero image, and for the
	 * start button only while startEnabled is true. Returning true claims the touch, so libGDX
	 * then delivers touchUp to this listener.
	 */
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = event.getListenerActor();

		if (target != addCoinButton && target != rechargeButton1 && target != rechargeButton2 && target != rechargeButton5 && target != rechargeButton4 && target != rechargeButton3 && target != leftArrowButton && target != rightArrowButton && target != btnAction && target != giftButton && target != btnOneKeyMax && target != btnLottery) {
			if (target == btnStart) {
				if (startEnabled) {
					LobbyMusicManager.getInstance(activity).playClick();
				}
			} else {
				if (target == heroImage) {
					LobbyMusicManager.getInstance(activity).playClick();
				}
			}
		} else {
			LobbyMusicManager.getInstance(activity).playClick();
		}
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor target = event.getListenerActor();

		// Actions run on release, and only the first branch whose isHit check accepts the listener
		// actor runs.
		if (isHit(target, addCoinButton, x, y)) {
			panel.show(DialogType.COIN, -1);
			initStage(uiStage);
		} else if (isHit(target, rechargeButton1, x, y)) {
			// 充值30000金币
			PayHelper.pay(activity.getActivity(), PayItem.COIN30000, new Recharge39000Listener(this));
		} else if (isHit(target, rechargeButton2, x, y)) {
			// 充值20000金币
			PayHelper.pay(activity.getActivity(), PayItem.COIN20000, new Recharge25000Listener(this));
		} else if (isHit(target, rechargeButton3, x, y)) {
			// 充值10000金币
			PayHelper.pay(activity.getActivity(), PayItem.COIN10000, new Recharge12000Listener(this));
		} else if (isHit(target, rechargeButton4, x, y)) {
			// 充值6000金币
			PayHelper.pay(activity.getActivity(), PayItem.COIN6000, new Recharge7000Listener(this));
		} else if (isHit(target, rechargeButton5, x, y)) {
			// 充值2000金币
			PayHelper.pay(activity.getActivity(), PayItem.COIN2000, new Recharge2000Listener(this));
		} else if (isHit(target, leftArrowButton, x, y)) {
			switchHero(-1);
		} else if (isHit(target, rightArrowButton, x, y)) {
			switchHero(1);
		} else if (isHit(target, btnAction, x, y)) {
			// 升级/购买按钮
			if (buyShowing) {
				if (heroIndex == 2) {
					PayHelper.pay(activity.getActivity(), PayItem.WUKONG, new BuyWukongListener(this));
				} else if (heroIndex == 1) {
					PayHelper.pay(activity.getActivity(), PayItem.BAJIE, new BuyBajieListener(this));
				} else if (heroIndex == 0) {
					// 免费领取沙僧
					buyShowing = false;
					startEnabled = true;
					GameData.receivedShaseng = true;
					activity.saveBoolean("RECIEVESHASENG", GameData.receivedShaseng);
					setupButtons(buyShowing, startEnabled);
					teachArrowImage.remove();
				}
			} else {
				// Levels cap at 5. The upgrade payment starts only below that; otherwise hint 19
				// is shown. One-key max follows the same rule.
				if (GameData.heroLevel < 5) {
					PayHelper.pay(activity.getActivity(), PayItem.UP, new UpgradeListener(this));
				} else {
					panel.show(DialogType.HINT, 19);
					initStage(uiStage);
				}
			}
		} else if (isHit(target, btnOneKeyMax, x, y)) {
			if (GameData.heroLevel < 5) {
				// 一键满级
				PayHelper.pay(activity.getActivity(), PayItem.TOPLEVEL, new OneKeyMaxListener(this));
			} else {
				panel.show(DialogType.HINT, 19);
				initStage(uiStage);
			}
		} else if (isHit(target, btnStart, x, y)) {// 开始游戏按钮
			// Starting the game saves the shown hero as "role", which show() reads next time. It
			// then opens a gift or lottery popup at random, since MathUtils.random(1) returns 0 or
			// 1, and marks the panel with setCallbackPending instead of switching screens here.
			if (startEnabled) {
				GameData.advertisementPending = false;
				GameData.selectedHero = heroIndex;
				activity.saveInt("role", GameData.selectedHero);

				// 随机弹出礼包或抽奖面板
				switch (MathUtils.random(1)) {
					case 0:
						panel.show(DialogType.GIFT, -1);  // 显示礼物奖励
						break;
					case 1:
						panel.show(DialogType.LOTTERY, -1); // 显示抽奖面板
						break;
				}
				initStage(uiStage);
				panel.setCallbackPending(true);
			}
		} else if (isHit(target, giftButton, x, y)) {
			panel.show(DialogType.GIFT, -1);
			initStage(uiStage);
		} else if (isHit(target, heroImage, x, y)) {// 点击角色时弹出
			heroInfoPanel.showDialog(DialogType.HEROINFO);
			initStage(uiStage);
		} else if (isHit(target, btnLottery, x, y)) {// 点击抽奖按钮时弹出
			panel.show(DialogType.LOTTERY, -1);
			initStage(uiStage);
		}

	}
}
