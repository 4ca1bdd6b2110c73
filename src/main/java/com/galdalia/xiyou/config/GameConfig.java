/*
 * Holds shared, static game data for a libGDX game with no methods: a text colour, string keys,
 * dialog and tutorial text, stage and role names, layout coordinates, thresholds, asset paths and
 * integer parameter rows. Callers read these fields directly by index. Several groups have
 * matching lengths, so a single index can address them together. Fields without final can be
 * reassigned, and elements of final arrays can still be overwritten, so any change is seen by
 * every reader.
 */
package com.galdalia.xiyou.config;

import com.badlogic.gdx.graphics.Color;

public final class GameConfig {
	/**
	 * libGDX parses the hex as RRGGBBAA, so the trailing FF makes this colour fully opaque; the
	 * field is not final and can be swapped at runtime.
	 */
	public static Color color=Color.valueOf("003333FF");
	/**
	 * Both this array and LEVEL_KEYS use the same three prefixes in the same order (ss, bj, wk),
	 * so index i names the matching pair of keys.
	 */
	public static final String[] BUFF_TIME_KEYS = new String[]{"ssBuffTime", "bjBuffTime", "wkBuffTime"};
	public static final String[] LEVEL_KEYS = new String[]{"ssLevel", "bjLevel", "wkLevel"};
	/**
	 * One source line holds two elements (the one ending in a double newline and the gold top-up
	 * text), so entry positions run one ahead of the visual line count after that point.
	 */
	public static final String[] DIALOG_MESSAGES = new String[]{
			"渡劫距离： 1500 米\n\n渡劫奖励：      × 1000 \n\n推荐道具：", 
			"渡劫距离： 2000 米\n\n渡劫奖励：      × 2000 \n\n推荐道具：", 
			"渡劫距离： 2000 米\n\n渡劫奖励：      × 3000 \n\n推荐道具：", 
			"渡劫距离： 2500 米\n\n渡劫奖励：      × 4000 \n\n推荐道具：", 
			"渡劫距离： 2500 米\n\n渡劫奖励：      × 5000 \n\n推荐道具：", 
			"任务：1. 使用两次金钟罩\n           2. 奔跑6000米！\n\n奖励：       × 3000", 
			"任务：1. 死亡复活两次\n           2. 奔跑7000米\n           3. 躲避4跳火龙！\n\n奖励：            × 3500", 
			"任务：1. 躲避8条火龙\n           2. 奔跑8000米！\n\n奖励：            × 4000", 
			"任务：1. 死亡复活四次\n           2. 奔跑9000米！\n\n奖励：            × 4500", 
			"任务：1. 躲避16条火龙\n           2. 奔跑10000米！\n\n奖励：            × 5000",
			"  解锁需要消耗一张解锁宝牒，\n  宝牒可以在商城得到，还有解\n  锁宝盒可以解锁全部关卡哟！\n\n已拥有：",
			"   渡劫完前面关卡后才能解锁，\n   加油吧！\n\n\n",
			"   渡劫完前面关卡后才能进入\n   渡劫，努力哦！\n\n\n",
			"  点击“复活”后，瞬间无敌冲\n  刺一段距离（冲刺距离与人物\n  和级别有关）。\n\n    赠送：         × 200",
			"  非常遗憾，您渡劫失败了，去\n  商城购买道具加强战斗力后，\n  继续努力吧！\n\n\n",
			"  恭喜你，渡劫成功，可以解锁\n  下一关并获得奖励金币哦！下\n  一关：",
			"   后续关卡陆续开放哦，敬请\n   期待！\n\n\n",
			"  恭喜你，获得道具\n\n","  \n  补充金币                    ×\n\n  另送金币\n\n点击“领取金币”即二次确认购买，\n信息费    元",
			"  角色已经是最高等级哦，请升\n  级其他角色吧！\n\n\n",
			"  恭喜你，道具兑换成功，可以\n  开始渡劫了哟！\n\n\n",
			"  新手教程完成，赶快去体验游\n  戏吧！首次赠送无敌保护盾道\n  具一个哟！\n\n    赠送：         × 1",
			"  解锁高老庄（第二关）后，才\n  能进入无尽模式哦！\n\n\n",
			"  非常遗憾，只有前10名才有金\n  币奖励哟，去商城购买道具，\n  努力冲击前10吧！\n\n\n",
			"  恭喜您，您的排名是第   名，\n  每天都可以获得金币奖励，继\n  续保持哦！\n\n  奖励金币：         ×  "
	};
	/**
	 * Line breaks are embedded in each string, so the text wraps at fixed points instead of by
	 * width.
	 */
	public static final String[] TUTORIAL_TEXTS = new String[]{
			"点击下滑按钮可轻松穿\n过空中障碍物",
			"面对小沟壑，点击跳跃\n按钮可以轻松越过",
			"面对大沟壑，先点击跳\n跃按钮进行第一次跳跃",
			"跳跃过程中再次点击跳\n跃按钮可进行二段跳，\n从而越过大沟壑",
			"游戏中，出现类似按钮\n后，在进度条读完之前\n点击它，可以触发相应\n道具的效果"
	};
	/**
	 * Ten stage names in order; index i selects the i-th stage.
	 */
	public static final String[] STAGE_NAMES = new String[]{
			"大唐皇宫","高老庄","通天河","无底洞","女儿国","黄风岭","宝象国","火焰山","天竺国","西天"
	};
	public static final String[] ROLE_NAMES = new String[]{
			"猪八戒","孙悟空","大礼包"
			};
	/**
	 * Seven x values paired by index with Y_POSITIONS: the first four share y 303 and the last
	 * three share y 170, giving a row of four above a row of three.
	 */
	public static final float[] X_POSITIONS = new float[]{
			150,320,490,660,225,405,585
	};
	public static final float[] Y_POSITIONS = new float[]{
			303,303,303,303,170,170,170
	};
	/**
	 * Seven ascending values, the same length as the position arrays, so each index can pair a
	 * threshold with one position.
	 */
	public static final int[] THRESHOLDS = new int[]{
			300,600,900,1200,1500,2000,2500
	};
	/**
	 * Three entries in the same order as ROLE_STORIES, each ending with a plus sign after the last
	 * line break.
	 */
	public static final String[] ROLE_INFOS = new String[]{
			"沙和尚\n西游技能：\n    旋风跳\n西游表现：\n     +",
            "猪八戒\n西游技能：\n    旋风二级跳\n西游表现：\n     +",
            "孙悟空\n西游技能：\n    旋风三级跳\n西游表现：\n     +"
	};
	public static final String[] ROLE_STORIES = new String[]{
			"沙僧，又名沙和尚。西游渡\n劫中，使用技能“旋风跳”，\n耐力毅力均是无穷的。",
			"猪八戒，又名天蓬元帅。西\n游渡劫中，使用技能“旋风二\n级跳”，综合表现不如孙悟空。 ",
			"孙悟空，又名齐天大圣。西\n游渡劫中，使用技能“旋风三\n级跳”，腾云驾雾 ，英勇无畏。"
	};
	public static String[] ITEM_PATHS = new String[]{
			"item/xitieshi.bin", "item/jinzhongzhao.bin", "item/jiasu.bin", "item/bianda.bin"
	};
	/**
	 * Thirteen icon asset paths; reordering them changes which icon any index selects.
	 */
	public static String[] PROP_ICON_PATHS = new String[]{
			"file/propGiftIcon.bin", "file/propShieldIcon.bin", "file/propTSIcon.bin",
			"file/propSpeed200Icon.bin", "file/propSpeed400Icon.bin",
			"file/propDeadSpeed5Icon.bin", "file/propDeadSpeedIcon.bin",
			"file/propSnowIcon.bin", "file/propMeteorIcon.bin",
			"file/propUnlockCardIcon.bin", "file/propUnlockAllIcon.bin",
			"file/wkSmall.bin", "file/bjSmall.bin"
	};
	/**
	 * Thirty tips; any index from 0 to 29 is valid.
	 */
	public static String[] TIPS = new String[]{
			"TIP：角色升满级，加速冲刺时间会爽YY额！",
			"TIP：提高人物等级，霸气会外漏额！",
			"TIP：孙悟空会连翻3个筋斗云额！",
			"TIP：使用浪漫雪花背景，可以提高分数加成额！",
			"TIP：好男人就是不管怎么穷，都要给妹子买礼包哦！",
			"TIP：沙和尚好高大帅额！",
			"TIP：猪八戒小辫子好萌好可爱哦！",
			"TIP：使用星空流星背景，带着妹子去看流星雨额！",
			"TIP：玩跑酷还能过关？渡劫模式可以额！",
			"TIP：女儿国的妹子好多多哦，妹子等你回家吃饭！",
			"TIP：通天河的水好蓝好蓝，沙和尚要回老家了！",
			"TIP：高老庄的妹子在屋顶玩杂技呢，八戒快来抢呀！",
			"TIP：猪八戒有旋风二段跳技能额！",
			"TIP：使用孙悟空，无尽模式里分数会加成20%哦！",
			"TIP：使用猪八戒，无尽模式里分数会加成10%哦！",
			"TIP：无尽模式排行榜，前十每天均可领取奖励哦！",
			"TIP：使用解锁宝盒，能开启全部已开放关卡啦！",
			"TIP：遇见火龙，最好使用旋风二段跳或三段跳技能",
			"TIP：使用解锁宝牒，能开启一个关卡哦",
			"TIP：渡劫关卡越多，无尽模式里面的分数加成越大",
			"TIP：使用分数加成道具，提高无尽模式排行榜名次",
			"TIP：无底洞太深啦，蜘蛛精好吓人！",
			"TIP：升级人物，能提高人物变大、冲刺时间呢",
			"TIP：升级人物，能提高人物吸金币、保护时间呢",
			"TIP：死亡冲刺能极大的提高你过关几率哟！",
			"TIP：人物等级越高，死亡后冲刺一段距离会越长",
			"TIP：在无尽模式里面一起PK,孙悟空一定会赢吗？",
			"TIP：玩大话西游没意思，咱们玩跑酷西游吧",
			"TIP：啦，啦，啦，我们一起去西天取经啦！",
			"TIP：渡劫完所有关卡，到达西天，神秘大奖等着你"
	};
	/**
	 * Six buff asset paths, the same count as the rows in ITEM_PARAMS.
	 */
	public static String[] BUFF_PATHS = new String[]{
			"file/buffShield.bin", "file/buffadd.bin", "file/buff400.bin",
			"file/buff800.bin", "file/buff5s.bin", "file/buff2500.bin"
	};
	/**
	 * Six rows of three ints each; the third value is 1000 in every row.
	 */
	public static int[][] ITEM_PARAMS = new int[][]{
			{4,0,1000},
			{2,1,1000},
			{4,1,1000},
			{3,0,1000},
			{2,0,1000},
			{3,1,1000}
	};

}
