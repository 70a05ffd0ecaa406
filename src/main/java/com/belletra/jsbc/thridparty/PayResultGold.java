package com.belletra.jsbc.thridparty;

/**
 * Result of a purchase paid with the game's gold; Fee.payWithGold asks hasEnoughGold first.
 */
public abstract class PayResultGold extends PayResult {
	public abstract boolean hasEnoughGold();
}
