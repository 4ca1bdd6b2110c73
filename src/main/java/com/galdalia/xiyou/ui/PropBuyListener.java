/*
 * Handles the exchange button of a buff item, which is paid with in-game coins rather than real
 * money. A gift deducts the price, draws a random reward type and shows a result dialog. Every
 * other type raises its own GameData counter and passes the new count to purchaseProp, which shows
 * it, saves it and charges for it. When coins fall short, both paths record the shortfall, show
 * the lack-of-coins hint and set BUYFRAME as the pending dialog.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.screen.MainMenuScreen;

final class PropBuyListener extends InputListener {

    /**
     * 道具项UI演员
     */
    private BuffItemActor host;

    /**
     * 构造道具监听器
     */
    PropBuyListener(BuffItemActor host) {
        this.host = host;
    }

    /**
     * 购买道具的通用逻辑
     */
    private void purchaseProp(String key, int count) {
        // Callers raise the counter before this call only when the price is affordable. This check
        // repeats theirs against the same unchanged coinNum, so both checks agree. On failure the
        // count argument is ignored.
        if (GameData.coinNum >= host.price) {
            host.setCount(count);
            host.factory.activity.saveInt(key, count);
            GameData.coinNum = GameData.coinNum - host.price;
            host.factory.activity.saveInt("coinNum", GameData.coinNum);
        } else {
            // Records the shortfall: with a price of 500 and 320 coins, lackCoin becomes 180.
            GameData.lackCoin = host.price - GameData.coinNum;
            host.factory.panel.show(DialogType.LACKCOINHINT, 18);
            GameData.pendingDialog = DialogType.BUYFRAME;
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y,
                             int pointer, int button) {
        if (event.getListenerActor() == host.exchangeButton) {
            LobbyMusicManager.getInstance(host.factory.activity).playClick();
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor tar = event.getListenerActor();
        if (MainMenuScreen.isHit(tar, host.exchangeButton, x, y)) {
            if (host.buffType == ExchangeProp.gift) {
                if (GameData.coinNum >= host.price) {
                    GameData.coinNum = GameData.coinNum - host.price;
                    host.factory.activity.saveInt("coinNum", GameData.coinNum);
                    // MathUtils.random with two ints includes both ends, so the reward type is one
                    // of 1 to 6.
                    GameData.rewardType = MathUtils.random(1, 6);
                    host.factory.panel.show(DialogType.RESULT, 17);
                    GameData.pendingDialog = DialogType.BUYFRAME;
                } else {
                    GameData.lackCoin = host.price - GameData.coinNum;
                    host.factory.panel.show(DialogType.LACKCOINHINT, 18);
                    GameData.pendingDialog = DialogType.BUYFRAME;
                }
            } else if (host.buffType == ExchangeProp.shield) {
                // The counter is raised only when affordable, so a failed purchase leaves both the
                // counter and its saved value unchanged.
                if (GameData.coinNum >= host.price) {
                    GameData.jjzCount++;
                }
                // The string is the storage key for this counter, and each branch pairs one
                // counter with its own key.
                purchaseProp("jjzCount", GameData.jjzCount);
            } else if (host.buffType == ExchangeProp.TS) {
                if (GameData.coinNum >= host.price) {
                    GameData.tsCount++;
                }
                purchaseProp("TSCount", GameData.tsCount);
            } else if (host.buffType == ExchangeProp.buff400) {
                if (GameData.coinNum >= host.price) {
                    GameData.speed200Count++;
                }
                purchaseProp("speed200", GameData.speed200Count);
            } else if (host.buffType == ExchangeProp.buff800) {
                if (GameData.coinNum >= host.price) {
                    GameData.speed400Count++;
                }
                purchaseProp("speed400", GameData.speed400Count);
            } else if (host.buffType == ExchangeProp.dead5s) {
                if (GameData.coinNum >= host.price) {
                    GameData.deadSpeed5Count++;
                }
                purchaseProp("DeadSpeed5", GameData.deadSpeed5Count);
            } else if (host.buffType == ExchangeProp.dead2500) {
                if (GameData.coinNum >= host.price) {
                    GameData.deadSpeedCount++;
                }
                purchaseProp("deadSpeed", GameData.deadSpeedCount);
            }
        }
    }
}
