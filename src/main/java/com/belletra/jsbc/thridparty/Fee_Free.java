/*
 * Payment back end that charges nothing. It keeps a fixed in-memory catalog of PayItems and a
 * matching table of dialog images, both keyed by item name, and completes every doPay call at once
 * as a success. The constructor fills both maps through initPayItem, so getPayItem and
 * getItemImageIds work as soon as the object exists. doPay pauses if asked and resumes, then
 * reports through Fee's onPaySuccess, tells the handler, and finally reports through onPay.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;

import com.belletra.jsbc.util.Handler3D;

import java.util.HashMap;
import java.util.Map;

import racing.car.csr.R;

/**
 * @brief:计费
 */
class Fee_Free extends Fee {
	// 付费方式_每次
	public static final int PAY_TYPE_EVERY_TIME = 5001;
	// 付费方式_一次性
	public static final int PAY_TYPE_ONE_TIME = 5000;
	// 付费方式_按月
	public static final int PAY_TYPE_EVERY_MONTH = 5002;
	// 是否正在计费
	private boolean mIsPaying = false;
	// 储存商品
	private Map<String, PayItem> payItems = new HashMap<String, PayItem>();

	// 计费ImageId
	private Map<String, Integer> mItemImageIds = new HashMap<String, Integer>();

	// 计费图片
	private Integer[] mImageIds = { R.drawable.buy_pop_lxfd,
			R.drawable.buy_pop_pllb, R.drawable.buy_pop_fcdc,
			R.drawable.buy_pop_money, R.drawable.buy_pop_lbjn,
			R.drawable.buy_pop_bmw, R.drawable.buy_pop_bjdwl,
			R.drawable.streng_pop_dhf, R.drawable.streng_pop_lbjn,
			R.drawable.streng_pop_bmw, R.drawable.streng_pop_bjdwl,

			R.drawable.buy_pop_map, R.drawable.buy_pop_ykqyd,
			R.drawable.buy_pop_xgy, R.drawable.buy_pop_qsq,
			R.drawable.buy_pop_sjsd, R.drawable.buy_pop_hjsd };

	@Override
	public PaySdkType getType() {
		// Fee sends NO_PAY requests to its confirmation dialog, and onPay and onPayFail label
		// reports with the free-charge names.
		return PaySdkType.NO_PAY;
	}

	// @brief 构造函数
	Fee_Free(Activity context) {
		// super already stores the context; initPayItem must run here so that lookups see the full
		// catalog.
		super(context);
		mContext = context;
		initPayItem();
	}

