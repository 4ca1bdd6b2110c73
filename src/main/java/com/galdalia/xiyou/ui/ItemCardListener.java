/*
 * Handles taps on an item card's action button. touchDown plays a click when the current button is
 * the target and claims the touch so that touchUp follows. touchUp, on a hit, either selects an
 * owned hero and leaves the card view, or starts a payment. The payment callback receives this
 * listener and reaches the card through its card field.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;
import com.galdalia.xiyou.screen.GameScreen;

final class ItemCardListener extends InputListener {

    ItemCard card;

    ItemCardListener(ItemCard component) {
        this.card = component;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y,
                             int pointer, int button) {
        // The click plays only when the listener's actor is the card's current button, which after
        // a hero purchase is the rebuilt one.
        if (event.getListenerActor() == card.actionButton) {
            LobbyMusicManager.getInstance(card.screen.activity).playClick();
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        Actor target = event.getListenerActor();
        if (GameScreen.isHit(target, card.actionButton, x, y)) {
            if (card.itemType == CardType.WK) {
                if (GameData.boughtWK) {
                    // Wukong is stored as hero 2 and Bajie as hero 1. The choice is saved under
                    // role before the stage is cleared and the mode is switched.
                    GameData.selectedHero = 2;
                    card.screen.activity.saveInt("role", GameData.selectedHero);
                    card.screen.uiStage.clear();
                    // Mode 4 when firstValue equals secondValue and mode 6 otherwise, the same
                    // rule ItemCard.act applies after a background purchase.
                    if (card.screen.firstValue == card.screen.secondValue) {
                        card.screen.switchMode(4);
                    } else {
                        card.screen.switchMode(6);
                    }
                } else {
                    // An unowned hero goes to payment. On success the callback marks ownership and
                    // the card swaps its button, so the next tap takes the branch above.
                    PayHelper.pay(card.screen.activity.getActivity(), PayItem.WUKONG,
                            new WukongBuyCallback(this));
                }
            } else if (card.itemType == CardType.BJ) {
                if (GameData.boughtBJ) {
                    GameData.selectedHero = 1;
                    card.screen.activity.saveInt("role", GameData.selectedHero);
                    card.screen.uiStage.clear();
                    if (card.screen.firstValue == card.screen.secondValue) {
                        card.screen.switchMode(4);
                    } else {
                        card.screen.switchMode(6);
                    }
                } else {
                    PayHelper.pay(card.screen.activity.getActivity(), PayItem.BAJIE,
                            new BajieBuyCallback(this));
                }
            } else if (card.itemType == CardType.SNOW) {
                // Background items have no owned state here and are paid for on every tap.
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.SNOW,
                        new SnowBuyCallback(this));
            } else if (card.itemType == CardType.METEOR) {
                PayHelper.pay(card.screen.activity.getActivity(), PayItem.METEOR,
                        new MeteorBuyCallback(this));
            }
        }
    }
}
