package com.belletra.jsbc.config;

import com.belletra.jsbc.thridparty.Fee;

/**
 * Build settings of the game.
 */
public class AppConfig {
	/** The pay SDK: NO_PAY uses Fee_Free. */
	public static Fee.PaySdkType FEE_SDK = Fee.PaySdkType.NO_PAY;
	/** Purchases go through the pay dialog and billing. */
	public static boolean ENABLE_FEE = true;
	/** Shows the memory overlay (MemProfilingWindow). */
	public static boolean ENABLE_DEBUG_WINDOW = false;
	/** When gold is short for a car, offer the store instead of a cash purchase. */
	public static boolean ENABLE_BIG_FEE_USE_GOLD = false;
}
