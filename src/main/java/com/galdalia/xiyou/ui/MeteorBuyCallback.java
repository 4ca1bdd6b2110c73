/*
 * Handles the payment result for the meteor background. On success it saves the incremented count
 * and, for the first unit only, a start time, then flags the card.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class MeteorBuyCallback implements PayCallback {

    /**
     * 道具卡片监听器
     */
    private ItemCardListener card;

    /**
     * 构造流星道具购买回调
     */
    MeteorBuyCallback(ItemCardListener card) {
        this.card = card;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The time is set only when the count was zero. For example, 0 becomes 1 with a new
            // time, and 1 becomes 2 with the time unchanged.
            if (GameData.meteorCount == 0) {
                GameData.meteorStartTime = System.currentTimeMillis();
                card.card.screen.activity.saveLong("meteorStartTime",
                        GameData.meteorStartTime);
            }
            GameData.meteorCount++;
            card.card.screen.activity.saveInt("meteorCount", GameData.meteorCount);
            card.card.bought = true;
        }
    }
}
