/*
 * Sets up the game. create opens the "data" shared preferences, queues the textures, atlases,
 * fonts and sounds on one AssetManager, then shows PreloadScreen. Screens read and write
 * preferences through the typed wrappers, and reach the manager and the shared texture and font
 * filter parameters through getters. Each frame is cleared before the active screen renders. The
 * preferences, the manager and both parameter objects exist only after create has run, so the
 * getters and wrappers must not be used before it.
 */
package com.galdalia.xiyou.activity;

import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galdalia.xiyou.assets.BinLoadParameter;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.assets.TextureLoader;
import com.galdalia.xiyou.screen.PreloadScreen;

public final class MainGame extends Game{
	private AssetManager assetManager;
	private MainActivity activity;
	private SharedPreferences prefs;
	/**
	 * Only stores the activity; libGDX calls create later, and everything else is built there.
	 */
	public MainGame(MainActivity a) {
		activity = a;
	}

	public final AssetManager getAssetManager()
	{
		return this.assetManager;
	}

	public final void saveFloat(String key, float value)
	{
		// commit writes synchronously, so the value is saved when the call returns; prefs is null
		// until create runs, so an earlier call throws a NullPointerException.
		this.prefs.edit().putFloat(key, value).commit();
	}

	public final void saveInt(String key, int value)
	{
		this.prefs.edit().putInt(key, value).commit();
	}

	public final void saveLong(String key, long value)
	{
		this.prefs.edit().putLong(key, value).commit();
	}

	public final void saveString(String key, String value)
	{
		this.prefs.edit().putString(key, value).commit();
	}

	public final void saveBoolean(String key, boolean value)
	{
		this.prefs.edit().putBoolean(key, value).commit();
	}

	public final float getFloat(String key, float defValue)
	{
		// Each getter returns defValue for a key that was never saved; reading a key stored under
		// another type throws a ClassCastException.
		return this.prefs.getFloat(key, defValue);
	}

	public final int getInt(String key, int defValue)
	{
		return this.prefs.getInt(key, defValue);
	}

	public final long getLong(String key, long defValue)
	{
		return this.prefs.getLong(key, defValue);
	}

	public final String getString(String key, String defValue)
	{
		return this.prefs.getString(key, defValue);
	}

	public final boolean getBoolean(String key, boolean defValue)
	{
		return this.prefs.getBoolean(key, defValue);
	}

