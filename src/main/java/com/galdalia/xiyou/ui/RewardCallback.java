/*
 * A payment callback for PopupDialog2. On success, it resumes the game screen in mode 0 with
 * boosted scroll, bird and hero speeds, counts the reward, grants 200 coins, saves the total and
 * clears the UI stage. On failure it does nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class RewardCallback implements PayCallback {
    private PopupDialog2 owner;

    RewardCallback(PopupDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            owner.screen.controlPanel.allowDeadRefresh(true);
            owner.screen.hero.setChangeTime(false);
            owner.screen.switchMode(0);
            owner.screen.mapScroller.setScrollSpeed(9.0f);
            owner.screen.obstacleSpawner.setBirdSpeed(1.4f);
            owner.screen.hero.speedUp(10.0f);
            GameData.rewardCount++;
            // 赠送 200游戏币
            GameData.coinNum += 200;
            owner.screen.activity.saveInt("coinNum", GameData.coinNum);
            owner.screen.uiStage.clear();
        }
    }
}
