/*
 * Touch handler for a shop item's buy button. touchDown plays a click; touchUp, if released on the
 * button, picks a branch by matching parent.itemId against GameConfig.PROP_ICON_PATHS entries.
 * Coin-priced items check GameData.coinNum and go through purchaseItem. Paid items call
 * PayHelper.pay with a callback that updates GameData only on success.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.managers.PayItem;
import com.galdalia.xiyou.screen.ShopScreen;

final class PurchaseListener extends InputListener {
	
	ShopItem parent;
	
	PurchaseListener(ShopItem shopItem) {
		parent = shopItem;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if(event.getListenerActor() == parent.buyButton){
			LobbyMusicManager.getInstance(parent.game.activity).playClick();
		}
		// Returning true claims the touch, which scene2d requires before it delivers touchUp to
		// this listener.
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (ShopScreen.isHit(event.getListenerActor(), parent.buyButton, x, y)) {
			// Entry 0 spends coins on a random reward. It subtracts and saves the price, rolls
			// rewardType from 1 to 6 inclusive and shows the result panel.
			if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[0])) {
				if (GameData.coinNum >= parent.price) {
					GameData.coinNum -= parent.price;
					parent.game.activity.saveInt("coinNum",
							GameData.coinNum);
					GameData.rewardType = MathUtils.random(1, 6);// 随机
																	// 获取1到6之间
																	// 的整数
																	// 生成一个骰子答案
					parent.game.panel.show(DialogType.RESULT, 17);
					parent.game.initStage(parent.game.uiStage);
				} else {
					// lackCoin holds the shortfall; for example, a price of 100 with 30 coins
					// gives 70.
					GameData.lackCoin = parent.price - GameData.coinNum;
					parent.game.panel.show(DialogType.LACKCOINHINT,
							18);
					parent.game.initStage(parent.game.uiStage);
				}

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[1])) {
				// The count is raised only when coins suffice. purchaseItem checks the same
				// condition again, so it saves the raised value, or shows the shortage panel and
				// saves nothing.
				if (GameData.coinNum >= parent.price) {
					GameData.jjzCount++;
				}
				purchaseItem("jjzCount", GameData.jjzCount);
			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[2])) {
				if (GameData.coinNum >= parent.price) {
					GameData.tsCount++;
				}
				purchaseItem("TSCount", GameData.tsCount);

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[7])) {
				// Paid items do not touch coins here. The callback adjusts counts later, and only
				// if the payment reports success.
				PayHelper.pay(parent.game.activity.getActivity(), PayItem.SNOW,
					new SnowPurchaseCallback(PurchaseListener.this));

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[8])) {
				PayHelper.pay(parent.game.activity.getActivity(),
						PayItem.METEOR, new MeteorPurchaseCallback(PurchaseListener.this));

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[3])) {
				if (GameData.coinNum >= parent.price) {
					GameData.speed200Count++;
				}
				purchaseItem("speed200", GameData.speed200Count);

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[4])) {
				if (GameData.coinNum >= parent.price) {
					GameData.speed400Count++;
				}
				purchaseItem("speed400", GameData.speed400Count);

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[5])) {
				if (GameData.coinNum >= parent.price) {
					GameData.deadSpeed5Count++;
				}
				purchaseItem("DeadSpeed5", GameData.deadSpeed5Count);

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[6])) {
				if (GameData.coinNum >= parent.price) {
					GameData.deadSpeedCount++;
				}
				purchaseItem("deadSpeed", GameData.deadSpeedCount);

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[9])) {
				PayHelper.pay(parent.game.activity.getActivity(), PayItem.UNLOCKCARD,
						new UnlockCardCallback(PurchaseListener.this));

			} else if (parent.itemId.equals(GameConfig.PROP_ICON_PATHS[10])) {
				PayHelper.pay(parent.game.activity.getActivity(), PayItem.UNLOCKALL,
						new UnlockAllCallback(PurchaseListener.this));

			}
		}
	}
	
	/**
	 * The caller must already have raised the count when coins suffice. This shows and saves the
	 * new value under key, then deducts the price and saves coinNum. If coins are short, it
	 * records the shortfall and shows the lack-of-coins panel.
	 */
	private void purchaseItem(String key, int value) {
		if (GameData.coinNum >= parent.price) {
			parent.showCount(value);
			parent.game.activity.saveInt(key, value);
			GameData.coinNum -= parent.price;
			parent.game.activity.saveInt("coinNum",
					GameData.coinNum);
		} else {
			GameData.lackCoin = parent.price - GameData.coinNum;
			parent.game.panel.show(DialogType.LACKCOINHINT,
					18);
			parent.game.initStage(parent.game.uiStage);
		}
	}

}
