/*
 * Shows an animated loading screen while a new AssetManager, built in show(), queues a fixed set
 * of maps, textures, fonts and sounds, plus one resource group for each index from startIndex
 * through endIndex. Each render() call advances the loading by a step and animates the frames of a
 * directly loaded atlas. Once update() reports that everything is loaded, it switches to a
 * GameScreen that receives the same index range and the filled manager. A back press instead
 * leaves for MainMenuScreen or ShopScreen, depending on GameData.firstTeach, and disposes the
 * manager. hide() disposes the atlas and stage that show() creates, so show() must run before
 * render() or hide().
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.assets.TextureLoader;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.BaseScreen;

public final class LoadingScreen extends BaseScreen {

	
	//资源集合
	private AssetManager assets;
	/**
	 * Loaded straight from the file rather than through the manager, so the loading animation has
	 * frames from the very first render(), before anything queued has finished.
	 */
	private TextureAtlas atlas;
	/**
	 * Replaced with a new object before each group of maps. Each load call keeps the parameter it
	 * was given, so maps queued earlier keep their own directory.
	 */
	private TileMapRendererLoader.TileMapParameter tileMapParam;
	
	//加载动画相关
	private Animation<TextureRegion> animation;
	private Image image;
	/**
	 * Seconds summed in render(). It picks the animation frame, at 0.1 s per frame, looping.
	 */
	private float stateTime;
	private TextureRegionDrawable drawable;
	
	private Label tipLabel;
	private Label loadingLabel;
	//控制资源载入的区间[start---end]
	private int startIndex,endIndex;
	/**
	 * Cursor for the loop at the end of show(). It is set once in the constructor and not reset by
	 * show(), and it ends at endIndex + 1.
	 */
	private int currentIndex;
	
	/**
	 * startIndex and endIndex are inclusive bounds. If startIndex is greater than endIndex, the
	 * loop in show() queues no per-index group, and only indices 0 to 4 and 11 have groups at all.
	 */
	public LoadingScreen(MainGame activity, int startIndex, int endIndex) {
		super(activity);
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		currentIndex = startIndex;
	}

	@Override
	public void hide() {
		// 释放资源
		releaseAssets();
		// The atlas was created directly rather than through a manager, so it has to be disposed
		// by hand here.
		atlas.dispose();
		stage.clear();
		stage.dispose();
	}

	@Override
	public void render(float delta) {
		// backKeyPressed makes a held back key act only once. It is cleared only after the key is
		// released, and because the flag is static, a press that switched screens does not fire
		// again on the next screen. Going back, the manager goes to no GameScreen: it is disposed
		// here and this frame ends.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !GameData.backKeyPressed) {
			GameData.backKeyPressed = true;
			// GameData.firstTeach picks the destination: MainMenuScreen while it is set,
			// ShopScreen otherwise. RewardScreen follows the same rule when it leaves.
			if(GameData.firstTeach){
				activity.setScreen(new MainMenuScreen(activity));
			}else{
				activity.setScreen(new ShopScreen(activity));
			}
			assets.dispose();
			return;
		}else if(!Gdx.input.isKeyPressed(Keys.BACK)){
			GameData.backKeyPressed = false;
		}
		stateTime += delta;
		// With LOOP mode the frame index wraps around. For example, with 8 regions at 0.1 s each,
		// a stateTime of 1.25 gives step 12, and 12 mod 8 selects frame 4.
		drawable.setRegion(animation.getKeyFrame(stateTime));
		
		// setRegion sets the drawable's minimum size to the size of the current region, so the
		// image is resized to each frame's own size every frame. Frames of different sizes then
		// are not stretched to one size.
		image.setSize(drawable.getMinWidth(), drawable.getMinHeight());
		image.setDrawable(drawable);
		
		// Each update() call loads a slice of the queue and returns true once everything queued is
		// loaded. Loading therefore advances only while render runs. The manager is handed to
		// GameScreen and is not disposed here, unless back was pressed.
		if(assets.update()){
			// The same inclusive bounds are passed on, so GameScreen receives the range whose
			// groups were queued in show().
			activity.setScreen(new GameScreen(activity, startIndex, endIndex, assets));
		}
		stage.draw();
	}

	@Override
	public void show() {
		GameData.stageIndex = 0;
		//创建新的舞台
		stage = new Stage(new StretchViewport(960, 540));
		assets = new AssetManager();
		// Paths of the queued .tmx files, and of what their loader reads, resolve as internal
		// files.
		assets.setLoader(TileMapRenderer.class, new TileMapRendererLoader(new InternalFileHandleResolver()));
		// Loaded synchronously. The same pack is also queued on the manager further down for the
		// game itself.
		atlas = new TextureAtlas(Gdx.files.internal("item/enemy.pack"));
		

        // Each region named "enemy" in the pack becomes one frame, shown for 0.1 s.
        animation=new Animation<TextureRegion>(0.1f,atlas.findRegions("enemy"));
        drawable = new TextureRegionDrawable();
        
        animation.setPlayMode(Animation.PlayMode.LOOP);
        image=new Image();
        image.setPosition(805, 40);
        stage.addActor(image);
        
        // MathUtils.random(29) is inclusive and returns 0 to 29, so GameConfig.TIPS needs at least
        // 30 entries. The font comes from the activity's own asset manager, not the one filled
        // here, so it must already be loaded there.
        tipLabel = new Label(GameConfig.TIPS[MathUtils.random(29)], new LabelStyle(activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.WHITE));
        // Centres the tip on x = 400. For example, a label 300 wide starts at x = 250.
        tipLabel.setPosition(400 - tipLabel.getWidth() / 2, 30);
        stage.addActor(tipLabel);
        
        loadingLabel = new Label("Loading...", new LabelStyle(activity.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.WHITE));
        loadingLabel.setPosition(790, 10);
        stage.addActor(loadingLabel);
        
		// Only the directory differs between the parameters built in this method. Every group uses
		// the same 10 and 10, passed to the loader as given.
		tileMapParam = new TileMapRendererLoader.TileMapParameter("map/super", 10, 10);
		assets.load("map/super/superMap1.tmx", TileMapRenderer.class, tileMapParam);
        assets.load("map/super/superMap2.tmx", TileMapRenderer.class, tileMapParam);
        assets.load("map/super/superMap3.tmx", TileMapRenderer.class, tileMapParam);
        assets.load("map/super/superMap4.tmx", TileMapRenderer.class, tileMapParam);
        assets.load("map/super/superMap5.tmx", TileMapRenderer.class, tileMapParam);
        assets.load("map/super/superMap6.tmx", TileMapRenderer.class, tileMapParam);
        assets.load("map/super/superMap0.tmx", TileMapRenderer.class, tileMapParam);
        // The TextureAsset loader must be registered before the first .bin file is queued as
        // TextureAsset, as the tile map loader was before the maps above.
        assets.setLoader(TextureAsset.class, new TextureLoader(new InternalFileHandleResolver()));

		// Each .bin file is queued as a TextureAsset with the activity's shared bin parameters,
		// through the TextureLoader registered just above.
		assets.load("bg/enterSence.bin", TextureAsset.class, activity.getBinParams());
		assets.load("bg/enterEffect.bin", TextureAsset.class, activity.getBinParams());
		assets.load("bg/superBg.bin", TextureAsset.class, activity.getBinParams());
		assets.load("bg/tidaiBg.bin", TextureAsset.class, activity.getBinParams());

		assets.load("item/jumpBtn.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/slideBtn.bin", TextureAsset.class, activity.getBinParams());

		assets.load("item/cloud.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/nlt0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/nlt1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/superTishi0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/superTishi1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/zantingBtn0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/zantingBtn1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/jiasuTishi0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("item/jiasuTishi1.bin", TextureAsset.class, activity.getBinParams());

		assets.load("effect/slide0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/slide1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jump0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jump1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/speed0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/speed1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/xts0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/xts1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/xts2.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/xts3.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/xts4.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jinzhongzhao0.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jinzhongzhao1.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jinzhongzhao2.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jinzhongzhao3.bin", TextureAsset.class, activity.getBinParams());
		assets.load("effect/jinzhongzhao4.bin", TextureAsset.class, activity.getBinParams());

		// This queued copy of the pack belongs to the manager that is handed to GameScreen. It is
		// a separate object from the atlas field, which hide() disposes.
		assets.load("item/enemy.pack", TextureAtlas.class);

        assets.load("font/jieshuText.fnt",BitmapFont.class, activity.getFontParams());
        assets.load("font/accountNumDark.fnt",BitmapFont.class, activity.getFontParams());
        assets.load("font/accountNumLight.fnt",BitmapFont.class, activity.getFontParams());

        // The two extra fonts are queued only while firstTeach is set.
        if(GameData.firstTeach){
			assets.load("font/teachFont.fnt",BitmapFont.class, activity.getFontParams());
	        assets.load("font/teach.fnt",BitmapFont.class, activity.getFontParams());
		}

		assets.load("sound/gameBg.ogg", Music.class);
		assets.load("sound/jump.ogg", Sound.class);
		assets.load("sound/buff.ogg", Sound.class);
		assets.load("sound/gold.ogg", Sound.class);
		assets.load("sound/jiasu.ogg", Sound.class);
		assets.load("sound/mission.ogg", Sound.class);
		assets.load("sound/dead.ogg", Sound.class);

        // Visits every index from startIndex to endIndex inclusive. For example, start 2 and end 4
        // queue groups 2, 3 and 4, each with three backgrounds, four item textures and seven maps.
        while(currentIndex <= endIndex){
        	switch (currentIndex) {
			case 0:
				assets.load("item/hgDi1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/hgDi2.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/hgKong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/hgKong2.bin", TextureAsset.class, activity.getBinParams());
				
				assets.load("bg/huanggong0.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/huanggong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/huanggong2.bin", TextureAsset.class, activity.getBinParams());

				// A fresh parameter with this group's directory, built before its maps are queued.
				tileMapParam = new TileMapRendererLoader.TileMapParameter("map/hg", 10, 10);
                assets.load("map/hg/hgMap0.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/hg/hgMap1.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/hg/hgMap2.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/hg/hgMap3.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/hg/hgMap4.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/hg/hgMap5.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/hg/hgMap6.tmx", TileMapRenderer.class, tileMapParam);
				
				break;
			case 1:
				assets.load("bg/gaolaozhuang0.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/gaolaozhuang1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/gaolaozhuang2.bin", TextureAsset.class, activity.getBinParams());
				
				assets.load("item/glzDi1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/glzDi2.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/glzKong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/glzKong2.bin", TextureAsset.class, activity.getBinParams());

				tileMapParam = new TileMapRendererLoader.TileMapParameter("map/glz", 10, 10);
                assets.load("map/glz/glzMap0.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/glz/glzMap1.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/glz/glzMap2.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/glz/glzMap3.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/glz/glzMap4.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/glz/glzMap5.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/glz/glzMap6.tmx", TileMapRenderer.class, tileMapParam);
				
				break;
			case 2:
				assets.load("bg/tongtianhe0.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/tongtianhe1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/tongtianhe2.bin", TextureAsset.class, activity.getBinParams());
				
				assets.load("item/tthDi1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/tthDi2.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/tthKong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/tthKong2.bin", TextureAsset.class, activity.getBinParams());

				tileMapParam = new TileMapRendererLoader.TileMapParameter("map/tth", 10, 10);
                assets.load("map/tth/tthMap0.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/tthMap1.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/tthMap2.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/tthMap3.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/tthMap4.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/tthMap5.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/tthMap6.tmx", TileMapRenderer.class, tileMapParam);	
				break;
			case 3:
				assets.load("bg/wudidong0.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/wudidong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/wudidong2.bin", TextureAsset.class, activity.getBinParams());
				
				assets.load("item/wddDi1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/wddDi2.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/wddKong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/wddKong2.bin", TextureAsset.class, activity.getBinParams());

				tileMapParam = new TileMapRendererLoader.TileMapParameter("map/wdd", 10, 10);
                assets.load("map/wdd/wddMap0.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/wdd/wddMap1.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/wdd/wddMap2.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/wdd/wddMap3.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/wdd/wddMap4.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/wdd/wddMap5.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/wdd/wddMap6.tmx", TileMapRenderer.class, tileMapParam);	
				break;
			case 4:
				assets.load("bg/nverguo0.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/nverguo1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/nverguo2.bin", TextureAsset.class, activity.getBinParams());
				
				assets.load("item/negDi1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/negDi2.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/negKong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/negKong2.bin", TextureAsset.class, activity.getBinParams());

				tileMapParam = new TileMapRendererLoader.TileMapParameter("map/neg", 10, 10);
                assets.load("map/neg/negMap0.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/neg/negMap1.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/neg/negMap2.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/neg/negMap3.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/neg/negMap4.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/neg/negMap5.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/neg/negMap6.tmx", TileMapRenderer.class, tileMapParam);	
				break;
        	// Reached only when the range includes 11. It queues a smaller set: three backgrounds,
        	// three item textures and two maps from the map/tth directory. Indices 5 to 10 match
        	// no case and add nothing.
        	case 11:// 新手引导的资源
        		assets.load("bg/tongtianhe0.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/tongtianhe1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("bg/tongtianhe2.bin", TextureAsset.class, activity.getBinParams());
				
				assets.load("item/tthKong1.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/teachArrow.bin", TextureAsset.class, activity.getBinParams());
				assets.load("item/teachFrame.bin", TextureAsset.class, activity.getBinParams());

				tileMapParam = new TileMapRendererLoader.TileMapParameter("map/tth", 10, 10);
                assets.load("map/tth/teachMap0.tmx", TileMapRenderer.class, tileMapParam);
                assets.load("map/tth/teachMap1.tmx", TileMapRenderer.class, tileMapParam);
				break;
			}
        	
        currentIndex++;
        }
	}

}
