package com.belletra.jsbc.util;

import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.view2d.game.FinishGold;
import com.belletra.jsbc.view2d.game.FinishNormal;
import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * Hands the race's results from the GL thread to the 2D views on the main thread.
 */
public class Handler2D {
	/**
	 * The normal race's finish view.
	 * 
	 * @param ranking
	 *            1 to 7
	 * @param timeMs
	 *            the player's race time
	 */
	public static void showRaceFinishView(final int ranking, final long timeMs) {
		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				GameViewManager manager = GameViewManager.getInstance();
				manager.showFinishView(new FinishNormal(manager.getActivity(), ranking, timeMs)
						.showFinish());
			}
		});
	}

	/**
	 * The gold race's finish view.
	 */
	public static void showRaceFinishView() {
		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				GameViewManager manager = GameViewManager.getInstance();
				manager.showFinishView(new FinishGold(manager.getActivity()).showFinish());
			}
		});
	}
}
