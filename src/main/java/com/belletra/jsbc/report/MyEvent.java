/*
 * Groups analytics event ids, parameter keys and fixed parameter values as string constants, with
 * one nested class per event kind, so callers such as GameCrashReporter share one spelling of each
 * name. Nothing here holds state. The strings are the exact labels sent in reports, so changing a
 * value renames that event or parameter in the collected data.
 */
package com.belletra.jsbc.report;

public class MyEvent {

	/**
	 * 踩中加速点事件
	 */
	public static class AccTrigger {
		/**
		 * An id names an event and a key names one parameter within it; the same key text can
		 * recur across events, as the reason key does.
		 */
		public static final String id = "踩中加速点";

		public static final String key = "次数";
	}

	/**
	 * 计费相关事件
	 */
	public static class Fee {
		public final static String TIME_OUT = "MM计费超时";
	}

	public static class Memory {
		public final static String id = "APP内存上限";
		public final static String key = "分布";
	}

	public static class Fps {
		public static final String id_normalRace = "普通赛FPS";
		public static final String id_goldRace = "黄金赛FPS";
		public static final String key = "分布";
	}

	public static class Pay {
		/**
		 * 游戏基地计费点
		 */
		public static final String id_gamebasepay = "游戏基地计费";
		/**
		 * 免费计费点
		 */
		public static final String id_nopay = "免费计费";

		public static final String key_pay_point = "计费点";
		/** 原因 */
		public static final String key_reason = "原因";
		/** 推广渠道号 */
		public static final String extraInfo = "推广渠道号";
		/** SDK订单号 */
		public static final String key_tradeId = "SDK订单号";
	}

	public static class PayFail {
		/**
		 * 游戏基地计费失败
		 */
		public static final String id_gamebasepay = "游戏基地计费失败";
		/**
		 * 免费计费失败
		 */
		public static final String id_nopay = "免费计费失败";

		public static final String key_feeid_upay = "优贝计费";
		public static final String key_pay_point = "计费点";
		public static final String key_reason = "原因";
	}

	public static final String GiveCarOfBaoMa = "Audi Obtained";

	/**
	 * 游戏崩溃
	 */
	public static class GameCrash {
		/**
		 * GameCrashReporter sends this id with key set to exactly one of the three value_
		 * constants, and fills every other key below with a string or flag.
		 */
		public static final String id = "游戏崩溃";

		public static final String key = "原因";
		public static final String value_OOM = "内存不足";
		public static final String value_NullPointer = "NullPointer";
		public static final String value_Others = "其它";

		public static final String key_version = "系统";
		public static final String key_memLimit = "内存上限";
		public static final String key_SysMem = "系统空闲内存";
		public static final String key_appMemUsedVM = "app已用VM内存";
		public static final String key_appMemUsedNative = "app已用native内存";
		public static final String key_appMemUsedTotal = "app已用总内存";

		public static final String key_isNewPlayer = "是否为新玩家";
		public static final String KEY_isFirstRace = "是否为第一场比赛";
		public static final String key_whichActivity = "崩溃时所在界面";
		public static final String key_playingTime = "本次游戏时长";
	}
}
