/*
 * Handles the payment result for the Zhu Bajie hero card. On success it marks the hero as owned,
 * both in memory and under the buyBJ key, and then flags the card so that ItemCard.act swaps its
 * button.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class BajieBuyCallback implements PayCallback {

    /**
     * 道具卡片监听器
     */
    private ItemCardListener card;

    /**
     * 构造猪八戒购买回调
     */
    BajieBuyCallback(ItemCardListener card) {
        this.card = card;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            GameData.boughtBJ = true;
            card.card.screen.activity.saveBoolean("buyBJ", true);
            card.card.bought = true;
        }
    }
}