	// @brief 初始化商品详细内容
	private void initPayItem() {
		// 导弹
		PayItem Missile = new PayItem();
		// In each entry the map key equals name, because pay looks items up by type and feeDialog
		// looks images up by name. mImageIds is indexed in catalog order from 0 to 16 across the
		// 17 items, so a new item needs a drawable appended and the next index. Here priceGold is
		// 600 * 1000 = 600000, and priceRmb 200 is reported as 2 after Fee divides by 100.
		Missile.name = "Missile";
		Missile.priceGold = 600 * 1000;
		Missile.priceRmb = 200;
		Missile.buyNum = 1;
		Missile.payId = "130827009559";
		Missile.desc = "Super Missles，Attack the car ahead you!";
		payItems.put("Missile", Missile);
		mItemImageIds.put("Missile", mImageIds[0]);

		PayItem Mine = new PayItem();
		Mine.name = "Mine";
		Mine.priceGold = 600 * 1000;
		Mine.priceRmb = 200;
		Mine.buyNum = 1;
		Mine.payId = "130827009560";
		Mine.desc = "Raytheon Bombs,slow the car down behind you!";
		payItems.put("Mine", Mine);
		mItemImageIds.put("Mine", mImageIds[1]);

		PayItem SpeedUp = new PayItem();
		SpeedUp.name = "SpeedUp";
		SpeedUp.priceGold = 500 * 1000;
		SpeedUp.priceRmb = 200;
		SpeedUp.buyNum = 1;
		SpeedUp.payId = "130827009558";
		SpeedUp.desc = "Instant Acceleration，crazy speed！";
		payItems.put("SpeedUp", SpeedUp);
		mItemImageIds.put("SpeedUp", mImageIds[2]);

		// Sets no priceGold or buyNum, so buyNum stays at the default 10; giveGold is 6000 * 1000
		// = 6000000.
		PayItem Gold = new PayItem();
		Gold.name = "Gold";
		Gold.priceRmb = 600;
		Gold.giveGold = 6000 * 1000;
		Gold.payId = "130628006426";
		Gold.desc = "600 million Gold";
		payItems.put("Gold", Gold);
		mItemImageIds.put("Gold", mImageIds[3]);

		// Cars carry both a gold price (here 10880 * 1000 = 10880000) and a cash price, and buyNum
		// keeps the default 10.
		PayItem Car_2 = new PayItem();
		Car_2.name = "Car_2";
		Car_2.priceRmb = 1000;
		Car_2.priceGold = 10880 * 1000;
		Car_2.payId = "130628006429";
		Car_2.desc = "Lamborghini";
		payItems.put("Car_2", Car_2);
		mItemImageIds.put("Car_2", mImageIds[4]);

		PayItem Car_3 = new PayItem();
		Car_3.name = "Car_3";
		Car_3.priceRmb = 600;
		Car_3.priceGold = 6880 * 1000;
		Car_3.payId = "130628006428";
		Car_3.desc = "Audi";
		payItems.put("Car_3", Car_3);
		mItemImageIds.put("Car_3", mImageIds[5]);

		PayItem Car_4 = new PayItem();
		Car_4.name = "Car_4";
		Car_4.priceRmb = 1600;
		Car_4.priceGold = 38880 * 1000;
		Car_4.payId = "130628006430";
		Car_4.desc = "Bugatti Veyron";
		payItems.put("Car_4", Car_4);
		mItemImageIds.put("Car_4", mImageIds[6]);

		// 强化车
		PayItem EnchanceCar_1 = new PayItem();
		// Enhancement items have only a cash price, so priceGold stays 0.
		EnchanceCar_1.name = "EnchanceCar_1";
		EnchanceCar_1.priceRmb = 400;
		EnchanceCar_1.payId = "130628006436";
		EnchanceCar_1.desc = "Enhanced Porsche";
		payItems.put("EnchanceCar_1", EnchanceCar_1);
		mItemImageIds.put("EnchanceCar_1", mImageIds[7]);

		PayItem EnchanceCar_2 = new PayItem();
		EnchanceCar_2.name = "EnchanceCar_2";
		EnchanceCar_2.priceRmb = 600;
		EnchanceCar_2.payId = "130827009551";
		EnchanceCar_2.desc = "Enhanced Lamborghini";
		payItems.put("EnchanceCar_2", EnchanceCar_2);
		mItemImageIds.put("EnchanceCar_2", mImageIds[8]);

		PayItem EnchanceCar_3 = new PayItem();
		EnchanceCar_3.name = "EnchanceCar_3";
		EnchanceCar_3.priceRmb = 400;
		EnchanceCar_3.payId = "130827009550";
		EnchanceCar_3.desc = "Enhanced Audi";
		payItems.put("EnchanceCar_3", EnchanceCar_3);
		mItemImageIds.put("EnchanceCar_3", mImageIds[9]);

		PayItem EnchanceCar_4 = new PayItem();
		EnchanceCar_4.name = "EnchanceCar_4";
		EnchanceCar_4.priceRmb = 800;
		EnchanceCar_4.payId = "130827009552";
		EnchanceCar_4.desc = "Enhanced Bugatti";
		payItems.put("EnchanceCar_4", EnchanceCar_4);
		mItemImageIds.put("EnchanceCar_4", mImageIds[10]);

		PayItem mapItem = new PayItem();
		mapItem.name = "Map";
		mapItem.priceRmb = 600;
		mapItem.payId = "130827009566";
		mapItem.desc = "Unlock all the tracks";
		payItems.put("Map", mapItem);
		mItemImageIds.put("Map", mImageIds[11]);

		PayItem AddSpeed = new PayItem();
		AddSpeed.name = "AddSpeed";
		AddSpeed.priceRmb = 200;
		AddSpeed.payId = "130827009557";
		AddSpeed.desc = "Nitro Booster";
		payItems.put("AddSpeed", AddSpeed);
		mItemImageIds.put("AddSpeed", mImageIds[12]);

		// From here on the consumables set buyNum to 1, while AddSpeed above keeps the default 10.
		PayItem AddTime = new PayItem();
		AddTime.name = "AddTime";
		AddTime.payId = "130827009556";
		AddTime.buyNum = 1;
		AddTime.priceRmb = 200;
		AddTime.desc = "Overtime Item";
		payItems.put("AddTime", AddTime);
		mItemImageIds.put("AddTime", mImageIds[13]);

		PayItem DoublePrize = new PayItem();
		DoublePrize.name = "DoublePrize";
		DoublePrize.payId = "130827009555";
		DoublePrize.buyNum = 1;
		DoublePrize.priceRmb = 200;
		DoublePrize.desc = "Double COINS";
		payItems.put("DoublePrize", DoublePrize);
		mItemImageIds
				.put("DoublePrize", mImageIds[14]);

		PayItem AutoEatGold = new PayItem();
		AutoEatGold.name = "AutoEatGold";
		AutoEatGold.payId = "130827009554";
		AutoEatGold.buyNum = 1;
		AutoEatGold.priceRmb = 200;
		AutoEatGold.desc = "U-Magnet";
		payItems.put("AutoEatGold", AutoEatGold);
		mItemImageIds
				.put("AutoEatGold", mImageIds[15]);

		PayItem GoldRaceTicket = new PayItem();
		GoldRaceTicket.name = "GoldRaceTicket";
		GoldRaceTicket.payId = "130827009553";
		GoldRaceTicket.buyNum = 1;
		GoldRaceTicket.priceRmb = 200;
		GoldRaceTicket.desc = "Gold Track Ticket";
		payItems.put("GoldRaceTicket",
				GoldRaceTicket);
		// Index 16 is the last entry of mImageIds, so the array and the catalog have the same
		// length.
		mItemImageIds.put("GoldRaceTicket",
				mImageIds[16]);
	}