	public final MainActivity getActivity()
	{
		return this.activity;
	}
	/**
	 * One parameter object is shared by every .bin texture load, so they all get the same
	 * filtering; the getter lets later loads reuse it.
	 */
	private BinLoadParameter binParams;
	public final BinLoadParameter getBinParams(){
		return binParams;
	}
	@Override
	public final void create()
	{
		this.prefs = this.activity.getSharedPreferences("data", 0);
		this.assetManager = new AssetManager();
		// Runs on every create, so level0 is set back to false each time the game starts.
		this.saveBoolean("level0", false);
		//添加二进制加载的设置，因为需要设置loader
		assetManager.setLoader(TextureAsset.class, new TextureLoader(new InternalFileHandleResolver()));
		binParams = new BinLoadParameter();
		// Linear min and mag filters smooth textures when they are scaled up or down, instead of
		// sampling the nearest pixel.
		binParams.minFilter = TextureFilter.Linear;
		binParams.magFilter = TextureFilter.Linear;
		// load only queues the file. Nothing is in memory until the manager's update or
		// finishLoading works through the queue, and get on an asset that has not finished loading
		// throws.
		assetManager.load("bg/bg.bin", TextureAsset.class, binParams);
		assetManager.load("effect/surroundLight0.bin", TextureAsset.class, binParams);
		assetManager.load("effect/surroundLight1.bin", TextureAsset.class, binParams);
		assetManager.load("effect/surroundLight2.bin", TextureAsset.class, binParams);
		assetManager.load("effect/surroundLight3.bin", TextureAsset.class, binParams);
		assetManager.load("item/coinIcon.bin", TextureAsset.class, binParams);
		assetManager.load("item/btnUp.bin", TextureAsset.class, binParams);
		assetManager.load("item/btnDown.bin", TextureAsset.class, binParams);
		assetManager.load("item/btnYellowUp.bin", TextureAsset.class, binParams);
		assetManager.load("item/btnYellowDown.bin", TextureAsset.class, binParams);
		assetManager.load("item/xitieshi.bin", TextureAsset.class, binParams);
		assetManager.load("item/jinzhongzhao.bin", TextureAsset.class, binParams);
		assetManager.load("item/bianda.bin", TextureAsset.class, binParams);
		assetManager.load("item/jiasu.bin", TextureAsset.class, binParams);
		assetManager.load("item/bg.bin", TextureAsset.class, binParams);
		assetManager.load("item/btnShadow.bin", TextureAsset.class, binParams);
		assetManager.load("item/textShadow.bin", TextureAsset.class, binParams);
		assetManager.load("file/quxiaoBtn0.bin", TextureAsset.class, binParams);
		assetManager.load("file/quxiaoBtn1.bin", TextureAsset.class, binParams);
		assetManager.load("file/coinBig.bin", TextureAsset.class, binParams);
		assetManager.load("file/coinSmall.bin", TextureAsset.class, binParams);
		assetManager.load("file/wukong.bin", TextureAsset.class, binParams);
		assetManager.load("file/bajie.bin", TextureAsset.class, binParams);
		assetManager.load("file/shaseng.bin", TextureAsset.class, binParams);
		assetManager.load("file/gift.bin", TextureAsset.class, binParams);
		assetManager.load("file/textBg.bin", TextureAsset.class, binParams);
		assetManager.load("file/addBtn0.bin", TextureAsset.class, binParams);
		assetManager.load("file/addBtn1.bin", TextureAsset.class, binParams);
		assetManager.load("file/propertyShadow.bin", TextureAsset.class, binParams);
		assetManager.load("file/propGiftIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propShieldIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propTSIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propSnowIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propMeteorIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propUnlockAllIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propUnlockCardIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propDeadSpeed5Icon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propDeadSpeedIcon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propSpeed400Icon.bin", TextureAsset.class, binParams);
		assetManager.load("file/propSpeed200Icon.bin", TextureAsset.class, binParams);
		assetManager.load("file/giftIconBg.bin", TextureAsset.class, binParams);
		assetManager.load("file/wkSmall.bin", TextureAsset.class, binParams);
		assetManager.load("file/bjSmall.bin", TextureAsset.class, binParams);
		assetManager.load("file/lotteryBg.bin", TextureAsset.class, binParams);
		assetManager.load("file/lotteryBtn.bin", TextureAsset.class, binParams);
		assetManager.load("file/buffShield.bin", TextureAsset.class, binParams);
		assetManager.load("file/buffadd.bin", TextureAsset.class, binParams);
		assetManager.load("file/buff400.bin", TextureAsset.class, binParams);
		assetManager.load("file/buff800.bin", TextureAsset.class, binParams);
		assetManager.load("file/buff2500.bin", TextureAsset.class, binParams);
		assetManager.load("file/buffBg.bin", TextureAsset.class, binParams);
		assetManager.load("file/buff5s.bin", TextureAsset.class, binParams);
		assetManager.load("file/buffGift.bin", TextureAsset.class, binParams);
		assetManager.load("file/upIcon.bin", TextureAsset.class, binParams);
		
		// Atlases use the manager's built-in loader with default parameters, so their filtering
		// comes from the .pack file, not from binParams.
		assetManager.load("hero/shaseng.pack", TextureAtlas.class);
		assetManager.load("hero/wukong.pack", TextureAtlas.class);
		assetManager.load("hero/bajie.pack", TextureAtlas.class);
		// Fonts get their own parameter object with the same linear filters; it is kept in a field
		// so getFontParams can return it.
		fontParams = new BitmapFontLoader.BitmapFontParameter();  
		fontParams.minFilter = TextureFilter.Linear;  
		fontParams.magFilter = TextureFilter.Linear; 
		assetManager.load("font/titleFont.fnt",BitmapFont.class, fontParams);
		assetManager.load("font/btnFont.fnt",BitmapFont.class, fontParams);
		assetManager.load("font/btnYellowFont.fnt",BitmapFont.class, fontParams);
		assetManager.load("font/jl.fnt",BitmapFont.class, fontParams);
		assetManager.load("font/shopBtnFont.fnt",BitmapFont.class, fontParams);
		assetManager.load("font/gameFont.fnt",BitmapFont.class, fontParams);
		assetManager.load("font/startFont.fnt",BitmapFont.class, fontParams);
		
		// Music is streamed from the file, while a Sound is loaded fully into memory for short,
		// repeated effects.
		assetManager.load("sound/lobbyBg.ogg", Music.class);
		assetManager.load("sound/clicked.ogg", Sound.class);
		// The preload screen gets this game, and through it the same manager with everything
		// queued above.
		this.setScreen(new PreloadScreen(this));
	}
	/**
	 * Declared below create, but it stays null until create assigns it.
	 */
	private BitmapFontParameter fontParams;
	public final BitmapFontParameter getFontParams(){
		return fontParams;
	}
	@Override
	public final void dispose() {
		super.dispose();
		// dispose() unloads and disposes every asset loaded through the manager and stops its
		// loader thread, after the current screen has been handled by super.dispose().
		this.assetManager.dispose();
	}
	@Override
	public final void render()
	{
		// Clears the frame before super.render passes the frame to the current screen, so nothing
		// from the last frame remains underneath.
		Gdx.gl.glClear(16384);
		super.render();
	}
}
