/*
 * Builds a modal popup on the host screen's uiStage and reacts to its buttons, one layout per
 * DialogType: coin packs, gift, advertisement, coin shortfall, hint, reward result and lottery.
 * show clears the stage, lays out a window over a shared dim overlay, and registers this object as
 * the listener on every button it creates. touchDown plays the click sound, and touchUp branches
 * first on which button was hit and then on dialogType. The static GameData fields pendingDialog,
 * lackCoin, coinNum and rewardType carry state between chained dialogs. callbackPending, when set,
 * makes the dialog ask the ShopScreen host to leave once it closes.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;
import com.galdalia.xiyou.screen.ShopScreen;

public class PopupDialog extends InputListener {
	
	/**
	 * 对话框窗体
	 */
	private Window dialogWindow;
	/**
	 * Cancel button present in every layout; hitting it closes the dialog or moves on to the next
	 * one.
	 */
	private ImageButton closeButton;
	/**
	 * Second button of the GIFT, ADVERTISEMENT and LOTTERY layouts; the other layouts never create
	 * it.
	 */
	private ImageButton confirmButton;
	/**
	 * Coin or reward icon, drawn on top of the shine effect in the LACKCOINHINT and RESULT
	 * layouts.
	 */
	private Image coinImage;
	/**
	 * 光效图片
	 */
	private Image shineEffect;
	/**
	 * 半透明黑色背景
	 */
	private Image dimBackground;
	
	/**
	 * Lottery group; touchUp reads its active flag so the dialog is not closed and a draw is not
	 * paid for while one is running.
	 */
	private WhackGroup lotteryPanel;
	
	private Label titleLabel;
	/**
	 * Layout chosen by the last show call; touchUp branches on it to decide what each button does.
	 */
	private DialogType dialogType;
	
	/**
	 * Coin pack offered by the LACKCOINHINT layout (2000, 6000 or 10000); its action button buys
	 * the matching PayItem. It is not reset between calls, so a shortfall of 10000 or more keeps
	 * the value an earlier call left (0 if there was none).
	 */
	private int coinThreshold;
	
	/**
	 * Screen that owns the dialog; it supplies the stages, asset loading, hit tests and the other
	 * dialogs that get chained to.
	 */
	BaseScreen host;
	/**
	 * Main button of most layouts: buy, claim, draw or OK, depending on dialogType.
	 */
	private ImageButton actionButton;
	
	/**
	 * One-shot flag: the close paths of LOTTERY, GIFT and RESULT clear it and call requestLeave.
	 * Set it only when host is a ShopScreen, because those paths cast to it.
	 */
	boolean callbackPending;
	
	/**
	 * Row of GameConfig.ITEM_PARAMS picked for the GIFT layout; columns 0 and 1 choose the buff
	 * icons and column 2 gives the count shown in the third slot.
	 */
	int randomIndex;
	
	/**
	 * Creates the dim overlay once, reused by every show. It is a 960x540 texture filled with
	 * black at 0.7 alpha. The pixmap is disposed after the Texture is created from it, since the
	 * texture holds its own copy of the pixels.
	 */
	public PopupDialog(BaseScreen host) {
		this.host = host;
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		dimBackground = new Image(new Texture(pixmap));
		pixmap.dispose();
	}
	/**
	 * Clears uiStage first, so at most one popup is visible and the old popup's actors leave the
	 * stage. coinIndex indexes GameConfig.DIALOG_MESSAGES and is read only by LACKCOINHINT, HINT
	 * and RESULT; callers pass -1 for the other types.
	 */
	public final void show(DialogType dialogType,int coinIndex) {
		host.uiStage.clear();
		this.dialogType = dialogType;
		switch (dialogType) {
		case COIN: {
			dialogWindow = new Window("",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class),
							Color.WHITE, new TextureRegionDrawable(
									new TextureRegion(host
											.loadTexture("file/frame.bin")))));
			dialogWindow.setBounds(140, 61, 680, 418);

			titleLabel = new Label("购 买 金 币",
					new LabelStyle((BitmapFont) host.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class),
							Color.WHITE));
			// Centers the title horizontally: 340 is half of the 680-wide window, so a 200-wide
			// label is placed at x 240.
			titleLabel.setPosition(340 - titleLabel.getWidth() / 2, 364);
			dialogWindow.addActor(titleLabel);

			Table table = new Table();
			TextureAsset item = host.loadTexture("file/coinItemBg.bin");
			BitmapFont 	coinItemFnt =  host.loadFont("font/coinNumFont.fnt");
			// All five pack cards share one background texture and one font; only the coin amount
			// differs.
			table.add(new CoinPackCard(host, 2000,item,coinItemFnt));
			table.add(new CoinPackCard(host, 6000,item,coinItemFnt));
			table.add(new CoinPackCard(host, 10000,item,coinItemFnt));
			table.add(new CoinPackCard(host, 20000,item,coinItemFnt));
			table.add(new CoinPackCard(host, 30000,item,coinItemFnt));
			// The empty style draws no background or scrollbars. The call below passes true for
			// the y axis, so only horizontal scrolling of the card row is allowed.
			ScrollPane coinPane = new ScrollPane(table,new ScrollPane.ScrollPaneStyle(null, null, null, null, null));
			coinPane.setBounds(21,16, 640, 346);
			coinPane.setScrollingDisabled(false, true);
			dialogWindow.addActor(coinPane);
			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(
							(Texture) host.activity.getAssetManager().get(
									"file/quxiaoBtn0.bin", TextureAsset.class))),
					new TextureRegionDrawable(new TextureRegion(
							(Texture) host.activity.getAssetManager().get(
									"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(635 - 10, 415 - 52, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case GIFT:
		{
			dialogWindow = new Window(
					"",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt",
							BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(host.loadTexture("file/giftFrame.bin")))));
			dialogWindow.setBounds(135, 25, 690, 490);
			// MathUtils.random(5) is inclusive, giving a row index from 0 to 5.
			randomIndex = MathUtils.random(5);
			
			shineEffect = new ShineEffect(this, host.loadTexture("bg/shineBig.bin"), 115, 5, 460, 460,0.5f);
			dialogWindow.addActor(shineEffect);
			
			// The three slots are spaced 170 units apart, at x 126, 296 and 466. The first two
			// show buffs picked through randomIndex, and the third shows coins.
			addBuffItem(0, 126, 190);
			addText("× 2", 126, 150);
			addBuffItem(1, 296, 190);
			addText("× 5", 296, 150);
			addBuffItem(2, 466, 190);
			addText("× " + GameConfig.ITEM_PARAMS[randomIndex][2], 466, 150);
			
			confirmButton = host.createTextButton(host.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "立即领取", (BitmapFont) host.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 215, 35, 260, 80);
			dialogWindow.addActor(confirmButton);
			confirmButton.addListener(this);
			
			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))), 
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(635, 415, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case ADVERTISEMENT:
		{
			dialogWindow = new Window(
					"",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), 
							Color.WHITE,
							new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/advertisement.bin", TextureAsset.class)))));
			// Actions are set in touchUp: actionButton pays PayItem.COIN30000 and confirmButton
			// pays PayItem.COIN20000.
			dialogWindow.setBounds(125, 35, 709, 469);
			
			actionButton = host.createTextButton(host.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "充值15元", (BitmapFont) host.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 50, 0, 260, 80);
			dialogWindow.addActor(actionButton);
			actionButton.addListener(this);

			confirmButton = host.createTextButton(host.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "充值10元", (BitmapFont) host.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), 399, 0, 260, 80);
			dialogWindow.addActor(confirmButton);
			confirmButton.addListener(this);

			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))), 
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(654, 414, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case LACKCOINHINT:
		{
			dialogWindow = new Window("",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
							Color.WHITE,
							new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("item/bg.bin", TextureAsset.class)))));
			dialogWindow.setBounds(200, 70, 560, 400);
			Image shadow = new Image((Texture) host.activity.getAssetManager().get("item/btnShadow.bin", TextureAsset.class));
			shadow.setPosition(0, 0);
			dialogWindow.addActor(shadow);
			
			titleLabel = new Label("补充金币", new LabelStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialogWindow.addActor(titleLabel);
			
			Label label = new Label(GameConfig.DIALOG_MESSAGES[coinIndex], new Label.LabelStyle(host.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), GameConfig.color));
			label.setPosition(40, 200 - label.getHeight() / 2);
			dialogWindow.addActor(label);
			
			shineEffect = new ShineEffect(this, host.loadTexture("bg/shine.bin"), 200, 207, 130, 130,1f);
			dialogWindow.addActor(shineEffect);
			
			coinImage = new Image((Texture) host.activity.getAssetManager().get("file/coinSmall.bin", TextureAsset.class));
			coinImage.setBounds(230, 230, 80, 85);
			dialogWindow.addActor(coinImage);
			
			// Picks the smallest pack that covers the shortfall. For example, lackCoin 1500 gives
			// pack 2000, bonus 200 and multiplier 2, and lackCoin 2000 fails the first test and
			// gives pack 6000. From 10000 up no branch matches, so the bonus and multiplier labels
			// read 0.
			int bonus = 0, multiplier = 0;
			if (GameData.lackCoin < 2000) {
				coinThreshold = 2000;
				bonus = 200;
				multiplier = 2;
			}else if (GameData.lackCoin < 6000) {
				coinThreshold = 6000;
				bonus = 1000;
				multiplier = 4;
			}else if (GameData.lackCoin < 10000) {
				coinThreshold = 10000;
				bonus = 2000;
				multiplier = 6;
			}
			Label balanceLabel = new Label(coinThreshold + "", new Label.LabelStyle((BitmapFont) host.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.RED));
			balanceLabel.setPosition(410, 255);
			dialogWindow.addActor(balanceLabel);
			
			Label rewardLabel = new Label(bonus + "", new Label.LabelStyle((BitmapFont) host.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.RED));
			rewardLabel.setPosition(190, 185);
			dialogWindow.addActor(rewardLabel);
			
			Label rewardMultiplierLabel = new Label(multiplier + "", new Label.LabelStyle((BitmapFont) host.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.BLACK));
			rewardMultiplierLabel.setPosition(145, 78);
			dialogWindow.addActor(rewardMultiplierLabel);
			
			actionButton = host.createTextButton(host.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取金币", (BitmapFont) host.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 0, 260, 80);
			dialogWindow.addActor(actionButton);
			actionButton.addListener(this);
			
			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))), 
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case HINT:
		{
			dialogWindow = new Window("",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
							Color.WHITE,
							new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("item/bg.bin", TextureAsset.class)))));
			dialogWindow.setBounds(200, 70, 560, 400);
			// The text shadow is centered horizontally on the 560-wide window (half-width 280),
			// behind the message label.
			Image textShadow = new Image((Texture) host.activity.getAssetManager().get("item/textShadow.bin", TextureAsset.class));
			textShadow.setPosition(280 - textShadow.getWidth() / 2, 180);
			dialogWindow.addActor(textShadow);
			Image shadow = new Image((Texture) host.activity.getAssetManager().get("item/btnShadow.bin", TextureAsset.class));
			shadow.setPosition(0, 0);
			dialogWindow.addActor(shadow);
			
			titleLabel = new Label("提    示", new LabelStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialogWindow.addActor(titleLabel);
			
			Label label = new Label(GameConfig.DIALOG_MESSAGES[coinIndex], new Label.LabelStyle(host.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), GameConfig.color));
			label.setPosition(65, 210 - label.getHeight() / 2);
			dialogWindow.addActor(label);
			
			// Both the OK button and the cancel button of this layout simply close the dialog.
			actionButton = host.createTextButton(host.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "确  定", (BitmapFont) host.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), 150, 0, 260, 80);
			dialogWindow.addActor(actionButton);
			actionButton.addListener(this);
			
			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))), 
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		case RESULT:
		{
			dialogWindow = new Window("",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
							Color.WHITE,
							new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("item/bg.bin", TextureAsset.class)))));
			dialogWindow.setBounds(200, 70, 560, 400);
			Image shadow = new Image((Texture) host.activity.getAssetManager().get("item/btnShadow.bin", TextureAsset.class));
			shadow.setPosition(0, 0);
			dialogWindow.addActor(shadow);
			
			titleLabel = new Label("领 取 奖 励", new LabelStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			dialogWindow.addActor(titleLabel);
			
			Label label = new Label(GameConfig.DIALOG_MESSAGES[coinIndex], new Label.LabelStyle(host.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), GameConfig.color));
			label.setPosition(280 - label.getWidth() / 2, 230);
			dialogWindow.addActor(label);
			
			shineEffect = new ShineEffect(this, host.loadTexture("bg/shine.bin"), 205, 100, 150, 150, 1.0f);
			dialogWindow.addActor(shineEffect);
			
			// GameData.rewardType picks the icon here, and incrementCounter later credits the same
			// reward type, so the two must stay in step.
			coinImage = new Image(host.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[GameData.rewardType], TextureAsset.class));
			coinImage.setPosition(280 - coinImage.getWidth() / 2, 125);
			dialogWindow.addActor(coinImage);

			actionButton = host.createTextButton(host.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领  取", (BitmapFont) host.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 0, 260, 80);
			dialogWindow.addActor(actionButton);
			actionButton.addListener(this);
			
			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))), 
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
			
		}
		
		case LOTTERY:{
			dialogWindow = new Window("",
					new Window.WindowStyle((BitmapFont) host.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class),
							Color.WHITE,
							new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/lotteryBg.bin", TextureAsset.class)))));
			dialogWindow.setBounds(125, 35, 709, 469);

			// The lottery group gets this dialog as its owner; its active flag is what touchUp
			// checks.
			lotteryPanel = new WhackGroup(this);
			dialogWindow.addActor(lotteryPanel);

			actionButton = host.createTextButton(host.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "立即抽奖", (BitmapFont) host.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 50, 0, 260, 80);
			dialogWindow.addActor(actionButton);
			actionButton.addListener(this);
			
			confirmButton = host.createTextButton(host.activity.getAssetManager(), "item/btnUp.bin", "item/btnDown.bin", "超值礼包", (BitmapFont) host.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), 399, 0, 260, 80);
			dialogWindow.addActor(confirmButton);
			confirmButton.addListener(this);
			
			closeButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))), 
					new TextureRegionDrawable(new TextureRegion((Texture) host.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(654, 414, 60, 58);
			dialogWindow.addActor(closeButton);
			closeButton.addListener(this);
			break;
		}
		
		default:
			break;
		}
		// The overlay is added before the window so it draws underneath and covers the screen
		// behind the popup.
		host.uiStage.addActor(dimBackground);
		host.uiStage.addActor(dialogWindow);
	}
	/**
	 * Always returns true, because scene2d delivers touchUp only to a listener that accepted the
	 * touchDown. The click sound plays only for the three tracked buttons.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor dialogActor = event.getListenerActor();
		if (dialogActor == closeButton || dialogActor == confirmButton || dialogActor == actionButton) {
			LobbyMusicManager.getInstance(host.activity).playClick();
		}
		return true;
	}
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor dialogActor = event.getListenerActor();
		// Only one branch runs per release, tested in the order close, confirm, action.
		if (host.isHit(dialogActor, closeButton, x, y)) {
			// Closing the coin shop either returns to the screen's own stage or, if another dialog
			// is waiting in GameData.pendingDialog, reopens that dialog and clears the flag.
			if (dialogType == DialogType.COIN) {
				if(GameData.pendingDialog == null){
					host.uiStage.clear();
					host.initStage(host.stage);
				}else{
					switch (GameData.pendingDialog) {
					case LOTTERY:
						host.panel.show(DialogType.LOTTERY, -1);
						break;
					case MISSIONHINT:
						host.unlockDialog.showDialog(DialogType.MISSIONHINT, GameData.selectedLevel);
						break;
					case BUYFRAME:
						host.menu.show(DialogType.BUYFRAME);
						break;
					default:
						break;
					}
					GameData.pendingDialog = null;
				}
			} else if (dialogType == DialogType.LACKCOINHINT) {
				// Cancelling the shortfall hint opens the coin shop instead of closing.
				// pendingDialog is left set, so closing the shop then resumes the waiting dialog.
				host.panel.show(DialogType.COIN, -1);
			}else if (dialogType == DialogType.LOTTERY) {
				// A close tap during a running draw is ignored.
				if (!lotteryPanel.active) {
					host.uiStage.clear();
					host.initStage(host.stage);
					if(callbackPending){
						// The flag is cleared before requestLeave so the leave request is made
						// only once.
						callbackPending = false;
						((ShopScreen)host).requestLeave(true);
					}
				}
			}else if (dialogType == DialogType.GIFT) {
				if(GameData.pendingDialog == null){
					host.uiStage.clear();
					host.initStage(host.stage);
					if(callbackPending){
						callbackPending = false;
						((ShopScreen)host).requestLeave(true);
					}
				}else{
					// Reached when the gift was opened from the lottery's second button, which set
					// pendingDialog to LOTTERY; closing the gift returns to the lottery.
					switch (GameData.pendingDialog) {
					case LOTTERY:
						host.panel.show(DialogType.LOTTERY, -1);
						break;
					default:
						break;
					}
					GameData.pendingDialog = null;
				}
			}
			else if (dialogType == DialogType.RESULT) {
				// Closing the reward dialog credits the reward just as the claim button does.
				incrementCounter();
				if (GameData.pendingDialog == DialogType.BUYFRAME) {
					host.menu.show(DialogType.BUYFRAME);
					GameData.pendingDialog = null;
				}else {	
					host.uiStage.clear();
					host.initStage(host.stage);
					if(callbackPending){
						callbackPending = false;
						((ShopScreen)host).requestLeave(true);
					}
				}
			}
			else {
				host.uiStage.clear();
				host.initStage(host.stage);
			}
		}else if (host.isHit(dialogActor, confirmButton, x, y)) {
			if (dialogType == DialogType.GIFT) {
				PayHelper.pay(host.activity.getActivity(), PayItem.GIFT, new LevelSettleListener(this));
			}else if (dialogType == DialogType.ADVERTISEMENT) {
				PayHelper.pay(host.activity.getActivity(), PayItem.COIN20000, new LevelCoinBonus25000CardListener(this));
			}else if (dialogType == DialogType.LOTTERY) {
				// Opens the gift offer and records LOTTERY as pending, so closing the gift comes
				// back here.
				GameData.pendingDialog = DialogType.LOTTERY;
				host.panel.show(DialogType.GIFT, -1);
			}
		}else if (host.isHit(dialogActor, actionButton, x, y)) {
			if (dialogType == DialogType.HINT) {
				host.uiStage.clear();
				host.initStage(host.stage);
			}else if (dialogType == DialogType.LACKCOINHINT) {
				// First switches the UI back to the waiting dialog, or closes, and then starts the
				// payment for the pack chosen in show. No payment starts when coinThreshold is
				// none of the three packs.
				if(GameData.pendingDialog == DialogType.LOTTERY){
					host.panel.show(DialogType.LOTTERY, -1);
					GameData.pendingDialog = null;
				}else if (GameData.pendingDialog == DialogType.MISSIONHINT) {
					host.unlockDialog.showDialog(DialogType.MISSIONHINT, GameData.selectedLevel);
					GameData.pendingDialog = null;
				}else if (GameData.pendingDialog == DialogType.BUYFRAME) {
					host.menu.show(DialogType.BUYFRAME);
					GameData.pendingDialog = null;
				}else {
					host.uiStage.clear();
					host.initStage(host.stage);
				}
				if (coinThreshold == 2000) {
					PayHelper.pay(host.activity.getActivity(), PayItem.COIN2000, new LevelCoinBonus2200Listener(this));
				}else if (coinThreshold == 6000) {
					PayHelper.pay(host.activity.getActivity(), PayItem.COIN6000, new LevelCoinBonus7000Listener(this));
				}else if (coinThreshold == 10000) {
					PayHelper.pay(host.activity.getActivity(), PayItem.COIN10000, new LevelCoinBonus12000Listener(this));
				}		
			}else if (dialogType == DialogType.ADVERTISEMENT) {
				PayHelper.pay(host.activity.getActivity(), PayItem.COIN30000, new LevelCoinBonus39000BuyListener(this));
			}else if (dialogType == DialogType.LOTTERY) {
				// A draw costs 2000 coins. The coins are deducted and saved before the draw
				// starts, and only when no draw is running. When the player is short, the
				// shortfall goes to lackCoin: for example, 1200 coins gives lackCoin 800, and the
				// hint then offers the 2000 pack. pendingDialog is set so the lottery reopens
				// after the hint.
				if(GameData.coinNum >= 2000){
					if (!lotteryPanel.active) {
						GameData.coinNum -= 2000;
						host.activity.saveInt("coinNum", GameData.coinNum);
						lotteryPanel.start(true);
					}					
				}else{
					GameData.lackCoin = 2000 - GameData.coinNum;
					host.panel.show(DialogType.LACKCOINHINT, 18);
					GameData.pendingDialog = DialogType.LOTTERY;
				}
				
			}
			else if (dialogType == DialogType.RESULT) {
				incrementCounter();
				if (GameData.pendingDialog == DialogType.BUYFRAME) {
					host.menu.show(DialogType.BUYFRAME);
					GameData.pendingDialog = null;
				}else {	
					host.uiStage.clear();
					host.initStage(host.stage);
					if(callbackPending){
						callbackPending = false;
						((ShopScreen)host).requestLeave(true);
					}
				}
			}
		}
	}

	/**
	 * Adds one unit of the reward chosen by GameData.rewardType and saves it under its storage
	 * key. Values 1 to 10 increment a counter, 11 and 12 set a purchase flag, and any other value
	 * changes nothing.
	 */
	private void incrementCounter() {
		switch (GameData.rewardType) {
		case 1:
			GameData.jjzCount++;
			host.activity.saveInt("jjzCount", GameData.jjzCount);
			break;
		case 2:
			GameData.tsCount++;
			host.activity.saveInt("TSCount", GameData.tsCount);
			break;
		case 3:
			GameData.speed200Count++;
			host.activity.saveInt("speed200", GameData.speed200Count);
			break;
		case 4:
			GameData.speed400Count++;
			host.activity.saveInt("speed400", GameData.speed400Count);
			break;
		case 5:
			GameData.deadSpeed5Count++;
			host.activity.saveInt("DeadSpeed5", GameData.deadSpeed5Count);
			break;
		case 6:
			GameData.deadSpeedCount++;
			host.activity.saveInt("deadSpeed", GameData.deadSpeedCount);
			break;
		case 7:
			GameData.snowCount++;
			host.activity.saveInt("snowCount", GameData.snowCount);
			break;
		case 8:
			GameData.meteorCount++;
			host.activity.saveInt("meteorCount", GameData.meteorCount);
			break;
		case 9:
			GameData.unlockCard++;
			host.activity.saveInt("UnlockCard", GameData.unlockCard);
			break;
		case 10:
			GameData.unlockAll++;
			host.activity.saveInt("UnlockAll", GameData.unlockAll);
			break;
		case 11:
			GameData.boughtWK = true;
			host.activity.saveBoolean("buyWK", GameData.boughtWK);
			break;
		case 12:
			GameData.boughtBJ = true;
			host.activity.saveBoolean("buyBJ", GameData.boughtBJ);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Draws a buff background with an icon centered on it. Index 2 and above show the coin icon;
	 * lower indexes look up the buff icon through ITEM_PARAMS[randomIndex][index]. The offsets use
	 * integer division: 107/2 is 53 and 116/2 is 58.
	 */
	private void addBuffItem(int index,float x,float y){
		Image pTable = new Image(host.loadTexture("file/buffBg.bin"));
		pTable.setPosition(x, 190);
		dialogWindow.addActor(pTable);
		if(index > 1){
			Image pImage = new Image((Texture) host.activity.getAssetManager().get("file/coinSmall.bin",TextureAsset.class));
			pImage.setBounds(x + pTable.getWidth() / 2 - 107 / 2, 190 + pTable.getHeight() / 2 - 116 / 2, 107, 116);
			dialogWindow.addActor(pImage);
		}else{
			Image pImage = new Image(host.activity.getAssetManager().get(GameConfig.BUFF_PATHS[GameConfig.ITEM_PARAMS[randomIndex][index]],TextureAsset.class));
			pImage.setBounds(x + pTable.getWidth() / 2 - 96 / 2, 190 + pTable.getHeight() / 2 - 116 / 2, 96, 116);
			dialogWindow.addActor(pImage);
		}
	}
	
	/**
	 * Centers the label horizontally on x + 55, so it lines up under the buff slot placed at the
	 * same x.
	 */
	private void addText(String text, float x, float y) {
		Label label = new Label(text, new LabelStyle(
				host.loadFont("font/giftFont.fnt"), Color.BLACK));
		label.setPosition(55 + x - label.getPrefWidth() / 2, 150);

		dialogWindow.addActor(label);
	}
	
	/**
	 * Call before show, because the close paths that read the flag run only after the dialog is on
	 * screen.
	 */
	public final void setCallbackPending(boolean callbackPending) {
		this.callbackPending = callbackPending;
	}
	
}
