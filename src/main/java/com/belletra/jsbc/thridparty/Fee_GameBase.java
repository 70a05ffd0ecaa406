/*
 * Holds the fixed catalogue of purchasable items for the GAME_BASE pay type and answers lookups on
 * it. The constructor fills two maps that share the same item-name keys: one maps each name to its
 * price and reward data, the other to a drawable id picked by position in mImageIds. getPayItem
 * and getItemImageIds only read these maps after construction. doPay uses mIsPaying so that only a
 * call made while the flag is false does anything, and it can pause the game through Handler3D
 * without the pause menu.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;

import com.belletra.jsbc.util.Handler3D;

import java.util.HashMap;
import java.util.Map;

import racing.car.csr.R;

public class Fee_GameBase extends Fee {
	/**
	 * Set by the first doPay call that gets past the check; while it is true, later doPay calls do
	 * nothing.
	 */
	private boolean mIsPaying = false;
	/**
	 * Keyed by item name, and each entry also stores that name in its name field; initPayItem
	 * fills it once, from the constructor.
	 */
	private Map<String, PayItem> payItems = new HashMap<String, Fee.PayItem>();
	/**
	 * Uses the same keys as payItems and maps each one to the drawable id shown in that item's
	 * popup.
	 */
	private Map<String, Integer> mItemImageIds = new HashMap<String, Integer>();
	/**
	 * Position matters: initPayItem gives the item with payId N the entry at index N-1. For
	 * example, Map has payId "012" and takes index 11. Reordering or removing an entry shifts the
	 * image of every later item, and there are exactly 18 entries for the 18 items.
	 */
	private Integer[] mImageIds = {
			R.drawable.buy_pop_lxfd,
			R.drawable.buy_pop_pllb,
			R.drawable.buy_pop_fcdc,
			R.drawable.buy_pop_money,
			R.drawable.buy_pop_lbjn,

			R.drawable.buy_pop_bmw,
			R.drawable.buy_pop_bjdwl,
			R.drawable.streng_pop_dhf,
			R.drawable.streng_pop_lbjn,
			R.drawable.streng_pop_bmw,
			R.drawable.streng_pop_bjdwl,

			R.drawable.buy_pop_map,

			R.drawable.buy_pop_ykqyd,
			R.drawable.buy_pop_xgy,
			R.drawable.buy_pop_qsq,
			R.drawable.buy_pop_sjsd,
			R.drawable.buy_pop_hjsd,
			R.drawable.buy_pop_money4

	};

	/**
	 * initPayItem runs here, so both maps are complete before any getPayItem or getItemImageIds
	 * call.
	 */
	public Fee_GameBase(Activity context) {
		super(context);
		mContext = context;
		initPayItem();
	}

	/**
	 * Left empty, so an activity change has no effect on this pay type.
	 */
	@Override
	protected void onActivityChanged(Activity activity) {
	}

	@Override
	public PaySdkType getType() {
		return PaySdkType.GAME_BASE;
	}

	/**
	 * Builds the 18 items in payId order, "001" to "018". Each map key equals the item's name
	 * field, which is how names such as "Missile" passed to Handler3D.useItem line up with entries
	 * here. A put with a key already present would silently replace the earlier item, so keys must
	 * stay unique.
	 */
	private void initPayItem() {
		PayItem Missile = new PayItem();
		Missile.name = "Missile";
		Missile.priceGold = 600000;
		Missile.priceRmb = 200;
		Missile.buyNum = 1;
		Missile.payId = "001";
		Missile.desc = "Super Missles，Attack the car ahead you!";
		payItems.put("Missile", Missile);
		mItemImageIds.put("Missile", mImageIds[0]);

		PayItem Mine = new PayItem();
		Mine.name = "Mine";
		Mine.priceGold = 600000;
		Mine.priceRmb = 200;
		Mine.buyNum = 1;
		Mine.payId = "002";
		Mine.desc = "Raytheon Bombs,slow the car down behind you!";
		payItems.put("Mine", Mine);
		mItemImageIds.put("Mine", mImageIds[1]);

		PayItem SpeedUp = new PayItem();
		SpeedUp.name = "SpeedUp";
		SpeedUp.priceGold = 500000;
		SpeedUp.priceRmb = 200;
		SpeedUp.buyNum = 1;
		SpeedUp.payId = "003";
		SpeedUp.desc = "Instant Acceleration，crazy speed!";
		payItems.put("SpeedUp", SpeedUp);
		mItemImageIds.put("SpeedUp", mImageIds[2]);

		// The two gold packs (this one and Gold4Yuan) set giveGold instead of priceGold.
		PayItem Gold = new PayItem();
		Gold.name = "Gold";
		Gold.priceRmb = 600;
		Gold.giveGold = 6000000;
		Gold.payId = "004";
		Gold.desc = "600万金币";
		payItems.put("Gold", Gold);
		mItemImageIds.put("Gold", mImageIds[3]);

		PayItem Car_2 = new PayItem();
		Car_2.name = "Car_2";
		Car_2.priceRmb = 1000;
		Car_2.priceGold = 10880000;
		Car_2.payId = "005";
		Car_2.desc = "Lamborghini";
		payItems.put("Car_2", Car_2);
		mItemImageIds.put("Car_2", mImageIds[4]);

		PayItem Car_3 = new PayItem();
		Car_3.name = "Car_3";
		Car_3.priceRmb = 600;
		Car_3.priceGold = 6880000;
		Car_3.payId = "006";
		Car_3.desc = "Audi";
		payItems.put("Car_3", Car_3);
		mItemImageIds.put("Car_3", mImageIds[5]);

		PayItem Car_4 = new PayItem();
		Car_4.name = "Car_4";
		Car_4.priceRmb = 1600;
		Car_4.priceGold = 38880000;
		Car_4.payId = "007";
		Car_4.desc = "Bugatti Veyron";
		payItems.put("Car_4", Car_4);
		mItemImageIds.put("Car_4", mImageIds[6]);

		// The four EnchanceCar items, like Map and AddSpeed, set only priceRmb and payId, with no
		// gold price and no buyNum.
		PayItem EnchanceCar_1 = new PayItem();
		EnchanceCar_1.name = "EnchanceCar_1";
		EnchanceCar_1.priceRmb = 400;
		EnchanceCar_1.payId = "008";
		EnchanceCar_1.desc = "Enhanced Porsche";
		payItems.put("EnchanceCar_1", EnchanceCar_1);
		mItemImageIds.put("EnchanceCar_1", mImageIds[7]);

		PayItem EnchanceCar_2 = new PayItem();
		EnchanceCar_2.name = "EnchanceCar_2";
		EnchanceCar_2.priceRmb = 600;
		EnchanceCar_2.payId = "009";
		EnchanceCar_2.desc = "Enhanced Lamborghini";
		payItems.put("EnchanceCar_2", EnchanceCar_2);
		mItemImageIds.put("EnchanceCar_2", mImageIds[8]);

		PayItem EnchanceCar_3 = new PayItem();
		EnchanceCar_3.name = "EnchanceCar_3";
		EnchanceCar_3.priceRmb = 400;
		EnchanceCar_3.payId = "010";
		EnchanceCar_3.desc = "Enhanced Audi";
		payItems.put("EnchanceCar_3", EnchanceCar_3);
		mItemImageIds.put("EnchanceCar_3", mImageIds[9]);

		PayItem EnchanceCar_4 = new PayItem();
		EnchanceCar_4.name = "EnchanceCar_4";
		EnchanceCar_4.priceRmb = 800;
		EnchanceCar_4.payId = "011";
		EnchanceCar_4.desc = "Enhanced Bugatti";
		payItems.put("EnchanceCar_4", EnchanceCar_4);
		mItemImageIds.put("EnchanceCar_4", mImageIds[10]);

		PayItem Map = new PayItem();
		Map.name = "Map";
		Map.priceRmb = 600;
		Map.payId = "012";
		Map.desc = "Unlock all the tracks";
		payItems.put("Map", Map);
		mItemImageIds.put("Map", mImageIds[11]);

		PayItem AddSpeed = new PayItem();
		AddSpeed.name = "AddSpeed";
		AddSpeed.priceRmb = 200;
		AddSpeed.payId = "013";
		AddSpeed.desc = "Nitro Booster";
		payItems.put("AddSpeed", AddSpeed);
		mItemImageIds.put("AddSpeed", mImageIds[12]);

		PayItem AddTime = new PayItem();
		AddTime.name = "AddTime";
		AddTime.payId = "014";
		AddTime.buyNum = 1;
		AddTime.priceRmb = 200;
		AddTime.desc = "Overtime Item";
		payItems.put("AddTime", AddTime);
		mItemImageIds.put("AddTime", mImageIds[13]);

		PayItem DoublePrize = new PayItem();
		DoublePrize.name = "DoublePrize";
		DoublePrize.payId = "015";
		DoublePrize.buyNum = 1;
		DoublePrize.priceRmb = 200;
		DoublePrize.desc = "Double COINS";
		payItems.put("DoublePrize", DoublePrize);
		mItemImageIds.put("DoublePrize", mImageIds[14]);

		PayItem AutoEatGold = new PayItem();
		AutoEatGold.name = "AutoEatGold";
		AutoEatGold.payId = "016";
		AutoEatGold.buyNum = 1;
		AutoEatGold.priceRmb = 200;
		AutoEatGold.desc = "U-Magnet";
		payItems.put("AutoEatGold", AutoEatGold);
		mItemImageIds.put("AutoEatGold", mImageIds[15]);

		PayItem GoldRaceTicket = new PayItem();
		GoldRaceTicket.name = "GoldRaceTicket";
		GoldRaceTicket.payId = "017";
		GoldRaceTicket.buyNum = 1;
		GoldRaceTicket.priceRmb = 200;
		GoldRaceTicket.desc = "Gold Track Ticket";
		payItems.put("GoldRaceTicket", GoldRaceTicket);
		mItemImageIds.put("GoldRaceTicket", mImageIds[16]);

		PayItem Gold4Yuan = new PayItem();
		Gold4Yuan.name = "Gold4Yuan";
		Gold4Yuan.priceRmb = 400;
		Gold4Yuan.giveGold = 4000000;
		Gold4Yuan.payId = "018";
		Gold4Yuan.desc = "300 million Gold";
		payItems.put("Gold4Yuan", Gold4Yuan);
		mItemImageIds.put("Gold4Yuan", mImageIds[17]);
	}

	/**
	 * Returns null for any name that initPayItem did not add, for example "Car_1".
	 */
	@Override
	public PayItem getPayItem(String type) {
		return payItems.get(type);
	}

	/**
	 * An unknown type maps to null, and unboxing that null for the int return throws
	 * NullPointerException.
	 */
	@Override
	public int getItemImageIds(String type) {
		return mItemImageIds.get(type);
	}

	private PayResult.Result convertPayResult(int src) {
		return PayResult.Result.SUCCESS;
	}

	/**
	 * Left empty, so destroying this pay type does not clear the item maps.
	 */
	@Override
	protected void doDestroy(Context context) {
	}

	@Override
	protected void doPay(String orderId, String name, int payType, int price,
			String payId, String desc, boolean needPause, final PayResult handler) {
		// Only a call that finds mIsPaying false goes on, and it sets the flag before doing
		// anything else. Any call made while the flag is true returns at once.
		if (!mIsPaying) {
			mIsPaying = true;
			System.out.println("doPay -------- needPause = " + needPause);
			// Pauses through Handler3D using the no-menu argument; when needPause is false the
			// game keeps running.
			if (needPause) {
				Handler3D.pauseGameWithoutMenu();
			}
		}
	}
}
