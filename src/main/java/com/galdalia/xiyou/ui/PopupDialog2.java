/*
 * Builds a modal popup on the game screen's UI stage and handles its buttons. show(type) clears
 * the stage, loads fonts and assembles a Window for the given type: 1 pause, 3 revive, 4 failure,
 * 5 success, 6 game over, 11 hint, 15 item cards. It then adds a dim layer, two shine actors for
 * type 6 only, and the window on top. The instance adds itself as listener to each button it
 * builds: touchDown plays a click and touchUp routes the action. The first and second buttons
 * branch on GameData.gameState, but the close button branches on the type stored by show, so the
 * two must agree.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.LoadingScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;

/**弹出菜单*/
public final class PopupDialog2 extends InputListener{

	/**
	 * Owning game screen: its uiStage hosts the popup and its activity, asset managers and round
	 * state (state, comboCounter, coinBonus, firstValue, secondValue) feed every case.
	 */
	GameScreen screen;
	
	/**
	 * Written by show and read only by the close-button branch of touchUp.
	 */
	private int dialogType;//对话框类型
	/**
	 * Starts false in the constructor; this class changes it only through setClosed and reads it
	 * only through isClosed.
	 */
	boolean closed;
	/**
	 * Built once in the constructor and re-added by every show call, since show clears the stage
	 * first.
	 */
	private Image dimBackground;
	/**
	 * Replaced by each handled type; a type with no case leaves whatever window was built last,
	 * and that window is added again.
	 */
	private Window dialogWindow;
	
    /**
     * touchDown and touchUp identify buttons by comparing the listener actor with these fields, so
     * each must hold the instance that had this listener added.
     */
    private ImageButton closeButton;
    private ImageButton continueButton;
    /**
     * Restart button for the failure dialog; touchUp reads its counting flag before starting a new
     * loading screen.
     */
    private RestartCountdownButton playButton;
	private ImageButton rankButton;
    private ImageButton primaryButton;
	private ImageButton secondaryButton;
    
    /**
     * Set, with shineRight, only for type 6.
     */
    private Image shineLeft;
    private Image shineRight;    
	/**
	 * Reused: it holds the coin icon in showCoinReward and the character or gift picture in the
	 * game-over dialog.
	 */
	private Image rewardImage;
    private Image buttonShadow;  
    private Image textShadow;

    private Label messageLabel;
    private Label titleLabel;

	/**
	 * Most recent coin credit; each computation is also added to GameData.coinNum and saved.
	 */
	private int coinReward;

	/**
	 * The three fonts are fetched again at the start of every show; initWindow reads titleFont, so
	 * it must run after that fetch.
	 */
	private BitmapFont titleFont;
	private BitmapFont buttonFont;
	private BitmapFont gameFont;
    
    public PopupDialog2(GameScreen gameScreen) {
    	screen = gameScreen;
    	closed=false;
        // A 960x540 pixmap filled with black at alpha 0.7 gives a translucent layer over the whole
        // stage area.
        Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
        pixmap.setColor(0, 0, 0, 0.7f);
        pixmap.fill();
        dimBackground = new Image(new Texture(pixmap));
        // The texture has already received the pixels, so the pixmap can be freed at once.
        pixmap.dispose();
    }

	/**居中展现图片*/
	private static Image createCenteredImage(TextureAsset file ,boolean isSmall) {
		Image image = new Image(file);
		// Centers the image on (470, 176) in window coordinates, e.g. a 200x100 image goes to
		// (370, 126).
		image.setPosition(470 - image.getWidth()/2, 176 - image.getHeight()/2);
		if (isSmall) {
			// Scaling around the center keeps the half-size image centered on the same point; with
			// the default bottom-left origin it would shrink toward that corner.
			image.setOrigin(image.getWidth()/2, image.getHeight()/2);
			image.setScale(0.5f);
		}
		return image;
	}
	
	private static Label createLabel(String text,BitmapFont font) {
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		// Fixed spot in the game-over window, not centered on the text.
		label.setPosition(440,295);
		return label;
	}
	
