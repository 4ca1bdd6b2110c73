package com.galdalia.xiyou.managers;

import android.text.format.Time;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.assets.TextureLoader;
import com.galdalia.xiyou.ui.GameResources;
import com.galdalia.xiyou.ui.PopupDialog;
import com.galdalia.xiyou.ui.PopupDialog4;
import com.galdalia.xiyou.ui.UnlockDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 游戏屏幕的管理父类，便于功能的实现
 * 
 * 
 */
public abstract class BaseScreen extends InputListener implements Screen {

	public Stage stage;
	public Stage uiStage;
	public PopupDialog panel;
	public UnlockDialog unlockDialog;
	public PopupDialog4 menu;
	// 当前所有粒子特效
	private Map<String, ParticleEffectPool> effectPools;
	// 每个粒子特效池加载的原特效，持有其纹理
	private Map<String, ParticleEffect> loadedEffects;

	public GameResources resources;
	public MainGame activity;
	// 父类管理的资源管理类
	private AssetManager assetManager;

	/**
	 * Each screen owns its own AssetManager, with TextureAsset routed through TextureLoader.
	 * releaseAssets clears it.
	 */
	public BaseScreen(MainGame activity) {
		this.activity = activity;
		resources = new GameResources(activity);
		assetManager = new AssetManager();
		assetManager.setLoader(TextureAsset.class, new TextureLoader(
				new InternalFileHandleResolver()));  // 使用自定义的Texture加载器
		effectPools = new HashMap<String, ParticleEffectPool>(); // 粒子特效集合
		loadedEffects = new HashMap<String, ParticleEffect>();
	}

	/**
	 * 生成TextureRegionDrawable的静态方法，抽取代码 
	 * 
	 * @param texture
	 *            使用的Texture图片
	 * @param width
	 *            最小的宽度
	 * @param height
	 *            最小的高度
	 * @return
	 */
	private static TextureRegionDrawable createDrawable(TextureAsset texture,
			float width, float height) {
		// The minimum size makes the button use the given width and height rather than the
		// texture's own size.
		TextureRegionDrawable drawable = new TextureRegionDrawable(
				new TextureRegion(texture));
		drawable.setMinWidth(width);
		drawable.setMinHeight(height);
		return drawable;
	}

	/**
	 * 碰撞检测,用来判断当前用户是否点击的该Actor
	 * 
	 * @param event
	 *            事件触发的元素
	 * @param actor
	 *            点击的元素
	 * @param x
	 *            点击的横轴
	 * @param y
	 *            点击的纵轴
	 * @return
	 */
	public static boolean isHit(Actor event, Actor actor, float x, float y) {
		// x and y are local to the actor, and the edges are excluded: 0, or exactly the width or
		// height, is a miss. It is only a hit when the event target is this very actor.
		boolean hit = false;
		if (event == actor && x > 0 && y > 0 && x < actor.getWidth()
				&& y < actor.getHeight()) {
			hit = true;
		}
		return hit;
	}

	/**
	 * 按每年366天计算当前日期(GMT+8)自2014年起的天数序号
	 * 
	 * @return
	 */
	public static int getDayIndex() {
		// Every year takes 366 slots, so indices never overlap across years. yearDay is
		// zero-based. For example, 2015 with yearDay 10 gives 1*366+10 = 376.
		Time t = new Time("GMT+8");
		t.setToNow();
		int year = t.year;
		int yearDay = t.yearDay;
		int result = (year - 2014) * 366 + yearDay;
		return result;
	}

	/**
	 * 获取粒子特效，这里使用的池化管理器，便于管理
	 * 
	 * @param effectFilePath
	 *            粒子特效文件地址
	 * @param imageFilePath
	 *            粒子特效使用的图片目录
	 * @param initialCapacity
	 *            初始容量
	 * @param max
	 *            最大容量
	 * @return
	 */
	public final ParticleEffect getParticleEffect(String effectFilePath,
			String imageFilePath, int initialCapacity, int max) {
		ParticleEffect effect = null;
		ParticleEffectPool particleEffectPool = null;
		// The first request for a path loads the effect, builds its pool, and returns that loaded
		// effect. Later requests obtain from the pool. initialCapacity and max take effect only on
		// the first request per path.
		if (effectPools.containsKey(effectFilePath)) {
			particleEffectPool = effectPools.get(effectFilePath);
			effect = particleEffectPool.obtain();
		} else {
			effect = new ParticleEffect();
			effect.load(Gdx.files.internal(effectFilePath),
					Gdx.files.internal(imageFilePath));
			particleEffectPool = new ParticleEffectPool(effect, initialCapacity,
					max);
			effectPools.put(effectFilePath, particleEffectPool);
			loadedEffects.put(effectFilePath, effect);
		}

		return effect;
	}

