/*
 * Shows a modal popup on the shop screen's UI stage in one of two layouts, a hero info card or a
 * first-time gift offer, over a translucent black shade that is built once in the constructor. The
 * instance is also the input listener on the layout's button: touchDown plays a click sound and
 * touchUp closes the popup. Cancelling removes only the shade and the window and rebuilds the
 * stage. Confirming clears the UI stage, grants one of each of four props, saves the new counts
 * and clears the first-dialog flag.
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
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.screen.ShopScreen;

//角色信息与新手礼包对话框

public final class PopupDialog3 extends InputListener {
	/**
	 * Replaced by a fresh Window each time showDialog builds the HEROINFO or FIRSTDIALOG layout,
	 * so touchUp always removes the window shown most recently.
	 */
	private Window dialogWindow;
	private Image heroImage;
	private Image shadeImage;
	private ImageButton cancelButton;
	private ImageButton confirmButton;
	private TextureRegion heroRegion;

	/**
	 * Supplies the asset manager, the texture and font loaders, both stages and the panel used
	 * after confirming.
	 */
	private ShopScreen game;

	public PopupDialog3(ShopScreen game) {
		this.game = game;
		// A 960x540 fill of black at 0.7 alpha dims everything behind the popup; the same shade
		// image is reused by every showDialog call.
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		shadeImage = new Image(new Texture(pixmap));
		// The texture has already been built from the pixmap, so the pixmap is no longer needed
		// and is disposed here.
		pixmap.dispose();
	}

	// 显示对话框
	public final void showDialog(DialogType dialogType) {
		switch (dialogType) {
		case HEROINFO:
			// 载入窗口、背景、按钮材质
			WindowStyle windowStyle = new WindowStyle(game.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(game.loadTexture("file/heroInfoFrame.bin"))));
			dialogWindow = new Window("", windowStyle);
			dialogWindow.setBounds(191, 79, 577, 382);

			Label heroInfoTitle = new Label("角 色 信 息", new Label.LabelStyle(game.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			// 288 is about half the 577-pixel window width, so the title is centred horizontally;
			// a 120-pixel-wide title lands at x = 228.
			heroInfoTitle.setPosition(288 - heroInfoTitle.getWidth() / 2, 330);
			dialogWindow.addActor(heroInfoTitle);

			Label heroLevelLabel = new Label("LV." + GameData.heroLevel, new Label.LabelStyle(game.loadFont("font/levelFont.fnt"), Color.WHITE));
			heroLevelLabel.setPosition(25, 266);
			heroLevelLabel.setFontScale(0.7F);
			dialogWindow.addActor(heroLevelLabel);

			BitmapFont infoFont = game.loadFont("font/heroInfoFont.fnt");
			Label roleStoryLabel = new Label(GameConfig.ROLE_STORIES[GameData.selectedHero], new Label.LabelStyle(infoFont, Color.WHITE));
			roleStoryLabel.setPosition(270, 220);
			dialogWindow.addActor(roleStoryLabel);

			// selectedHero must be 0, 1 or 2, because no other value assigns heroRegion before the
			// flip below.
			switch (GameData.selectedHero) {
			case 0:
				heroRegion = new TextureRegion(game.activity.getAssetManager().get("file/shaseng.bin", TextureAsset.class));
				break;
			case 1:
				heroRegion = new TextureRegion(game.activity.getAssetManager().get("file/bajie.bin", TextureAsset.class));
				break;
			case 2:
				heroRegion = new TextureRegion(game.activity.getAssetManager().get("file/wukong.bin", TextureAsset.class));
				break;
			}

			// Mirrors the hero horizontally; a new region is created on each call, so repeated
			// dialogs never flip the image back.
			heroRegion.flip(true, false);
			heroImage = new Image(heroRegion);
			heroImage.setBounds(45, 50, 170, 200);
			dialogWindow.addActor(heroImage);

			TextureAsset cellTexture0 = game.loadTexture("file/buffCell0.bin");
			TextureAsset cellTexture1 = game.loadTexture("file/buffCell1.bin");
			// Four buff cells are stacked in one column at x = 270 and y = 35, 80, 125 and 170,
			// sharing the info font with the story label.
			for (int i = 0; i < 4; i++) {
				dialogWindow.addActor(new BuffTimerActor(game, i, 270, i * 45 + 35, cellTexture0, cellTexture1, infoFont));
			}

			TextureRegionDrawable cancelUp = new TextureRegionDrawable(new TextureRegion(game.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class)));
			TextureRegionDrawable cancelDown = new TextureRegionDrawable(new TextureRegion(game.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class)));
			cancelButton = new ImageButton(cancelUp, cancelDown);
			cancelButton.setBounds(522, 327, 60, 58);
			dialogWindow.addActor(cancelButton);
			// touchUp tells the buttons apart by comparing the event's listener actor with
			// cancelButton and confirmButton.
			cancelButton.addListener(this);
			break;
		case FIRSTDIALOG:
			windowStyle = new WindowStyle(game.activity.getAssetManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(game.loadTexture("file/firstDialog.bin"))));
			dialogWindow = new Window("", windowStyle);
			dialogWindow.setBounds(122, 34, 715, 471);

			Label firstDataLabel = new Label("        话说，唐僧师徒四人去西天取经。这日，师徒四人辞别\n大唐皇帝，来到一村庄，此处炊烟袅袅，似有客店人家。四\n人渡劫劳累，在此休憩片刻......\n\n\n\n\n免费领取新手冲刺大礼包，开始您的渡劫跑酷之旅吧。",
					new Label.LabelStyle(game.loadFont("font/firstFont.fnt"), Color.WHITE));
			// 358 is about half the 715-pixel window width, so the multi-line text block is
			// centred horizontally.
			firstDataLabel.setPosition(358 - firstDataLabel.getWidth() / 2, 215);
			dialogWindow.addActor(firstDataLabel);

			Image firstShowImage = new Image(game.loadTexture("file/firstShow.bin"));
			firstShowImage.setBounds(45, 245, 620, 100);
			dialogWindow.addActor(firstShowImage);
			// The four prop rows form a two-by-two grid: the columns start at x = 30 and 330, and
			// the rows sit at y = 150 and 90.
			addIconLabel(dialogWindow, game.activity.getAssetManager().get("file/propSpeed200Icon.bin", TextureAsset.class), "× 1 ：开局急速冲刺400米", 30, 150);
			addIconLabel(dialogWindow, game.activity.getAssetManager().get("file/propSpeed400Icon.bin", TextureAsset.class), "× 1 ：开局急速冲刺800米", 30, 90);
			addIconLabel(dialogWindow, game.activity.getAssetManager().get("file/propDeadSpeed5Icon.bin", TextureAsset.class), "× 1 ：死亡后，冲刺5秒，最高1200米", 330, 150);
			addIconLabel(dialogWindow, game.activity.getAssetManager().get("file/propDeadSpeedIcon.bin", TextureAsset.class), "× 1 ：死亡后，一键过关，最低2500米", 330, 90);

			confirmButton = game.createTextButton(game.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "免费领取", game.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class),
					227, -5, 260, 80);
			dialogWindow.addActor(confirmButton);
			confirmButton.addListener(this);
			break;
		default:
			break;
		}
		// The shade is added before the window so that it draws underneath it.
		game.uiStage.addActor(shadeImage);
		game.uiStage.addActor(dialogWindow);
	}

	/**
	 * 添加图片文字标签
	 */
	private void addIconLabel(Window dialogWindow, TextureAsset icon, String text, float x, float y) {
		// Places a 50x50 icon at (x, y) and a label just to its right, with the label centred
		// vertically on the icon.
		Image iconImage = new Image(icon);
		iconImage.setBounds(x, y, 50, 50);
		dialogWindow.addActor(iconImage);
		Label label = new Label(text, new Label.LabelStyle(game.loadFont("font/shopText.fnt"), Color.WHITE));
		// y + 25 is the icon's vertical middle; for y = 150 and a 20-pixel-high label, the label's
		// y is 165.
		label.setPosition(x + 50, y + 25 - label.getHeight() / 2);
		dialogWindow.addActor(label);
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		if (actor == cancelButton || actor == confirmButton) {
			LobbyMusicManager.getInstance(game.activity).playClick();
		}
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		// 如果按了取消
		if (game.isHit(actor, cancelButton, x, y)) {
			// Only the shade and this window are removed, so any other actors on the UI stage stay
			// in place.
			shadeImage.remove();
			dialogWindow.remove();
			game.initStage(game.stage);
		}else if (game.isHit(actor, confirmButton, x, y)) {
			// Clears every actor on the UI stage, the shade and this window included, before any
			// advertisement panel is shown.
			game.uiStage.clear();
			if (GameData.firstCharge10 || GameData.firstCharge15) {
				game.panel.show(DialogType.ADVERTISEMENT , -1);
			} else {
				game.initStage(game.stage);
			}
			// Each granted prop goes up by one and is saved under its own key straight away,
			// whichever branch was taken above.
			GameData.speed200Count++;
			game.activity.saveInt("speed200", GameData.speed200Count);
			GameData.speed400Count++;
			game.activity.saveInt("speed400", GameData.speed400Count);
			GameData.deadSpeed5Count++;
			game.activity.saveInt("DeadSpeed5", GameData.deadSpeed5Count);
			GameData.deadSpeedCount++;
			game.activity.saveInt("deadSpeed", GameData.deadSpeedCount);
			GameData.firstDialog = false;
			game.activity.saveBoolean("FIRSTDIALOG", GameData.firstDialog);
		}
	}
}
