/*
 * Plays in-game music and sound effects from the GameScreen's AssetManager through one shared
 * instance. Each clip is fetched the first time its play method runs and cached in a field;
 * playback obeys GameData.musicOn or soundOn. The gold sound is throttled, and release disposes
 * every cached clip and drops the instance so a later getInstance binds to a new screen.
 */
package com.galdalia.xiyou.managers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 游戏音效管理器(背景音乐使用Music，短音效使用Sound) 
 * 
 * 
 */
public final class SoundManager {

    /**
     * Created by the first getInstance call; later calls ignore their argument until release
     * clears it.
     */
    private static SoundManager instance; 
    
    // Background music
    private Music bgMusic;
    
    // Sounds
    private Sound jumpSound;
    private Sound goldSound;
    private Sound buffSound;
    private Sound jiasuSound;
    private Sound missionSound;
    private Sound deadSound;
	/**
	 * Time in milliseconds of the last gold sound played, used to throttle playGold.
	 */
	private long lastGoldTime = 0;

    private GameScreen app;

    private SoundManager(GameScreen app){
        this.app = app;
    }

    public static SoundManager getInstance(GameScreen app) {
        if (instance == null) {
            instance = new SoundManager(app);
        }
        return instance;
    }

    public final void playBgMusic() {
        if (bgMusic == null) {
        	// Cached after the first lookup; get requires the asset to be loaded already.
        	bgMusic = app.assets.get("sound/gameBg.ogg", Music.class);
        }
        if (bgMusic != null && GameData.musicOn) {
            bgMusic.setLooping(true);
            bgMusic.setVolume(0.3f);
            bgMusic.play();
        }
    }
    
    public final void playBuff() {
        if (buffSound == null) {
        	buffSound = app.assets.get("sound/buff.ogg", Sound.class);
        }
        if (buffSound != null && GameData.soundOn) {
        	buffSound.play();
        }
    }
    
    public final void playJump() {
        if (jumpSound == null) {
        	jumpSound = app.assets.get("sound/jump.ogg", Sound.class);
        }
        if (jumpSound != null && GameData.soundOn) {
        	jumpSound.play();
        }
    }
    
    public final void playJiasu() {
        if (jiasuSound == null) {
        	jiasuSound = app.assets.get("sound/jiasu.ogg", Sound.class);
        }
        if (jiasuSound != null && GameData.soundOn) {
        	jiasuSound.play();
        }
    }

    public final void playGold() {
        // Unlike the other clips, the gold sound is fetched only once isLoaded confirms it, so
        // calls made before loading finishes play nothing.
        if (goldSound == null && app.assets.isLoaded("sound/gold.ogg")) {
           goldSound = app.assets.get("sound/gold.ogg", Sound.class);
        }
        if (goldSound != null && GameData.soundOn) {
        	long currentTimeMillis = System.currentTimeMillis();
			// Plays at most once per 100 ms: a call 60 ms after the last play is skipped without
			// resetting the timer, while one 150 ms later plays.
			if (currentTimeMillis - lastGoldTime>100) {
				goldSound.play();
				lastGoldTime = currentTimeMillis;
			}
        }
    }
    
    public final void playMission() {
        if (missionSound == null) {
        	missionSound = app.assets.get("sound/mission.ogg", Sound.class);
        }
        if (missionSound != null && GameData.soundOn) {
            missionSound.play();
        }
    }
    
    public final void playDead() {
        if (deadSound == null) {
        	deadSound = app.assets.get("sound/dead.ogg", Sound.class);
        }
        if (deadSound != null && GameData.soundOn) {
            deadSound.play();
        }
    }


    /**
     * Null checks skip clips whose play method never ran, so release works at any point.
     */
    public final void release() {
    	if (bgMusic != null) {
    		bgMusic.dispose();
    		bgMusic = null;
    	}
    	if (goldSound != null) {
    		goldSound.dispose();
    		goldSound = null;
    	}
    	if (buffSound != null) {
    		buffSound.dispose();
    		buffSound = null;
    	}
    	if (jiasuSound != null) {
    		jiasuSound.dispose();
    		jiasuSound = null;
    	}
    	if (jumpSound != null) {
    		jumpSound.dispose();
    		jumpSound = null;
    	}
    	if (deadSound != null) {
    		deadSound.dispose();
    		deadSound = null;
    	}
    	if (missionSound != null) {
    		missionSound.dispose();
    		missionSound = null;
    	}
    	
    	if (instance != null) {
    		instance = null;
    	}
    }
}