	/**
	 * 
	 * 生成美化图标+文字按钮
	 * 
	 * @param assets
	 *            管理加载使用的AssetManager
	 * @param upPath
	 *            按钮弹起的图片地址
	 * @param downPath
	 *            按钮按下的图片地址
	 * @param iconTexture
	 *            图标TextureAsset
	 * @param text
	 *            按钮文字
	 * @param boldFont
	 *            按钮字体
	 * @param x
	 *            坐标横轴
	 * @param y
	 *            坐标纵轴
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return
	 */
	public final ImageButton createIconLabelButton(AssetManager assets,
			String upPath, String downPath, TextureAsset iconTexture,
			String text, BitmapFont boldFont, float x, float y, float width,
			float height) {
		// Both drawables are sized width x 55. The icon and label are centred vertically on 55/2 =
		// 27.5.
		TextureRegionDrawable unpress = createDrawable(assets.get(upPath,
				TextureAsset.class), width, 55);
		TextureRegionDrawable press = createDrawable(assets.get(downPath,
				TextureAsset.class), width, 55);
		ImageButton clean = new ImageButton(unpress, press); // 按钮的弹起和按下样式
		clean.setPosition(x, y);
		final Image icon = new Image(iconTexture);
		// The icon starts at one seventh of the width, e.g. width 140 puts it at x 20. The label
		// starts right after the icon.
		icon.setPosition(width / 7, 55 / 2f - icon.getHeight() / 2);
		clean.addActor(icon);
		Label countLabel = new Label(text, new LabelStyle(boldFont,
				Color.WHITE));
		countLabel.setPosition(width / 7 + icon.getWidth(), // 文字的按钮位置
				55 / 2f - countLabel.getHeight() / 2);
		clean.addActor(countLabel);
		return clean;
	}

	/**
	 * 生成文字按钮
	 * 
	 * @param assest
	 *            ——AssetManager 图片管理器
	 * @param upPath
	 *            未按下效果Texture地址
	 * @param downPath
	 *            按下效果Texture地址
	 * @param countLabel
	 *            按钮上面的文字
	 * @param boldFont
	 *            BitMapFont字体
	 * @param x
	 *            ——当前按钮位置横轴
	 * @param y
	 *            ——当前按钮位置纵轴
	 * @param w
	 *            ——宽
	 * @param h
	 *            ——高
	 * @return button
	 */
	public final ImageButton createTextButton(AssetManager assest,
			String upPath, String downPath, String countLabel,
			BitmapFont boldFont, float x, float y, float w, float h) {
		TextureRegionDrawable unpress = createDrawable(
				assest.get(upPath, TextureAsset.class), w, h);
		TextureRegionDrawable press = createDrawable(
				assest.get(downPath, TextureAsset.class), w, h);
		ImageButton imageButton = new ImageButton(unpress, press);
		imageButton.setPosition(x, y);
		Label countLabel2 = new Label(countLabel, new LabelStyle(boldFont,
				Color.WHITE));
		// Centres the label. For example, w 100 with a 40-wide label gives x 30.
		countLabel2.setPosition(w / 2 - countLabel2.getWidth() / 2, h / 2
				- countLabel2.getHeight() / 2);
		imageButton.addActor(countLabel2);
		return imageButton;
	}

	/**
	 * 生成人物按钮
	 * 
	 * @param unPressedTexture
	 *            未按下效果Texture
	 * @param pressedTexture
	 *            按下效果Texture
	 * @param role
	 *            最上层的actor
	 * @param countLabel
	 *            按钮目录标记文字
	 * @param boldFont
	 *            按钮字体
	 * @param x
	 *            当前按钮位置横轴
	 * @param y
	 *            当前按钮位置纵轴
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @return
	 */
	public final ImageButton createActorButton(TextureAsset unPressedTexture,
			TextureAsset pressedTexture, Actor role, String countLabel,
			BitmapFont boldFont, float x, float y, float w, float h) {
		// The size is fixed at 72x79 and the y position at 325. Only x comes from the arguments.
		TextureRegionDrawable unpress = createDrawable(unPressedTexture, 72, 79);
		TextureRegionDrawable press = createDrawable(pressedTexture, 72, 79);
		ImageButton imagebutton = new ImageButton(unpress, press);
		imagebutton.setPosition(x, 325);
		// Centres the role on x 36 (half of 72) and raises it to 79/3 ≈ 26.3. The label below sits
		// at 79/8 ≈ 9.9.
		role.setPosition(36 - role.getWidth() / 2, 79 / 3f);
		imagebutton.addActor(role);
		Label countLabel2 = new Label(countLabel, new LabelStyle(boldFont,
				Color.WHITE));
		countLabel2.setPosition(36 - countLabel2.getWidth() / 2, 79 / 8f);
		imagebutton.addActor(countLabel2);
		return imagebutton;
	}

