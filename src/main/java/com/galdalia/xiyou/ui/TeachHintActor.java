/*
 * Draws one of three layouts over the game: the tutorial arrow and text, a distance-goal HUD, or a
 * score HUD with bonus percentages. The constructor loads assets for the chosen layout; act
 * advances the arrow swing, the goal icon position, the power fill and the message timer, and draw
 * reads that state in matching branches. Other code steers it through setArrowState,
 * setHintVisible and showMessage, while GameData.guideStep selects which tutorial frame appears.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * Tutorial overlay while GameData.firstTeach, otherwise the in-run HUD. Each branch loads only its
 * own assets, so act and draw must branch on the same flags or touch null fields.
 */
public final class TeachHintActor extends Actor {
	private GameScreen gameScreen;
	/**
	 * frameTexture holds the tutorial text frame in tutorial mode and a separator image in the
	 * distance-goal layout.
	 */
	private TextureAsset frameTexture, barIcon, bgPanel, progressBar;
	private TextureAsset frameBottom;
	private Texture overlayTexture;
	/**
	 * Chooses between the success message with hintAmount and the fixed failure message.
	 */
	private boolean showTip;
	private TextureAsset messageBg;
	private BitmapFont teachFont, bxFont, numberFont, propertyFont,
			messageFont, coinFont, titleFont;
	/**
	 * frameRegion is the power bar fill; act crops its width to GameData.powerLevel.
	 */
	private TextureRegion arrowRegion, frameRegion;
	private TextureAsset statusIcon;
	/**
	 * Direction of the arrow's horizontal drift; it flips each time the arrow reaches a vertical
	 * limit.
	 */
	private boolean swingForward;
	private float iconScale, iconX;
	private float arrowX, arrowY;
	private int hintAmount;
	/**
	 * Seconds since the last showMessage call; the message hides once it passes 5.
	 */
	private float tipTimer;
	private boolean hintVisible, messageVisible;
	private Texture redOverlayTexture;
	/**
	 * True while the arrow is moving up, false while it moves down.
	 */
	private boolean swinging;

	public TeachHintActor(GameScreen screen) {
		this.gameScreen = screen;
		if (GameData.firstTeach) {
			arrowRegion = new TextureRegion(gameScreen.assets.get("item/teachArrow.bin", TextureAsset.class));
			frameTexture = gameScreen.assets.get("item/teachFrame.bin", TextureAsset.class);
			teachFont = gameScreen.assets.get("font/teachFont.fnt", BitmapFont.class);
			titleFont = gameScreen.assets.get("font/teach.fnt", BitmapFont.class);
			// A 960 by 540 black layer at 0.7 alpha dims the game behind each tutorial frame; the
			// Texture holds its own copy of the pixels, so the pixmap can be disposed straight
			// away.
			Pixmap pix = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
			pix.setColor(0.0f, 0.0f, 0.0f, 0.7f);
			pix.fill();
			overlayTexture = new Texture(pix);
			pix.dispose();
		} else {
			// Equal values select the distance-goal layout. act and draw test the same condition and
			// depend on the assets loaded here.
			if (screen.firstValue == screen.secondValue) {
				// Maps the distance onto a 690 px track. With levelGoal 345 that is 2 px per metre,
				// so the icon moves from x 20 to 710. A levelGoal of zero gives an infinite scale.
				iconScale = 690f / GameData.levelGoal;
				progressBar = screen.loadTexture("item/jlProcess.bin");
				barIcon = screen.loadTexture("item/yidujie.bin");
				bgPanel = screen.loadTexture("item/dujieJl.bin");
				frameTexture = screen.loadTexture("item/mi.bin");
				numberFont = screen.activity.getAssetManager().get("font/jl.fnt",
						BitmapFont.class);
				
				// Picks the icon that rides the progress track at iconX for hero 0, 1 or 2.
				switch (GameData.selectedHero) {
				case 0:
					statusIcon = screen.loadTexture("file/ssIcon.bin");
					break;
				case 1:
					statusIcon = screen.loadTexture("file/bjIcon.bin");
					break;
				case 2:
					statusIcon = screen.loadTexture("file/wkIcon.bin");
					break;
				}
			} else {
				// Score layout: score and distance bars plus a panel listing four bonus rates and
				// their total.
				barIcon = screen.loadTexture("item/biaoxian.bin");
				progressBar = screen.loadTexture("item/juli.bin");
				bxFont = screen.loadFont("font/bx.fnt");
				numberFont = screen.activity.getAssetManager().get("font/jl.fnt", BitmapFont.class);

				bgPanel = screen.loadTexture("item/additionBg.bin");
				propertyFont = screen.loadFont("font/propertyFont.fnt");
				propertyFont.setColor(Color.BLACK);
				propertyFont.getData().setScale(0.9f);
				coinFont = screen.loadFont("font/coinNumFont.fnt");
				coinFont.setColor(Color.RED);
				coinFont.getData().setScale(0.9f);
			}
			hintVisible = false;
			messageVisible = false;
			// The power bar background and fill are loaded for both HUD layouts, since act and
			// draw use them outside the goal check.
			frameBottom = screen.assets.get("item/nlt0.bin", TextureAsset.class);
			frameRegion = new TextureRegion(screen.assets.get("item/nlt1.bin", TextureAsset.class));

			messageBg = screen.loadTexture("file/buffHintBg.bin");
			messageFont = screen.loadFont("font/buffHint.fnt");
			//红色半透明遮罩
			Pixmap pix = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
			pix.setColor(1.0f, 0.0f, 0.0f, 0.4f);
			pix.fill();
			redOverlayTexture = new Texture(pix);
			pix.dispose();
		}
	}

