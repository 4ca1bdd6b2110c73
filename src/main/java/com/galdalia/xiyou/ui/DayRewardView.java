/*
 * An actor that draws one tile of a daily reward row: a background icon, a "day N" caption, the
 * reward amount, and an overlay picked from its RewardState. Fonts and the icon are fetched once
 * in the constructor from the RewardScreen activity's asset manager. The overlay textures are
 * fetched on every draw.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.screen.RewardScreen;

public final class DayRewardView extends Actor {
    private BitmapFont dayFont;
    private BitmapFont rewardFont;
    private TextureAsset icon;
    private RewardState status;
    private int day;
    private int reward;
    private RewardScreen game;

    public DayRewardView(RewardScreen screen, RewardState state, float x, float y, int index, int reward) {
        this.game = screen;
        this.status = state;
        // Day numbers are one-based, so index 0 shows as day 1.
        day = index + 1;
        this.reward = reward;
        setPosition(x, y);
        icon = game.activity.getAssetManager().get("file/rewardIcon.bin", TextureAsset.class);
        dayFont = game.activity.getAssetManager().get("font/dayFont.fnt", BitmapFont.class);
        rewardFont = game.activity.getAssetManager().get("font/jl.fnt", BitmapFont.class);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        batch.draw(icon, getX(), getY());
        dayFont.draw(batch, "第" + day + "天", getX() + 35, getY() + 135);
        // Days 1 to 3 draw the amount 10 units further right than later days.
        if (day < 4) {
            rewardFont.draw(batch, "" + reward, getX() + 45, getY() + 50);
        } else {
            rewardFont.draw(batch, "" + reward, getX() + 35, getY() + 50);
        }
        // 已领取显示阴影，今天显示对号
        switch (status) {
            case ACCEPTED:
                batch.draw(game.activity.getAssetManager().get("file/rewardShadow.bin", TextureAsset.class), getX(), getY());
                break;
            case TODAY:
                batch.draw(game.activity.getAssetManager().get("file/duihao.bin", TextureAsset.class), getX() + 120, getY() + 10);
                break;
        }
    }
}
