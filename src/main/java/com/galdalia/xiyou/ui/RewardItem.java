/*
 * Builds one row of the daily-mission list: a shadow strip, a label, a coin icon and an action
 * button. The button's look and behaviour depend on the mission state passed to createButton. Only
 * state 1 gets a RewardClickListener, which reads game, index, reward and button from this group
 * and replaces the button after a claim.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.MainMenuScreen;

public class RewardItem extends Group {


	/**
	 * These fields have package access so RewardClickListener can read them and replace button.
	 */
	MainMenuScreen game;
	ImageButton button;
	/**
	 * The position of this mission in GameData.dayMissions, whose state the listener updates.
	 */
	int index;
	int reward;
	
	public RewardItem(MainMenuScreen game, int index, String desc, int reward, int state) {
		this.game = game;
		this.index = index;
		this.reward=reward;
		setSize(500, 140);
		
		Image image = new Image(game.activity.getAssetManager().get("item/textShadow.bin",TextureAsset.class));
		image.setBounds(10, 80, 450, 60);
		addActor(image);
		
		// The reward number follows desc with no separator, e.g. reward 100 appends "100" right
		// after the description text.
		Label label = new Label(desc+reward,new LabelStyle(game.activity.getAssetManager().get("font/gameFont.fnt",BitmapFont.class), GameConfig.color));
		label.setPosition(0, 25);
		addActor(label);
		
		Image icon = new Image(game.activity.getAssetManager().get("item/coinIcon.bin",TextureAsset.class));
		icon.setPosition(95, 15);
		addActor(icon);

		// The listener rebuilds the button at this same position, 240,10, so the row layout stays
		// unchanged after a claim.
		button = createButton(state,240,10);
		addActor(button);
	}
	
	
	
	
	/**
	 * States 0 and 2 build inactive colour buttons that differ only in caption. State 1 builds a
	 * textured button wired to RewardClickListener. Any other state returns null.
	 */
	final ImageButton createButton(int state,float x,float y){
		ImageButton imageButton = null;
		switch (state) {
		case 0:
			//未完成  
			imageButton = game.createColorButton(game.loadTexture("item/btnLock.bin"), game.loadTexture("item/btnLock.bin"), "\u672a\u5b8c\u6210", game.loadFont("font/dayMissionFont.fnt"), Color.WHITE,x,y ,220,70);
			break;
		case 1:
			//未领取
			imageButton = game.createTextButton(game.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "\u9886\u53d6\u5956\u52b1", game.activity.getAssetManager().get("font/btnYellowFont.fnt",BitmapFont.class),x,y,220,70);
			imageButton.addListener(new RewardClickListener(this));
			break;
		case 2:
			//完成并领取
			imageButton = game.createColorButton(game.loadTexture("item/btnLock.bin"), game.loadTexture("item/btnLock.bin"), "\u5df2\u5b8c\u6210", game.loadFont("font/dayMissionFont.fnt"), Color.WHITE,x,y ,220,70);
			break;
		}
		return imageButton;
	}
	

}
