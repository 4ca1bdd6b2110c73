/*
 * Turns a tap on a coin pack card's buy button into a real-money payment request. touchDown plays
 * the click sound. touchUp, when the release counts as a hit on the button, maps the card's coin
 * count to a pay item and to a result callback that receives this listener.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;

final class CoinPackListener extends InputListener {

    CoinPackCard card;

    CoinPackListener(CoinPackCard component) {
        this.card = component;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y,
                             int pointer, int button) {
        if (event.getListenerActor() == card.buyButton) {
            LobbyMusicManager.getInstance(card.screen.activity).playClick();
        }
        // Returning true claims the touch, which scene2d requires before this listener receives
        // the matching touchUp.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor target = event.getListenerActor();
        if (BaseScreen.isHit(target, card.buyButton, x, y)) {
            // Each amount here matches one case in CoinPackCard. An amount outside these five
            // starts no payment.
            if (card.coinCount == 2000) {
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.COIN2000,
                        new CoinBuyCallback(this));
            } else if (card.coinCount == 6000) {
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.COIN6000,
                        new CoinBonus7000Listener(this));
            } else if (card.coinCount == 10000) {
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.COIN10000,
                        new CoinBonus12000Listener(this));
            } else if (card.coinCount == 20000) {
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.COIN20000,
                        new CoinBonus25000CardListener(this));
            } else if (card.coinCount == 30000) {
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.COIN30000,
                        new CoinBonus39000BuyListener(this));
            }
        }
    }
}
