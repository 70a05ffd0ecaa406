package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import racing.car.csr.R;

/**
 * The HUD of the normal race: the SpeedUp, Missile and Mine buttons with their counts, and the
 * pause button. An item with a count is used; with none it is bought.
 */
public class NormalRaceLayout extends RelativeLayout {
	public static NormalRaceLayout sInstance;

	private static final int[] ITEM_BUTTONS = { R.id.hud_speedup, R.id.hud_missile, R.id.hud_mine };

	private Activity mActivity;
	/** The item being bought. */
	private String mBuyItem;

	public NormalRaceLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		sInstance = this;
		LayoutInflater.from(activity).inflate(R.layout.race_hud, this);
		View.OnClickListener itemListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useItem((String) v.getTag());
			}
		};
		for (int id : ITEM_BUTTONS) {
			findViewById(id).setOnClickListener(itemListener);
		}
		findViewById(R.id.hud_pause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler3D.pauseGameWithMenu();
			}
		});
		updateItems();
	}

	/**
	 * Shows the counts on the item buttons.
	 */
	public void updateItems() {
		for (int id : ITEM_BUTTONS) {
			Button button = (Button) findViewById(id);
			String name = (String) button.getTag();
			button.setText(name + " x" + getCount(name));
		}
	}

	/**
	 * The item bought through billing: one more, and the game goes on.
	 */
	public void buysuccess() {
		addItem();
		Handler3D.resumeGame();
	}

	private void useItem(String name) {
		int count = getCount(name);
		if (count > 0) {
			setCount(name, count - 1);
			Init.save(mActivity);
			updateItems();
			Handler3D.useItem(name, RaceManager.getCurrentRace().getPlayerCar());
		} else {
			mBuyItem = name;
			Fee.getSingleton().paySilence(name, new PayResult() {
				@Override
				public void paySuccess() {
					addItem();
				}
			});
		}
	}

	private void addItem() {
		setCount(mBuyItem, getCount(mBuyItem) + 1);
		Init.save(mActivity);
		updateItems();
	}

	private static int getCount(String name) {
		if (name.equals("SpeedUp")) {
			return PlayerInfo.getItemSpeedUp();
		} else if (name.equals("Missile")) {
			return PlayerInfo.getItemMissile();
		} else {
			return PlayerInfo.getItemMine();
		}
	}

	private static void setCount(String name, int count) {
		if (name.equals("SpeedUp")) {
			PlayerInfo.setItemSpeedUp(count);
		} else if (name.equals("Missile")) {
			PlayerInfo.setItemMissile(count);
		} else {
			PlayerInfo.setItemMine(count);
		}
	}
}
