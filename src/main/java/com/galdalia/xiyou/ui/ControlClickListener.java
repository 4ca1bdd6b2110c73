/*
 * Turns touches on the game control panel into hero actions. touchDown greys the slide or jump
 * image and starts the slide or jump; in guide mode this happens only at certain guideStep values,
 * which it then advances. touchUp restores colors, pauses, or starts a rush by spending a stored
 * item or coins. Controls are handled only in gameState 0. In state 8 only the two revive buttons
 * act: they switch back to mode 0 and set rushMode and revived. Every change to a stock count or
 * to coinNum is saved at once through activity.saveInt.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * A single instance is attached to every control on the panel, and getListenerActor tells the
 * controls apart.
 */
final class ControlClickListener extends InputListener {

	private GameControlPanel panel;

	ControlClickListener(GameControlPanel panel) {
		this.panel = panel;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		// While the hero is special, no control responds to a press.
		if ((GameData.gameState == 0) && (!this.panel.game.hero.isSpecial())) {
			if (actor == this.panel.leftBg) {
				this.panel.slideButton.setColor(Color.GRAY);

				// Guide step 0 is the slide lesson: the first slide touch restarts scrolling at
				// speed 7 and moves to step 1. Outside the guide every press slides; during the
				// guide at any other step the press does nothing but grey the image.
				if ((GameData.firstTeach) && (GameData.guideStep == 0)) {
					this.panel.game.backgroundLayer.setPaused(false);
					this.panel.game.hero.setChangeTime(false);
					this.panel.game.mapScroller.setScrollSpeed(7.0F);

					GameData.guideStep = 1;
					this.panel.game.hero.setSlide(true);
				} else if (!GameData.firstTeach) {
					this.panel.game.hero.setSlide(true);
				}

			} else if (actor == this.panel.rightBg) {
				this.panel.jumpButton.setColor(Color.GRAY);

				// In guide mode only steps 2, 4 and 6 resume the scene, jump and advance to the
				// next step.
				if (GameData.firstTeach) {
					// Steps 2, 4 and 6 each wait for one jump. Each handled press moves the guide
					// on by one step, so the next jump press is ignored until the game sets the
					// next even step.
					if (GameData.guideStep == 2 || GameData.guideStep == 4 || GameData.guideStep == 6) {
					this.panel.game.backgroundLayer.setPaused(false);
					this.panel.game.hero.setChangeTime(false);
					this.panel.game.mapScroller.setScrollSpeed(7.0F);
					}

					if (GameData.guideStep == 2) {
						GameData.guideStep = 3;
						this.panel.game.hero.speedJump();
					} else if (GameData.guideStep == 4) {
						GameData.guideStep = 5;
						this.panel.game.hero.speedJump();
					} else if (GameData.guideStep == 6) {
						GameData.guideStep = 7;
						this.panel.game.hero.speedJump();
					}
				} else if (!GameData.firstTeach) {
					this.panel.game.hero.speedJump();
				}
			} else if ((actor == this.panel.speed800Button) || (actor == this.panel.speed400Button) || (actor == this.panel.pauseButton)) {
				LobbyMusicManager.getInstance(this.panel.game.activity)
						.playClick();
			}
		}
		// The revive buttons click in any game state, even while the hero is special.
		if ((actor == this.panel.dead5Button) || (actor == this.panel.dead2500Button))
			LobbyMusicManager.getInstance(this.panel.game.activity)
					.playClick();
		// scene2d sends touchUp to this listener only if touchDown returned true.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (GameData.gameState == 0) {
			// isHit uses the release point, so a press that slides off the pause button does not
			// pause. This check comes before isSpecial, so pausing still works while the hero is
			// special.
			if (GameScreen.isHit(actor, this.panel.pauseButton, x, y)) {
				this.panel.game.switchMode(1);
			} else {
				if (this.panel.game.hero.isSpecial())
					return;
				if (actor == this.panel.leftBg) {
					this.panel.game.hero.setSlide(false);
					this.panel.slideButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				} else if (actor == this.panel.rightBg) {
					this.panel.jumpButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				} else {
					if (GameScreen.isHit(actor, this.panel.speed800Button, x, y)) {
						// Clearing itemTable removes the buff buttons whatever happens next, even
						// when the purchase fails.
						this.panel.itemTable.clear();
						// Stored stock is used before coins; the speed800 button spends
						// speed400Count. From distance 1200 the rush target becomes 2000.
						if (GameData.speed400Count > 0) {
							GameData.speed400Count -= 1;
							GameData.rushMode = true;
							
							GameData.rushTargetDistance = (GameData.distance + 800);
							this.panel.game.activity.saveInt("speed400", GameData.speed400Count);

							this.panel.game.hero.speedUp(30.0f);
							GameData.speed800Uses += 1;
						} else if (GameData.coinNum >= 3000) {
							GameData.rushMode = true;
							GameData.rushTargetDistance = (GameData.distance + 800);
							
							this.panel.game.hero.speedUp(30.0F);
							GameData.speed800Uses += 1;
							
							this.panel.game.teachHint.showMessage(true, true, 3000);
							
							GameData.coinNum -= 3000;
							this.panel.game.activity.saveInt("coinNum", GameData.coinNum);
						} else {
							this.panel.game.teachHint.showMessage(true, false, 0);
						}
					} else {
						if (GameScreen.isHit(actor, this.panel.speed400Button, x, y)) {
							this.panel.itemTable.clear();
							// Guide step 8 rushes only 300 ahead, moves to step 9, restarts
							// scrolling, and does not count speed400Uses.
							if ((GameData.firstTeach) && (GameData.guideStep == 8)) {
								GameData.rushMode = true;
								GameData.guideStep = 9;
								this.panel.game.backgroundLayer.setPaused(false);
								this.panel.game.hero.setChangeTime(false);
								this.panel.game.mapScroller.setScrollSpeed(7.0F);

								GameData.rushTargetDistance = (GameData.distance + 300);
								GameData.speed200Count -= 1;
								this.panel.game.activity.saveInt("speed200", GameData.speed200Count);

								this.panel.game.hero.speedUp(30.0F);
							} else {
								// Outside the guide this button spends speed200Count first,
								// otherwise 1000 coins, for a 400 rush.
								if (GameData.speed200Count > 0) {
									GameData.speed200Count -= 1;
									GameData.rushMode = true;
									
									GameData.rushTargetDistance = (GameData.distance + 400);
									this.panel.game.activity.saveInt("speed200", GameData.speed200Count);

									this.panel.game.hero.speedUp(30.0F);
									GameData.speed400Uses += 1;
								} else if (GameData.coinNum >= 1000) {
									GameData.rushMode = true;
									GameData.rushTargetDistance = (GameData.distance + 400);
									GameData.speed400Uses += 1;
									
									this.panel.game.hero.speedUp(30.0F);
									this.panel.game.teachHint.showMessage(true, true, 1000);
									
									GameData.coinNum -= 1000;
									this.panel.game.activity.saveInt("coinNum", GameData.coinNum);
								} else {
									this.panel.game.teachHint.showMessage(true, false, 0);
								}
							}
						}
					}
				}
			}
		} else if (GameData.gameState == 8) {
			// The 5s revive spends DeadSpeed5 stock or 2000 coins and rushes 600 ahead.
			// switchMode(0) runs before the target is set from the current distance.
			if (GameScreen.isHit(actor, this.panel.dead5Button, x, y)) {
				if (GameData.deadSpeed5Count > 0) {
					this.panel.itemTable.clear();
					this.panel.game.teachHint.setHintVisible(false);
					GameData.rushMode = true;
					GameData.revived = true;
					this.panel.game.switchMode(0);

					GameData.rushTargetDistance = (GameData.distance + 600);
					GameData.deadSpeed5Count -= 1;
					this.panel.game.activity.saveInt("DeadSpeed5", GameData.deadSpeed5Count);

					this.panel.game.hero.speedUp(30.0F);
					GameData.dead5Uses += 1;
				} else if (GameData.coinNum >= 2000) {
					this.panel.itemTable.clear();
					this.panel.game.teachHint.setHintVisible(false);
					GameData.rushMode = true;
					GameData.revived = true;
					this.panel.game.switchMode(0);

					GameData.rushTargetDistance = (GameData.distance + 600);
					this.panel.game.hero.speedUp(30.0F);
					GameData.dead5Uses += 1;
					
					this.panel.game.teachHint.showMessage(true, true, 2000);
					
					GameData.coinNum -= 2000;
					this.panel.game.activity.saveInt("coinNum", GameData.coinNum);
				} else {
					this.panel.game.teachHint.showMessage(true, false, 0);
				}
			} else {
				// The 2500 revive spends deadSpeedCount stock or 6000 coins and rushes 2500 ahead,
				// by the same steps as the 5s revive.
				if (GameScreen.isHit(actor, this.panel.dead2500Button, x, y)) {
					if (GameData.deadSpeedCount > 0) {
						this.panel.itemTable.clear();
						this.panel.game.teachHint.setHintVisible(false);
						GameData.rushMode = true;
						GameData.revived = true;
						this.panel.game.switchMode(0);

						GameData.rushTargetDistance = (GameData.distance + 2500);
						GameData.deadSpeedCount -= 1;
						this.panel.game.activity.saveInt("deadSpeed", GameData.deadSpeedCount);

						this.panel.game.hero.speedUp(30.0F);
						GameData.dead2500Uses += 1;
					} else if (GameData.coinNum >= 6000) {
						this.panel.itemTable.clear();
						this.panel.game.teachHint.setHintVisible(false);
						GameData.rushMode = true;
						GameData.revived = true;
						this.panel.game.switchMode(0);

						GameData.rushTargetDistance = (GameData.distance + 2500);
						this.panel.game.hero.speedUp(30.0F);
						GameData.dead2500Uses += 1;
						
						this.panel.game.teachHint.showMessage(true, true, 6000);
						
						GameData.coinNum -= 6000;
						this.panel.game.activity.saveInt("coinNum", GameData.coinNum);
					} else {
						this.panel.game.teachHint.showMessage(true, false, 0);
					}
				}
			}
		}
	}
}