	//箭头在上下限之间来回移动
	private void swingArrow(float amp, float vel, float topLimit, float bottomLimit) {
		// Moves arrowY by vel toward the current limit and drifts arrowX by amp. With vel 0.7
		// between 115 and 140 a leg lasts about 36 frames and drifts x about 3.6 px, then both
		// directions flip, so the arrow bobs on a short diagonal. Before setArrowState is called
		// arrowY is 0 and moving down, so the first call clamps it straight to bottomLimit.
		if (swinging) {
			arrowY += vel;
			if (arrowY > topLimit) {
				swinging = !swinging;
				swingForward = swingForward ? false : true;
				arrowY = topLimit;
			}
			if (swingForward) {
				arrowX -= amp;
			} else {
				arrowX += amp;
			}
		} else {
			arrowY -= vel;
			if (arrowY < bottomLimit) {
				swinging = !swinging;
				swingForward = swingForward ? false : true;
				arrowY = bottomLimit;
			}
			if (swingForward) {
				arrowX -= amp;
			} else {
				arrowX += amp;
			}
		}
	}

	/**
	 * Sets the arrow's start point and phase; call it when a tutorial step begins so the swing
	 * starts from the intended spot.
	 */
	public final void setArrowState(float x, float y, boolean forward, boolean swing) {
		this.arrowX = x;
		this.arrowY = y;
		this.swingForward = forward;
		this.swinging = swing;
	}

	public final void setHintVisible(boolean visible) {
		this.hintVisible = visible;
	}

	/**
	 * Each call restarts the 5 second display.
	 */
	public final void showMessage(boolean visible, boolean tip, int amount) {
		this.messageVisible = visible;
		this.showTip = tip;
		this.hintAmount = amount;
		this.tipTimer = 0f;
	}

