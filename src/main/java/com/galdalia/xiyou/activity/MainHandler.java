package com.galdalia.xiyou.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.mm_yingyonghui.R;

/**
 * The Android thread's handler: runs what the game posts (dialogs, purchases) and answers the
 * nickname and ranking messages. 0 shows the nickname dialog; 1 taken, 2 accepted, 3 check failed,
 * 4 sensitive word (NicknameCheckThread); 5 ranking fetch failed (StatsThread).
 */
final class MainHandler extends Handler {
	private final MainActivity activity;

	MainHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.dialog != null && activity.dialog.isShowing()) {
				break;
			}
			Dialog dialog = new Dialog(activity);
			dialog.setTitle("角色名称");
			dialog.setContentView(R.layout.nickname);
			activity.nameInput = dialog.findViewById(R.id.nameInput);
			dialog.findViewById(R.id.okBtn).setOnClickListener(activity);
			dialog.findViewById(R.id.randomBtn).setOnClickListener(activity);
			dialog.findViewById(R.id.cancelBtn).setOnClickListener(activity);
			// okBtn sets playerName before the check: a dialog closed without an accepted name
			// goes back to the saved one.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					GameData.playerName = activity.gameApp.getString("NAME", null);
				}
			});
			activity.dialog = dialog;
			dialog.show();
			break;
		case 1:
			dismissProgress();
			toast("角色名称已被使用，请重新输入");
			break;
		case 2:
			dismissProgress();
			activity.gameApp.saveString("NAME", GameData.playerName);
			activity.dialog.dismiss();
			GameData.showRankRequest = true;
			break;
		case 3:
			dismissProgress();
			toast("昵称检查失败，请稍后再试");
			break;
		case 4:
			dismissProgress();
			toast("角色名称包含敏感词，请重新输入");
			break;
		case 5:
			toast("获取排行榜失败，请稍后再试");
			break;
		}
	}

	private void dismissProgress() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}

	private void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
