/*
 * Builds a dialog without a title that has one button per item, each labelled with its gold price
 * from Fee's pay item, and a close button. A click asks Fee.payWithGold with a callback. On
 * success the callback takes the price from the player's money, adds one of the item, saves and
 * refreshes the shown money and counts. When gold runs short it shows a toast instead.
 */
package com.belletra.jsbc.exchange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.PayResultGold;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.R;

/**
 * A dialog that exchanges gold for the race items SpeedUp, Missile and Mine at their gold price.
 */
public class Exchange {
	/**
	 * ITEMS, BUTTONS and COUNTS are matched by index, so a new item needs an entry in all three
	 * and a branch in getCount and setCount.
	 */
	private static final String[] ITEMS = { "SpeedUp", "Missile", "Mine" };
	private static final int[] BUTTONS = { R.id.exchange_speedup, R.id.exchange_missile,
			R.id.exchange_mine };
	private static final int[] COUNTS = { R.id.exchange_speedup_num,
			R.id.exchange_missile_num, R.id.exchange_mine_num };

	private final Activity mActivity;
	private final Dialog mDialog;

	public Exchange(Activity activity) {
		mActivity = activity;
		mDialog = new Dialog(activity);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.exchange);
		for (int i = 0; i < ITEMS.length; i++) {
			// Copied into a final local so that each listener keeps its own item.
			final String item = ITEMS[i];
			Button button = (Button) mDialog.findViewById(BUTTONS[i]);
			button.setText(item + "  " + getPrice(item) + " gold");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exchange(item);
				}
			});
		}
		mDialog.findViewById(R.id.exchange_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	public void show() {
		update();
		mDialog.show();
	}

	private int getPrice(String item) {
		return Fee.getSingleton().getPayItem(item).priceGold;
	}

	private void exchange(final String item) {
		// The price is read once per click, so the check and the deduction below use the same
		// amount.
		final int price = getPrice(item);
		Fee.getSingleton().payWithGold(item, 1, price, new PayResultGold() {
			@Override
			public boolean hasEnoughGold() {
				// Money 100 with a price of 120 gives false, and the pay ends in payFail.
				return PlayerInfo.getMoney() >= price;
			}

			@Override
			public void paySuccess() {
				PlayerInfo.setMoney(PlayerInfo.getMoney() - price);
				setCount(item, getCount(item) + 1);
				Init.save(mActivity);
				update();
				Toast.makeText(mActivity, "Exchange Success!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void payFail(Context context, int result) {
				// Fee shows nothing for too little gold, so the dialog says it.
				if (result == PayResult.PAY_RESULT_LACK_MONEY) {
					Toast.makeText(mActivity, "Not enough gold!", Toast.LENGTH_SHORT).show();
				} else {
					// Any other result goes to PayResultGold's own handling.
					super.payFail(context, result);
				}
			}
		});
	}

	private void update() {
		Util.showNum((ViewGroup) mDialog.findViewById(R.id.exchange_money), mActivity,
				PlayerInfo.getMoney(), 1);
		for (int i = 0; i < ITEMS.length; i++) {
			((TextView) mDialog.findViewById(COUNTS[i])).setText("x" + getCount(ITEMS[i]));
		}
	}

	/**
	 * Any name other than SpeedUp or Missile falls through to the mine count.
	 */
	private static int getCount(String item) {
		if (item.equals("SpeedUp")) {
			return PlayerInfo.getItemSpeedUp();
		} else if (item.equals("Missile")) {
			return PlayerInfo.getItemMissile();
		}
		return PlayerInfo.getItemMine();
	}

	private static void setCount(String item, int num) {
		if (item.equals("SpeedUp")) {
			PlayerInfo.setItemSpeedUp(num);
		} else if (item.equals("Missile")) {
			PlayerInfo.setItemMissile(num);
		} else {
			PlayerInfo.setItemMine(num);
		}
	}
}
