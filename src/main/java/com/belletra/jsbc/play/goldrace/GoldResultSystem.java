/*
 * Ends a gold race when GoldTimeSystem reports no time left: it pauses the game and, once per
 * time-up, shows a dialog offering to buy more time. A successful purchase tagged
 * "GoldResultSystem_1" sends the add-time message to GoldItemSystem and resumes the game.
 * Declining leads to a second dialog offering a double-prize purchase tagged "GoldResultSystem_2".
 * That purchase, or declining it, reports mission completion, sets the race to FINISH and shows
 * the finish view. The static sInstance gives outside code the most recently built instance.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.system.GameSystem;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;

import racing.car.csr.RaceActivity;

public class GoldResultSystem extends GameSystem {

	public static GoldResultSystem sInstance;

	/**
	 * Set only on a first play and cleared after the first report, so the first-play mission is
	 * reported at most once.
	 */
	private String mFirstMissionId = null;
	/**
	 * Keeps the finish dialog from being queued again on every frame while time stays at zero.
	 */
	private boolean hasNotifyContinue = false;
	private GoldItemSystem mItemSystem;
	private GoldTimeSystem mTimeSystem;

	private Race mRace;
	private String mMissionId;

	public GoldResultSystem(Race race, GoldTimeSystem timeSystem, GoldItemSystem itemSystem) {
		super(race.getGameContext());
		sInstance = this;
		mItemSystem = itemSystem;
		mTimeSystem = timeSystem;
		mRace = race;
		mMissionId = Race.getCurrentRaceName();
		if (race.isFirstPlay()) {
			mFirstMissionId = "First play" + mMissionId;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRace = null;
		mTimeSystem = null;
		mItemSystem = null;
	}

	public void reset() {
		super.reset();
		enable();
	}

	public void update(long dtms) {
		if (isEnable() == false) {
			return;
		}
		if (mTimeSystem.getLeftTime() <= 0) {
			// Pausing is requested on every frame while time is up; a continue purchase adds time
			// so this branch stops firing.
			getGameContext().getGameController().pauseGameInGLThread();
			if (!hasNotifyContinue) {
				getGameContext().getGameView().queueEvent(new Runnable() {
					@Override
					public void run() {
						showFinishDialog();
					}
				});
			}
			hasNotifyContinue = true;
		}
	}

	private void buyItemAddTime() {
		RaceActivity.sInstance.buymessage(1, "GoldResultSystem_1");
		
	}
	public void GoldResultSystem_1(){
		showDoublePrize();
	}
	public void buysuccessful(String sku){
		// Clearing the flag lets the finish dialog appear again when the added time runs out.
		if(sku.equals("GoldResultSystem_1")){
			hasNotifyContinue = false;
			continueGame();
		}else if(sku.equals("GoldResultSystem_2")){
			// Any tag other than "GoldResultSystem_1" raises the prize multiplier and finishes the
			// race.
			GoldRace.PRIZE_MULTI++;
			doFinishInMainThread();
		}else{
			GoldRace.PRIZE_MULTI++;
			doFinishInMainThread();
		}
	}
	private void buyItemDoublePrize() {
		RaceActivity.sInstance.buymessage(2, "GoldResultSystem_2");
	}
	public void GoldResultSystem_2(){
		doFinishInMainThread();
	}
	private void continueGame() {
		mItemSystem.handleMessage(GoldItemSystem.MSG_USE_ITEM_ADD_TIME, null);
		Handler3D.resumeGame();
	}

	private void doFinish() {

		if (mFirstMissionId != null) {
			Report.mission.onCompleted(mFirstMissionId);
		}
		Report.mission.onCompleted(mMissionId);
		mFirstMissionId = null;

		mRace.setState(Race.State.FINISH);
		Handler2D.showRaceFinishView();
	}

	private void doFinishInMainThread() {
		// Queues doFinish onto the game view's event queue.
		getGameContext().getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				doFinish();
			}
		});
	}

	private void showDoublePrize() {
		AlertDialog.Builder builder = new AlertDialog.Builder(RaceActivity.activity);
		ComPrize prizeCom = (ComPrize) mRace.getPlayerCar().getComponent(Component.ComponentType.PRIZE);
		// The quoted value is the prize times one more than the current multiplier, e.g. prize 500
		// with PRIZE_MULTI 1 shows 1000.
		builder.setMessage("Current Coins: " + prizeCom.prize + "，Buy Item Double COINS，Let COINS doubled，worth: "
				+ prizeCom.prize * (GoldRace.PRIZE_MULTI + 1) + "，buy now?");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				buyItemDoublePrize();
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getGameContext().getGameView().queueEvent(new Runnable() {
					@Override
					public void run() {
						doFinishInMainThread();
					}
				});
			}
		});
		// Dialogs are built here but created and shown through the main thread handler, and are
		// not cancelable so only a button can close them.
		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}

	private void showFinishDialog() {

		Debug.assertNotNull(RaceActivity.activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(RaceActivity.activity);
		builder.setMessage("Time’s up!Buy the time extension items to continue.You can win millions of coins!");
		builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				buyItemAddTime();
			}
		});
		// Declining more time moves on to the double-prize offer instead of finishing at once.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getGameContext().getGameView().queueEvent(new Runnable() {
					@Override
					public void run() {
						showDoublePrize();
					}
				});
			}
		});
		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}
}
