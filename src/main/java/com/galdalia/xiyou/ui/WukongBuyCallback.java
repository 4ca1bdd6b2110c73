/*
 * Handles the payment result for the Sun Wukong hero card. On success it marks the hero as owned,
 * both in memory and under the buyWK key, and then flags the card so that ItemCard.act swaps its
 * button.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class WukongBuyCallback implements PayCallback {

    /**
     * 道具卡片监听器
     */
    private ItemCardListener card;

    /**
     * 构造孙悟空购买回调
     */
    WukongBuyCallback(ItemCardListener card) {
        this.card = card;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            GameData.boughtWK = true;
            card.card.screen.activity.saveBoolean("buyWK", true);
            card.card.bought = true;
        }
    }
}
