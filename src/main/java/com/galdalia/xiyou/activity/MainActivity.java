/*
 * Hosts the libGDX game and the player-name dialog. The OK button checks the typed name, stores it
 * in GameData.playerName, shows a progress dialog and starts NicknameCheckThread, whose result
 * comes back through the handler.
 */
package com.galdalia.xiyou.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.math.MathUtils;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.ChannelInitializer;
import com.galdalia.xiyou.managers.PayHelper;
import com.galdalia.xiyou.mm_yingyonghui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AndroidApplication implements OnClickListener {
	/**
	 * Also passed to ChannelInitializer and PayHelper, and used by NicknameCheckThread to post its
	 * result back to this activity.
	 */
	public Handler handler = new MainHandler(this);
	MainGame gameApp;
	EditText nameInput;
	ProgressDialog progressDialog;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		gameApp = new MainGame(this);
		initialize(gameApp, config);
			
		ChannelInitializer.init(this, handler);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		PayHelper.init(this, handler);
	}
	@Override
	public void onBackPressed() {
		// back key is ignored
	}	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.okBtn :
			GameData.playerName = nameInput.getText().toString();
			// Names that are empty or only whitespace stop here with a toast, but the text has
			// already been stored in GameData.playerName.
			if(GameData.playerName.trim().length() == 0){
				Toast.makeText(MainActivity.this, "请输入角色名称", Toast.LENGTH_SHORT).show();
				break;
			}
			// Any whitespace anywhere rejects the name, so "a b" fails here although it passed the
			// blank check above.
			Pattern pt = Pattern.compile("\\s");
		    Matcher mt = pt.matcher(GameData.playerName);
		    if(mt.find()){
		    	Toast.makeText(MainActivity.this, "角色名称不能包含空格字符，请重新输入", Toast.LENGTH_SHORT).show();
				break;
		    }
			progressDialog = ProgressDialog.show(MainActivity.this, "昵称检查", "正在检查……");
			new NicknameCheckThread(MainActivity.this).start();
			break;
		case R.id.cancelBtn:
			dialog.dismiss();
			break;
		case R.id.randomBtn:
			// MathUtils.random(9999999) includes both ends, so the suffix runs from 0 to 9999999
			// and never contains whitespace.
			nameInput.setText("西游"+MathUtils.random(9999999));
			break;
		}
	}

}
