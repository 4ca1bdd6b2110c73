/*
 * Draws one shop row as a table: a background, a price icon and label, the item icon loaded by
 * itemId, the name, a buy button wired to a PurchaseListener, and a count badge. A price below 20
 * picks the RMB background and a white "购买" button; any other price picks the coin background and
 * a yellow "兑换" button. On every frame, act maps itemId to a GameData counter, ages the snow and
 * meteor counts, and shows or parks the badge.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * 商店道具条目
 */
public final class ShopItem extends Table {
	private int currentCount;
	/**
	 * These fields are package-private, so other classes in this package, such as the purchase
	 * listener, can read them.
	 */
	String itemId;
	int price;
	ShopScreen game;
	ImageButton buyButton;
	private Image itemIcon;
	private Label countLabel;
	private Label priceLabel;
	private Image priceIcon;
	private Image countBackground;
	private Label nameLabel;

	public ShopItem(ShopScreen game, String itemId, String name, int price) {
		super();
		this.game = game;
		this.itemId = itemId;
		this.price = price;

		// 对应价格的按钮和钱币图标
		if (price < 20) {
			// 人民币价格
			priceIcon = new Image(game.loadTexture("file/priceRMB.bin"));
			setBackground(new TextureRegionDrawable(new TextureRegion(game.loadTexture("file/shopItemBgRMB.bin"))));
			buyButton = game.createColorButton((TextureAsset) game.activity.getAssetManager().get("item/btnUp.bin", TextureAsset.class), (TextureAsset) game.activity.getAssetManager().get("item/btnDown.bin", TextureAsset.class), "购买",
					(BitmapFont) game.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.WHITE, 340, 10, 100, 50);
		} else {
			setBackground(new TextureRegionDrawable(new TextureRegion(game.loadTexture("file/shopItemBg.bin"))));
			buyButton = game.createColorButton((TextureAsset) game.activity.getAssetManager().get("item/btnUp.bin", TextureAsset.class), (TextureAsset) game.activity.getAssetManager().get("item/btnDown.bin", TextureAsset.class), "兑换",
					(BitmapFont) game.activity.getAssetManager().get("font/shopBtnFont.fnt", BitmapFont.class), Color.YELLOW, 340, 10, 100, 50);
			priceIcon = new Image(game.loadTexture("file/priceCoin.bin"));
		}

		priceIcon.setPosition(100, 35);
		addActor(priceIcon);
		// itemId doubles as the icon's asset key and as the value matched against
		// GameConfig.PROP_ICON_PATHS in act.
		itemIcon = new Image((Texture) game.activity.getAssetManager().get(itemId, TextureAsset.class));
		itemIcon.setBounds(26, 13, 45, 45);
		addActor(itemIcon);

		countBackground = new Image(game.loadTexture("file/numBg.bin"));
		// (-120, -50) is where a hidden badge is parked; showCount moves it into view and act
		// moves it back.
		countBackground.setPosition(-120, -50);
		addActor(countBackground);

		countLabel = new Label("", new Label.LabelStyle(game.loadFont("font/propertyFont.fnt"), Color.WHITE));
		countLabel.setPosition(-120, -50);
		addActor(countLabel);

		priceLabel = new Label(String.valueOf(price), new Label.LabelStyle(game.loadFont("font/giftFont.fnt"), Color.WHITE));
		priceLabel.setPosition(125, 35);
		priceLabel.setFontScale(0.8F);
		addActor(priceLabel);

		nameLabel = new Label(name, new Label.LabelStyle(game.loadFont("font/shopText.fnt"), Color.WHITE));
		nameLabel.setPosition(80, 10);
		addActor(nameLabel);

		addActor(buyButton);
		buyButton.addListener(new PurchaseListener(this));
	}

	/**
	 * Moves the badge to (10, 40) and centres the count on (21, 65); a 14x20 label lands at (14,
	 * 55).
	 */
	final void showCount(int count) {
		countBackground.setPosition(10, 40);
		countLabel.setText(String.valueOf(count));
		countLabel.setPosition(21 - countLabel.getPrefWidth() / 2, 65 - countLabel.getPrefHeight() / 2);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);

		// Reset on every frame, so an itemId that matches no entry ends up with a count of 0 and a
		// hidden badge.
		currentCount = 0;
		// Entry 0 of the icon path table is set to 0 on purpose, so that item never shows a badge.
		if (itemId.equals(GameConfig.PROP_ICON_PATHS[0])) {
			currentCount = 0;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[1])) {
			currentCount = GameData.jjzCount;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[2])) {
			currentCount = GameData.tsCount;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[7])) {
			// 1000*60*60*24*3 is 259,200,000 ms, which is three days and fits in an int. When more
			// time than that has passed, one unit is removed and the clock restarts from now. For
			// example, a count of 2 started four days ago becomes 1, and the next unit can only be
			// removed three days after this frame.
			if (GameData.snowCount > 0 && System.currentTimeMillis() - GameData.snowStartTime > 1000 * 60 * 60 * 24 * 3) {
				GameData.snowCount--;
				game.activity.saveInt("snowCount", GameData.snowCount);
				GameData.snowStartTime = System.currentTimeMillis();
				game.activity.saveLong("snowStartTime", GameData.snowStartTime);
			}
			currentCount = GameData.snowCount;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[8])) {
			// Meteor units age in the same way as snow units, losing at most one unit for each
			// three-day span counted from the last decrement.
			if (GameData.meteorCount > 0 && System.currentTimeMillis() - GameData.meteorStartTime > 1000 * 60 * 60 * 24 * 3) {
				GameData.meteorCount--;
				game.activity.saveInt("meteorCount", GameData.meteorCount);
				GameData.meteorStartTime = System.currentTimeMillis();
				game.activity.saveLong("meteorStartTime", GameData.meteorStartTime);
			}
			currentCount = GameData.meteorCount;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[3])) {
			currentCount = GameData.speed200Count;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[4])) {
			currentCount = GameData.speed400Count;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[5])) {
			currentCount = GameData.deadSpeed5Count;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[6])) {
			currentCount = GameData.deadSpeedCount;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[9])) {
			currentCount = GameData.unlockCard;
		} else if (itemId.equals(GameConfig.PROP_ICON_PATHS[10])) {
			currentCount = GameData.unlockAll;
		}

		// Any count above zero moves the badge into view with that number.
		if (currentCount > 0) {
			showCount(currentCount);
		} else {
			// A count of zero or less hides the badge and its count again.
			countBackground.setPosition(-120, -50);
			countLabel.setPosition(-120, -50);
		}
	}
}
