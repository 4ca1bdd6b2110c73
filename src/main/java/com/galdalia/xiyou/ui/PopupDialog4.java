/*
 * Builds and runs a modal popup on the main menu's UI stage, one layout per DialogType: settings,
 * about, service contacts, daily rank reward, a coin exchange list, daily missions and the rank
 * board. show(type) empties uiStage, builds a fresh Window into the shared fields, then adds the
 * dim shade and the window. The instance is also the InputListener for its own buttons and
 * toggles. touchDown plays a click, and touchUp decides by which actor was hit whether to close,
 * switch layout, grant coins or flip and persist the music or sound setting. show must run before
 * any touch reaches this listener, since touchUp compares against the fields it fills.
 */
package com.galdalia.xiyou.ui;

import android.app.ProgressDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.screen.MainMenuScreen;

/**
 * The dialog UI
 */
public final class PopupDialog4 extends InputListener {
	/**
	 * Owning screen; gives access to the activity, asset manager, both stages and the hint panel.
	 */
	MainMenuScreen screen;
	/**
	 * Full-screen dim layer, built once in the constructor and reused by every show call.
	 */
	private Image shadeImage;	
	private Window window;
	private Label titleLabel;
	private Image settingIcon,musicIcon,soundIcon ;
	private Table musicTable,soundTable;
	/**
	 * Remembered by show so that touchUp can tell whether closing should also enter a level.
	 */
	private DialogType currentType;
	private ImageButton closeButton,claimButton;
	/**
	 * Package-visible and never set by show, yet compared in both touch handlers. Whatever assigns
	 * it must also attach this listener for its taps to arrive.
	 */
	ImageButton rewardButton;
	private ImageButton aboutButton;
	private TextureRegionDrawable lockDrawable,yellowUpDrawable;
	ProgressDialog progressDialog;
	JSONArray jsonArray;
	boolean pending;
	public PopupDialog4(MainMenuScreen screen) {
		this.screen = screen;
		// A 960x540 pixmap filled with black at 0.7 alpha. It is uploaded to a texture and
		// disposed at once, because the Texture keeps its own copy of the pixels.
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0.0f, 0.0f, 0.0f, 0.7f);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		shadeImage = new Image(texture);
	}

	/**
	 * Shows a toggle's state: on sets the yellow background and slides the icon to x 108, off sets
	 * the lock background and puts the icon back at x 0. It reads yellowUpDrawable and
	 * lockDrawable, which only the SET branch of show creates, so it must not be called before a
	 * SET dialog has been built.
	 */
	private void updateToggle(Table table,Image icon,boolean b){
		if(b){
			table.setBackground(yellowUpDrawable);
			icon.setPosition(108, 0);
		}else{
			table.setBackground(lockDrawable);
			icon.setPosition(0, 0);
		}
	}

	/**
	 * Posts a ShowDialogTask for the given dialog to the launcher's handler.
	 */
	static void postDialogTask(PopupDialog4 dialog) {
		// Routes the task through the launcher's Android Handler instead of running ShowDialogTask on
		// the calling thread.
		dialog.screen.activity.getActivity().handler.post(new ShowDialogTask(dialog));
	}

	/**
	 * Show the dialog type on the UI
	 */
	public final void show(DialogType type) {
		// Clearing first means a new show replaces the current popup rather than stacking on it.
		// For example, pressing About inside Settings swaps one window for the other.
		screen.uiStage.clear();
		currentType = type;
		switch (type) {
		case SET:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(
									screen.activity.getAssetManager().get(
											"item/bg.bin", TextureAsset.class)))));
			// The 560x400 frame is shared with RANKREWARD and MISSION. Its centre x of 280 is why
			// titles there are placed at 280 minus half their width.
			window.setBounds(200, 70, 560, 400);

			titleLabel = new Label("   系统设置",
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			
			settingIcon = new Image(screen.loadTexture("file/setIconDialog.bin"));
			settingIcon.setPosition(titleLabel.getX(), 355);
			window.addActor(settingIcon);

			Image shadowImage = new Image(screen.loadTexture("file/setShadow.bin"));
			shadowImage.setPosition(280-shadowImage.getWidth()/2, 40);
			window.addActor(shadowImage);
			
			// These drawables must exist before the updateToggle calls below, which read them.
			yellowUpDrawable = new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"item/btnYellowUp.bin", TextureAsset.class)));
			lockDrawable = new TextureRegionDrawable(
					new TextureRegion(screen.loadTexture("item/btnLock.bin")));
			
			musicTable = new Table();
			musicTable.setBounds(265, 240, 156, 48);
			// One texture serves both the music and sound knobs.
			TextureAsset onOffTexture = screen.loadTexture("file/onOffIcon.bin");
			musicIcon = new Image(onOffTexture);
			updateToggle(musicTable,musicIcon,GameData.musicOn);
			musicTable.addActor(musicIcon);
			window.addActor(musicTable);
			musicTable.setTouchable(Touchable.enabled);
			// Making the table touchable and attaching this listener is what routes toggle taps to
			// touchUp.
			musicTable.addListener(this);
			
			soundTable = new Table();
			soundTable.setBounds(265, 160, 156, 48);
			soundIcon = new Image(onOffTexture);
			updateToggle(soundTable,soundIcon,GameData.soundOn);
			soundTable.addActor(soundIcon);
			window.addActor(soundTable);
			soundTable.setTouchable(Touchable.enabled);
			soundTable.addListener(this);

			BitmapFont font = screen.loadFont("font/setFont.fnt");
			// The left labels end in the off word and the orange labels at x 450 carry the on
			// word. Together they bracket each toggle, whose knob moves right when on.
			Label musicOnoff = new Label("音乐    关",
					new LabelStyle(font, Color.WHITE));
			musicOnoff.setPosition(60, 245);
			window.addActor(musicOnoff);
			
			Label soundOnoff = new Label("音效    关",
					new LabelStyle(font, Color.WHITE));
			soundOnoff.setPosition(60, 165);
			window.addActor(soundOnoff);
			
			Label musicOnLabel = new Label("开",
					new LabelStyle(font, Color.ORANGE));
			musicOnLabel.setPosition(450, 245);
			window.addActor(musicOnLabel);
			
			Label soundOnLabel = new Label("开",
					new LabelStyle(font, Color.ORANGE));
			soundOnLabel.setPosition(450, 165);
			window.addActor(soundOnLabel);

			aboutButton = screen.createTextButton(screen.activity.getAssetManager(),
					"item/btnYellowUp.bin", "item/btnYellowDown.bin", "关于我们",
					screen.activity.getAssetManager().get(
							"font/btnYellowFont.fnt", BitmapFont.class), 150, 60, 260, 80);
			window.addActor(aboutButton);
			aboutButton.addListener(this);
			
			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;

		case ABOUT:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(screen.
									loadTexture("file/firstDialog.bin")))));
			// ABOUT and SERVICE share this 715-wide frame. 358 is about half of 715, so text is
			// centred at 358 minus half the label width.
			window.setBounds(122, 4, 715, 471);
			
			Label aboutLabel = new Label("示例工作室为本游戏\n的软件著作权人，同时负责本游戏运营的\n相关客户服务和技术支持。\n\n客服电话：01000000000\n客服QQ：100000001\n客服邮箱：support@studio.example",
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/gameFont.fnt", BitmapFont.class), GameConfig.color));
			aboutLabel.setPosition(358 - aboutLabel.getWidth() / 2, 150);
			window.addActor(aboutLabel);

			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(660, 416, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;
		case SERVICE:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(screen.
									loadTexture("file/firstDialog.bin")))));
			window.setBounds(122, 4, 715, 471);
			
			Label telLabel = new Label("客服电话：01000000000\n\n客服QQ：100000001\n\n客服邮箱：support@studio.example",
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/gameFont.fnt", BitmapFont.class), GameConfig.color));
			telLabel.setPosition(358 - telLabel.getWidth() / 2, 200);
			window.addActor(telLabel);

			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(660, 416, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;
		case RANKREWARD:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
											"item/bg.bin", TextureAsset.class)))));
			window.setBounds(200, 70, 560, 400);

			Image againShadeImage = new Image(screen.activity.getAssetManager().get(
							"item/textShadow.bin", TextureAsset.class));
			againShadeImage.setPosition(280 - againShadeImage.getWidth() / 2, 180);
			window.addActor(againShadeImage);

			Image againButtonShadowImage = new Image(screen.activity.getAssetManager()
							.get("item/btnShadow.bin", TextureAsset.class));
			againButtonShadowImage.setPosition(0, 0);
			window.addActor(againButtonShadowImage);
			
			titleLabel = new Label("每日排行奖励",
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			
			// The reward is 1500 - (rank - 1) * 100. Rank 1 gives 1500 and rank 10 gives 600.
			// touchUp only opens this dialog for ranks below 11, and the claim branch repeats the
			// same formula, so the two must be changed together.
			Label rankLabel = new Label(GameConfig.DIALOG_MESSAGES[24]+""+(1500 - (GameData.playerRank - 1) * 100),
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/gameFont.fnt", BitmapFont.class), GameConfig.color));
			rankLabel.setPosition(65,  210 - rankLabel.getHeight() / 2);
			window.addActor(rankLabel);
			
			// Shows the player's rank number, in the coin price font.
			Label rankCoinLabel = new Label(GameData.playerRank + "",
					new LabelStyle(screen.loadFont(
							"font/coinPrice.fnt"), Color.WHITE));
			rankCoinLabel.setPosition(413 - rankCoinLabel.getWidth()/2, 265);
			
			Image rankCoinIcon = new Image(screen.activity.getAssetManager().get("item/coinIcon.bin", TextureAsset.class));
			// Placed relative to rankLabel's y, so rankLabel must be positioned first.
			rankCoinIcon.setPosition(260, rankLabel.getY() -10);
			window.addActor(rankCoinIcon);
			window.addActor(rankCoinLabel);
			
			claimButton = screen.createTextButton(screen.activity.getAssetManager(),
					"item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取奖励",
					screen.activity.getAssetManager().get(
							"font/btnYellowFont.fnt", BitmapFont.class), 150, 0, 260, 80);
			window.addActor(claimButton);
			claimButton.addListener(this);


			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;
		case BUYFRAME:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(screen.
									loadTexture("file/buffFrame.bin")))));
			window.setBounds(187, 137, 585, 266);
			
			titleLabel = new Label("金币兑换",
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setFontScale(0.8f);
			titleLabel.setPosition(293 - titleLabel.getPrefWidth() / 2, 226);
			window.addActor(titleLabel);
			
			// The seven exchange items go into a single table row. The scroll pane with an
			// all-null style draws no background or scrollbars, and scrolling stays enabled on
			// both axes.
			Table propTable = new Table();
			propTable.add(new BuffItemActor(screen,ExchangeProp.TS));
			propTable.add(new BuffItemActor(screen,ExchangeProp.shield));
			propTable.add(new BuffItemActor(screen,ExchangeProp.dead2500));
			propTable.add(new BuffItemActor(screen,ExchangeProp.buff800));
			propTable.add(new BuffItemActor(screen,ExchangeProp.gift));
			propTable.add(new BuffItemActor(screen,ExchangeProp.dead5s));
			propTable.add(new BuffItemActor(screen,ExchangeProp.buff400));
			ScrollPane propScrollPane = new ScrollPane(propTable,
					new ScrollPaneStyle(null, null, null, null, null));
			propScrollPane.setBounds(9, 0, 567, 240);
			propScrollPane.setScrollingDisabled(false, false);
			window.addActor(propScrollPane);
			
			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(545, 226, 40, 40);
			window.addActor(closeButton);
			closeButton.addListener(this);
			break;
		case MISSION:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get(
											"item/bg.bin", TextureAsset.class)))));
			window.setBounds(200, 70, 560, 400);

			titleLabel = new Label("每 日 任 务",
					new LabelStyle(screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
			window.addActor(titleLabel);
			
			Image cardShadeImage = new Image(screen.loadTexture("file/setShadow.bin"));
			cardShadeImage.setBounds(30, 10, 500, 340);
			window.addActor(cardShadeImage);

			Table missionTable = new Table();
			// Exactly five mission entries are read. A missing index or key throws inside the try,
			// so only that row is skipped and the loop goes on. For i = 0 the text starts with "
			// 1." followed by the entry's describe string.
			for(int i = 0; i < 5;i++){
				try {
					// The keys discribe, coinNum and state must match the stored mission JSON
					// exactly, spelling included.
					JSONObject tempJsonObject =  GameData.dayMissions.getJSONObject(i);
					missionTable.add(new RewardItem(screen,i,
							"   "
							+ (i + 1)
							+ "."
							+ tempJsonObject.getString("discribe")
							+ "\n\n  奖励：    ×", tempJsonObject.getInt("coinNum"), tempJsonObject
							.getInt("state")));
					missionTable.row();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ScrollPane missionScrollPane = new ScrollPane(missionTable,
					new ScrollPaneStyle(null, null, null, null, null));
			missionScrollPane.setBounds(45, 25, 500, 315);
			window.addActor(missionScrollPane);

			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(505, 345, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;
			
		case RANK:
			window = new Window("", new WindowStyle(
					screen.activity.getAssetManager().get(
							"font/titleFont.fnt", BitmapFont.class), Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(
									screen.loadTexture("file/rankBg.bin")))));
			window.setBounds(129, 20, 622, 500);
			
			// RankGroup receives this dialog, unlike the other layouts, which only use the screen.
			RankGroup group = new RankGroup(this);
			group.setBounds(165, 22, 405, 380);
			window.addActor(group);
			
			closeButton = new ImageButton(new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn0.bin", TextureAsset.class))), new TextureRegionDrawable(
					new TextureRegion(screen.activity.getAssetManager().get(
							"file/quxiaoBtn1.bin", TextureAsset.class))));
			closeButton.setBounds(567, 400, 60, 58);
			window.addActor(closeButton);
			closeButton.addListener(this);

			break;
		default:
			break;
		}

		// The shade is added before the window so the window draws above it.
		screen.uiStage.addActor(shadeImage);
		screen.uiStage.addActor(window);
	}

	/**
	 * Returning true on every press is what makes scene2d deliver the matching touchUp to this
	 * listener. Presses on any other actor get no click sound but are still claimed.
	 */
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (actor == closeButton || actor == musicTable || actor == soundTable
				|| actor == aboutButton) {
			LobbyMusicManager.getInstance(screen.activity).playClick();
		} else if(actor == rewardButton) {
			LobbyMusicManager.getInstance(screen.activity).playClick();
		}else if(actor == claimButton){
			LobbyMusicManager.getInstance(screen.activity).playClick();
		}
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		// Branches are tested in order and only the first hit runs.
		if (MainMenuScreen.isHit(actor, closeButton, x, y)) {
			// Closing removes just the shade and window, then hands input back to the main stage.
			shadeImage.remove();
			window.remove();
			screen.initStage(screen.stage);
			// After the coin exchange, closing goes straight on into the level instead of staying
			// on the menu.
			if(currentType == DialogType.BUYFRAME){
				screen.enterLevel();
			}
		} else if (MainMenuScreen.isHit(actor, aboutButton, x , y)) {
			show(DialogType.ABOUT);
		} else if(MainMenuScreen.isHit(actor, claimButton, x , y)){
			// Same formula as the reward label. Rank 3, for example, adds 1500 - 2 * 100 = 1300
			// coins.
			GameData.coinNum += (1500 - (GameData.playerRank - 1) * 100);
			screen.activity.saveInt("coinNum",GameData.coinNum);
			// The claimed flag is saved under the key RANKREWARD, next to the new coin total.
			GameData.rankReward = true;
			screen.activity.saveBoolean("RANKREWARD",GameData.rankReward);
			// This clears the whole UI stage, shade and window together, before returning to the
			// main stage.
			screen.uiStage.clear();
			screen.initStage(screen.stage);
		} else if(MainMenuScreen.isHit(actor, rewardButton, x , y)){
			// Ranks 1 to 10 get the reward dialog. Any other rank, including 0 or below, shows
			// hint 23 through the screen's panel instead.
			if(GameData.playerRank < 11){
				show(DialogType.RANKREWARD);
			}else{
				screen.panel.show(DialogType.HINT, 23);
			}
		}else if(MainMenuScreen.isHit(actor, musicTable, x, y)){
			// The negated value is saved first and the in-memory flag flipped next, so both hold
			// the new state once the two lines have run. The toggle and the lobby music then
			// follow it.
			screen.activity.saveBoolean("music", !GameData.musicOn);
			GameData.musicOn = !GameData.musicOn;
			updateToggle(musicTable, musicIcon,GameData.musicOn);
			if(GameData.musicOn){
				LobbyMusicManager.getInstance(screen.activity).playLobbyMusic();
			}else{
				LobbyMusicManager.getInstance(screen.activity).stopLobbyMusic();
			}
		}else if(MainMenuScreen.isHit(actor, soundTable, x, y)){
			// Unlike music, the sound toggle only persists the flag and redraws the toggle, with
			// nothing started or stopped here.
			screen.activity.saveBoolean("sound", !GameData.soundOn);
			GameData.soundOn = !GameData.soundOn;
			updateToggle(soundTable, soundIcon,GameData.soundOn);
		}
	}
}
