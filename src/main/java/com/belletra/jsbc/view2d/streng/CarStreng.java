/*
 * Shows an upgrade screen for one car, picked by the "index" extra, and lets the player pay to
 * enhance it. onCreate reads that index, draws the car's speed, acceleration and control as rows
 * of cells through setBar, shows the money total and starts in-app billing setup. Tapping next
 * goes through streng and pay, which charge via Fee under a name from getNameByIndex. On success,
 * enhance records the index in PlayerInfo.streng, saves and returns to SelectCar. buymessage
 * starts a billing purchase whose consume callback also ends in enhance; the static sInstance
 * holds the live screen until onDestroy clears it.
 */
package com.belletra.jsbc.view2d.streng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.BaseActivity;
import racing.car.csr.R;

public class CarStreng extends BaseActivity {

	/**
	 * Delegates to the private back(), which opens SelectCar and finishes this activity.
	 */
	@Override
	public void back(View view) {
		back();
	}

	@Override
	public void onBackPressed() {
		// Opens SelectCar explicitly and finishes, the same way as back(), instead of the default
		// back behaviour.
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Extras of the launching intent; onCreate reads "index" from them.
	 */
	Bundle bundle;

	/**
	 * Position of the shown car in Init.ALL_CAR; it is also what enhance adds to PlayerInfo.streng
	 * and what getNameByIndex maps to a charge name.
	 */
	private int index;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// When focus returns, the shared music restarts if it had stopped, and Init.Voice is
		// cleared.
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
	}

	@Override
	public void next(View view) {
		streng(view);
	}

	/**
	 * Scales by screen density, then adds plus or minus 0.5 before the int cast truncates toward
	 * zero. For example, -4 dip at density 1.375 gives -5.5 - 0.5 = -6.0, so -6; 2 dip at 1.75
	 * gives 3.5 + 0.5 = 4.
	 */
	public static int convertDipToPx(Context context, int dipvalue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// round half away from zero
		return (int) ((dipvalue >= 0 ? 1 : -1) * 0.5f + dipvalue * scale);
	}

