package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.util.Handler3D;

import racing.car.csr.R;

/**
 * The HUD of the gold race: the prize, the time left, the pause button and the items AddTime,
 * AutoEatGold, DoublePrize and AddSpeed. An item is bought with a press and used at once.
 */
public class GoldRaceLayout extends RelativeLayout {
	public static GoldRaceLayout sInstance;

	private static final int[] ITEM_BUTTONS = { R.id.gold_hud_add_time, R.id.gold_hud_auto_eat,
			R.id.gold_hud_double, R.id.gold_hud_add_speed };
	/** How often the prize and the time are shown again, in ms. */
	private static final long REFRESH_TIME = 200;

	/** The item being bought. */
	private String mBuyItem;
	private TextView mPrizeText;
	private TextView mTimeText;

	private Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			refresh();
			postDelayed(this, REFRESH_TIME);
		}
	};

	public GoldRaceLayout(Activity activity) {
		super(activity);
		sInstance = this;
		LayoutInflater.from(activity).inflate(R.layout.gold_race_hud, this);
		mPrizeText = (TextView) findViewById(R.id.gold_hud_prize);
		mTimeText = (TextView) findViewById(R.id.gold_hud_time);
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyItem((String) v.getTag());
			}
		};
		for (int id : ITEM_BUTTONS) {
			findViewById(id).setOnClickListener(itemListener);
		}
		findViewById(R.id.gold_hud_pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler3D.pauseGameWithMenu();
			}
		});
		refresh();
	}

	/**
	 * The item bought through billing is used, and the game goes on.
	 */
	public void buysuccess() {
		useItem();
		Handler3D.resumeGame();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(mRefresh);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mRefresh);
		super.onDetachedFromWindow();
	}

	private void buyItem(String name) {
		mBuyItem = name;
		Fee.getSingleton().paySilence(name, new PayResult() {
			@Override
			public void paySuccess() {
				useItem();
			}
		});
	}

	private void useItem() {
		Handler3D.useItem(mBuyItem, RaceManager.getCurrentRace().getPlayerCar());
	}

	/**
	 * Shows the prize against its limit and the seconds left.
	 */
	private void refresh() {
		Race race = RaceManager.getCurrentRace();
		if (race instanceof GoldRace) {
			GoldRace goldRace = (GoldRace) race;
			ComPrize prize = (ComPrize) race.getPlayerCar().getComponent(Component.ComponentType.PRIZE);
			mPrizeText.setText("COINS " + prize.prize + " / " + goldRace.getPrizeSystem().getPrizeLimit());
			mTimeText.setText("TIME " + (goldRace.getTimeSystem().getLeftTime() + 999) / 1000 + "s");
		}
	}
}