    /** 游戏结束显示的成绩 */
	private void showCoinReward(Window window) {
        // The label font comes from screen.assets, while the icon comes from the activity's asset
        // manager.
        BitmapFont labelFont = screen.assets.get("font/accountNumLight.fnt");
        // Each call credits coins again, so it should run once per outcome dialog; types 4 and 5
        // each call it once.
        rewardImage = new Image(screen.activity.getAssetManager().get("item/coinIcon.bin", TextureAsset.class));
        rewardImage.setPosition(220,100);
        //计算本次闯关所获得的金币数目
        if (GameData.currentLevel==GameData.levelPassed&&GameData.gameState==5)
        	coinReward = 1000*(screen.state+1)+(int)(screen.comboCounter.getTotalCombo()*(screen.state+2)*0.05f)+screen.coinBonus.getScore();
        else
        	coinReward = (int)(screen.comboCounter.getTotalCombo()*(screen.state+2)*0.05f)+screen.coinBonus.getScore();
        // The credit above, worked: with state 0, total combo 200 and coin bonus 30,
        // (int)(200*2*0.05f) = 20, so a first clear (currentLevel equal to levelPassed and
        // gameState 5) gives 1000*1+20+30 = 1050, and any other case gives 20+30 = 50.
        GameData.coinNum += coinReward;//刷新已获得总的金币数
        screen.activity.saveInt("coinNum", GameData.coinNum);//保存总的金币数
        // Shows only this round's credit, not the new total.
        Label coinLabel = new Label(coinReward+"", new Label.LabelStyle(labelFont,Color.WHITE));
        coinLabel.setFontScale(0.7f);
        coinLabel.setPosition(300,110);
        window.addActor(coinLabel);
        window.addActor(rewardImage);
    }

	private void initWindow(){
        // Shared frame for types 3, 4, 5 and 11: a 560x400 window at (200, 70), so x = 280 is its
        // horizontal center.
        dialogWindow = new Window("", new Window.WindowStyle(
                titleFont, Color.WHITE,
                new TextureRegionDrawable(new TextureRegion(
                        screen.activity.getAssetManager().get("item/bg.bin", TextureAsset.class)))));
        dialogWindow.setBounds(200, 70, 560, 400);
        //按钮后面的阴影
        buttonShadow = new Image(screen.activity.getAssetManager().get("item/btnShadow.bin", TextureAsset.class));
        // Added first, so every actor added later draws over the shadow.
        buttonShadow.setPosition(0, 0);
        dialogWindow.addActor(buttonShadow);
	}
	