	// 获取该商品的详细信息
	@Override
	public PayItem getPayItem(String type) {
		// Returns null for an unknown type, which Fee treats as a free item that succeeds
		// immediately.
		return payItems.get(type);
	}

	// 获取显示该商品的图片
	@Override
	public int getItemImageIds(String type) {
		// Uses the same keys as payItems, and the stored Integer is unboxed to the drawable
		// resource id.
		return mItemImageIds.get(type);
	}

	// 执行购买
	@Override
	protected void doPay(final String orderId,// 本次订单编号
			final String name,// 产品名字
			int payType,// 付费方式
			final int price,// 人民币价格
			final String payId,// 产品ID
			final String desc,// 商品详情
			final boolean needPause,// 暂停标志
			final PayResult handler) {// 付费接口类
		// The whole purchase finishes synchronously inside this call, with no external payment
		// step.
		if (!mIsPaying) {
			mIsPaying = true;
			System.out.println("doPay -------- needPause = " + needPause);
			// Pauses only when the caller asks, but resumeGame below runs in either case.
			if (needPause) {
				Handler3D.pauseGameWithoutMenu();
			}

			String code = "free";
			// code and extraInfo are fixed values passed to onPay for every purchase.
			String extraInfo = "0967FF1BFAF7ADE249875C88EB10573D";
			// 获取产品ID
			final String tradeId = payId;
			System.out.println("onSuccess -------- ");
			mIsPaying = false;
			Handler3D.resumeGame();

			onPaySuccess(orderId, name, price);
			handler.paySuccess();
			// onPay receives tradeId, the product payId, in its orderId slot, while onPaySuccess
			// got the generated orderId. price / 100 is integer division widened to double, so 200
			// is reported as 2.0.
			onPay(code, tradeId, name, extraInfo, 1, price / 100);

		}
	}

	/**
	 * Nothing to release; the catalog maps live as long as the object does.
	 */
	@Override
	protected void doDestroy(Context context) {
	}
}
