/*
 * Builds and shows the map screen's modal dialogs and handles their button taps, using one
 * instance of this listener for every button it adds. showDialog clears scene.uiStage, builds a
 * window whose buttons depend on the DialogType, then adds a dimming overlay and the window;
 * touchUp then works out which button was released and acts on GameData. Unlock taps spend a
 * stored card or start a payment through PayHelper whose callback repeats the unlock. Exchange
 * taps buy the prop chosen in the MISSIONHINT dialog with coins, so showDialog(MISSIONHINT, ...)
 * must run before that button can act. Most exits end by clearing uiStage and either rebuilding
 * the map stage with scene.initStage or calling scene.requestExit(true).
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;
import com.galdalia.xiyou.screen.MapScreen;

/**
 * Because one listener serves all buttons, each handler tells buttons apart by comparing
 * event.getListenerActor() with the button fields, which hold whatever the last showDialog call
 * created.
 */
public final class UnlockDialog extends InputListener{

	private BitmapFont gameFont;
	private BitmapFont titleFont;
	private BitmapFont btnFont;
	private ImageButton confirmButton;
	private Image shadowImage;
	private Label hintLabel;
	private Label titleLabel;
	private ImageButton closeButton;
	private ImageButton unlockButton;
	private ImageButton unlockAllButton;
	private ImageButton cancelButton;
	private ImageButton startButton;
	private Window window;
	private Image overlay;
	private Image titleShadow;
	private ImageButton exchangeButton;
	/**
	 * Written only by the MISSIONHINT case and read only by the exchange branch of touchUp; it is
	 * both an index into GameConfig.PROP_ICON_PATHS and the key that picks which counter and price
	 * are used.
	 */
	private int selectedIndex;
	/**
	 * Package-private so UnlockCallback and UnlockAllLevelsCallback can reach the scene through
	 * the dialog.
	 */
	MapScreen scene;
	public UnlockDialog(MapScreen scene){
		this.scene = scene;
		// The overlay is a 960x540 sheet of black at 0.7 alpha placed under the window so the map
		// behind it looks dimmed.
		Pixmap p = new Pixmap(960, 540,Format.RGBA4444);
		p.setColor(0, 0, 0, 0.7f);
		p.fill();
		overlay = new Image(new Texture(p));
		// The Texture keeps its own copy of the pixels, so the Pixmap can be freed at once.
		p.dispose();

		// The three fonts are fetched once here, so they must already be loaded in the scene's
		// asset manager when the dialog is built.
		gameFont = (BitmapFont) scene.activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class);
		titleFont = (BitmapFont) scene.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class);
		btnFont = (BitmapFont) scene.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class);

	}

	/**
	 * Creates the shared frame: a fresh Window with the bg texture plus the title shadow and
	 * button shadow; every case except MISSIONHINT starts from it.
	 */
	private void buildWindow(){

		window = new Window("", new WindowStyle(titleFont, Color.WHITE,
				new TextureRegionDrawable(
						new TextureRegion(
								(Texture) scene.activity.getAssetManager().get(
										"item/bg.bin", TextureAsset.class)))));
		// A 560x400 window at (200, 70) is centred on a 960x540 screen: (960-560)/2 = 200 and
		// (540-400)/2 = 70.
		window.setBounds(200, 70, 560, 400);
		
		titleShadow = new Image((Texture) scene.activity.getAssetManager().get("item/textShadow.bin",TextureAsset.class));
		// Child positions are relative to the window, so 280, half its width, is the horizontal
		// centre used for titles throughout.
		titleShadow.setPosition(280-titleShadow.getWidth()/2, 180);
		window.addActor(titleShadow);
		// 阴影
		shadowImage = new Image((Texture) scene.activity.getAssetManager().get(
				"item/btnShadow.bin", TextureAsset.class));
		shadowImage.setPosition(0, 0);
		window.addActor(shadowImage);

	}
	/**
	 * hint indexes GameConfig.DIALOG_MESSAGES in every case; in MISSIONHINT it must also be 0 to
	 * 4, because it selects the prop label and icon below.
	 */
	public void showDialog(DialogType type, int hint) {
		// Clearing first removes the map UI and any earlier dialog, so only one dialog is on the
		// stage at a time.
		scene.uiStage.clear();
		switch (type) {
		case HINT:
			buildWindow();
			hintLabel = new Label(GameConfig.DIALOG_MESSAGES[hint], new LabelStyle(gameFont,
					GameConfig.color));
			hintLabel.setPosition(65, 210 - hintLabel.getHeight() / 2);
			window.addActor(hintLabel);
			titleLabel = new Label("提    示", new LabelStyle(titleFont,
					Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			startButton = scene.createTextButton(scene.activity.getAssetManager(),"item/btnUp.bin",
					"item/btnDown.bin", "开始渡劫", btnFont,
					150, 0, 260, 80);
			window.addActor(startButton);
			startButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn0.bin",
											TextureAsset.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn1.bin",
											TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
			
		case UNLOCK:
			buildWindow();
			hintLabel = new Label(GameConfig.DIALOG_MESSAGES[hint], new LabelStyle(gameFont,
					GameConfig.color));
			hintLabel.setPosition(65, 210 - hintLabel.getHeight() / 2);
			window.addActor(hintLabel);
			titleLabel = new Label("关 卡 解 锁", new LabelStyle(titleFont,
					Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			
			// The runs of spaces leave gaps where the two 50x50 icons below sit, so each count
			// appears just right of its icon.
			Label llabel = new Label("          ×"+GameData.unlockCard+"              ×"+GameData.unlockAll, new LabelStyle(gameFont,
					GameConfig.color));
			llabel.setPosition(150, 135 - llabel.getHeight() / 2);
			window.addActor(llabel);
			Image unlockCard = new Image(scene.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[9], TextureAsset.class));
			// Both icons are placed 10 units below the count label's y so they line up with its
			// text.
			unlockCard.setBounds(190, llabel.getY()-10, 50, 50);
			window.addActor(unlockCard);
			Image unlockAll = new Image(scene.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[10], TextureAsset.class));
			unlockAll.setBounds(340, llabel.getY()-10, 50, 50);
			window.addActor(unlockAll);
			
			// The two buttons sit side by side at x 10 and 290, each 260 wide, filling the
			// 560-wide window; single-button dialogs instead centre one button at x 150.
			unlockButton = scene.createTextButton(scene.activity.getAssetManager(),"item/btnUp.bin",
					"item/btnDown.bin", "解  锁", btnFont,
					10, 0, 260, 80);
			window.addActor(unlockButton);
			unlockAllButton = scene.createTextButton(scene.activity.getAssetManager(),"item/btnYellowUp.bin",
					"item/btnYellowDown.bin", "全部解锁", (BitmapFont) scene.activity.getAssetManager().get(
							"font/btnYellowFont.fnt", BitmapFont.class),
					290, 0, 260, 80);
			window.addActor(unlockAllButton);
			unlockAllButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn0.bin",
											TextureAsset.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn1.bin",
											TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);
			unlockButton.addListener(this);

			break;
			
		case MISSIONHINT:
			// same frame as buildWindow(), but without the title shadow
			window = new Window("", new WindowStyle(titleFont, Color.WHITE,
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"item/bg.bin", TextureAsset.class)))));
			window.setBounds(200, 70, 560, 400);
			shadowImage = new Image((Texture) scene.activity.getAssetManager().get(
					"item/btnShadow.bin", TextureAsset.class));
			shadowImage.setPosition(0, 0);
			window.addActor(shadowImage);
			hintLabel = new Label(GameConfig.DIALOG_MESSAGES[hint], new LabelStyle(gameFont,
					GameConfig.color));
			hintLabel.setPosition(280 - hintLabel.getWidth() / 2,
					210 - hintLabel.getHeight() / 2);
			window.addActor(hintLabel);
			titleLabel = new Label("渡 劫 提 示", new LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			Image coinIcon = new Image((Texture) scene.activity.getAssetManager().get("item/coinIcon.bin",TextureAsset.class));
			coinIcon.setPosition(270, 180);
			window.addActor(coinIcon);
			
			Label coinLibel = null;
			// Each hint picks a prop: 0 gives index 3, 1 gives 4, 2 gives 5, 3 gives 1 and 4 gives
			// 6. The exchange branch of touchUp maps these indexes to prices 2000, 6000, 3000,
			// 1000 and 6000.
			switch (hint) {
			case 0:
				selectedIndex = 3;
				coinLibel = new Label("（开局400米）", new LabelStyle(gameFont,
						GameConfig.color));
				break;
			case 1:
				selectedIndex = 4;
				coinLibel = new Label("（开局800米）", new LabelStyle(gameFont,
						GameConfig.color));
				break;
			case 2:
				selectedIndex = 5;
				coinLibel = new Label("（死亡+5秒）", new LabelStyle(gameFont,
						GameConfig.color));
				break;
			case 3:
				selectedIndex = 1;
				coinLibel = new Label("（开局护盾）", new LabelStyle(gameFont,
						GameConfig.color));
				break;
			case 4:
				selectedIndex = 6;
				coinLibel = new Label("（一键2500米）", new LabelStyle(gameFont,
						GameConfig.color));
				break;
			}
			// The prop text starts at x 320, just right of the 50-wide icon at x 270, on the same
			// row as the hint text.
			coinLibel.setPosition(320, hintLabel.getY());
			window.addActor(coinLibel);
			Image img = new Image(scene.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[selectedIndex], TextureAsset.class));
			img.setBounds(270, hintLabel.getY()-10, 50, 50);
			window.addActor(img);
			startButton = scene.createTextButton(scene.activity.getAssetManager(),"item/btnUp.bin",
					"item/btnDown.bin", "开始渡劫", btnFont,
					10, 0, 260, 80);
			window.addActor(startButton);
			exchangeButton = scene.createTextButton(scene.activity.getAssetManager(),"item/btnYellowUp.bin",
					"item/btnYellowDown.bin", "兑换道具", (BitmapFont) scene.activity.getAssetManager().get(
							"font/btnYellowFont.fnt", BitmapFont.class),
					290, 0, 260, 80);
			window.addActor(exchangeButton);
			exchangeButton.addListener(this);
			cancelButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn0.bin",
											TextureAsset.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn1.bin",
											TextureAsset.class))));
			// This close button acts like startButton: both end in scene.requestExit(true) rather
			// than returning to the map stage.
			cancelButton.setBounds(505, 345, 60, 58);
			window.addActor(cancelButton);
			startButton.addListener(this);
			cancelButton.addListener(this);
			break;
			
		case MAPHINT:
			buildWindow();
			hintLabel = new Label(GameConfig.DIALOG_MESSAGES[hint], new LabelStyle(gameFont,
					GameConfig.color));
			hintLabel.setPosition(65, 210 - hintLabel.getHeight() / 2);
			window.addActor(hintLabel);
			titleLabel = new Label("提    示", new LabelStyle(titleFont, Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			confirmButton = scene.createTextButton(scene.activity.getAssetManager(),"item/btnUp.bin",
					"item/btnDown.bin", "确  定", btnFont,
					150, 0, 260, 80);
			window.addActor(confirmButton);
			confirmButton.addListener(this);
			closeButton = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn0.bin",
											TextureAsset.class))),
					new TextureRegionDrawable(
							new TextureRegion(
									(Texture) scene.activity.getAssetManager().get(
											"file/quxiaoBtn1.bin",
											TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;
		}
		// The overlay is added before the window so the window draws on top of the dimmed
		// background.
		scene.uiStage.addActor(overlay);
		scene.uiStage.addActor(window);
	}

	/**
	 * Only plays the click sound; returning true makes scene2d deliver the later touchUp for this
	 * touch to the same listener, which is where all actions happen.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor listenerActor = event.getListenerActor();
		if(listenerActor==unlockButton||listenerActor==startButton||listenerActor==unlockAllButton)
		LobbyMusicManager.getInstance(scene.activity).playClick();
		else if(listenerActor==closeButton||listenerActor==cancelButton)
			LobbyMusicManager.getInstance(scene.activity).playClick();
		else if(listenerActor==confirmButton||listenerActor==exchangeButton)
			LobbyMusicManager.getInstance(scene.activity).playClick();
		return true;
	}
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// Each branch acts only when scene.isHit accepts the release for that button, so a press
		// that is dragged away and released may do nothing.
		Actor listenerActor = event.getListenerActor();
		if(scene.isHit(listenerActor, unlockButton, x, y)){
			// A stored unlock card is spent before any payment is offered; the new count is saved
			// under "UnlockCard" so it persists.
			if(GameData.unlockCard>0){
				scene.unlockLevel(GameData.levelPassed);
				GameData.levelUnlocked=true;
				GameData.unlockCard--;
				scene.activity.saveInt("UnlockCard", GameData.unlockCard);
				scene.uiStage.clear();
				scene.initStage(scene.stage);
			}else{
				// With no card left, UnlockCallback applies the same unlock if the payment
				// succeeds, without touching the card count.
				PayHelper.pay(scene.activity.getActivity(), PayItem.UNLOCKCARD, new UnlockCallback(this));
			}
		}else if(scene.isHit(listenerActor, unlockAllButton, x, y)){
			if(GameData.unlockAll>0){
				// This unlocks from levelPassed through level 4. For example, levelPassed 2
				// unlocks levels 2, 3 and 4.
				for(int level = GameData.levelPassed; level<5; level++) {
					scene.unlockLevel(level);
				}
				GameData.levelUnlocked=true;
				GameData.unlockAll--;
				// The decremented count is saved under "UnlockAll" before the stage is rebuilt.
				scene.activity.saveInt("UnlockAll", GameData.unlockAll);
				scene.uiStage.clear();
				scene.initStage(scene.stage);
			}else{
				// With no unlock-all item left, payment is requested and UnlockAllLevelsCallback
				// does the unlock on success.
				PayHelper.pay(scene.activity.getActivity(), PayItem.UNLOCKALL, new UnlockAllLevelsCallback(this));
			}
			
		}
		else if(scene.isHit(listenerActor, closeButton, x, y)||scene.isHit(listenerActor, confirmButton, x, y)){
			// Close and confirm return to the map: the dialog is dropped and the map stage
			// rebuilt.
			scene.uiStage.clear();
			scene.initStage(scene.stage);
		}else if(scene.isHit(listenerActor, startButton, x, y)||scene.isHit(listenerActor, cancelButton, x, y)){
			// Start and the MISSIONHINT close button leave through scene.requestExit(true) without
			// rebuilding the map stage.
			scene.uiStage.clear();
			scene.requestExit(true);
		}else if(scene.isHit(listenerActor, exchangeButton, x, y)){
			// The stage is cleared before buying because purchaseItem always shows a follow-up,
			// the HINT dialog or the lack-of-coins panel.
			scene.uiStage.clear();
			// For example, with 1200 coins and index 1, jjzCount goes from 2 to 3, purchaseItem
			// saves 3 under "jjzCount" and 200 coins remain.
			if(selectedIndex==1){
				// The count is raised in memory only when coins cover the price. purchaseItem
				// receives that value and saves it under the same condition.
				if(GameData.coinNum>=1000)
					GameData.jjzCount++;
				purchaseItem("jjzCount", GameData.jjzCount, 1000);
			}else if(selectedIndex==3){
				if(GameData.coinNum>=2000)
					GameData.speed200Count++;
				purchaseItem("speed200", GameData.speed200Count, 2000);
			}else if(selectedIndex==4){
				if(GameData.coinNum>=6000)
					GameData.speed400Count++;
				purchaseItem("speed400", GameData.speed400Count, 6000);
			
			}else if(selectedIndex==5){
				if(GameData.coinNum>=3000)
					GameData.deadSpeed5Count++;
				purchaseItem("DeadSpeed5", GameData.deadSpeed5Count, 3000);
			
			}else if(selectedIndex==6){
				if(GameData.coinNum>=6000)
					GameData.deadSpeedCount++;
				purchaseItem("deadSpeed", GameData.deadSpeedCount, 6000);
			}
		}
	}
	/**
	 * A purchase needs coinNum at least the price. With 2500 coins and price 2000, the value is
	 * saved and 500 coins remain. With 1500 coins, lackCoinNum becomes 500, and the lack-of-coins
	 * hint (hintStr[18]) is shown through scene.panel.
	 */
	private void purchaseItem(String key,int value,int price){
		// value arrives already incremented by the caller when coins suffice, so this only
		// persists it and charges the price.
		if(GameData.coinNum>=price){
			scene.activity.saveInt(key,value);
			GameData.coinNum-=price;
			scene.activity.saveInt("coinNum", GameData.coinNum);
			// On success unlockDialog shows hintStr[20].
			scene.unlockDialog.showDialog(DialogType.HINT, 20);
		}
		else{
			// This is the shortfall, price minus coins, which stays positive here because coinNum
			// is below price.
			GameData.lackCoin = price-GameData.coinNum;
			scene.panel.show(DialogType.LACKCOINHINT, 18);
			// Records MISSIONHINT as the dialog to return to, so that other code can reopen the
			// prop offer after the lack-of-coins panel.
			GameData.pendingDialog = DialogType.MISSIONHINT;
		}
	}
}