    /**显示不同的弹窗  参考游戏中窗口的类型*/
    public final void show(final int type){
    	// Kept so the close button can act on the dialog type even if GameData.gameState differs.
    	dialogType = type;
    	// Removes the previous dialog and anything else on the UI stage before the new one is
    	// built.
    	screen.uiStage.clear();
        titleFont = screen.activity.getAssetManager().get("font/titleFont.fnt",BitmapFont.class);
        buttonFont = screen.activity.getAssetManager().get("font/btnFont.fnt", BitmapFont.class);
        gameFont = screen.activity.getAssetManager().get("font/gameFont.fnt",BitmapFont.class);
    	switch (type) {
		case 1://暂停
	        // The pause dialog builds its own window and skips initWindow, so it has no button
	        // shadow.
	        dialogWindow = new Window("", new Window.WindowStyle(
	                gameFont, GameConfig.color,
	                new TextureRegionDrawable(new TextureRegion(
	                        screen.activity.getAssetManager().get("item/bg.bin", TextureAsset.class)))));
	        dialogWindow.setBounds(200, 70, 560, 400);
	        titleLabel = new Label("暂    停", new Label.LabelStyle(titleFont,Color.WHITE));
	        // Half the title width is subtracted from the window center so the title is centered;
	        // the same pattern is used in every case.
	        titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
	        dialogWindow.addActor(titleLabel);
            // The button text depends on whether screen.firstValue equals screen.secondValue; the
            // close handler for type 15 tests the same pair.
            if(screen.firstValue==screen.secondValue){
            	continueButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnYellowUp.bin","item/btnYellowDown.bin","继续渡劫",
            			screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class),150, 200, 260, 80);
            }
            else{
            	continueButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnYellowUp.bin","item/btnYellowDown.bin","继续游戏",screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class),150, 200, 260, 80);
			}
	        rankButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnUp.bin","item/btnDown.bin","排行榜",buttonFont, 150, 80, 260, 80);
	        dialogWindow.addActor(continueButton);
	        dialogWindow.addActor(rankButton);
	        // Without this listener touchUp would never see the button.
	        continueButton.addListener(this);
			rankButton.addListener(this);
			break;
		case 3://原地复活
	        initWindow();
	        textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", TextureAsset.class));
	        textShadow.setPosition(280-textShadow.getWidth()/2, 180);
	        dialogWindow.addActor(textShadow);
	        titleLabel = new Label("原 地 复 活", new Label.LabelStyle(titleFont,Color.WHITE));
	        titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
	        dialogWindow.addActor(titleLabel);
	        messageLabel = new Label(GameConfig.DIALOG_MESSAGES[13],new Label.LabelStyle(gameFont,GameConfig.color));
	        messageLabel.setPosition(50, 210-messageLabel.getHeight()/2);
	        dialogWindow.addActor(messageLabel);
	        Image itemImage = new Image(screen.activity.getAssetManager().get("item/coinIcon.bin", TextureAsset.class));
	        // The coin icon sits 10 units below the message label's y so it lines up with the
	        // text.
	        itemImage.setBounds(190, messageLabel.getY()-10, 50, 50);
	        dialogWindow.addActor(itemImage);        
	        primaryButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnUp.bin","item/btnDown.bin","加强道具",buttonFont, 10, 0, 260, 80);
	        secondaryButton = screen.createTextButton(screen.activity.getAssetManager(), "item/btnUp.bin","item/btnDown.bin", "复  活",buttonFont, 290, 0, 260, 80);
	        dialogWindow.addActor(primaryButton);
	        dialogWindow.addActor(secondaryButton);
	        primaryButton.addListener(this);
	        secondaryButton.addListener(this);
	        //取消按钮
	        closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(
	        		screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))),
	        		new TextureRegionDrawable(new TextureRegion(
	                 screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
	        // The close button's right edge reaches x = 565, just past the 560-wide window.
	        closeButton.setBounds(505, 345, 60, 58);
	        dialogWindow.addActor(closeButton);
            closeButton.addListener(this);
			break;
		case 4://渡劫失败
	        initWindow();
	        textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", TextureAsset.class));
	        textShadow.setPosition(280-textShadow.getWidth()/2, 180);
	        dialogWindow.addActor(textShadow);
	        titleLabel = new Label("渡 劫 失 败", new Label.LabelStyle(titleFont,Color.WHITE));
	        titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
	        dialogWindow.addActor(titleLabel);
	        messageLabel = new Label(GameConfig.DIALOG_MESSAGES[14],new Label.LabelStyle(gameFont,GameConfig.color));
	        messageLabel.setPosition(55, 210-messageLabel.getHeight()/2);
	        dialogWindow.addActor(messageLabel);
	        // Credits coins for the failed round before the buttons are added.
	        showCoinReward(dialogWindow);
	        primaryButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnYellowUp.bin","item/btnYellowDown.bin","金币商城",screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class), 10, 0, 260, 80);
	        // Built directly rather than through createTextButton; it receives this dialog so it
	        // can refer back to it.
	        playButton = new RestartCountdownButton(PopupDialog2.this, new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get("item/btnUp.bin", TextureAsset.class))), new TextureRegionDrawable(new TextureRegion(screen.activity.getAssetManager().get("item/btnDown.bin", TextureAsset.class))) );
	        dialogWindow.addActor(primaryButton);
	        dialogWindow.addActor(playButton);
	        primaryButton.addListener(this);
	        playButton.addListener(this);
	        closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(
	        		screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))),
	        		new TextureRegionDrawable(new TextureRegion(
	                 screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
	        closeButton.setBounds(505, 345, 60, 58);
	        dialogWindow.addActor(closeButton);
            closeButton.addListener(this);
			break;
		case 5://渡劫成功
			initWindow();
	        textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", TextureAsset.class));
	        textShadow.setPosition(280-textShadow.getWidth()/2, 180);
	        dialogWindow.addActor(textShadow);
	        titleLabel = new Label("渡 劫 成 功", new Label.LabelStyle(titleFont,Color.WHITE));
	        titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
	        dialogWindow.addActor(titleLabel);
	        // The message names the next stage, so GameConfig.STAGE_NAMES needs an entry at
	        // screen.state+1; the trailing newlines make the label taller, which moves it lower
	        // because y is 210 minus half the height.
	        messageLabel = new Label(GameConfig.DIALOG_MESSAGES[15]+GameConfig.STAGE_NAMES[screen.state+1]+"\n\n\n",new Label.LabelStyle(gameFont,GameConfig.color));
	        messageLabel.setPosition(50, 210-messageLabel.getHeight()/2);
	        dialogWindow.addActor(messageLabel);
	        showCoinReward(dialogWindow);
	        primaryButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnUp.bin","item/btnDown.bin","每日任务",buttonFont, 10, 0, 260, 80);
	        secondaryButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnUp.bin","item/btnDown.bin","下一关卡",buttonFont, 290, 0, 260, 80);
	        dialogWindow.addActor(primaryButton);
	        dialogWindow.addActor(secondaryButton);
	        primaryButton.addListener(this);
	        secondaryButton.addListener(this);			
			break;
		case 6://游戏结束
	        dialogWindow = new Window("", new Window.WindowStyle(
	                gameFont, GameConfig.color,
	                new TextureRegionDrawable(new TextureRegion(screen.loadTexture("item/bgAccount.bin")))));
	        // Game over uses a wider frame (582x386 at (189, 77)) with its own background, so its
	        // buttons and close position differ from the other cases.
	        dialogWindow.setBounds(189, 77, 582, 386);
	        Window temp =dialogWindow;
	        BitmapFont font = screen.assets.get("font/jieshuText.fnt");
	        BitmapFont darkFont = screen.assets.get("font/accountNumDark.fnt");
	        BitmapFont lightFont = screen.assets.get("font/accountNumLight.fnt");
	        // The counter drops by one per game over but never below zero, and the new value is
	        // saved at once.
	        if (GameData.tsCount>0) {
				GameData.tsCount--;
				screen.activity.saveInt("TSCount", GameData.tsCount);
			}
	        // Example: distance 1000 and 50 coins give 2*1000+3*50=2150. Rates summing to 0.5 make this
	        // 2150*1.5=3225, truncated to int.
	        int score = (int)((2*GameData.distance+3*GameData.roundCoins)*(1+GameData.coinBonusRate+GameData.itemBonusRate+GameData.scoreBonusRate+GameData.speedBonusRate));// 计算最终得分
	        // 更新最高得分
	        if (score>GameData.highScore) {
				GameData.highScore=score;
				screen.activity.saveInt("hightScore", score);
				//标记新纪录
				GameData.newRecord=true;
				screen.activity.saveBoolean("NEWRECORD", GameData.newRecord);
				// Saves the hero used for the record run next to the score.
				GameData.useRole = GameData.selectedHero;
				screen.activity.saveInt("USEROLE", GameData.useRole);
			}
	        Label bestLabel = new Label(GameData.highScore+"",new Label.LabelStyle(darkFont,Color.WHITE));
	        bestLabel.setFontScale(0.7f);
	        bestLabel.setPosition(220, 286);      
	        // Receives the final score and starts with empty text.
	        ScoreActor scoreLabel = new ScoreActor(PopupDialog2.this, score, "", new Label.LabelStyle(lightFont,Color.WHITE));
	        Label distanceLabel = new Label(GameData.distance+"",new Label.LabelStyle(darkFont,Color.WHITE));
	        distanceLabel.setPosition(170, 150);
	        Label coinNumLabel = new Label(GameData.roundCoins+"",new Label.LabelStyle(darkFont,Color.WHITE));
	        coinNumLabel.setPosition(170, 189);
	        // 刷新替天行道的人物
	        Label targetHint;
			// Three outcomes: neither flag set shows bajie, boughtBJ set without boughtWK shows wukong, and boughtWK
			// set shows the gift. The second button's case 6 branch tests the same flags in the
			// same order, so the two must change together.
			if (!GameData.boughtBJ&&!GameData.boughtWK) {//猪八戒
				targetHint = createLabel(GameConfig.ROLE_NAMES[0], font);
				rewardImage = createCenteredImage(screen.activity.getAssetManager().get("file/bajie.bin", TextureAsset.class),true);
			}else{
				if (!GameData.boughtWK) {//孙悟空
					targetHint = createLabel(GameConfig.ROLE_NAMES[1], font);
					rewardImage = createCenteredImage(screen.activity.getAssetManager().get("file/wukong.bin", TextureAsset.class),true);
				}
				else{//礼包
	                targetHint = createLabel(GameConfig.ROLE_NAMES[2], font);
	                rewardImage = createCenteredImage(screen.activity.getAssetManager().get("file/gift.bin", TextureAsset.class),false);
				}
			}
	        //计算本次闯关所获得的金币数目
			coinReward =score/500+screen.coinBonus.getScore();
	        GameData.coinNum+=coinReward;//刷新已获得总的金币数目
	        screen.activity.saveInt("coinNum", GameData.coinNum);//保存总的金币数目
	        Label coinRewardLabel = new Label("" + coinReward, new Label.LabelStyle(lightFont,Color.WHITE));
			coinRewardLabel.setFontScale(0.7f);
			coinRewardLabel.setPosition(190, 94);	        
	        // temp and dialogWindow point to the same window.
	        temp.addActor(bestLabel);
	        temp.addActor(distanceLabel);
	        temp.addActor(coinNumLabel);
	        temp.addActor(scoreLabel);
	        temp.addActor(coinRewardLabel);
	        temp.addActor(targetHint);
	        temp.addActor(rewardImage);	        
			// Smaller buttons than in the other dialogs (180x60 and 160x60) to fit the game-over
			// layout.
			rankButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnUp.bin", "item/btnDown.bin","排行榜",buttonFont, 120, 20, 180, 60);
			secondaryButton = screen.createTextButton(screen.activity.getAssetManager(), "item/btnYellowUp.bin","item/btnYellowDown.bin", "购买", screen.activity.getAssetManager().get("font/btnYellowFont.fnt", BitmapFont.class),400, 15, 160, 60);
	        closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(
	        		screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))),
	        		new TextureRegionDrawable(new TextureRegion(
	                 screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
	        closeButton.setBounds(527, 315, 60, 58);
	        temp.addActor(closeButton);
	        temp.addActor(secondaryButton);
	        temp.addActor(rankButton);    		
			rankButton.addListener(this);
			secondaryButton.addListener(this);
			closeButton.addListener(this);
			break;
		case 11://提示
	        initWindow();
	        textShadow = new Image(screen.activity.getAssetManager().get("item/textShadow.bin", TextureAsset.class));
	        textShadow.setPosition(280-textShadow.getWidth()/2, 180);
	        dialogWindow.addActor(textShadow);
	        titleLabel = new Label("提    示", new Label.LabelStyle(titleFont,Color.WHITE));
	        titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
	        dialogWindow.addActor(titleLabel);
	        messageLabel = new Label(GameConfig.DIALOG_MESSAGES[21],new Label.LabelStyle(gameFont,GameConfig.color));
	        messageLabel.setPosition(50, 210-messageLabel.getHeight()/2);
	        dialogWindow.addActor(messageLabel);
	        // Shows the icon at GameConfig.PROP_ICON_PATHS[1], placed like the coin icon in the
	        // revive dialog.
	        Image propIcon = new Image(screen.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[1], TextureAsset.class));
	        propIcon.setBounds(190, messageLabel.getY()-10, 50, 50);
	        dialogWindow.addActor(propIcon);        
			// The only button here; its action in touchUp is chosen by GameData.gameState being
			// 11.
			secondaryButton = screen.createTextButton(screen.activity.getAssetManager(),"item/btnUp.bin","item/btnDown.bin","开始游戏", buttonFont, 150, 0, 260, 80);
	        dialogWindow.addActor(secondaryButton);
			secondaryButton.addListener(this);
			break;
		case 15:
			dialogWindow = new Window("",new Window.WindowStyle(screen.activity.getAssetManager().get("font/titleFont.fnt",BitmapFont.class), Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(screen.loadTexture("file/frame.bin")))));
			dialogWindow.setBounds(187, 61, 586, 418);
			titleLabel = new Label("加强人物和背景",	new Label.LabelStyle(screen.activity.getAssetManager().get("font/titleFont.fnt",BitmapFont.class),Color.WHITE));
			titleLabel.setPosition(293 - titleLabel.getWidth() / 2, 364);
			dialogWindow.addActor(titleLabel);
			Table shopItemTable = new Table();
			// The item cards do not get this listener, so their taps go to their own handling, not
			// to touchUp here.
			shopItemTable.add(new ItemCard(screen, CardType.WK));
			shopItemTable.add(new ItemCard(screen, CardType.BJ));
			shopItemTable.add(new ItemCard(screen, CardType.METEOR));
			shopItemTable.add(new ItemCard(screen, CardType.SNOW));
			// A null background and null scroll parts in the style mean the pane draws nothing of
			// its own.
			ScrollPane shopItemPage = new ScrollPane(shopItemTable, new ScrollPane.ScrollPaneStyle(null, null, null, null,null));
			shopItemPage.setBounds(20, 16, 545, 339);
			// Scrolling is off on both axes, so the pane only clips the card row to 545x339.
			shopItemPage.setScrollingDisabled(true, true);
			dialogWindow.addActor(shopItemPage);
	        closeButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(
	        		screen.activity.getAssetManager().get("file/quxiaoBtn0.bin", TextureAsset.class))),
	        		new TextureRegionDrawable(new TextureRegion(
	                 screen.activity.getAssetManager().get("file/quxiaoBtn1.bin", TextureAsset.class))));
	        closeButton.setBounds(531, 363, 60, 58);
	        dialogWindow.addActor(closeButton);
            closeButton.addListener(this);			
		    break;
		default:
			break;
		}
		// The dim layer goes first so it lies under the shine actors and the window.
		screen.uiStage.addActor(dimBackground);
		if (type==6) {
			TextureAsset shineTex; 
			shineTex = screen.loadTexture("bg/shineBig.bin");
			// Both shine actors share one texture; the boolean is the only argument that differs
			// between them.
			shineLeft  = new ShineActor(PopupDialog2.this, shineTex, true);
	    	shineRight = new ShineActor(PopupDialog2.this, shineTex, false);
	    	screen.uiStage.addActor(shineLeft) ;
	    	screen.uiStage.addActor(shineRight);
		}
        // Added last, so the window draws on top and gets touches before the layers below it.
        screen.uiStage.addActor(dialogWindow);
    }
    
	/**
	 * The only way, besides the constructor, that the closed flag changes.
	 */
	public final void setClosed(boolean value) {
		closed = value;
	}
	
	public final boolean isClosed() {
		return closed;
	}
    
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		// The listener actor is the button this listener was added to, even when the touch hit one
		// of its children.
		Actor actor = event.getListenerActor();
		if (actor==primaryButton||actor==secondaryButton||actor==playButton||actor==rankButton||actor==continueButton||actor==closeButton) {
			LobbyMusicManager.getInstance(screen.activity).playClick();
		}
		// Returning true for every touch is what makes scene2d send the matching touchUp to this
		// listener.
		return true;
	}
	
	@Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    	Actor actor = event.getListenerActor();
    	// Branches on GameData.gameState, not dialogType; the stage is cleared before any case, so
    	// a state without a case leaves an empty stage.
    	if (screen.isHit(actor, primaryButton, x, y)) {//第一个按钮：加强道具/金币商城/每日任务
    		int type=GameData.gameState;
    		screen.uiStage.clear();
    		switch (type) {
			case 3:
				// The revive dialog's first button opens the item dialog; the close button of the
				// revive dialog does the same.
				show(15);
				break;
			case 4:{//渡劫失败——金币商城
				MainMenuScreen mainMenu = new MainMenuScreen(screen.activity);
    			screen.activity.setScreen(mainMenu);
    			// The coin panel is shown after the new screen is set and before its stage is
    			// initialized; case 5 and the rank branch keep the same order.
    			mainMenu.panel.show(DialogType.COIN,-1);
				mainMenu.initStage(mainMenu.uiStage);
				}
				break;
			case 5:{//渡劫成功——每日任务
				// Only clearing the highest unlocked level advances progress: currentLevel 3 with
				// levelPassed 3 becomes 4, while replaying level 2 leaves it at 3. showCoinReward
				// tested the same condition for the 1000-coin bonus.
				if (GameData.currentLevel==GameData.levelPassed) {
					GameData.levelPassed += 1;
					screen.activity.saveInt("levelPassed", GameData.levelPassed);
				}
				MainMenuScreen mainMenu = new MainMenuScreen(screen.activity);
				screen.activity.setScreen(mainMenu);
				mainMenu.menu.show(DialogType.MISSION);
				mainMenu.initStage(mainMenu.uiStage);
				}
				break;			
			default:
				break;
			}
    	}
    	else if (screen.isHit(actor, secondaryButton, x, y)){//第二个按钮：购买/复活
    		// The stage is not cleared up front here; for revive the dialog stays until the
    		// payment callback acts.
    		switch (GameData.gameState) {
			case 3:{//复活
				PayHelper.pay(screen.activity.getActivity(),PayItem.REVIVE,new RewardCallback(PopupDialog2.this));
				}
				break;
			case 5:{//下一关卡
    			screen.uiStage.clear();
    			MapScreen mapScreen = new MapScreen(screen.activity);
    			// The map screen is told the level was passed before it becomes the active screen.
    			mapScreen.onLevelPassed(true);
    			screen.activity.setScreen(mapScreen);
				}
				break;
			case 6:{//替天行道
				// Same flag order as the game-over picture in show, so the purchase matches the
				// picture on screen.
				if (!GameData.boughtBJ&&!GameData.boughtWK) {//猪八戒
		            PayHelper.pay(screen.activity.getActivity(), PayItem.BAJIE, new BuyBjListener(PopupDialog2.this));
				}
		        else{
		            if (!GameData.boughtWK) //孙悟空
                        PayHelper.pay(screen.activity.getActivity(), PayItem.WUKONG, new BuyWkListener(PopupDialog2.this));

		            else{//礼包
		                screen.uiStage.clear();
		                MainMenuScreen mainMenu = new MainMenuScreen(screen.activity);
		                screen.activity.setScreen(mainMenu);
		                mainMenu.panel.show(DialogType.GIFT,-1);
		                mainMenu.initStage(mainMenu.uiStage);
		            }
		        }
				}
				break;
		    case 11://提示
		        screen.uiStage.clear();
		        // Resets the selected hero to 0, ends the tutorial flag and counts one more use,
		        // saving each value before switching to the shop.
		        GameData.selectedHero = 0;
			    GameData.firstTeach = false;
			    screen.activity.saveBoolean("FIRSTTEACH",GameData.firstTeach);
                GameData.jjzCount++;
                screen.activity.saveInt("jjzCount",GameData.jjzCount);
		        screen.activity.setScreen(new ShopScreen(screen.activity));
		    break;
			default:
				break;
			}
    	}
    	else if (screen.isHit(actor, playButton, x, y)) {//重新尝试
    		// The stage is cleared on every tap, but a new loading screen with the same firstValue
    		// and secondValue starts only while the button is counting.
    		screen.uiStage.clear();
    		if (playButton.counting)
				screen.activity.setScreen(new LoadingScreen(screen.activity, screen.firstValue, screen.secondValue));
	    }
        else if (screen.isHit(actor, continueButton, x, y))//继续游戏
			screen.switchMode(0);
    	else if (screen.isHit(actor, rankButton, x, y)) {//排行榜
    		// Clears the popup and moves to the main menu before deciding how to show the ranking.
    		screen.uiStage.clear();			
    		MainMenuScreen mainMenu = new MainMenuScreen(screen.activity);
			screen.activity.setScreen(mainMenu);
			// With no GameData.playerName, message 0 goes to the activity handler instead of opening the
			// rank dialog. The main menu screen is set either way.
			if (GameData.playerName==null) {
	    		screen.activity.getActivity().handler.sendEmptyMessage(0);
			}
			else{
				mainMenu.menu.show(DialogType.RANK);
				mainMenu.initStage(mainMenu.uiStage);
			}
		}
    	else if (screen.isHit(actor, closeButton, x, y)) {//关闭按钮所触发的事件需要特殊考虑
    		// Branches on the stored dialogType, unlike the first and second buttons.
    		switch (dialogType) {
		    case 3://原地复活
		        // Closing the revive dialog opens the item dialog (type 15), the same as the first
		        // button when GameData.gameState is 3.
		        show(15);
			break;
		    case 4:
		    case 6:
			    screen.uiStage.clear();
			    // Both the failure and game-over dialogs close into the shop screen.
			    screen.activity.setScreen(new ShopScreen(screen.activity));
		    break;
		    case 15:
		        // Uses the same firstValue and secondValue test as the pause button text: unequal
		        // values give switchMode(6), equal values give switchMode(4).
		        if (screen.firstValue!=screen.secondValue)
                    screen.switchMode(6);
                else
                    screen.switchMode(4);
		    break;
            default:
            break;
		    }
    	}
    }
    
}
