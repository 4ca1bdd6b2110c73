/*
 * Builds one shop tile for an exchangeable buff: a background, the buff image picked by
 * ExchangeProp, a coin price label, an owned-count badge and an exchange button. One switch in the
 * constructor chooses the image, the owned count read from GameData, and the price. The button's
 * PropBuyListener receives this actor, and setCount later moves the badge into view and rewrites
 * its number. Textures come from the screen's AssetManager, whose get throws if the asset is not
 * yet loaded, so loading has to finish before a tile is built.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.MainMenuScreen;

public final class BuffItemActor extends Group {

	/**
	 * Stays 0 for gift, because that case reads no GameData counter, so a gift tile always starts
	 * with its badge hidden.
	 */
	private int ownedCount;
	private Image countBg;
	private Label countLabel;
	ExchangeProp buffType;
	MainMenuScreen factory;
	ImageButton exchangeButton;
	/**
	 * Coin cost shown on the tile; for example buff800 costs 3000, the same amount the in-run
	 * speed800 button charges.
	 */
	int price;

	public BuffItemActor(MainMenuScreen factory, ExchangeProp buffType) {
		this.factory = factory;
		this.buffType = buffType;
		this.setSize(108, 230);

		Image bg = new Image((Texture) factory.activity.getAssetManager().get("file/buffBg.bin", TextureAsset.class));
		bg.setBounds(0, 55, 108, 170);
		addActor(bg);

		Image buffImage = null;
		switch (buffType) {
		case buff400:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buff400.bin", TextureAsset.class));
			ownedCount = GameData.speed200Count;
			price = 1000;
			break;
		case buff800:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buff800.bin", TextureAsset.class));
			ownedCount = GameData.speed400Count;
			price = 3000;
			break;
		case dead2500:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buff2500.bin", TextureAsset.class));
			ownedCount = GameData.deadSpeedCount;
			price = 6000;
			break;
		case dead5s:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buff5s.bin", TextureAsset.class));
			ownedCount = GameData.deadSpeed5Count;
			price = 2000;
			break;
		case gift:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buffGift.bin", TextureAsset.class));
			price = 2000;
			break;
		case shield:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buffShield.bin", TextureAsset.class));
			ownedCount = GameData.jjzCount;
			price = 1500;
			break;
		case TS:
			buffImage = new Image((Texture) factory.activity.getAssetManager().get("file/buffadd.bin", TextureAsset.class));
			ownedCount = GameData.tsCount;
			price = 2000;
			break;
		}
		// Every case assigns buffImage. A new ExchangeProp value therefore needs its own case before
		// this line.
		buffImage.setPosition(6, 100);
		addActor(buffImage);

		Image priceBg = new Image(factory.loadTexture("file/priceCoin.bin"));
		priceBg.setPosition(10, 70);
		addActor(priceBg);
		
		Label priceLabel = new Label(price + "", new LabelStyle(factory.loadFont("font/giftFont.fnt"), Color.WHITE));
		priceLabel.setPosition(35, 70);
		priceLabel.setFontScale(0.8f);
		addActor(priceLabel);

		countBg = new Image(factory.loadTexture("file/numBg.bin"));
		countLabel = new Label("", new LabelStyle(factory.loadFont("font/propertyFont.fnt"), Color.WHITE));
		// A count of 0 or less parks the badge and its label at (-120, -50), outside the 108x230
		// group, instead of leaving them out of the group, so setCount can bring them back later.
		if (ownedCount>0){
			setCount(ownedCount);
		}else{
			countBg.setPosition(-120, -50);
			countLabel.setPosition(-120, -50);
		}
		addActor(countBg);
		addActor(countLabel);

		exchangeButton = factory.createTextButton(factory.activity.getAssetManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "兑换", factory.loadFont("font/coinPrice.fnt"), 4, 5, 100,
				60);
		addActor(exchangeButton);
		// The listener gets this actor, so it can read the package-private buffType and price
		// fields and call setCount.
		exchangeButton.addListener(new PropBuyListener(this));
	}

	/**
	 * Moves the badge to (3, 200) and centres the text on the point (14, 225) using its preferred
	 * size; a label 10 wide and 20 high lands at (9, 215). ownedCount is not changed here.
	 */
	final void setCount(int count) {
		countBg.setPosition(3, 200);
		countLabel.setText(count + "");
		countLabel.setPosition(14 - countLabel.getPrefWidth() / 2f, 225 - countLabel.getPrefHeight() / 2f);
	}
}