	/**
	 * The view argument is unused; this only starts payment.
	 */
	public void streng(View view) {
		pay();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		screenInit();
		// Published so that buymessage and the consume-failure toast can reach this activity.
		sInstance = this;
		bundle = getIntent().getExtras();
		// A missing "index" key reads as 0, the first car.
		index = bundle.getInt("index");
		// One shared fade-in, from opacity 0 to 1 over 1000 ms, restarting forever; setBar
		// attaches it to the blinking cells.
		animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		LinearLayout streng_bar1 = (LinearLayout) findViewById(R.id.streng_bar1);
		LinearLayout streng_bar2 = (LinearLayout) findViewById(R.id.streng_bar2);
		LinearLayout streng_bar3 = (LinearLayout) findViewById(R.id.streng_bar3);
		LinearLayout streng_bar4 = (LinearLayout) findViewById(R.id.streng_bar4);
		LinearLayout streng_bar5 = (LinearLayout) findViewById(R.id.streng_bar5);
		LinearLayout streng_bar6 = (LinearLayout) findViewById(R.id.streng_bar6);
		// Each stat plus 2 is the number of filled cells. For example, a speed of 3 fills 5 of the
		// 10 cells, and the last two of those blink.
		setBar(streng_bar1, Init.ALL_CAR.get(index).getMax_speed() + 2);
		setBar(streng_bar2, Init.ALL_CAR.get(index).getAcceleration() + 2);
		setBar(streng_bar3, Init.ALL_CAR.get(index).getControl() + 2);

		// Rows four to six repeat the same three stats as rows one to three.
		setBar(streng_bar4, Init.ALL_CAR.get(index).getMax_speed() + 2);
		setBar(streng_bar5, Init.ALL_CAR.get(index).getAcceleration() + 2);
		setBar(streng_bar6, Init.ALL_CAR.get(index).getControl() + 2);

		ImageView name = (ImageView) findViewById(R.id.streng_name);
		name.setBackgroundResource(Init.ALL_CAR.get(index).getName());
		ImageView img = (ImageView) findViewById(R.id.streng_car_img);
		img.setBackgroundResource(Init.ALL_CAR.get(index).getImg());
		updateMoney();
		billkey = this.getResources().getString(R.string.bill_key);
		// Setup runs asynchronously; buymessage needs it finished before a purchase can launch.
		mHelper = new IabHelper(context, billkey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
				// The null check covers a callback arriving after onDestroy has cleared mHelper;
				// the success path only logs.
				if (mHelper == null || !result.isSuccess()) {
					return;
				}

				Log.d(TAG, "In-app Billing is set up OK");
				Log.d(TAG, "Setup successful. Querying inventory.");
			}
		});
	}

	@Override
	protected void onPause() {
		// Music pauses with the screen, and onResume restarts it.
		AudioPlayer.getSingleton().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!AudioPlayer.getSingleton().isPlaying()) {
			AudioPlayer.getSingleton().start();
		}
		super.onResume();
	}

	private void back() {
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(intent);
		finish();
	}

	/**
	 * View.post queues the toast and navigation onto the main thread, so UI work runs there
	 * whichever thread calls enhance. The unlock is saved before leaving the screen.
	 */
	private void enhance() {
		PlayerInfo.streng.add(index);
		Init.save(getApplicationContext());
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(CarStreng.this, "Enhance Success！",
						Toast.LENGTH_SHORT).show();
				// The public overload ignores its view, so null is accepted.
				back(null);
			}
		});
	}

	/**
	 * Cars 0 to 3 map to charge names; any other index throws a RuntimeException, so pay() for
	 * such a car ends in that exception.
	 */
	private String getNameByIndex(int carIndex) {
		String s;
		switch (index) {
		case 0:
			s = "EnchanceCar_1";
			break;
		case 1:
			s = "EnchanceCar_2";
			break;
		case 2:
			s = "EnchanceCar_3";
			break;
		case 3:
			s = "EnchanceCar_4";
			break;
		default:
			throw new RuntimeException("错误的强化车辆索引：" + index);
		}
		return s;
	}

	private void pay() {
		String name = getNameByIndex(index);
		// Only the success callback is implemented, and it performs the enhancement.
		Fee.getSingleton().pay(name, new PayResult() {
			@Override
			public void paySuccess() {
				enhance();
			}
		});
	}

	private void screenInit() {
		setContentView(R.layout.streng_car);
	}

	/**
	 * Each call clears the six background rows and refills each with 10 empty cells, then appends
	 * count filled cells to the given layout. Cells overlap by a -4 dip right margin, except the
	 * last one in a row. For a count of 5, cells 0 to 2 are plain fills and cells 3 and 4 blink. A
	 * count of 1 gives one blinking cell, and a count of 0 or less adds nothing.
	 */
	private void setBar(LinearLayout layout, int count) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// One LayoutParams object is shared by every cell that gets the overlap margin.
		params.rightMargin = convertDipToPx(getApplicationContext(), -4);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.streng_bar_bg1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.streng_bar_bg2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.streng_bar_bg3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.streng_bar_bg4);
		LinearLayout ll5 = (LinearLayout) findViewById(R.id.streng_bar_bg5);
		LinearLayout ll6 = (LinearLayout) findViewById(R.id.streng_bar_bg6);

		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();
		ll4.removeAllViews();
		ll5.removeAllViews();
		ll6.removeAllViews();
		// Ten empty cells per background row.
		for (int i = 0; i < 10; i++) {
			ImageView bg1 = new ImageView(this.getApplicationContext());
			bg1.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bg2 = new ImageView(this.getApplicationContext());
			bg2.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bg3 = new ImageView(this.getApplicationContext());
			bg3.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bg4 = new ImageView(this.getApplicationContext());
			bg4.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bg5 = new ImageView(this.getApplicationContext());
			bg5.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bg6 = new ImageView(this.getApplicationContext());
			bg6.setBackgroundResource(R.drawable.custom_progress_bottom);
			// the last cell gets no negative margin
			if (i == 9) {
				ll1.addView(bg1);
				ll2.addView(bg2);
				ll3.addView(bg3);
				ll4.addView(bg4);
				ll5.addView(bg5);
				ll6.addView(bg6);
			} else {
				ll1.addView(bg1, params);
				ll2.addView(bg2, params);
				ll3.addView(bg3, params);
				ll4.addView(bg4, params);
				ll5.addView(bg5, params);
				ll6.addView(bg6, params);
			}
		}
		// the last two filled cells blink
		for (int i = 0; i < count; i++) {
			ImageView bar = new ImageView(this.getApplicationContext());
			bar.setBackgroundResource(R.drawable.custom_progress_top1);
			// The final filled cell is added without params, so it has no negative margin.
			if (i == count - 1) {
				ImageView bar2 = new ImageView(this.getApplicationContext());
				bar2.setBackgroundResource(R.drawable.custom_progress_top2);
				bar2.setAnimation(animation);
				layout.addView(bar2);
			} else if (i == count - 2) {
				ImageView bar2 = new ImageView(this.getApplicationContext());
				bar2.setBackgroundResource(R.drawable.custom_progress_top2);
				bar2.setAnimation(animation);
				layout.addView(bar2, params);
			} else {
				layout.addView(bar, params);
			}
		}
	}

	private void updateMoney() {
		LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.money);
		// Draws the player's current money into the money layout.
		Util.showNum(moneyLayout, getApplicationContext(), PlayerInfo.getMoney(), 1);
	}

	@Override
	public void store(View view) {
		// This activity is not finished, so going back from the store returns here.
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

	public static CarStreng sInstance;
	// 第三方付费
	public String buyskutemp;
	// 计费的key
	private static String billkey = "";
	private static final String TAG = "Plane";

	private static int purchaseNumber = 20;
	private String buysku[] = { "popstar_0", "popstar_1", "popstar_2",
			"popstar_3", "popstar_4", "popstar_5", "popstar_6", "popstar_7",
			"popstar_8", "popstar_9", "popstar_10", "popstar_11",
			"popstar_12", "popstar_13", "popstar_14", "popstar_15",
			"popstar_16", "popstar_17", "popstar_18", "popstar_19",
			"popstar_20" };

	// 具体key
	private static String SKU_HINT1;
	private static String SKU_HINT2;
	private static String SKU_HINT3;
	private static String SKU_PREMIUM;
	AlphaAnimation animation;
	private IabHelper mHelper;

	private Context context = this;

	/**
	 * Records the SKU and launches the purchase flow with request code 10001 and payload
	 * "carstreng". The result arrives through onActivityResult, which hands it to mHelper, and
	 * then comes back to mPurchaseFinishedListener.
	 */
	public void buymessage(int number, String buysku) {
		buyskutemp = buysku;
		mHelper.launchPurchaseFlow(sInstance, "carstreng", 10001,
				mPurchaseFinishedListener, buyskutemp);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Both success branches do the same thing: consume the purchase, whose outcome decides
			// whether the enhancement happens.
			if (result.isFailure()) {
				// Handle error
				Log.d(TAG, "Error purchasing: " + result);
			} else if (purchase.getSku().equals("carstreng")) {
				Log.d(TAG, "Purchase successful.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				purchaseNumber = 0;
			} else {
				Log.d(TAG, "Purchase successful.");
				(mHelper).consumeAsync(purchase, mConsumeFinishedListener);
				purchaseNumber = 0;
			}
		}
	};

	/**
	 * mHelper claims the result of its own purchase flow; any result it does not handle goes to
	 * the default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// Callback for when a consumption is finished
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			// Stops here if onDestroy has already disposed the helper. A successful consume
			// enhances the car; a failed one shows a toast through sInstance.
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				buysuccess();
			} else {
				Toast.makeText(CarStreng.sInstance, "Purchased failed!",
						Toast.LENGTH_SHORT).show();
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	// 购买成功处理
	public void buysuccess() {

		enhance();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points at this screen, so a newer instance stays published. The
		// helper is then disposed and nulled, which the listeners check.
		if (sInstance == this)
			sInstance = null;
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}
}
