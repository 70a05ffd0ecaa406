/*
 * Routes in-game purchase requests to a payment back end that is chosen once from
 * AppConfig.FEE_SDK and kept in a static singleton. createSingleton must run before getSingleton,
 * and setContext keeps the Activity used for toasts and dialogs current. pay and paySilence share
 * one throttle timestamp and look up a PayItem. After reporting the request they either succeed at
 * once (free item or fees disabled), show the confirmation dialog, or hand off to the subclass's
 * doPay. Subclasses supply getType, doPay, doDestroy and the item catalog, and use onPay,
 * onPayFail and onPaySuccess to report results.
 */
package com.belletra.jsbc.thridparty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.report.Event;
import com.belletra.jsbc.thridparty.report.Pay;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.DeviceInfo;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.streng.CarStreng;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Map;

import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * @brief 计费_抽象类
 */
public abstract class Fee {
	// 货币类型 人民币
	public static final String CURRENCY_TYPE_RMB = "CNY";
	// 付费方式 每次付费
	public static final int PAY_TYPE_EVERY_TIME = 0;
	// 付费方式 一次性
	public static final int PAY_TYPE_ONE_TIME = 1;
	// 付费方式 按月付费
	public static final int PAY_TYPE_EVERY_MONTH = 2;
	// 最小付费间隔时间
	private static final long MIN_PAY_INTERVAL_TIME = (long) (2f * 1e9);
	// IMSI
	protected String IMSI;
	// 计费时的上下文
	protected Activity mContext;
	// dialog
	protected AlertDialog mFeeDialog;
	// 单例
	private static Fee mInstance;
	// 上次付费时间
	private long mPayTime = 0;

	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat formatDate = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * @brief 付款商品_类
	 */
	public static class PayItem {
		// 商品名称
		public String name = null;
		// 商品Id
		public String payId = null;
		// 付款方式
		public int payType = PAY_TYPE_EVERY_TIME;
		// 金币价格
		public int priceGold = 0;
		// 人民币价格
		public int priceRmb = 0;
		// 默认购买数量
		public int buyNum = 10;
		// 赠送金币数
		public int giveGold = 0;
		// 商品详情
		public String desc = null;
	}

	/**
	 * @brief 付费SDK类型
	 */
	public enum PaySdkType {
		/**
		 * AppConfig.FEE_SDK holds one of these values; make, onPayFail and onPay switch on them,
		 * and pay and paySilence send both of them to feeDialog.
		 */
		NO_PAY, GAME_BASE
	}

	// 构造函数
	Fee(Activity context) {
		// The constructor is package-private, so only subclasses in this package can create
		// instances, and make is where that happens.
		mContext = context;
	}

	/**
	 * @brief 单例化
	 * 
	 */
	public static void createSingleton(Activity context) {
		// Only the first call builds an instance and later calls keep the Activity from that call,
		// so moving to a new screen goes through setContext instead.
		if (mInstance == null) {
			make(context);
		}
	}

	/**
	 * @brief 获取单例, 需先调用createSingleton()
	 */
	public static Fee getSingleton() {
		if (mInstance == null) {
			// Fails fast rather than returning null when createSingleton has not run or destroy
			// has cleared the instance.
			throw new RuntimeException("should call Fee.createSingleton()first!");
		}
		return mInstance;
	}

	/**
	 * @brief 创建对象 根据AppConfig.FEE_SDK选择计费类型
	 */
	private static void make(Activity context) {
		// FEE_SDK is read only here, so changing it later has no effect until destroy clears
		// mInstance and createSingleton runs again.
		switch (AppConfig.FEE_SDK) {
			
		case NO_PAY:
			mInstance = new Fee_Free(context);
			break;
			
		case GAME_BASE:
			mInstance = new Fee_GameBase(context);
			break;

		default:
			throw new RuntimeException("Worng Payment：" + AppConfig.FEE_SDK);
		}

		Debug.assertNotNull(mInstance);
	}

	/**
	 * @brief 销毁
	 */
	public void destroy() {
		// Clearing the static instance lets a later createSingleton build a fresh one; subclass
		// cleanup in doDestroy runs only through setDestroy, not here.
		mContext = null;
		mInstance = null;
	}

	protected abstract void doDestroy(Context context);

