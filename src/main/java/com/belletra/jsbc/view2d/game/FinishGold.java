package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * Result screen after a gold race: the coins won, which go to the player's money and are kept as
 * the map's last gold; the map then waits an hour.
 */
public class FinishGold {
	private Activity mActivity;
	private View mFinishLayout;
	private int mPrize;

	public FinishGold(Activity activity) {
		mActivity = activity;
		// the prize times the multiplier, as the "Double COINS" offer at the end counts it
		ComPrize prize = (ComPrize) RaceManager.getCurrentRace().getPlayerCar()
				.getComponent(Component.ComponentType.PRIZE);
		mPrize = prize.prize * GoldRace.PRIZE_MULTI;
		mFinishLayout = LayoutInflater.from(activity).inflate(R.layout.finish_gold, null);
		addGold();
	}

	public View showFinish() {
		((TextView) mFinishLayout.findViewById(R.id.finish_gold_prize)).setText("" + mPrize);
		SoundPlayer.getSingleton().playSound(R.raw.win);
		mFinishLayout.findViewById(R.id.finish_gold_menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RETURN_TO_SELECT_MAP);
					}
				});
		return mFinishLayout;
	}

	/**
	 * The prize to the money and to the map's last gold, the map's hour of waiting, saved. The
	 * first gold race (with its big coin) is over.
	 */
	private void addGold() {
		PlayerInfo.setMoney(PlayerInfo.getMoney() + mPrize);
		switch (PlayerInfo.MAP_ID) {
		case 50:
			PlayerInfo.mLastGetGoldNumRack50 = mPrize;
			break;
		case 51:
			PlayerInfo.mLastGetGoldNumRack51 = mPrize;
			break;
		default:
			PlayerInfo.mLastGetGoldNumRack52 = mPrize;
			break;
		}
		Util.startGoldWait(PlayerInfo.MAP_ID);
		PlayerInfo.mGoldGuide = false;
		GoldRace.GIVE_BIG_GOLD = false;
		Init.save(mActivity);
		Report.pay.onReward(mPrize, "Gold Race" + PlayerInfo.MAP_ID + "Coins Obtained");
	}
}
