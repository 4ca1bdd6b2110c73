/*
 * A layer of floating score hints. Game code adds hints with addHint, act advances them, and draw
 * paints them in insertion order. A hint marks itself finished, and the next act removes it from
 * the list.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

public final class HintLayer extends Actor {
    private ScoreHint currentHint;
    private List hints = new LinkedList();
    BitmapFont hintFont;

    public HintLayer(GameScreen screen) {
        this.hintFont = screen.loadFont("font/scoreHint.fnt");
    }

    public final void clearHints() {
        if (this.hints != null) {
            this.hints.clear();
        }

    }

    public final void addHint(String text, float x, float y) {
        this.hints.add(new ScoreHint(this, text, x, y));
    }

    @Override
    public final void act(float delta) {
        // Walks backwards so that removing index i does not shift entries not yet visited. A
        // finished hint is removed without a final update.
        for (int i = this.hints.size() - 1; i >= 0; --i) {
            this.currentHint = (ScoreHint) this.hints.get(i);
            if (this.currentHint.finished) {
                this.hints.remove(i);
            } else {
                this.currentHint.update();
            }
        }

    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Resets the batch tint to opaque white before painting hints, so a color left by earlier
        // drawing does not carry over.
        batch.setColor(Color.WHITE);

        for (int i = 0; i < this.hints.size(); ++i) {
            this.currentHint = (ScoreHint) this.hints.get(i);
            this.currentHint.draw(batch);
        }

    }
}
