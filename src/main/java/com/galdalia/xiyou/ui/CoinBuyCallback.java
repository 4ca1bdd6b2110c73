/*
 * Handles the payment result for the 2000-coin pack, which CoinPackListener creates. A failed
 * result changes nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class CoinBuyCallback implements PayCallback {

    /**
     * 金币卡片监听器
     */
    private CoinPackListener listener;

    /**
     * 构造金币购买回调
     */
    CoinBuyCallback(CoinPackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // Adds 2200, which is the 2000 coins plus the 200 bonus shown on the card, then saves
            // the new total.
            GameData.coinNum += 2200;
            listener.card.screen.activity.saveInt("coinNum", GameData.coinNum);
        }
    }
}
