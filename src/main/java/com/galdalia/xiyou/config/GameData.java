package com.galdalia.xiyou.config;


import org.json.JSONArray;

/**
 * The game's shared state: one static field per datum. PreloadScreen loads the saved ones at
 * start (the quoted names are their preference keys); the rest live for the session or a run.
 */
public final class GameData {

	// Saved progress and inventory (loaded by PreloadScreen)
	public static int lastTime;              // "lastTime": day index of the last launch
	public static boolean musicOn;           // "music"
	public static boolean soundOn;           // "sound"
	public static int coinNum;               // "coinNum": the wallet
	public static int levelPassed;           // "levelPassed": newest story level open (0..9; 10 once all are passed)
	public static int highScore;             // "hightScore"
	public static int speed200Count;         // "speed200"
	public static int speed400Count;         // "speed400"
	public static int deadSpeed5Count;       // "DeadSpeed5"
	public static int deadSpeedCount;        // "deadSpeed"
	public static int tsCount;               // "TSCount"
	public static boolean boughtWK;          // "buyWK"
	public static boolean boughtBJ;          // "buyBJ"
	public static boolean receivedShaseng;   // "RECIEVESHASENG"
	public static int jjzCount;              // "jjzCount": shields
	public static int snowCount;             // "snowCount"
	public static int meteorCount;           // "meteorCount"
	public static int unlockCard;            // "UnlockCard"
	public static int unlockAll;             // "UnlockAll"
	public static boolean firstCharge10;     // "FISRTCZ10": first-recharge bonus still open
	public static boolean firstCharge15;     // "FISRTCZ15"
	public static int mission1Index;         // "MISSION1INDEX"
	public static int mission1State;         // "MISSION1STATE"
	public static int mission2Index;         // "MISSION2INDEX"
	public static int mission2State;         // "MISSION2STATE"
	public static String playerName;         // "NAME"; also the id sent to the ranking
	public static boolean newRecord;         // "NEWRECORD"
	public static int useRole;               // "USEROLE": hero of the best score
	public static long snowStartTime;        // "snowStartTime"
	public static long meteorStartTime;      // "meteorStartTime"
	public static boolean firstTeach;        // "FIRSTTEACH": the tutorial is still to be played
	public static boolean firstDialog;       // "FIRSTDIALOG"
	public static boolean firstBtn;          // "FIRSTBTN"
	public static boolean rankReward;        // "RANKREWARD": today's rank reward taken
	public static JSONArray dayMissions;     // "DAYMISSION"
	public static int dayIndex;              // "dayIndex" (RewardScreen): 0..6

	// Session
	public static boolean meteorFalling;
	public static boolean snowing;
	public static boolean raining;
	public static boolean weatherStarted;
	public static int currentRole;
	public static boolean advertisementPending;
	public static boolean backKeyPressed;
	public static boolean showRankRequest;

	// Shop, hero, menus and dialogs
	public static int selectedHero;          // "role": 0 Shaseng, 1 Bajie, 2 Wukong
	public static int heroLevel;             // per-hero level 1..5
	public static float heroAttr = 5F;       // per-hero buff time in seconds (saved default 5)
	public static float heroProgress;
	public static boolean heroUpgraded;
	public static boolean forceWukong;
	public static String shopItemsJson;
	public static int playerRank = Integer.MAX_VALUE; // not on the board until PriceRow finds the player
	public static int lackCoin;
	public static DialogType pendingDialog;
	public static int rewardType;            // prize 1..12 shown by the RESULT dialog

	// Map
	public static int selectedLevel;         // -1: a lock was pressed
	public static int currentLevel;
	public static String footJson;
	public static boolean levelUnlocked;
	public static int stageIndex;

	// Tutorial
	public static int guideStep;

	// Run
	public static int gameState;             // GameScreen.switchMode code
	public static int distance;
	public static int score;
	public static int roundCoins;
	public static int levelGoal;             // distance to reach in a story level
	public static float powerLevel;          // energy gauge 0..1; full starts super mode
	public static boolean superMode;
	public static int superModeCount;
	public static boolean sceneTransition;
	public static boolean sceneChanged;
	public static boolean invincible;
	public static boolean hasShield;
	public static boolean hasAutoRun;
	public static boolean flying;
	public static int jjzUseCount;
	public static boolean rushMode;
	public static int rushTargetDistance;
	public static boolean rushFinished;
	public static boolean revived;
	public static int speed400Uses;
	public static int speed800Uses;
	public static int dead5Uses;
	public static int dead2500Uses;
	public static boolean gameOver;
	public static boolean obstaclesDisabled;
	public static boolean clearBonus;
	public static boolean timeFrozen;
	public static int passedBirdCount;
	public static int rewardCount;
	public static boolean resetTimerPenaltyFlag;
	public static float coinBonusRate;
	public static float itemBonusRate;
	public static float scoreBonusRate;
	public static float speedBonusRate;
	public static int weatherType;
	public static float weatherIntensity;
	public static float difficulty;
	public static float tsTime;
	public static float heroSpeed;
	public static float scrollSpeed;
	public static float elapsedTime;
	public static int selectedItem;
	public static boolean roundOver;
	public static boolean rewardGiven;
	public static boolean heroDead;
	public static boolean resultShowing;
	public static boolean roundSaved;
	public static int weaponGrade;
	public static int weaponLevel;
	public static int hitCount;
	public static int lifeCoins;
	public static int recordBroken;
	public static int monsterHitCount;
	public static float shieldTime;
	public static float doubleTime;
}
