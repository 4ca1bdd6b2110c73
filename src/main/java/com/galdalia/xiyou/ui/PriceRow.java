/*
 * Builds one leaderboard row as a Table of absolutely placed actors: background, rank badge and
 * number, nickname, value, and role icon. Each actor is centred on a fixed column x of 45, 150,
 * 270 or 365 by subtracting half its width. When the row's name equals GameData.playerName,
 * constructing it also writes the row's rank into GameData.playerRank.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.FontFactory;
import com.galdalia.xiyou.screen.MainMenuScreen;

public final class PriceRow extends Table {

    public PriceRow(MainMenuScreen screen, String rank, String name, String value, String role, TextureAsset[] backgrounds) {
        // rank must parse as a decimal integer, or parseInt throws NumberFormatException.
        int rankNum = Integer.parseInt(rank);
        // 背景板
        if (name.equals(GameData.playerName)) {
            setBackground(new TextureRegionDrawable(new TextureRegion(backgrounds[2])));
            GameData.playerRank = rankNum;
        } else if (rankNum < 11) {
            setBackground(new TextureRegionDrawable(new TextureRegion(backgrounds[0])));
        } else {
            setBackground(new TextureRegionDrawable(new TextureRegion(backgrounds[1])));
        }
        // 排名
        if (rankNum < 4) {
            // Ranks 1 to 3 get a badge centred at (45, 33), added before the number so the number
            // draws on top.
            Image rankIco = null;
            if (rankNum == 1) {
                rankIco = new Image(screen.loadTexture("file/one.bin"));
            } else if (rankNum == 2) {
                rankIco = new Image(screen.loadTexture("file/two.bin"));
            } else if (rankNum == 3) {
                rankIco = new Image(screen.loadTexture("file/three.bin"));
            }
            rankIco.setPosition(45 - rankIco.getWidth() / 2, 33 - rankIco.getHeight() / 2);
            addActor(rankIco);
        }
        Label num = new Label(rank, new LabelStyle(screen.loadFont("font/coinPrice.fnt"), Color.RED));
        // Only numbers above 11 are squeezed to 60% width; the height keeps scale 1.
        if (rankNum > 11) {
            num.setFontScale(0.6f, 1);
        }
        num.setPosition(45 - num.getPrefWidth() / 2, 28 - num.getPrefHeight() / 2);
        addActor(num);
        // 昵称
        BitmapFont nickFont = FontFactory.generateFont(name);
        Label nick = new Label(name, new LabelStyle(nickFont, Color.RED));
        nick.setPosition(150 - nick.getPrefWidth() / 2, 28 - nick.getPrefHeight() / 2);
        addActor(nick);
        Label valueLabel = new Label(value, new LabelStyle(screen.loadFont("font/coinPrice.fnt"), Color.RED));
        valueLabel.setFontScale(0.6f, 1);
        valueLabel.setPosition(270 - valueLabel.getPrefWidth() / 2, 28 - valueLabel.getPrefHeight() / 2);
        addActor(valueLabel);
        // 图标
        Image cha = null;
        int roleNum = 0;
        // The literal text "null", not a null reference, means no role and falls back to role 0.
        if (!role.equals("null")) {
            roleNum = Integer.parseInt(role);
        }
        if (roleNum == 0) {
            cha = new Image(screen.loadTexture("file/ssIcon.bin"));
        } else if (roleNum == 1) {
            cha = new Image(screen.loadTexture("file/bjIcon.bin"));
        } else if (roleNum == 2) {
            cha = new Image(screen.loadTexture("file/wkIcon.bin"));
        }
        // Role numbers other than 0, 1 or 2 give no icon, and construction ends here because the
        // icon is the last actor.
        if (cha == null) return;
        cha.setPosition(365 - cha.getWidth() / 2, 28 - cha.getHeight() / 2);
        addActor(cha);
    }
}