	@Override
	public final void act(float delta) {
		if (!GameData.firstTeach) {
			if (gameScreen.firstValue == gameScreen.secondValue) {
				// Only a distance above levelGoal clamps and ends the goal. Reaching exactly levelGoal
				// does not. iconX keeps its last value on that frame.
				if (GameData.distance > GameData.levelGoal) {
					GameData.distance = GameData.levelGoal;
					gameScreen.switchMode(7);
					gameScreen.hero.startSprint();
				} else
					iconX = 20f + GameData.distance * iconScale;
			}
			// These arguments resolve to the float UV overload, so u2 is powerLevel; at 0.5 the
			// region and the width drawn from it cover the left half of the texture.
			frameRegion.setRegion(0, 0, GameData.powerLevel, 1);
			//提示显示5秒后隐藏
			if (messageVisible) {
				tipTimer += delta;
				if (tipTimer > 5f)
					messageVisible = false;
			}
		} else {
			// Steps without a case here, such as the odd ones, neither animate nor draw anything.
			switch (GameData.guideStep) {
			case 0:
				swingArrow(0.1f, 0.7f, 140f, 115f);
				break;
			case 2:
			case 4:
			case 6:
				swingArrow(0.1f, 0.7f, 140f, 115f);
				break;
			case 8:
				// Animates only while the hero is frozen, matching the condition draw uses for
				// this state.
				if (gameScreen.hero.isChangeTime())
					swingArrow(0.1f, 0.9f, 230f, 205f);
				break;
			}
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Resets the batch tint so textures here are drawn untinted whatever colour was set
		// before.
		batch.setColor(Color.WHITE);
		if (GameData.firstTeach) {
			// The title is drawn on every tutorial step, including steps with no frame.
			titleFont.draw(batch, "\u65b0\u624b\u8bad\u7ec3\u6559\u7a0b", 660, 530);
			switch (GameData.guideStep) {
			case 0:
				batch.draw(overlayTexture, 0, 0);
				// The arrow rotates about its 60,55 origin; step 0 tilts it -20 degrees toward the
				// left-hand frame, steps 2 to 6 tilt it 20 degrees, and step 8 turns it -170.
				batch.draw(arrowRegion, arrowX, arrowY, 60f, 55f, 117f, 114f, 1f, 1f, -20f);
				batch.draw(frameTexture, 100f, 250f);
				// Text starts 15 px inside the frame; adding half the measured text height centres
				// the lines around y 335, since the font draws downward from the given y.
				teachFont.draw(batch, GameConfig.TUTORIAL_TEXTS[0], 115f,
						335f + new GlyphLayout(teachFont, GameConfig.TUTORIAL_TEXTS[0]).height / 2);
				break;
			case 2:
				batch.draw(overlayTexture, 0, 0);
				batch.draw(arrowRegion, arrowX, arrowY, 60f, 55f, 117f, 114f, 1f, 1f, 20f);
				// Steps 2, 4 and 6 share this frame position and differ only in the tutorial text,
				// indices 1 to 3.
				batch.draw(frameTexture, 570, 250f);
				teachFont.draw(batch, GameConfig.TUTORIAL_TEXTS[1], 585f,
						335f + new GlyphLayout(teachFont, GameConfig.TUTORIAL_TEXTS[1]).height / 2);
				break;
			case 4:
				batch.draw(overlayTexture, 0, 0);
				batch.draw(arrowRegion, arrowX, arrowY, 60f, 55f, 117f, 114f, 1f, 1f, 20f);
				batch.draw(frameTexture, 570, 250f);
				teachFont.draw(batch, GameConfig.TUTORIAL_TEXTS[2], 585f,
						335f + new GlyphLayout(teachFont, GameConfig.TUTORIAL_TEXTS[2]).height / 2);
				break;
			case 6:
				batch.draw(overlayTexture, 0, 0);
				batch.draw(arrowRegion, arrowX, arrowY, 60f, 55f, 117f, 114f, 1f, 1f, 20f);
				batch.draw(frameTexture, 570, 250f);
				teachFont.draw(batch, GameConfig.TUTORIAL_TEXTS[3], 585f,
						335f + new GlyphLayout(teachFont, GameConfig.TUTORIAL_TEXTS[3]).height / 2);
				break;
			case 8:
				if (gameScreen.hero.isChangeTime()) {
					batch.draw(overlayTexture, 0, 0);
					batch.draw(arrowRegion, arrowX, arrowY, 60f, 55f, 117f, 114f, 1f, 1f, -170f);
					batch.draw(frameTexture, 450f, 20);
					// Step 8 uses the last tutorial text with the frame at the bottom, centred
					// around y 105.
					teachFont.draw(batch, GameConfig.TUTORIAL_TEXTS[4], 465f,
							105f + new GlyphLayout(teachFont, GameConfig.TUTORIAL_TEXTS[4]).height / 2);
				}
				break;
			}
		} else {
			if (gameScreen.firstValue == gameScreen.secondValue) {
				batch.draw(progressBar, 10f, 470f);
				// The hero icon is drawn at 25 by 25 at the x that act derives from distance.
				batch.draw(statusIcon, iconX, 498f, 25f, 25f);
				batch.draw(barIcon, 60f, 471f);
				numberFont.draw(batch, GameData.distance + "", 170f, 497f);
				float width = new GlyphLayout(numberFont, GameData.distance + "").width;
				// The frame follows the distance digits, so its x grows with the number's measured
				// width.
				batch.draw(frameTexture, 170 + width, 470f);
				
				batch.draw(bgPanel, 370f, 469f);
				// The goal number starts at a fixed x, so only the first frame moves with text
				// width.
				numberFont.draw(batch, GameData.levelGoal + "", 500f, 497f);
				batch.draw(frameTexture, 590f, 470f);
			} else {
				batch.draw(barIcon, 10f, 490f, 300f, 40f);
				// Subtracting the text width right-aligns the score at x 265. The distance below
				// is aligned at x 585.
				bxFont.draw(batch, GameData.score + "", 265 - new GlyphLayout(bxFont, GameData.score + "").width, 523f);
				batch.draw(progressBar, 330f, 490f, 300f, 40f);
				numberFont.draw(batch, GameData.distance + "", 585 - new GlyphLayout(numberFont, GameData.distance + "").width, 523f);
			
				batch.draw(bgPanel, 10f, 370f, 229f, 120f);
				// Rates are shown as truncated percents, so 0.155 prints as + 15 %; the rows sit
				// at y 470, 450, 430 and 410 for coin, speed, score and item.
				propertyFont.draw(batch, "+ " + (int) (GameData.coinBonusRate * 100) + " %", 160f, 470f);
				propertyFont.draw(batch, "+ " + (int) (GameData.itemBonusRate * 100) + " %", 160f, 410f);
				propertyFont.draw(batch, "+ " + (int) (GameData.scoreBonusRate * 100) + " %", 160f, 430f);
				propertyFont.draw(batch, "+ " + (int) (GameData.speedBonusRate * 100) + " %", 160f, 450f);
				// The four percents are summed before truncation, so rates 0.105 and 0.105 give 21
				// here while each row shows 10.
				coinFont.draw(batch, "+" + (int) (GameData.coinBonusRate * 100 + GameData.itemBonusRate * 100
						+ GameData.scoreBonusRate * 100 + GameData.speedBonusRate * 100) + "%", 37.f, 440.f);
			}
			// The fill is drawn over the 253 px background at its cropped pixel width and
			// stretched to the same 45 px height.
			batch.draw(frameBottom, 354f, 10f, 253f, 45f);
			batch.draw(frameRegion, 354f, 10f, frameRegion.getRegionWidth(), 45f);
			// The red layer is drawn after the HUD, so it tints it, while the message below stays
			// on top.
			if (hintVisible)
				batch.draw(redOverlayTexture, 0f, 0f);
			if (messageVisible) {
				if (showTip) {
					batch.draw(messageBg, 300f, 100f, 410f, 40f);
					// The coin amount passed to showMessage is appended to the success text.
					messageFont.draw(batch, "\u5151\u6362\u9053\u5177\u6210\u529f\uff0c\u6d88\u8017\u91d1\u5e01" + hintAmount, 330f, 130f);
				} else {
					batch.draw(messageBg, 190f, 100f, 590f, 40f);
					messageFont.draw(batch, "\u91d1\u5e01\u4e0d\u8db3\uff0c\u5151\u6362\u9053\u5177\u5931\u8d25\uff0c\u8d76\u5feb\u53bb\u91d1\u5e01\u5546\u57ce\u5145\u503c\u5427", 200f, 130f);
				}
			}
		}
	}
}