	/**
	 * 创造带颜色的按钮
	 * 
	 * @param unPressedTexture
	 *            未按下效果Texture
	 * @param pressedTexture
	 *            按下效果Texture
	 * @param countLabel
	 *            按钮目录标记文字
	 * @param boldFont
	 *            按钮字体
	 * @param color
	 *            按钮字体颜色
	 * @param x
	 *            当前按钮位置横轴
	 * @param y
	 *            当前按钮位置纵轴
	 * @param w
	 *            宽
	 * @param h
	 *            高
	 * @return
	 */
	public final ImageButton createColorButton(TextureAsset unPressedTexture,
			TextureAsset pressedTexture, String countLabel,
			BitmapFont boldFont, Color color, float x, float y, float w, float h) {
		TextureRegionDrawable unpress = createDrawable(unPressedTexture, w, h);
		TextureRegionDrawable press = createDrawable(pressedTexture, w, h);
		ImageButton imagebutton = new ImageButton(unpress, press);
		imagebutton.setPosition(x, y);
		Label countLabel2 = new Label(countLabel, new LabelStyle(boldFont,
				color));
		countLabel2.setPosition(w / 2 - countLabel2.getWidth() / 2, h / 2
				- countLabel2.getHeight() / 2);
		imagebutton.addActor(countLabel2);
		return imagebutton;
	}

	/**
	 * 通过自定义加载器读取图片，未加载时同步加载
	 * 
	 * @param path
	 *            需要读取图片的地址
	 * @return
	 */
	public final TextureAsset loadTexture(String path) {
		// Synchronous load. finishLoading blocks until every queued asset is done, not just this
		// path.
		if (assetManager.isLoaded(path) == false) {
			assetManager.load(path, TextureAsset.class, activity.getBinParams()); //进入图片加载队列
			assetManager.finishLoading(); //完成图片加载
		}
		return assetManager.get(path, TextureAsset.class);
	}

	/**
	 * 释放资源
	 */
	public final void releaseAssets() {

		// After this the manager and pool map are null, so loadTexture, loadFont,
		// getParticleEffect and a second call must not be used.
		assetManager.clear();
		assetManager = null;

		Set<String> keys = effectPools.keySet();

		for (String key : keys) {
			ParticleEffectPool particleEffectPool = effectPools.get(key);
			// The effect loaded for each pool owns the textures its copies share, so it is the
			// one disposed before the pool's free objects are dropped.
			ParticleEffect particleEffect = loadedEffects.get(key);
			particleEffect.dispose();
			particleEffectPool.clear();
		}

		effectPools.clear();
		effectPools = null;
		// keys is a view of the map, so it is already empty after effectPools.clear().
		keys.clear();
	}
	
	public void initStage(Stage stage){
		
	}
	
	/**
	 * 加载字体
	 * @param fontFilePath  字体地址
	 * @return
	 */
	public final BitmapFont loadFont(String fontFilePath) {
		// Same synchronous pattern as loadTexture, using the activity's font parameters.
		if (assetManager.isLoaded(fontFilePath) == false) {
			assetManager.load(fontFilePath, BitmapFont.class,
					activity.getFontParams());
			assetManager.finishLoading();
		}
		return assetManager.get(fontFilePath, BitmapFont.class);
	}
	public void pause() {
		
	}
	
	public void resume(){
		
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * 确认退出游戏，通过安卓端的Handler弹出退出确认对话框
	 */
	public final void confirmExit() {
		// Posted so the Android dialog is built on the thread behind that handler rather than on
		// the render thread.
		activity.getActivity().handler.post(new ExitDialogRunnable(this));
	}

	@Override
	public void dispose() {

	}

}
