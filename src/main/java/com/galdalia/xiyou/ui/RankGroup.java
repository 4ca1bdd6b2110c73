/*
 * Shows the ranking list in a scroll pane once the ranking data has arrived. The constructor hands
 * the owning dialog to PopupDialog4.postDialogTask. Each act checks the dialog's pending flag.
 * When it is set, one PriceRow is built per JSON entry, the pane is sized, a reward button may be
 * added, the progress dialog is dismissed and pending is cleared, so the list is built once for
 * each arrival.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.json.JSONObject;

import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;

final class RankGroup extends Group {
	
	private PopupDialog4 owner;

	public RankGroup(PopupDialog4 dialog) {
		owner = dialog;
		PopupDialog4.postDialogTask(dialog);
		scrollPane = new ScrollPane(null, new ScrollPaneStyle(null, null, null,
				null, null));
		addActor(scrollPane);
	}

	private ScrollPane scrollPane;
	@Override
	public void act(float delta) {
		super.act(delta);
		// 排行数据到达后构建列表
		if (owner.pending) {
			Table table = new Table();
			// The three row backgrounds are loaded once and passed to every row.
			TextureAsset[] m_BgStyles = new TextureAsset[3];
			for (int i = 0; i < m_BgStyles.length; i++) {
				m_BgStyles[i] = owner.screen.loadTexture("file/rankItemBg"
						+ i + ".bin");
			}
			for (int i = 0; i < owner.jsonArray.length() - 1; i++) {
				// A missing id, name, score or ptype makes getString throw; the error is printed
				// and only that row is skipped.
				try {
					JSONObject jsonObject = owner.jsonArray
							.optJSONObject(i);
					table.add(new PriceRow(owner.screen, jsonObject
							.getString("id"), jsonObject.getString("name"),
							jsonObject.getString("score"), jsonObject
									.getString("ptype"), m_BgStyles));
					table.row();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			scrollPane.setWidget(table);
			// When rankReward is set, the pane takes the full 380 height. Otherwise it is cut to
			// 315, and a 70-high button at y=315 takes the space above, with the dialog as its
			// listener.
			if (GameData.rankReward) {
				scrollPane.setBounds(0, 0, 405, 380);
			} else {
				scrollPane.setBounds(0, 0, 405, 315);

				owner.rewardButton = owner.screen.createTextButton(
						owner.screen.activity.getAssetManager(), "file/lotteryBtn.bin",
						"file/lotteryBtn.bin", "\u9886\u53d6\u6bcf\u65e5\u6392\u884c\u5956\u52b1", owner.screen.activity.getAssetManager().get("font/btnYellowFont.fnt",BitmapFont.class), 0,
						315, 405, 70);
				
				addActor(owner.rewardButton);
				owner.rewardButton.addListener(owner);
			}
			owner.progressDialog.dismiss();
			owner.pending = false;
		}

	}

}
