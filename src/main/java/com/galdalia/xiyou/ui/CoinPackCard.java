/*
 * Builds a shop card that offers one real-money coin pack. It lays out a coin icon, a pack image,
 * amount and bonus labels and a price button as children placed with explicit coordinates. The
 * pack amount selects the image, the label texts and the price in one switch. The same amount is
 * kept in coinCount so that CoinPackListener can choose the matching pay item and result callback
 * when the button is released. The card keeps the screen so that the listener and the callbacks
 * can reach the activity for sounds and saving.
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
import com.galdalia.xiyou.managers.BaseScreen;

/**
 * 金币充值卡片UI
 */
public final class CoinPackCard extends Table {

    /**
     * 金币数量
     */
    int coinCount;

    /**
     * 游戏场景
     */
    BaseScreen screen;

    /**
     * 金币图标
     */
    private Image coinIcon;

    /**
     * 金币图片
     */
    private Image coinImage;

    /**
     * 金币数量标签
     */
    private Label amountLabel;

    /**
     * 金币加成标签
     */
    private Label bonusLabel;

    /**
     * 购买按钮
     */
    ImageButton buyButton;

    /**
     * 构造金币充值卡片
     *
     * @param gameScreen 游戏场景
     * @param amount     金币数量
     * @param bgTexture  背景图片
     * @param font       字体资源
     */
    public CoinPackCard(BaseScreen gameScreen, int amount,
                        TextureAsset bgTexture, BitmapFont font) {
        this.screen = gameScreen;
        this.coinCount = amount;
        // The background texture fills the whole card through setBackground. Every other child is
        // added with addActor and placed by setPosition or setBounds, not through table cells.
        TextureRegionDrawable background = new TextureRegionDrawable(
                new TextureRegion(bgTexture));
        this.setBackground(background);
        // The icon comes from the asset manager and is cast to Texture, so it must already be
        // loaded under this path. It sits at the top left, at 20,260, with a 30 by 30 size.
        coinIcon = new Image(((Texture) screen.activity.getAssetManager().get(
                "item/coinIcon.bin", TextureAsset.class)));
        coinIcon.setBounds(20, 260, 30, 30);
        this.addActor(coinIcon);
        // Only these five amounts assign coinImage, amountLabel, bonusLabel and buyButton, and the
        // layout after the switch uses all four, so callers must pass one of these amounts. The
        // two smaller packs use the small coin image and the three larger packs the big one. Every
        // price button shares the same textures, font, position 20,0 and 120 by 60 size.
        switch (amount) {
            case 2000:
                coinImage = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/coinSmall.bin", TextureAsset.class)));
                amountLabel = new Label("×2000",
                        new Label.LabelStyle(font, Color.WHITE));
                bonusLabel = new Label("送200",
                        new Label.LabelStyle(font, Color.RED));
                buyButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "￥2",
                        screen.loadFont("font/coinPrice.fnt"), 20, 0, 120, 60);
                break;

            case 6000:
                coinImage = new Image(
                        ((Texture) screen.activity.getAssetManager().get(
                                "file/coinSmall.bin", TextureAsset.class)));
                amountLabel = new Label("×6000", new Label.LabelStyle(
                        font, Color.WHITE));
                bonusLabel = new Label("送1000", new Label.LabelStyle(
                        font, Color.RED));
                buyButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "￥4",
                        screen.loadFont("font/coinPrice.fnt"), 20, 0, 120, 60);
                break;

            case 10000:
                coinImage = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/coinBig.bin", TextureAsset.class)));
                amountLabel = new Label("×10000", new Label.LabelStyle(
                        font, Color.WHITE));
                bonusLabel = new Label("送2000", new Label.LabelStyle(
                        font, Color.RED));
                buyButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "￥6",
                        screen.loadFont("font/coinPrice.fnt"), 20, 0, 120, 60);
                break;

            case 20000:
                coinImage = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/coinBig.bin", TextureAsset.class)));
                amountLabel = new Label("×20000",
                        new Label.LabelStyle(font, Color.WHITE));
                bonusLabel = new Label("送5000", new Label.LabelStyle(
                        font, Color.RED));
                buyButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "￥10",
                        screen.loadFont("font/coinPrice.fnt"), 20, 0, 120, 60);
                break;

            case 30000:
                coinImage = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/coinBig.bin", TextureAsset.class)));
                amountLabel = new Label("×30000",
                        new Label.LabelStyle(font, Color.WHITE));
                bonusLabel = new Label("送9000",
                        new Label.LabelStyle(font, Color.RED));
                buyButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "￥15",
                        screen.loadFont("font/coinPrice.fnt"), 20, 0, 120, 60);
                break;

            default:
                break;
        }
        // The image and the amount label take fixed spots; the amount label sits just right of the
        // coin icon at 50,265.
        coinImage.setPosition(20, 80);
        amountLabel.setPosition(50, 265);
        // Centres the bonus text on x = 82 and puts its top edge at y = 250. For a label 40 wide
        // and 15 high, it lands at 62,235.
        bonusLabel.setPosition(82 - (bonusLabel.getPrefWidth() / 2),
                250 - (bonusLabel.getPrefHeight()));
        this.addActor(coinImage);
        this.addActor(amountLabel);
        this.addActor(bonusLabel);
        this.addActor(buyButton);
        // The listener holds this card and reads coinCount and buyButton from it when the button
        // is tapped.
        buyButton.addListener(new CoinPackListener(this));
    }
}
