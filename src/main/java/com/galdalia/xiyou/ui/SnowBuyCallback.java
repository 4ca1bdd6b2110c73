/*
 * Handles the payment result for the snow background. On success it saves the incremented count
 * and, for the first unit only, a start time, then flags the card.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class SnowBuyCallback implements PayCallback {

    /**
     * 道具卡片监听器
     */
    private ItemCardListener card;

    /**
     * 构造雪花道具购买回调
     */
    SnowBuyCallback(ItemCardListener card) {
        this.card = card;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The time is set only when the count was zero. For example, 0 becomes 1 with a new
            // time, and 2 becomes 3 with the time unchanged.
            if (GameData.snowCount == 0) {
                GameData.snowStartTime = System.currentTimeMillis();
                card.card.screen.activity.saveLong("snowStartTime",
                        GameData.snowStartTime);
            }
            GameData.snowCount++;
            card.card.screen.activity.saveInt("snowCount", GameData.snowCount);
            card.card.bought = true;
        }
    }
}
