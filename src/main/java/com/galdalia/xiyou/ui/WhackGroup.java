/*
 * Runs a lottery light over a 3x4 grid of LotteryItemSlot cells. It speeds up, picks a reward at
 * random, then slows down and stops on a cell holding that reward, showing the result dialog.
 * start only arms it. act lights the current cell and, each time the interval elapses, unlights
 * it, adjusts the interval and moves to the next index, wrapping after 11.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galdalia.xiyou.config.DialogType;
import com.galdalia.xiyou.config.GameData;

final class WhackGroup extends Group {

	private PopupDialog owner;

	private int misses;
	private float elapsed;
	private int index;
	private float interval = 0.5f;

	private boolean speedingUp;
	boolean active;

	/**
	 * Maps each grid position to a reward id; the stop check compares these ids, not positions.
	 */
	private int[] order = { 3, 2, 9, 4, 5, 10, 11, 6, 8, 12, 1, 7 };
	private LotteryItemSlot[] cells = new LotteryItemSlot[3 * 4];

	public WhackGroup(PopupDialog owner) {
		this.owner = owner;

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				// Columns sit at x 193 + 82*j, and rows at y 281, 201 and 121.
				this.cells[i * 4 + j] = new LotteryItemSlot(owner.host, 191 + (j + 1) * 2 + j * 80, 361 - (i + 1) * 80,
						order[i * 4 + j]);
				this.addActor(this.cells[i * 4 + j]);
			}
		}
	}

	public final void start(boolean flag) {
		this.active = true;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (active) {
			elapsed += delta; // 累加新的状态时间
			cells[index].setLit(true);
			if (elapsed > interval) {
				elapsed = 0;

				cells[index].setLit(false);

				if (speedingUp) {
					// 步长增加
					interval += 0.10f;
					// Slowing adds 0.1 per step up to 0.5, and only steps at that cap check
					// whether the cell just left holds the chosen reward.
					if (interval > 0.5f) {
						interval = 0.5f;
						if (order[index] == GameData.rewardType) { // 注意是order不是index
							// 正确
							active = false;
							owner.host.panel.show(DialogType.RESULT, 17);
						}
					}
				} else {
					// 步长减少
					interval -= 0.15f;
					// Once the interval reaches the 0.1 floor, each step adds a miss; on the 31st
					// miss a reward is drawn and slowing begins.
					if (interval < 0.1f) {
						interval = 0.1f;
						misses++;
						if (misses > 30) {
							speedingUp = true;
							int result = MathUtils.random(99999);
							
							// Out of 0 to 99999: values above 99800 (199 of them) give 11, above
							// 99000 (800) give 12, above 95000 (4000) give 7 to 10, and the rest
							// give 1 to 6.
							GameData.rewardType = result > 99800 ? 11
									: result > 99000 ? 12
											: result > 95000 ? MathUtils.random(7, 10) : MathUtils.random(1, 6);
						}
					}
				}

				index++;
				if (index > 11) {
					index = 0;
				}
			}
		}
	}

}
