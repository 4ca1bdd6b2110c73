/*
 * Shows one selectable item, either a hero or a scoring background, with a title, an icon, a
 * description and one action button. Hero cards check whether the hero is already owned to label
 * the button use or buy, while background cards always offer buy. Purchase callbacks only set the
 * bought flag, and act handles it on its next call. For a hero it rebuilds the button as use; for
 * a background it clears the UI stage and switches the screen mode. One ItemCardListener serves
 * both the old and the new button, reaching actionButton and itemType through the card.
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
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 道具卡片UI
 */
public final class ItemCard extends Table {

    private Label titleLabel;
    private Image icon;
    private Label descLabel;
    /**
     * This button is replaced in act after a hero purchase, so the listener compares against this
     * field instead of keeping its own reference.
     */
    ImageButton actionButton;
    GameScreen screen;
    /**
     * Selects the layout in the constructor, the pay item in ItemCardListener and the follow-up
     * step in act.
     */
    CardType itemType;
    /**
     * Set to true by a successful purchase callback and cleared in act once handled, so each
     * purchase triggers the follow-up step once.
     */
    boolean bought;
    /**
     * Kept so that the same listener can be attached to the replacement button.
     */
    private ItemCardListener listener;

    public ItemCard(GameScreen gameScreen, CardType type) {
        this.screen = gameScreen;
        this.itemType = type;
        bought = false;
        // The background texture is loaded through the screen. The title uses a font already held
        // by the asset manager, and the description uses one obtained through loadFont.
        TextureRegionDrawable background = new TextureRegionDrawable(
                new TextureRegion(screen.loadTexture("item/chooseItemBg.bin")));
        this.setBackground(background);
        Label.LabelStyle itemLabelStyle = new Label.LabelStyle(
                screen.assets.get("font/jieshuText.fnt",
                        BitmapFont.class), Color.WHITE);
        Label.LabelStyle itemDescStyle = new Label.LabelStyle(
                screen.loadFont("font/chooseDescribeFont.fnt"),
                Color.WHITE);
        // Only the four cases below assign the title, icon, description and button that the code
        // after the switch uses.
        switch (type) {
            case WK:
                titleLabel = new Label("孙悟空", itemLabelStyle);
                icon = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/wukong.bin", TextureAsset.class)));
                icon.setBounds(5, 140, 125, 147);
                descLabel = new Label("技能:旋风三级跳\n表现:+20%",
                        itemDescStyle);
                // An owned hero gets a use button and an unowned one a buy button. The two differ
                // only in text, because ItemCardListener decides by ownership, not by the label.
                if (GameData.boughtWK) {
                    actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                            "item/btnYellowUp.bin",
                            "item/btnYellowDown.bin", "使用",
                            screen.loadFont("font/coinPrice.fnt"),
                            8, 10, 120, 60);
                } else {
                    actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                            "item/btnYellowUp.bin",
                            "item/btnYellowDown.bin", "购买",
                            screen.loadFont("font/coinPrice.fnt"),
                            8, 10, 120, 60);
                }
                break;

            case BJ:
                titleLabel = new Label("猪八戒", itemLabelStyle);
                icon = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/bajie.bin", TextureAsset.class)));
                icon.setBounds(0, 140, 125, 147);
                descLabel = new Label("技能:旋风二级跳\n表现:+10%",
                        itemDescStyle);
                if (GameData.boughtBJ) {
                    actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                            "item/btnYellowUp.bin",
                            "item/btnYellowDown.bin", "使用",
                            screen.loadFont("font/coinPrice.fnt"),
                            8, 10, 120, 60);
                } else {
                    actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                            "item/btnYellowUp.bin",
                            "item/btnYellowDown.bin", "购买",
                            screen.loadFont("font/coinPrice.fnt"),
                            8, 10, 120, 60);
                }
                break;

            case SNOW:
                titleLabel = new Label("雪花背景", itemLabelStyle);
                icon = new Image(((Texture) screen.activity.getAssetManager().get(
                        "file/propSnowIcon.bin", TextureAsset.class)));
                icon.setBounds(18, 160, 100, 100);
                descLabel = new Label("总分:+100%\n有效期3天", itemDescStyle);
                // Background items can be bought again and again, so their button always says buy;
                // each purchase adds to a stored count.
                actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "购买",
                        screen.loadFont("font/coinPrice.fnt"),
                        8, 10, 120, 60);
                break;

            case METEOR:
                titleLabel = new Label("流星背景", itemLabelStyle);
                // Unlike the other icons, this one keeps its texture's own size and is only given
                // a position.
                icon = new Image(screen.loadTexture("item/meteorChoose.bin"));
                icon.setPosition(10, 130);
                descLabel = new Label("总分:+50%\n有效期3天", itemDescStyle);
                actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                        "item/btnYellowUp.bin",
                        "item/btnYellowDown.bin", "购买",
                        screen.loadFont("font/coinPrice.fnt"),
                        8, 10, 120, 60);
                break;
            default:
                break;
        }
        // Centres the title on x = 68 at height 309, so a title 60 wide starts at 38. The
        // description below is centred the same way at height 80.
        titleLabel.setPosition(68 - (titleLabel.getPrefWidth() / 2), 309);
        this.addActor(titleLabel);
        this.addActor(icon);
        descLabel.setPosition(68 - (descLabel.getPrefWidth() / 2), 80);
        this.addActor(descLabel);
        this.addActor(actionButton);
        listener = new ItemCardListener(this);
        actionButton.addListener(listener);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Clearing the flag first stops the follow-up step from repeating on later calls.
        if (bought) {
            bought = false;
            switch (itemType) {
                case WK:
                case BJ:
                    // The old button is removed and a new use button takes its place. The field is
                    // updated before the listener is reattached, so the listener's identity checks
                    // match the new button.
                    actionButton.remove();
                    actionButton = screen.createTextButton(screen.activity.getAssetManager(),
                            "item/btnYellowUp.bin",
                            "item/btnYellowDown.bin", "使用",
                            screen.loadFont("font/coinPrice.fnt"),
                            8, 10, 120, 60);
                    this.addActor(actionButton);
                    actionButton.addListener(listener);
                    break;
                case SNOW:
                case METEOR:
                    // This matches what happens after choosing an owned hero in ItemCardListener:
                    // the UI stage is emptied, and the mode depends on whether firstValue equals
                    // secondValue.
                    screen.uiStage.clear();
                    if (screen.firstValue == screen.secondValue) {
                        screen.switchMode(4);
                    } else {
                        screen.switchMode(6);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
