/*
 * A collectible block whose drawn height bobs between 34 and 45, and which scores when the hero's
 * hit box touches it. Each update moves the bob one unit, rebuilds a top strip and a body
 * rectangle from the owner's screen x, then tests the hero. An invincible hero earns 6 from either
 * rectangle. Otherwise, landing on the top strip gives 10 plus a special jump, and touching the
 * body gives 6. The collected flag is the only signal that the block is done, and it is also set
 * once the block scrolls off the left edge.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.config.GameData;

// 上下浮动的奖励方块，英雄碰到时加分
final class BonusBlock {
    boolean collected;
    private CloudLayer owner;
    private float startX;
    private float baseY;
    private float bobOffset;
    private boolean descending;
    private Rectangle topBounds;
    private Rectangle bodyBounds;

    public BonusBlock(CloudLayer owner, float x, float y) {
        this.owner = owner;
        startX = x;
        baseY = y;
        bobOffset = 44;
        descending = true;
        collected = false;
        topBounds = new Rectangle();
        bodyBounds = new Rectangle();
    }

    public final void update() {
        // 上下浮动
        if (descending) {
            bobOffset -= 1;
            if (bobOffset < 35) {
                descending = false;
            }
        } else {
            bobOffset += 1;
            if (bobOffset > 44) {
                descending = true;
            }
        }
        // Stores the screen-space x on the owner, and both rectangles below are built from it.
        owner.currentX = owner.screen.toScreenX(startX);
        // The top strip is 86 wide and inset 10, and its edges follow the bob: at bobOffset 44 it
        // spans baseY+24 to baseY+44.
        topBounds.set(owner.currentX + 10, baseY + bobOffset - 20, 86, 20);
        // The body height follows the bob (44-23 = 21 at the peak, 34-23 = 11 at the bottom),
        // always ending 3 below the top strip's lower edge.
        bodyBounds.set(owner.currentX, baseY, 96, bobOffset - 23);
        // 被英雄击中
        if (owner.screen.hero.isInvincible()) {
            if (owner.screen.hero.getHitBox().overlaps(topBounds)
                    || owner.screen.hero.getHitBox().overlaps(bodyBounds)) {
                collected = true;
                GameData.score += 6;
                owner.screen.scoreHints.addHint("+6", owner.currentX, owner.screen.hero.getY() + owner.screen.hero.getHeight() / 2);
                owner.screen.collectEffects.spawn(EffectType.BLOCK, startX + owner.cloudImage.getWidth() / 2, baseY + owner.cloudImage.getHeight() / 2);
            }
        } else {
            // 落在方块顶部
            if (owner.screen.hero.getHitBox().overlaps(topBounds)) {
                // The top strip is tested first, so a hit box overlapping both rectangles counts
                // as a 10-point landing, not 6.
                collected = true;
                owner.screen.hero.setStateFor(HeroState.SPECIALFALL);
                owner.screen.hero.specialJump();
                GameData.score += 10;
                owner.screen.scoreHints.addHint("+10", owner.currentX + 48, owner.screen.hero.getY());
                owner.screen.collectEffects.spawn(EffectType.BLOCK, startX + owner.cloudImage.getWidth() / 2, baseY + owner.cloudImage.getHeight() / 2);
            } else if (owner.screen.hero.getHitBox().overlaps(bodyBounds)) {
                collected = true;
                GameData.score += 6;
                owner.screen.scoreHints.addHint("+6", owner.currentX, owner.screen.hero.getY() + owner.screen.hero.getHeight() / 2);
                owner.screen.collectEffects.spawn(EffectType.BLOCK, startX + owner.cloudImage.getWidth() / 2, baseY + owner.cloudImage.getHeight() / 2);
            }
        }
        // Past 96 units (the block width) beyond the left edge, the block is marked collected with
        // no score.
        if (owner.currentX < -96) {
            collected = true;
        }
    }

    public final void draw(Batch batch) {
        // Drawn at startX with height bobOffset, so the texture stretches vertically as the block
        // bobs.
        batch.draw(owner.cloudImage, startX, baseY, 96, bobOffset);
    }
}
