/*
 * Holds one shared pair of lobby audio clips, the looping background music and the click sound,
 * taken from the game's AssetManager when the singleton is first created. Playback obeys the
 * GameData music and sound switches; release disposes both and drops the singleton so the next
 * getInstance fetches them again.
 */
package com.galdalia.xiyou.managers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.config.GameData;

/**
 * 游戏大厅背景音乐及点击音效管理器
 * 
 * 
 */
public final class LobbyMusicManager {
	
	private static LobbyMusicManager instance;

    private Music lobbyMusic;
    private Sound clickSound;

    private LobbyMusicManager(MainGame mainGame) {
        // Both assets must already be loaded in the game's AssetManager, since get does not load
        // them.
        lobbyMusic = (Music) mainGame.getAssetManager().get("sound/lobbyBg.ogg");
        clickSound = (Sound) mainGame.getAssetManager().get("sound/clicked.ogg");
    }

    public static LobbyMusicManager getInstance(MainGame mainGame) {
        if (instance == null) {
            instance = new LobbyMusicManager(mainGame);
        }
        return instance;
    }

    public final void playLobbyMusic() {
    	if (GameData.musicOn) {
    		lobbyMusic.setLooping(true);
    		lobbyMusic.setVolume(0.5f);
    		lobbyMusic.play();
    	}
    }
    
    public final void stopLobbyMusic(){
    	lobbyMusic.stop();
    }

    public final void playClick() {
        if (GameData.soundOn) {
        	clickSound.play();
        }
    }

    public final void release() {
    	if (clickSound != null) {
    		clickSound.dispose();
    		clickSound = null;
    	}
    	if (lobbyMusic != null) {
    		lobbyMusic.dispose();
    		lobbyMusic = null;
    	}
    	if (instance != null) {
    		instance = null;
    	}
    }
}