	/**
	 * @brief 付费
	 * @param type
	 *            付费的产品id
	 * @param handler
	 *            付费接口类PayResult
	 */
	public final void pay(String type, PayResult handler) {
		// Throttle shared with paySilence through mPayTime, where 2e9 ns is 2 s. For calls at 0 s
		// and 1.5 s, the second is rejected with a toast and mPayTime stays at 0 s, so a call at
		// 2.1 s is accepted and becomes the new mark. A rejected call gets no handler callback.
		if (mPayTime == 0) {
			mPayTime = System.nanoTime();
		} else {
			long time = System.nanoTime();
			WLog.d("pay inter: " + (time - mPayTime));
			if (time - mPayTime < MIN_PAY_INTERVAL_TIME) {
				Toast.makeText(mContext, "Click too frequent，please try later.",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				mPayTime = time;
			}
		}

		// A null item (the base getPayItem always returns null) or a priceRmb of zero or less
		// skips all reporting and succeeds immediately.
		PayItem item = getPayItem(type);
		if (item != null) {
			if (item.priceRmb > 0) {
				int giveGold = 0;
				// Bonus gold is added only when payId is exactly "Gold"; in every other case
				// giveGold stays 0 in the request report.
				if (item.payId.equals("Gold")) {
					giveGold = item.giveGold;
				}
				// 返回一个本次订单编号
				String orderId = Pay.createOrderId(item.payId);
				// 支付类型
				PaySdkType sdkType = getType();
				WLog.d("---------------------------------------");
				WLog.d("pay request, orderId: " + orderId);
				WLog.d("pay request, price rmb: " + item.priceRmb);
				WLog.d("pay request, currency type: " + CURRENCY_TYPE_RMB);
				WLog.d("pay request, give gold: " + giveGold);
				WLog.d("pay request, sdk type: " + sdkType);
				WLog.d("---------------------------------------");
				Report.pay.onPayRequest(orderId, item.name, item.priceRmb,
						CURRENCY_TYPE_RMB, giveGold, "" + sdkType);
				// With fees disabled the purchase succeeds at once. priceRmb / 100 is integer
				// division, so both 200 and 250 are reported as 2.
				if (!AppConfig.ENABLE_FEE) {
					handler.paySuccess();
					Report.pay.onPaySuccess(orderId);
					Report.item.onPurchaseItem("RMB-" + item.name, 1,
							item.priceRmb / 100);
				} else {
					ReportHelper.setActivityName("Charge");
					// Both SDK types get the confirmation dialog with needPause true, while any
					// other type goes straight to the subclass's doPay on the singleton.
					if (PaySdkType.NO_PAY == sdkType
							|| PaySdkType.GAME_BASE == sdkType) {
						feeDialog(orderId, item.name, item.payType,
								item.priceRmb, item.payId, item.desc, true,
								handler);
					} else {
						mInstance.doPay(orderId, item.name, item.payType,
								item.priceRmb, item.payId, item.desc, true,
								handler);
					}
				}
			} else {
				handler.paySuccess();
			}
		} else {
			handler.paySuccess();
		}
	}

	/**
	 * @brief 暂停并付费
	 * @param type
	 * @param handler
	 */
	public final void paySilence(String type, PayResult handler) {
		// 付费频率
		if (mPayTime == 0) {
			// Same 2 s throttle as pay and the same mPayTime, so a pay followed by paySilence
			// within 2 s is rejected.
			mPayTime = System.nanoTime();
		} else {
			long time = System.nanoTime();
			WLog.d("pay inter: " + (time - mPayTime));
			if (time - mPayTime < MIN_PAY_INTERVAL_TIME) {
				Toast.makeText(mContext, "Click too frequent，please try later.",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				mPayTime = time;
			}
		}
		PayItem item = getPayItem(type);
		if (item != null) {
			if (item.priceRmb > 0) {
				int giveGold = 0;
				if (item.payId.equals("Gold")) {
					giveGold = item.giveGold;
				}
				String orderId = Pay.createOrderId(item.payId);
				PaySdkType sdkType = getType();
				WLog.d("---------------------------------------");
				WLog.d("pay request, orderId: " + orderId);
				WLog.d("pay request, price rmb: " + item.priceRmb);
				WLog.d("pay request, currency type: " + CURRENCY_TYPE_RMB);
				WLog.d("pay request, give gold: " + giveGold);
				WLog.d("pay request, sdk type: " + sdkType);
				WLog.d("---------------------------------------");
				Report.pay.onPayRequest(orderId, item.name, item.priceRmb,
						CURRENCY_TYPE_RMB, giveGold, "" + sdkType);
				if (!AppConfig.ENABLE_FEE) {
					handler.paySuccess();
					Report.pay.onPaySuccess(orderId);
					Report.item.onPurchaseItem("RMB-" + item.name, 1,
							item.priceRmb / 100);
				} else {
					ReportHelper.setActivityName("Charge");
					// 暂停游戏
					Handler3D.pauseGameWithoutMenu();
					if (PaySdkType.NO_PAY == sdkType
							|| PaySdkType.GAME_BASE == sdkType) {
						feeDialog(orderId, item.name, item.payType,
								item.priceRmb, item.payId, item.desc, false,
								handler);
					} else {
						mInstance.doPay(orderId, item.name, item.payType,
								item.priceRmb, item.payId, item.desc, false,
								handler);
					}
				}
			} else {
				handler.paySuccess();
			}
		} else {
			handler.paySuccess();
		}
	}

	protected final void onPayFail(int reason, String orderId, String name,
			int price) {
		String eventId;
		// The event id is picked from the SDK type, and an unexpected type gives a label that
		// includes the type's name.
		switch (getType()) {

		case NO_PAY:
			eventId = "免费计费失败";
			break;
		case GAME_BASE:
			eventId = "游戏基地计费失败";
			break;

		default:
			eventId = "Unknow charge type:" + getType();
			break;
		}
		// The event carries the item name under 计费点 and the numeric reason, as a string, under 原因.
		Map<String, Object> m = Event.create("计费点", name);
		m.put("原因", reason + "");
		Report.event.onEvent(mContext, eventId, m);
	}

	protected final void onPay(String code, String orderId, String name,
			String extraInfo, int itemNum, double price) {
		String sdkInfo;
		// Labels the purchase with the SDK name, then forwards it together with every argument to
		// Report.purchase.
		switch (getType()) {
		case NO_PAY:
			sdkInfo = "免费计费";
			break;
		case GAME_BASE:
			sdkInfo = "游戏基地计费";
			break;
		default:
			sdkInfo = "Unknow charge type：" + getType();
			break;
		}
		Report.purchase.onRealPurchaseByCash(name, orderId, code, extraInfo,
				sdkInfo, itemNum, price);
	}

	protected final void onPaySuccess(String orderId, String name, int priceRMB) {
		// Records success for the order, then records the item purchase at priceRMB / 100 using
		// integer division.
		Report.pay.onPaySuccess(orderId);
		Report.item.onPurchaseItem("RMB-" + name, 1, priceRMB / 100);
	}

	public final void payWithGold(String item, int num, double price,
			PayResultGold payResultGold) {
		// The gold balance check and any deduction belong to payResultGold. On success the
		// purchase is reported before paySuccess, and on a shortage payFail receives code 7.
		if (payResultGold.hasEnoughGold()) {
			Report.item.onPurchaseItem(item, num, price);
			payResultGold.paySuccess();
		} else {
			payResultGold.payFail(mContext, 7);
		}
	}

	public void setContext(Activity context) {
		// mContext is used for toasts, for building the dialog and for resources, so update it
		// before paying from a new screen; subclasses react through onActivityChanged.
		mContext = context;
		onActivityChanged(context);
	}

	protected void onActivityChanged(Activity activity) {
	}

	public void setDestroy(Context context) {
		doDestroy(context);
	}

	public abstract PaySdkType getType();

	public PayItem getPayItem(String type) {
		// The base catalog is empty, so pay and paySilence treat every type as free unless a
		// subclass overrides this method.
		return null;
	}

	public int getItemImageIds(String type) {
		// Returns 0 when a subclass has no image table; feeDialog passes the result to
		// getDrawable.
		return 0;
	}

	/**
	 * @brief 点击后,显示计费Dialog
	 */
	@SuppressLint("NewApi")
	protected void feeDialog(final String orderId, final String name,
			final int payType, final int price, final String payId,
			final String desc, final boolean needPause, final PayResult handler) {

		// A request that arrives while the dialog is showing is dropped, and handler gets no
		// callback.
		if (mFeeDialog == null || !mFeeDialog.isShowing()) {
			// 获取dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
					R.style.fullscreen_dialog);
			// The dialog can't be cancelled or closed by an outside touch, so it closes only
			// through setFeeDialogCanClose when a button is pressed.
			mFeeDialog = builder.create();
			mFeeDialog.setCanceledOnTouchOutside(false);
			mFeeDialog.setCancelable(false);
			mFeeDialog.show();
			// The layout is set on the window after show, and the image and both buttons below are
			// found in that layout.
			Window window = mFeeDialog.getWindow();
			window.setContentView(R.layout.dialog_pay_pop);

			// The picture is looked up by the item name, so a subclass's image keys must match
			// PayItem.name.
			ImageView buyImageView = (ImageView) window
					.findViewById(R.id.buy_img);
			ImageButton storePositive = (ImageButton) window
					.findViewById(R.id.store_positiveButton);
			ImageButton storeNegative = (ImageButton) window
					.findViewById(R.id.store_negativeButton);
			//加载不同的图片
			buyImageView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(getItemImageIds(name)));
			// 取消付费
			storeNegative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 关闭计费对话框
					setFeeDialogCanClose(true);
					// Resumes the game before reporting cancel code 4 to the handler.
					Handler3D.resumeGame();
					// 取消计费
					handler.payFail(mContext, 4);
				}
			});

			// 付费
			storePositive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The network is checked only when the user confirms; if there is none, the
					// dialog closes, the game resumes and code 8 goes to the handler.
					if ("NONE".equals(DeviceInfo.checkNetworkInfo(mContext))) {
						// 关闭计费对话框
						setFeeDialogCanClose(true);
						Handler3D.resumeGame();
						// 无网络, 支付失败
						handler.payFail(mContext, 8);
						return;
					}
					// 关闭计费对话框
					setFeeDialogCanClose(true);
					// Routing is in this order. Only the store's own items, "Gold" and "Gold4Yuan",
					// reach Store; the rest match by substring. "EnchanceCar_n" is caught before the
					// "Car_" test. A name matching nothing only closes the dialog.
					if (needPause) {
						// 按商品名称通知对应界面购买结果
						if (name.equals("Gold") || name.equals("Gold4Yuan")) {
							// Success is delivered to the owning screen's buymessage, with 98 and
							// the item name, rather than through handler.
							Store.sInstance.buymessage(98, name);
						} else if (name.contains("EnchanceCar")) {
							CarStreng.sInstance.buymessage(98, name);
						} else if (name.contains("GoldRaceTicket")
								|| name.contains("Map")) {
							SelectMap.sInstance.buymessage(98, name);
						} else if (name.contains("Car_")) {
							SelectCar.sInstance.buymessage(98, name);
						} else if (name.contains("SpeedUp")
								|| name.contains("Mine")
								|| name.contains("Missile")) {
							RaceActivity.sInstance.buymessage(98, name);
						} else if (name.contains("AutoEatGold")
								|| name.contains("DoublePrize")
								|| name.contains("AddSpeed")
								|| name.contains("AddTime")) {
							RaceActivity.sInstance.buymessage(98, name);
						}
					} else {
						if (name.equals("Gold") || name.equals("Gold4Yuan")) {
							Store.sInstance.buymessage(98, name);
						} else if (name.contains("EnchanceCar")) {
							CarStreng.sInstance.buymessage(98, name);
						} else if (name.contains("GoldRaceTicket")
								|| name.contains("Map")) {
							SelectMap.sInstance.buymessage(98, name);
						} else if (name.contains("Car_")) {
							SelectCar.sInstance.buymessage(98, name);
						} else if (name.contains("SpeedUp")
								|| name.contains("Mine")
								|| name.contains("Missile")) {
							RaceActivity.sInstance.buymessage(98, name);
						} else if (name.contains("AutoEatGold")
								|| name.contains("DoublePrize")
								|| name.contains("AddSpeed")
								|| name.contains("AddTime")) {
							RaceActivity.sInstance.buymessage(98, name);
						}
					}
				}
			});
		}
	}

	/**
	 * @brief 关闭计费Dialog
	 * 
	 * @param canClose
	 */
	protected void setFeeDialogCanClose(boolean canClose) {
		if (mFeeDialog != null) {
			try {
				// Uses reflection to write canClose into the private mShowing field declared in
				// the superclass of the dialog's class; any reflection failure is printed and
				// ignored.
				Field field = mFeeDialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(mFeeDialog, canClose);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// dismiss runs even when the reflective write has failed.
			mFeeDialog.dismiss();
		}
	}

	protected abstract void doPay(String orderId, String name, int payType,
			int price, String payId, String desc, boolean needPause,
			PayResult handler);

}
