package com.belletra.jsbc.play.goldrace;

/**
 * The row of coins along the player's lane in a region.
 */
public class GoldLine {
	private Gold[] mGolds;

	public GoldLine(Gold[] golds) {
		mGolds = golds;
	}

	public Gold[] getGolds() {
		return mGolds;
	}
}
