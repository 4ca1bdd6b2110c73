/*
 * Runs on a background thread to fetch the ranking list for a ShowDialogTask's dialog, sending the
 * high score and role only when GameData.newRecord is set. If nothing comes back, it dismisses the
 * progress dialog and sends message 5 to the activity's handler. Otherwise it clears and saves the
 * new-record flag, then sets the dialog's pending flag.
 */
package com.galdalia.xiyou.ui;

import com.stats.client.NicknameChecker;
import com.galdalia.xiyou.config.GameData;

final class StatsThread extends Thread {
	private ShowDialogTask owner;

	StatsThread(ShowDialogTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (GameData.newRecord) {
			owner.dialog.jsonArray = NicknameChecker.requestRanking("http://ranking.example/stats/prod/ttapk/top10/notify.jsp",
					owner.dialog.screen.activity.getActivity(), GameData.playerName, GameData.highScore+"",GameData.useRole+"");
			
		}else {
			owner.dialog.jsonArray = NicknameChecker.requestRanking("http://ranking.example/stats/prod/ttapk/top10/notify.jsp",
					owner.dialog.screen.activity.getActivity(), GameData.playerName, "","");
		}
		if (owner.dialog.jsonArray == null) {
			owner.dialog.progressDialog.dismiss();
			owner.dialog.screen.activity.getActivity().handler.sendEmptyMessage(5);
		} else {
			// The flag is cleared only after a non-null reply, so a failed request sends the
			// record again on the next try.
			GameData.newRecord=false;
			owner.dialog.screen.activity.saveBoolean("NEWRECORD", false);
			owner.dialog.pending = true;
		}
	}
}
