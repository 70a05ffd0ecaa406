/*
 * Car-selection screen: the player swipes or taps through one page per car in Init.ALL_CAR, sees
 * its stats, price and lock, and buys locked cars. Every page change, whether from the scroll
 * view, a dot tap or an arrow, runs through OnViewChange. It first writes the index into mCarIndex
 * and the shared static PlayerInfo.CAR_ID, then refreshes all widgets from those values.
 * showBuyCarDialog picks coin payment, a store prompt or a Fee payment, and each success callback
 * calls openCar to record, save and unlock the car. Init.Voice tells onPause whether music should
 * keep playing across a screen switch.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.car.CarData;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.PayResultGold;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.dialog.MyDialogSuccessNotice;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.BaseActivity;
import racing.car.csr.MainActivity;
import racing.car.csr.R;

public class SelectCar extends BaseActivity implements OnViewChangeListener,
		View.OnClickListener {
	ImageView ivImageView;
	/**
	 * Activity reference used by the billing callbacks, which run inside anonymous classes.
	 */
	private Context context = this;
	private static final String TAG = "Plane";
	// @formatter:off
	private String[] buysku = { "popstar_0", "popstar_1", "popstar_2",
			"popstar_3", "popstar_4", "popstar_5", "popstar_6", "popstar_7",
			"popstar_8", "popstar_9", "popstar_10", "popstar_11",
			"popstar_12", "popstar_13", "popstar_14", "popstar_15",
			"popstar_16", "popstar_17", "popstar_18", "popstar_19",
			"popstar_20", };
	// @formatter:on
	public String buyskutemp, buyskutemplow;
	private static int purchaseNumber = 20;
	private static String SKU_HINT1;
	private static String SKU_HINT2;
	private static String SKU_HINT3;
	private static String SKU_PREMIUM;
	private static String billkey = "";
	/**
	 * Static handle to the live activity, set in onCreate. onDestroy clears it only while it still
	 * points at this instance, so a newer screen's handle is kept. buymessage and the consume
	 * listener use it.
	 */
	public static SelectCar sInstance;
	/**
	 * Billing helper created in onCreate, then disposed and nulled in onDestroy. The consume
	 * listener checks for null so it stops after disposal.
	 */
	private IabHelper mHelper;
	/**
	 * Index of the car page currently shown, set by recordIndex. The arrows, next, streng and
	 * setBar read it.
	 */
	private int mCarIndex;
	private LayoutInflater mInflater;
	private int mViewCount;
	/**
	 * Index of the dot currently drawn as selected, which means disabled. setCurPoint and
	 * updateCarLabels keep it in step with the page.
	 */
	private int mCurSel;
	private CustomGroupViewCar mScrollLayout;
	private ImageView[] mImageViews;

	private Dialog mBuyCarDialog;
	/**
	 * Car index from the last buyCarWithRmb call, read later by buysuccess when the billing
	 * consume step completes.
	 */
	private int carIndextemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// exchangeCar returns its first argument unchanged, so CAR_ID stays as it is.
		PlayerInfo.CAR_ID = exchangeCar(PlayerInfo.CAR_ID, 1, 2);
		// screen bright
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come first: it sets the content view and creates mScrollLayout, which every later
		// findViewById and init step relies on.
		screenMatching();
		showWindow();
		// Init.ReadCar runs before init, which builds one page per entry of Init.ALL_CAR and
		// indexes into it by CAR_ID.
		Init.ReadCar(getApplicationContext());
		init();
		hideDiscountInfo();
		sInstance = SelectCar.this;
		billkey = getResources().getString(R.string.bill_key);
		// The billing key comes from the bill_key string resource. The setup callback below only
		// logs success or failure.
		mHelper = new IabHelper(context, billkey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
				// Have we been disposed of in the meantime? If so,
				// quit.
				if ((mHelper == null) || (!result.isSuccess())) {
					return;
				}
				// IAB is fully set up.
				Log.d(TAG, "In-app Billing is set up OK");
				Log.d(TAG, "Setup successful. Querying inventory.");

			}
		});
	}

	private void showWindow() {
		// Acts only when the launching intent's from extra equals the current CAR_ID as text. It
		// then moves CAR_ID to another car and opens its buy flow: 0 becomes 2, 1 becomes 3, 2
		// becomes 1, and other ids do nothing. Example: CAR_ID 1 with from "1" sets CAR_ID to 3
		// and calls showBuyCarDialog(3). Without extras, or with a different from, nothing
		// changes.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && ("" + PlayerInfo.CAR_ID).equals(bundle.getString("from"))) {
			switch (PlayerInfo.CAR_ID) {
			case 0:
				PlayerInfo.CAR_ID = 2;
				showBuyCarDialog(PlayerInfo.CAR_ID);
				break;
			case 1:
				PlayerInfo.CAR_ID = 3;
				showBuyCarDialog(PlayerInfo.CAR_ID);
				break;
			case 2:
				PlayerInfo.CAR_ID = 1;
				showBuyCarDialog(PlayerInfo.CAR_ID);
				break;
			default:
				break;
			}

		}
	}

	private void screenMatching() {
		// Adds a full-width CustomGroupViewCar that starts at CAR_ID into select_car_viewGroup. It
		// also shows the enhance area and the small money background instead of the big one.
		setContentView(R.layout.select_car);
		mScrollLayout = new CustomGroupViewCar(getApplicationContext(), null, Gravity.BOTTOM, PlayerInfo.CAR_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.select_car_viewGroup);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mScrollLayout, lParams);
		// 显示强化按钮

		RelativeLayout streng_rl = (RelativeLayout) findViewById(R.id.streng_rl);
		streng_rl.setVisibility(View.VISIBLE);
		ImageView money_bg = (ImageView) findViewById(R.id.money_bg);
		ImageView money_bg_big = (ImageView) findViewById(R.id.money_bg_big);
		money_bg.setVisibility(View.VISIBLE);
		money_bg_big.setVisibility(View.GONE);
	}

	private void init() {
		updateMoney();// 查看当前拥有的金币
		addData2ScrollView();// 将数据添加到左右滑动控制控件中
		initTop();// 界面里的点跟随左右滑动变换
		// Runs the full refresh once so the first page's price, stats and buttons are drawn before
		// any scroll. initTop must run first because OnViewChange reaches mImageViews through
		// setCurPoint.
		OnViewChange(PlayerInfo.CAR_ID);
	}

	/**
	 * 将左右滑动控制控件中 init底部图片
	 */
	private void initTop() {
		// Binds the first mViewCount children of llayout as page dots, one per scroll page, and
		// tags each with its index for onClick. llayout must hold at least that many ImageView
		// children, and CAR_ID must be below mViewCount, or the lookups below fail.
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llayout);
		mViewCount = mScrollLayout.getChildCount();
		mImageViews = new ImageView[mViewCount];

		for (int i = 0; i < mViewCount; i++) {
			mImageViews[i] = (ImageView) linearLayout.getChildAt(i);
			mImageViews[i].setEnabled(true);
			mImageViews[i].setOnClickListener(this);
			mImageViews[i].setTag(Integer.valueOf(i));
		}

		// 当前车为选中状态
		mCurSel = PlayerInfo.CAR_ID;
		// A disabled dot is how the selected page is drawn; setCurPoint moves this marker later.
		mImageViews[mCurSel].setEnabled(false);

		// Registered last, so scroll callbacks arrive only after the dots exist.
		mScrollLayout.SetOnViewChangeListener(this);
	}


	/**
	 * 更新基础属性
	 */
	private void updateAttribute() {
		// Fills the three stat bars from the current car's max speed, acceleration and control.
		// Each setBar call also rebuilds the shared background rows.
		ViewGroup mImg_View1 = (ViewGroup) findViewById(R.id.select_car_bar1);
		ViewGroup mImg_View2 = (ViewGroup) findViewById(R.id.select_car_bar2);
		ViewGroup mImg_View3 = (ViewGroup) findViewById(R.id.select_car_bar3);

		// 根据车的id号来刷新界面里车的状态
		setBar(mImg_View1, Init.ALL_CAR.get(PlayerInfo.CAR_ID).getMax_speed());
		setBar(mImg_View2, Init.ALL_CAR.get(PlayerInfo.CAR_ID).getAcceleration());
		setBar(mImg_View3, Init.ALL_CAR.get(PlayerInfo.CAR_ID).getControl());
	}

	private int exchangeCar(int inputCar, int originalCar, int afterCar) {
		// Returns inputCar unchanged and ignores the other two arguments, so every exchangeCar
		// call here maps an index to itself.
		return inputCar;
	}

	/**
	 * 将数据填入左右滑动控制控件中
	 */
	private void addData2ScrollView() {
		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Page i shows car i. Its lock icon is hidden when Util.hasCar reports the car's id as
		// owned.
		for (int i = 0; i < Init.ALL_CAR.size(); i++) {
			View view = mInflater.inflate(R.layout.select_car_item, null);
			// 根据图片集合的下标来选对应车的大图片
			view.findViewById(R.id.select_car_car_img).setBackgroundResource(
					Init.ALL_CAR.get(exchangeCar(i, 1, 2)).getImg());

			// carId and carIndex are final locals so the click listener captures this page's
			// values.
			final int carId = Init.ALL_CAR.get(exchangeCar(i, 1, 2)).getId();
			if (Util.hasCar(carId)) {
				view.findViewById(R.id.select_car_car_lock).setVisibility(
						View.GONE);
			} else {
				view.findViewById(R.id.select_car_car_lock).setVisibility(
						View.VISIBLE);
			}

			final int carIndex = exchangeCar(i, 1, 2);
			view.findViewById(R.id.select_car_car_img).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Ownership is checked again at tap time, so a car bought after the
							// page was built no longer opens the buy flow.
							boolean hasCar = Util.hasCar(carId);
							if (!hasCar) {
								showBuyCarDialog(carIndex);
							}
						}
					});
			mScrollLayout.addView(view);
		}
	}

	/**
	 * 更新车锁的状态
	 */
	private void updateAllCarLockImgState() {
		// Hides the lock on every page whose car id appears in PlayerInfo.car. It never shows a
		// lock again, so a page only goes from locked to unlocked. Cost is the car count times the
		// owned-list size.
		for (int i = 0; i < Init.ALL_CAR.size(); i++) {
			for (int j = 0; j < PlayerInfo.car.size(); j++) {
				int id = PlayerInfo.car.get(j);
				if (Init.ALL_CAR.get(i).getId() == id) {
					// 车锁的状态
					mScrollLayout
							.getChildAt(exchangeCar(i, 1, 2))
							.findViewById(R.id.select_car_car_lock)
							.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 更新界面上方显示的金额
	 */
	private void updateMoney() {
		ViewGroup layout_money = (LinearLayout) this.findViewById(R.id.money);
		ViewGroup layout_money2 = (LinearLayout) this.findViewById(R.id.money2);
		// Swaps the money row for money2, then draws the player's coin total there with
		// Util.showNum style 1.
		layout_money.setVisibility(View.GONE);
		layout_money2.setVisibility(View.VISIBLE);
		Util.showNum(layout_money2, this.getApplicationContext(),
				PlayerInfo.getMoney(), 1);
	}

	private void openCar(final int carIndex) {
		// The index is added to the owned list and saved before any view changes. The view update
		// is posted to the decor view so it runs on the UI thread, whichever thread the payment
		// callback uses. It hides this page's lock, resyncs all locks, and reruns OnViewChange for
		// the current car so the Next and enhance buttons reflect ownership.
		PlayerInfo.car.add(carIndex);
		Init.save(this);
		// 在界面线程中隐藏车锁并刷新当前车的显示
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				mScrollLayout.getChildAt(exchangeCar(carIndex, 1, 2))
						.findViewById(R.id.select_car_car_lock)
						.setVisibility(View.GONE);
				// 更新车锁的状态
				updateAllCarLockImgState();
				OnViewChange(exchangeCar(PlayerInfo.CAR_ID, 1, 2));
			}
		});

		// The report account's level is refreshed from ReportHelper after each unlock.
		Report.account.setLv(ReportHelper.getPlayerLv());
	}

	/**
	 * 用人民币购买此车
	 * 
	 * @param carIndex
	 */
	final void buyCarWithRmb(final int carIndex) {
		// Saved for buysuccess, which unlocks this index when the billing consume step completes.
		carIndextemp = carIndex;
		PayResult pr = new PayResult() {
			
			@Override
			public void paySuccess() {
				openCar(carIndex);
				Toast.makeText(SelectCar.this, "Purccase Success", Toast.LENGTH_SHORT)
				.show();
				
			}
		};
		// Only cars 1 to 3 have payment codes: 1 gives Car_2, 2 gives Car_3, 3 gives Car_4. Any
		// other index throws before a payment starts.
		switch (carIndex) {
		case 1:
			Fee.getSingleton().pay("Car_2", pr);
			break;

		case 2:
			Fee.getSingleton().pay("Car_3", pr);
			break;

		case 3:
			String name = getCar4Name(0);
			Fee.getSingleton().pay(name, pr);

			break;

		default:
			throw new RuntimeException("Car index error!");
		}
	}

	private String getCar4Name(int price) {
		String name;

		// The price argument is ignored; the result is always Car_4.
		name = "Car_4";

		return name;
	}

	public static boolean checkHasCar2() {
		boolean result = false;
		// True when id 1 appears in the owned list; the scan stops at the first match.
		for (int i = 0; i < PlayerInfo.car.size(); i++) {
			if (PlayerInfo.car.get(i) == 1) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 隐藏折扣信息
	 */
	private void hideDiscountInfo() {
		findViewById(R.id.select_car_zhekou).setVisibility(View.GONE);
		findViewById(R.id.select_car_ts).setVisibility(View.GONE);
	}

	/**
	 * select_car_bar1--最快 select_car_bar2--最大 select_car_bar3--灵敏
	 * 
	 * @param layout
	 * @param level
	 */
	private void setBar(ViewGroup layout, int level) {
		// Draws one stat bar: ten empty cells in each background row, then level filled cells in
		// layout, plus two highlighted cells when the car is enhanced. Every cell except the last
		// of a row gets lp, whose negative right margin makes neighbours overlap. Example: level 5
		// enhanced gives cells 0 to 4 as top1 with lp, cell 5 as top2 with lp, and cell 6 as top2
		// without lp. Level 5 not enhanced gives cells 0 to 4, the fifth without lp.
		layout.removeAllViews();
		int streng = 0;
		boolean isStreng = false;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = convertDipToPx(getApplicationContext(), -4);

		LinearLayout ll1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);

		// All three background rows are cleared and rebuilt on every call, so each row holds
		// exactly ten cells even though updateAttribute calls setBar three times.
		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();

		// Enhancement is read for mCarIndex, which recordIndex has already set to the shown car.
		if (Util.checkStreng(mCarIndex)) {
			streng = 2;
			isStreng = true;
		}
		for (int i = 0; i < 10; i++) {
			ImageView iv = new ImageView(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView iv2 = new ImageView(getApplicationContext());
			iv2.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView iv3 = new ImageView(getApplicationContext());
			iv3.setBackgroundResource(R.drawable.custom_progress_bottom);
			if (i == 9) {
				ll1.addView(iv);

				ll2.addView(iv2);

				ll3.addView(iv3);

			} else {
				ll1.addView(iv, lp);

				ll2.addView(iv2, lp);

				ll3.addView(iv3, lp);
			}
		}

		// The count grows by streng, so an enhanced car shows level + 2 filled cells.
		for (int i = 0; i < level + streng; i++) {
			ImageView iv = new ImageView(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_top1);

			if (isStreng) {
				if (i == level + (streng - 1)) {
					ImageView iv2 = new ImageView(getApplicationContext());
					iv2.setBackgroundResource(R.drawable.custom_progress_top2);
					layout.addView(iv2);
				} else if (i == level) {
					ImageView iv2 = new ImageView(getApplicationContext());
					iv2.setBackgroundResource(R.drawable.custom_progress_top2);
					layout.addView(iv2, lp);
				} else {
					layout.addView(iv, lp);
				}
			} else {
				if (i == level + streng - 1) {
					layout.addView(iv);
				} else {
					layout.addView(iv, lp);
				}
			}
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int convertDipToPx(Context context, int dipvalue) {
		// The sign-matched ±0.5 is added before the int cast truncates toward zero, so negative
		// values round to nearest too. Example: -4 dp at density 1.5 gives -6.0 - 0.5 = -6.5,
		// truncated to -6. At density 1.33 it gives -5.82, truncated to -5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipvalue * scale + (dipvalue >= 0 ? 1 : -1) * 0.5f);
	}

	/**
	 * 设置当前比数
	 * 
	 * @param index
	 */
	private void setCurPoint(int index) {
		// Ignores indices outside the dots and a repeat of the current one, so calling it twice
		// for the same page is harmless.
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}
		mImageViews[mCurSel].setEnabled(true);
		mImageViews[index].setEnabled(false);
		mCurSel = index;
	}

	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void OnViewChange(int view) {
		// recordIndex must run first: it writes the index into mCarIndex and PlayerInfo.CAR_ID,
		// and every later step reads one of those. The scroll sound plays on every change,
		// including the first one from init.
		SoundPlayer.getSingleton().playSound(R.raw.scroller_2d);
		recordIndex(view);
		updateEnhanceState();
		updatePrice(PlayerInfo.CAR_ID);
		updateScrollGuide();
		setCurPoint(view);
		updateAttribute();
		updateCarName();
		updateNextButton();
	}

	/**
	 * 更新描述
	 */
	private void updateAttributeTS() {
		View view = findViewById(R.id.select_car_ts);
		if (PlayerInfo.CAR_ID == 1) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新下一步
	 */
	private void updateNextButton() {
		View next = findViewById(R.id.next);
		// The same button shows Next for an owned car and Buy otherwise. next() makes the matching
		// choice by scanning PlayerInfo.car.
		if (Util.hasCar(PlayerInfo.CAR_ID)) {
			next.setBackgroundResource(R.drawable.selecter_page_next);
		} else {
			next.setBackgroundResource(R.drawable.selecter_buy);
		}
	}

	private void updateCarName() {
		// Only ids 0 to 3 have name images; any other CAR_ID throws a RuntimeException.
		switch (PlayerInfo.CAR_ID) {
		case 0:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car1_name);
			break;

		case 1:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car2_name);
			break;

		case 2:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car3_name);
			break;

		case 3:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car4_name);
			break;

		default:
			throw new RuntimeException("车的索引错误！");
		}
	}

	/**
	 * 记录当前选的是那辆车,记录选中的车id以及在CarInfo里的index
	 * 
	 * @param view
	 */
	private void recordIndex(int view) {
		mCarIndex = view;// 记录滑到第几辆车
		mCarIndex = exchangeCar(view, 1, 2);
		// PlayerInfo.CAR_ID is a shared static, so the selection outlives this screen.
		PlayerInfo.CAR_ID = mCarIndex;
	}

	/**
	 * 更新强化状态
	 */
	private void updateEnhanceState() {
		ImageView streng_button = (ImageView) this
				.findViewById(R.id.select_car_streng);

		ImageView streng_light = (ImageView) this
				.findViewById(R.id.select_streng_light);
		// Not owned: the button and glow are hidden. Owned and enhanced: the enhanced image shows,
		// it is not clickable, and the glow stops. Owned and not enhanced: the button is clickable
		// and the glow fades from alpha 0 to 1 each second, restarting forever.
		if (!Util.hasCar(PlayerInfo.CAR_ID)) {// 未解锁

			streng_button.setVisibility(View.GONE);
			streng_light.setVisibility(View.GONE);
		} else if (Util.checkStreng(PlayerInfo.CAR_ID)) {// 已强化

			streng_button
					.setBackgroundResource(R.drawable.select_car_strenged);
			streng_button.setClickable(false);
			streng_button.setVisibility(View.VISIBLE);
			streng_light.clearAnimation();
			streng_light.setVisibility(View.GONE);
		} else {// 未强化
			streng_button.setClickable(true);
			Animation anim = new AlphaAnimation(0f, 1.0f);
			anim.setDuration(1000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.RESTART);
			streng_button
					.setBackgroundResource(R.drawable.selecter_car_streng);
			streng_button.setEnabled(true);
			streng_button.setVisibility(View.VISIBLE);
			streng_light.setVisibility(View.VISIBLE);
			streng_light.startAnimation(anim);

		}
	}

	/**
	 * 更新折扣状态
	 */
	private void updateZheKouState() {

		// mCarIndex当前车的index
		// PlayerInfo.CAR_ID 玩家买到的车的id

		View zhekouView = findViewById(R.id.select_car_zhekou);
		if (Util.hasCar(PlayerInfo.CAR_ID)) {
			zhekouView.setVisibility(View.GONE);
		} else {
			zhekouView.setVisibility(View.VISIBLE);
			switch (mCarIndex) {
			case 1:
				findViewById(R.id.select_car_zk).setBackgroundResource(
						R.drawable.select_car_zhekou1);
				break;

			case 2:
				findViewById(R.id.select_car_zk).setBackgroundResource(
						R.drawable.select_car_zhekou2);
				break;

			case 3:
				findViewById(R.id.select_car_zk).setBackgroundResource(
						R.drawable.select_car_zhekou3);
				break;

			default:
				zhekouView.setVisibility(View.GONE);
				break;
			}
			zheKouAnim();
		}
	}

	private void zheKouAnim() {
		View light = findViewById(R.id.select_car_zhekou_light);

		Animation anim = new AlphaAnimation(0.3f, 1.0f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		light.startAnimation(anim);
	}

	/**
	 * 如果是左右端则隐藏左右指导箭头
	 */
	private void updateScrollGuide() {
		// The left arrow is hidden on the first page and the right arrow on the last. With a
		// single car the first branch wins and the right arrow stays visible.
		if (mCarIndex == 0) {
			View leftView = findViewById(R.id.select_car_left);
			leftView.setVisibility(View.INVISIBLE);

			View rightView = findViewById(R.id.select_car_right);
			rightView.setVisibility(View.VISIBLE);
		} else if (mCarIndex == Init.ALL_CAR.size() - 1) {
			View leftView = findViewById(R.id.select_car_left);
			leftView.setVisibility(View.VISIBLE);

			View rightView = findViewById(R.id.select_car_right);
			rightView.setVisibility(View.INVISIBLE);
		} else {
			View leftView = findViewById(R.id.select_car_left);
			leftView.setVisibility(View.VISIBLE);

			View rightView = findViewById(R.id.select_car_right);
			rightView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据这个车的id号可以在集合中找到这个车的价格。 显示这个车的金额
	 * 
	 * @param num
	 */
	private void updatePrice(int num) {
		LinearLayout ll = (LinearLayout) this
				.findViewById(R.id.select_car_price);
		// num is an index into Init.ALL_CAR. OnViewChange passes CAR_ID, which recordIndex has
		// already set, and the price is drawn with Util.showNum style 2.
		int price = Init.ALL_CAR.get(num).getPrice();
		Util.showNum(ll, this.getApplicationContext(), price, 2);
	}

	/**
	 * 当左右滑动控制控件中点的图片变化
	 */
	@Override
	public void onClick(View v) {
		// Dot tags hold the page index. setCurPoint runs first, so the setCurPoint call inside
		// OnViewChange sees the same index and returns; snapToScreen then scrolls the pages to
		// match.
		int pos = (Integer) v.getTag();
		setCurPoint(pos);
		OnViewChange(pos);
		mScrollLayout.snapToScreen(pos);
	}

	private String getCarName(int carIndex) {
		// Same index-to-code mapping as buyCarWithRmb; other indices throw.
		switch (carIndex) {
		case 1:
			return "Car_2";
		case 2:
			return "Car_3";
		case 3:
			return "Car_4";

		default:
			throw new RuntimeException("Car index error：" + carIndex);
		}
	}

	final void buyCarWithGold(final int carIndex) {
		// Prices in Init.ALL_CAR are in units of 10000 coins, so price 3 is charged as 30000. The
		// callback's hasEnoughGold always answers true. The coin check happens before this call,
		// in showBuyCarDialog or BuyCarDialogListener.
		int price = Init.ALL_CAR.get(carIndex).getPrice();
		Fee.getSingleton().payWithGold(getCarName(carIndex), 1, price * 10000,
				new PayResultGold() {

					@Override
					public void paySuccess() {
						// The car is unlocked first. addMoney then deducts the price of the car at
						// PlayerInfo.CAR_ID, the display is refreshed, and the data is saved again
						// so the new coin total is stored.
						openCar(carIndex);
						addMoney();
						updateMoney();
						Init.save(SelectCar.this);
						MyDialogSuccessNotice.success_dialog(SelectCar.this);
					}

					@Override
					public boolean hasEnoughGold() {
						return true;
					}

				});

	}

	private void showBuyCarDialog(int carIndex) {
		// Enough coins means the car is bought at once with coins, with no confirmation.
		// Otherwise, with ENABLE_BIG_FEE_USE_GOLD on, cars 1 to 3 get a store prompt and other
		// indices go to buyCarWithRmb. With the flag off, every index goes to buyCarWithRmb, which
		// accepts only 1 to 3 and throws for the rest.
		boolean hasGold = Util.hasEnoughGoldToBuy(carIndex);
		if (!hasGold) {// 金币不足时，是否进入充值界面

			if (AppConfig.ENABLE_BIG_FEE_USE_GOLD) {
				if (carIndex == 1 || carIndex == 2 || carIndex == 3) {
					showGoldNotEnoughDialog("Coins insufficient,do you want to buy more?");
				} else {
					buyCarWithRmb(carIndex);
				}
			} else {
				buyCarWithRmb(carIndex);
			}
		} else {

			buyCarWithGold(carIndex);
		}
	}

	/**
	 * 建立对话框
	 */
	final void showGoldNotEnoughDialog(String str) {
		// OK closes the dialog and opens the store; Cancel only closes it. BuyCarDialogListener
		// calls this too.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				goToStore();
			}

		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * 转向充值界面
	 */
	private void goToStore() {
		// Set before leaving so onPause keeps the music playing during the switch to the store.
		Init.Voice = true;
		Intent intent = new Intent(this.getApplicationContext(), Store.class);
		startActivity(intent);
	}

	/**
	 * 减去所花费的金币
	 */
	private void addMoney() {
		// The price is in units of 10000 coins and comes from the car at PlayerInfo.CAR_ID.
		// Example: price 2 with 50000 coins leaves 30000.
		int money = Init.ALL_CAR.get(PlayerInfo.CAR_ID).getPrice();

		PlayerInfo.setMoney(PlayerInfo.getMoney() - money * 10000);
	}

	@Override
	public void back(View view) {
		back();
	}

	/**
	 * 返回上一界面
	 */
	private void back() {
		// Init.Voice is set so onPause does not pause the music, and finish removes this screen
		// from the back stack.
		Intent intent = new Intent(this.getApplicationContext(),
				MainActivity.class);
		startActivity(intent);
		Init.Voice = true;
		finish();
	}

	public void clickLeft(View view) {
		// Moves only when not on the first page. OnViewChange already sets mCurSel through
		// setCurPoint, so updateCarLabels returns early whenever the new index has a dot.
		if (mCarIndex > 0) {
			mCarIndex = exchangeCar(mCarIndex, 1, 2);
			mCarIndex--;
			mCarIndex = exchangeCar(mCarIndex, 1, 2);

			OnViewChange(mCarIndex);
			updateCarLabels(mCarIndex);
			mScrollLayout.snapToScreen(mCarIndex);
		}

	}

	public void clickRight(View view) {
		// Mirror of clickLeft, bounded by the last entry of Init.ALL_CAR.
		if (mCarIndex < Init.ALL_CAR.size() - 1) {
			mCarIndex = exchangeCar(mCarIndex, 1, 2);
			mCarIndex++;
			mCarIndex = exchangeCar(mCarIndex, 1, 2);

			OnViewChange(mCarIndex);
			updateCarLabels(mCarIndex);
			mScrollLayout.snapToScreen(mCarIndex);
		}
	}

	@Override
	public void next(View view) {
		// Disabled at once so a quick second tap is ignored while this runs. Every path enables it
		// again at the end.
		view.setEnabled(false);
		boolean isIntent = false;

		// The enhanced flag is handed to CarData before SelectMap starts.
		if (Util.checkStreng(mCarIndex)) {
			CarData.setEnhanced(mCarIndex);
		}
		// If the list holds mCarIndex, SelectMap opens and this screen closes. Otherwise the buy
		// flow opens for CAR_ID.
		for (int i = 0; i < PlayerInfo.car.size(); i++) {
			int id = PlayerInfo.car.get(i);
			if (id == mCarIndex) {
				isIntent = true;
				Intent intent = new Intent(
						this.getApplicationContext(),
						SelectMap.class);
				startActivity(intent);
				Init.Voice = true;
				finish();
			}
		}

		if (!isIntent) {
			showBuyCarDialog(PlayerInfo.CAR_ID);
			view.setEnabled(true);
		}

		view.setEnabled(true);
	}

	public void streng(View view) {
		// Opens the enhance screen for mCarIndex through the index extra, then closes this screen.
		Intent intent = new Intent(this.getApplicationContext(), CarStreng.class);
		intent.putExtra("index", mCarIndex);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onPause() {
		// Init.Voice true marks an in-app screen switch, so the music keeps playing; otherwise it
		// is paused. The flag is then cleared, so the next pause counts as leaving unless it is
		// set again.
		if (Init.Voice == false) {
			AudioPlayer.getSingleton().pause();
		}
		Init.Voice = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handle only if it is still this instance. Nulling mHelper after
		// dispose makes a late consume callback return.
		if (sInstance == this)
			sInstance = null;
		if (mScrollLayout != null) {
			mScrollLayout.removeAllViews();
			mScrollLayout = null;
		}
		mImageViews = null;
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus restarts the music if it stopped and clears Init.Voice for the next
		// onPause.
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void zheKou(View view) {
		// A tap on the discount area opens the buy flow for the current car.
		showBuyCarDialog(PlayerInfo.CAR_ID);
	}

	/**
	 * 设置当前点的效果
	 * 
	 * @param currentCarIndex
	 */
	private void updateCarLabels(int currentCarIndex) {
		// Keeps the selected dot in step when the dots form a window narrower than the car list.
		// If a dot already carries the index, only the enabled states change. Otherwise the window
		// shifts so the index fits: moving right puts it on the last dot, clamped to the list end,
		// and moving left puts it first. Example: 4 cars, 3 dots tagged 0 to 2, index 3. calcIdx =
		// 3 - 3 + 1 = 1, min(4 - 3, 1) = 1, max(0, 1) = 1, so the dots become cars 1 to 3 with the
		// third disabled.
		int carSize = Init.ALL_CAR.size();
		// check param
		if (currentCarIndex < 0 || currentCarIndex > carSize - 1) {
			return;
		}
		if (mCurSel == currentCarIndex) {
			return;
		}

		boolean hasFoundCurrentCar = false;
		for (int i = 0; i < mImageViews.length; i++) {
			int carIndex = (Integer) mImageViews[i].getTag();
			if (carIndex == currentCarIndex) {
				// 已在列表上，控制显示第几个
				mImageViews[i].setEnabled(false);
				hasFoundCurrentCar = true;
			} else {
				mImageViews[i].setEnabled(true);
			}

		}
		// 未找到当前车型，处理UI变化
		if (!hasFoundCurrentCar) {

			int firstCarIdx = (Integer) mImageViews[0].getTag();
			if (currentCarIndex > firstCarIdx) {
				// 当前滚动偏大
				final int calcIdx = currentCarIndex - mImageViews.length + 1;
				int min = Math.min(carSize - mImageViews.length, calcIdx);// 最大范围
				int max = Math.max(0, min);// 最小范围
				firstCarIdx = max;
			} else {
				// 当前滚动偏小
				firstCarIdx = currentCarIndex;
			}
			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[i].setBackgroundResource(carIdToLabelResource(firstCarIdx + i));
				mImageViews[i].setTag(firstCarIdx + i);
				if(currentCarIndex == firstCarIdx + i){
					mImageViews[i].setEnabled(false);
				} else {
					mImageViews[i].setEnabled(true);
				}
			}
		}
		mCurSel = currentCarIndex;
	}

	private int carIdToLabelResource(int carId) {
		// Label images exist for car ids 0 to 3; any other id is outside the array.
		int[] imgRes = new int[] { R.drawable.car1, R.drawable.car2,
				R.drawable.car3, R.drawable.car4 };
		return imgRes[carId];
	}

	@Override
	public void store(View view) {
		// Opens the store without setting Init.Voice, so onPause pauses the music unless the flag
		// was already set.
		Intent intent = new Intent(this.getApplicationContext(), Store.class);
		startActivity(intent);
	}

	public void buymessage(int num, String from) {
		buyskutemp = from;
		// The product id is lowercased and passed both as the SKU and as the developer payload,
		// with request code 10001. The result comes back through onActivityResult to
		// mPurchaseFinishedListener.
		buyskutemplow = from.toLowerCase();

		/**
		 * 
		 * 参1:上下文 参2:产品id 参3:RC_REQUEST 请求请码 任意即可 参4:匿名类见代码
		 */
		mHelper.launchPurchaseFlow(sInstance, buyskutemplow, 10001,
				mPurchaseFinishedListener, buyskutemplow);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Pass on the activity result to the purchaseHelper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// google订单完成
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// Failures show a toast and stop. A successful purchase is consumed only when its SKU
			// equals SelectCar, and only the consume step leads to buysuccess; purchaseNumber is
			// reset there.
			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				Toast.makeText(context, "Error in purchasing :", Toast.LENGTH_SHORT).show();
				return;
			} else {
				Log.d(TAG, "Purchase successful.");

				// 消耗该商品
				if (purchase.getSku().equals("SelectCar")) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					purchaseNumber = 0;
				}
			}

		}
	};

	// consume购买完成
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// Runs after consumeAsync. Success unlocks the car held in carIndextemp through
			// buysuccess, and failure shows a toast on sInstance.
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				buysuccess();
			} else {
				Toast.makeText(sInstance, "Purchased failed!",
						Toast.LENGTH_SHORT).show();
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	public void buysuccess() {
		
			// Unlocks the index last passed to buyCarWithRmb; carIndextemp keeps its default 0 if
			// that was never called.
			openCar(carIndextemp);
			Toast.makeText(this, "Purchase Success!", Toast.LENGTH_SHORT).show();

	
	}
}
