/*
 * Runs the track-selection screen: a CoverFlow of tracks whose selection sets
 * PlayerInfo.GALLERY_ID and MAP_ID. Each selection then refreshes the panel for either a normal
 * track (best time, three rewards, lock, ranking) or a gold race (entry state and a countdown fed
 * by UpdateGoldTimeThread). Pressing next or clicking the centered track checks Util for lock and
 * gold-race status, then either shows a notice or starts RaceActivity. In-app billing is set up in
 * onCreate; a purchase that completes and is consumed reaches buysuccess, which uses the stored
 * buyskutemp to enter a race or unlock tracks with a gold bonus.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.dialog.MyDialogMapGoldDisEntryNotive;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.BaseActivity;
import racing.car.csr.R;
import racing.car.csr.RaceActivity;

/**
 * 选择地图对象
 */
public class SelectMap extends BaseActivity implements OnListener {
	private static final String TAG = "Plane";
	/**
	 * Set in onCreate; used as the context for toasts and as the activity passed to the purchase
	 * flow.
	 */
	public static SelectMap sInstance;
	/**
	 * Added to the player's money in openMap and reported as the reward in buysuccess after a
	 * track purchase.
	 */
	private static final int GIVING_GOLD_WHEN_BUY_MAP = 1500000;
	private static String SKU_HINT1;
	private static String SKU_HINT2;
	private static String SKU_HINT3;
	private static String SKU_PREMIUM;
	private Context context = this;	
	private Dialog mBuyMapDialog;
	/**
	 * Set once the screen starts leaving (back, entryGame, onDestroy), so late selection callbacks
	 * no longer play sounds, use the stopped thread or refresh views.
	 */
	private boolean mHasDestroyed;
	private Dialog mDialog;
	private CoverFlow mCoverFlow;
	/**
	 * The view hidden while the cover flow is touched; the update methods choose it, and it is
	 * null when none applies.
	 */
	private View mNowShowView;
	/**
	 * Started in onCreate and stopped in back, entryGame and onDestroy; it is told the selected
	 * map so it can refresh the gold-race countdown.
	 */
	private UpdateGoldTimeThread mUpdateGoldTimeThread;
	private int mapIndextemp;

	@Override
	public void back(View v) {
		back();
	}

	/**
	 * Checks run in this order: a locked track (checkIsHasMap -1) gets the purchase notice; a gold
	 * race not yet won gets the not-unlocked notice; a won gold race with a nonzero value gets the
	 * wait notice; a won gold race with 0 enters, with GIVE_BIG_GOLD copied from mGoldGuide; any
	 * other unlocked track enters directly.
	 */
	@Override
	public void next(View v) {
		// 根据当前在哪一个地图选择不同的操作
		if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == -1) {
			noticeDialogBuyMap(PlayerInfo.MAP_ID);
		} else if (Util.isGoldRace(PlayerInfo.MAP_ID)) {
			// 如果是冲刺赛，一定已经购买地图，同时查询是否完成一次关底赛，防止跳关
			if (!Util.checkIsSuccess(PlayerInfo.MAP_ID)) {
				noticeDialogGoldDisEntryNotive();
			} else {
				if (Util.checkIsHasMap(PlayerInfo.MAP_ID) != 0) {
					noticeDialogGoldTimeDisEntry();
				} else {
					// 在多加一个冲刺赛引导
					if (PlayerInfo.mGoldGuide) {
						GoldRace.GIVE_BIG_GOLD = true;
					} else {
						GoldRace.GIVE_BIG_GOLD = false;
					}
					entryGame();
				}
			}
		} else {
			entryGame();
		}
	}

	public void onBackPressed() {
		back();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果sd卡存在，读取sd卡里的地图锁信息
		Init.ReadMap(getApplicationContext());

		SelectMap.sInstance = this;

		// A missing Map pay item, or a price of zero or less, unlocks every track, as does the
		// Util.unLockAll flag below; both run after ReadMap has loaded the stored lock state.
		Fee.PayItem payItem = Fee.getSingleton().getPayItem("Map");
		if(payItem == null || payItem.priceRmb <= 0){
			Util.unLockAllMap();
		}
		// 如果地图全开启
		if (Util.unLockAll) {
			Util.unLockAllMap();
		}
		// 屏幕初始化
		screenInit();

		// 让两边不遮罩
		mCoverFlow.setFadingEdgeLength(0);
		mCoverFlow.setHorizontalFadingEdgeEnabled(false);
		mCoverFlow.setHorizontalScrollBarEnabled(false);
		mCoverFlow.setAdapter(new ImageAdapter(this));

		ImageAdapter coverImageAdapter = new ImageAdapter(this);
		mCoverFlow.setAdapter(coverImageAdapter);

		// Restores the last chosen position before the listeners below are attached.
		mCoverFlow.setSelection(PlayerInfo.GALLERY_ID);
		mCoverFlow.setAnimationDuration(100);

		// 如果是从关底赛过来，那就会携带从哪里过来的参数进行提示
		showWindow();

		// 滑动时的监听
		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (!mHasDestroyed) {
					SoundPlayer.getSingleton().playSound(R.raw.scroller_2d);
					// MAP_ID is derived from the position before the thread and update() read it,
					// so both see the new track.
					PlayerInfo.GALLERY_ID = position;
					PlayerInfo.MAP_ID = Util.galleryID2MapID(position);
					mUpdateGoldTimeThread.setCurrentMapId(PlayerInfo.MAP_ID);
					update();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 最中间的点击监听
		mCoverFlow
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						// Only a click on the item that is already selected opens a notice; clicks
						// on other items do nothing here.
						if (PlayerInfo.GALLERY_ID == position) {
							showDialogMapClick();
						}
					}
				});
		// 显示钱数
		showMoney();
		// Touch start and end events reach setOnMonitor, which hides and reshows mNowShowView.
		mCoverFlow.setOnTouchStateListener(this);

		// 冲刺赛时间更新线程
		mUpdateGoldTimeThread = new UpdateGoldTimeThread(this);
		mUpdateGoldTimeThread.start();
		// 计费
		billkey = getResources().getString(R.string.bill_key);
		// Billing setup is asynchronous and its listener only logs the result; a null mHelper
		// there means onDestroy disposed the helper before setup finished.
		mHelper = new IabHelper(context, billkey);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null) {
				} else if (result.isSuccess()) {
					// IAB is fully set up.
					Log.d(TAG, "In-app Billing is set up OK");
					Log.d(TAG, "Setup successful. Querying inventory.");
				}
			}
		});
	}

	public String buyskutemp;

	public void buymessage(int num, String from) {
		/**
		 * 计费code
		 */
		buyskutemp = from;
		// The tag kept in buyskutemp is read later by buysuccess; the purchase is for the
		// SelectMap item with request code 10001.
		mHelper.launchPurchaseFlow(sInstance, "SelectMap", 10001,
				mPurchaseFinishedListener, buyskutemp);
	}

	// Google 购买代码
	private static String billkey = "";
	private static int purchaseNumber = 20;
	private IabHelper mHelper;
	private String[] buysku = new String[] { "popstar_0",
			"popstar_1", "popstar_2", "popstar_3", "popstar_4", "popstar_5",
			"popstar_6", "popstar_7", "popstar_8", "popstar_9", "popstar_10",
			"popstar_11", "popstar_12", "popstar_13", "popstar_14",
			"popstar_15", "popstar_16", "popstar_17", "popstar_18",
			"popstar_19", "popstar_20" };
	/**
	 * On success only the SelectMap item is consumed; a failure shows a toast and returns, and
	 * other items get no further handling here.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				Toast.makeText(SelectMap.this.context, "Error in purchasing :",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Log.d(TAG, "Purchase successful.");
				String sku = purchase.getSku();
				if (sku.equals("SelectMap")) {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					purchaseNumber = 0;
				}
			}
		}
	};
	/**
	 * Only a successful consume calls buysuccess, so the reward follows the item being used up; a
	 * null mHelper means the screen was destroyed and the result is dropped.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			// if we were disposed of in the meantime, quit.
			if (mHelper != null) {
				if (result.isSuccess()) {
					buysuccess();
				} else {
					Toast.makeText(SelectMap.sInstance, "Purchased failed!",
							Toast.LENGTH_SHORT).show();
				}

				Log.d(TAG, "End consumption flow.");
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees the result first, and only results it does not handle go to the
		// superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Dispatches on the tag stored by buymessage. A tag containing GoldRaceTicket enters the race;
	 * one containing Map reports the mission, unlocks tracks and reports the bonus. The ticket
	 * check runs first, so a tag containing both words enters the race.
	 */
	public void buysuccess() {
		if (buyskutemp.contains("GoldRaceTicket")) {
			// 看下冲刺赛入场卷时候可以进入
			entryGame();
		} else if (buyskutemp.contains("Map")) {
			Report.mission.onCompleted("Buy Tracks");
			openMap(mapIndextemp);
			Report.pay.onReward(GIVING_GOLD_WHEN_BUY_MAP, "Tracks Purchase Bonus");
		}
		
	}

	@Override
	public void setOnMonitor(int state) {
		if (mNowShowView != null) {
			// A touch start hides the overlay and a touch end shows it again. With no overlay set,
			// nothing changes.
			if (state == CoverFlow.TOUCH_START) {
				mNowShowView.setVisibility(View.GONE);
			}
			if (state == CoverFlow.TOUCH_END) {
				mNowShowView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown thread and disposes billing; mHelper is then nulled so that billing
		// callbacks arriving later skip their work.
		mUpdateGoldTimeThread.destroy();
		mHasDestroyed = true;
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	protected void onPause() {
		// Music keeps playing when Init.Voice marks an in-app transition; the flag is then cleared
		// so a later pause from leaving the app stops it.
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}
		Init.Voice = false;
		super.onPause();
	}

	protected void onResume() {
		// Starts the looping menu track only when nothing is playing, so music carried over from
		// the previous screen is not restarted.
		if (!AudioPlayer.getSingleton().isPlaying()) {
			AudioPlayer.getSingleton().play(R.raw.game_2d, true);
			AudioPlayer.getSingleton().start();
		}

		super.onResume();
	}

	/**
	 * 通用更新方法
	 */
	protected void update() {
		if (Util.isGoldRace(PlayerInfo.MAP_ID)) {
			updateGoldRace();
		} else {
			updateNormalRace();
		}
	}

	/**
	 * 返回方法
	 */
	private void back() {
		// The screen is marked as leaving and the thread stopped before the next screen starts;
		// Init.Voice is set so this screen's onPause keeps the music.
		mHasDestroyed = true;
		mUpdateGoldTimeThread.destroy();
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(intent);
		Init.Voice = true;
		finish();
	}

	/**
	 * 购买
	 */
	private void buyGoldRaceTicket() {
		Toast.makeText(sInstance, "Wait for time up first!",
				Toast.LENGTH_LONG).show();
	}

	private void buyMap(int mapIndex) {
		Toast.makeText(sInstance, "PLEASE complete the front LEVELS first!",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 点击时刷新
	 */
	private void dialogClickGoldRace() {
		// A won gold race shows the wait notice only while checkIsHasMap is above 0; at 0 the
		// click does nothing, and next enters the race.
		if (Util.checkIsSuccess(PlayerInfo.MAP_ID)) {
			if (Util.checkIsHasMap(PlayerInfo.MAP_ID) > 0) {
				noticeDialogGoldTimeDisEntry();
			}
		} else {
			noticeDialogGoldDisEntryNotive();
		}
	}

	private void dialogClickNormalRace() {
		if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == -1) {
			noticeDialogBuyMap(PlayerInfo.MAP_ID);
		}
	}

	/**
	 * 进入比赛界面
	 */
	private void entryGame() {
		// CLEAR_TOP drops any activities above an earlier RaceActivity in the task, and this
		// screen finishes, so back from the race does not return here.
		mHasDestroyed = true;
		mUpdateGoldTimeThread.destroy();
		Intent intent = new Intent(getApplicationContext(),
				RaceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	private void noticeDialogBuyMap(int mapIndex) {
		buyMap(mapIndex);
	}

	/**
	 * 没有完成前一关时候的notive
	 */
	private void noticeDialogGoldDisEntryNotive() {
		// mDialog is shared with noticeDialogGoldTimeDisEntry, so neither notice opens while a
		// dialog is showing.
		if (mDialog == null || !mDialog.isShowing()) {
			MyDialogMapGoldDisEntryNotive.Builder builder = new MyDialogMapGoldDisEntryNotive.Builder(this);

			builder.setNegativeButton(new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 隐藏dialog
					dialog.dismiss();
				}
			});
			mDialog = builder.create();
			mDialog.show();
		}
	}

	private void noticeDialogGoldTimeDisEntry() {
		if (mDialog == null || !mDialog.isShowing()) {
			buyGoldRaceTicket();
		}
	}

	/**
	 * 开启地图的方法
	 */
	private void openMap(int mapIndex) {
		// The bonus is granted and saved only when unLockAllMap returns true; updateLock is posted
		// to the decor view so the lock icon refreshes on the UI thread after the current work.
		if (Util.unLockAllMap()) {
			PlayerInfo.setMoney(PlayerInfo.getMoney()
					+ GIVING_GOLD_WHEN_BUY_MAP);
			Init.save(getApplicationContext());
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					updateLock();
				}
			});
		}
	}
	/**
	 * 开启单个地图
	 */
	public void openoneMap(int mapid){
		Util.OpenNextMapId(mapid);
	}

	private void screenInit() {
		setContentView(R.layout.select_map);
		mCoverFlow = (CoverFlow) findViewById(R.id.coverflow);
		mCoverFlow.setSpacing(150);
	}

	/**
	 * 点击地图正确展示
	 */
	private void showDialogMapClick() {
		if (!Util.isGoldRace(PlayerInfo.MAP_ID)) {
			dialogClickNormalRace();
		} else {
			dialogClickGoldRace();
		}
	}

	private void showGoldShouldView() {
		View gold_view = findViewById(R.id.gold_center);
		ViewGroup normal_view = (ViewGroup) findViewById(R.id.normal_center);
		View ranking = findViewById(R.id.select_map_ranking);
		// Hides the ranking, the normal panel and the lock so that they do not show over the
		// gold-race panel.
		ranking.setVisibility(View.GONE);
		// 既然都已经显示冲刺赛，自可以篡改那些东西了
		normal_view.setVisibility(View.GONE);
		View lock = findViewById(R.id.select_map_map_lock);
		lock.setVisibility(View.GONE);

		// A gold race not yet won shows the locked text and hides the gold count; a won one shows
		// the gold last won there.
		if (!Util.checkIsSuccess(PlayerInfo.MAP_ID)) {
			gold_view.setBackgroundResource(R.drawable.gold_center_text_2);
			findViewById(R.id.gold_num).setVisibility(View.GONE);
		} else {
			// updateLastGetGold方法里面首先对需要显示地图上次获得的金币数进行查看
			updateLastGetGold();
			gold_view.setBackgroundResource(R.drawable.select_map_gold_center);
			findViewById(R.id.gold_num).setVisibility(View.VISIBLE);
		}

		gold_view.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示钱数
	 */
	private void showMoney() {
		ViewGroup layout_money = (ViewGroup) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(),
				PlayerInfo.getMoney(), 1);
	}

	private void showNormalShouldView() {
		View gold_notive = findViewById(R.id.gold_center);
		ViewGroup normal_notive = (ViewGroup) findViewById(R.id.normal_center);
		View wenhao = findViewById(R.id.select_map_gold_wenhao);
		View gold_time = findViewById(R.id.show_gold_time);
		View gold_img = findViewById(R.id.gold_num);
		gold_img.setVisibility(View.GONE);
		gold_time.setVisibility(View.GONE);
		gold_notive.setVisibility(View.GONE);
		wenhao.setVisibility(View.GONE);
		normal_notive.setVisibility(View.VISIBLE);

	}

	private void showWindow() {
		Bundle extras = getIntent().getExtras();
		// State 1 shows the purchase notice, -1 the not-unlocked notice and -2 the wait notice;
		// any other value throws. Bundle.getInt returns 0 for an absent key, so extras without a
		// state also throw.
		if (extras != null) {
			int state = extras.getInt("state");
			switch (state) {
			case 1:
				noticeDialogBuyMap(PlayerInfo.MAP_ID);
				break;
			case -1:
				noticeDialogGoldDisEntryNotive();
				break;
			case -2:
				noticeDialogGoldTimeDisEntry();
				break;
			default:
				throw new RuntimeException("Index error====" + state);
			}
		}
	}

	/**
	 * 获得最好成绩
	 */
	@SuppressLint("UseValueOf")
	private void updateBestResult() {
		// 最好的时间
		long bestTime = Util.checkIsHasMap(PlayerInfo.MAP_ID);

		ImageView minTen = (ImageView) findViewById(R.id.select_map_map_time_1);
		ImageView minOne = (ImageView) findViewById(R.id.select_map_map_time_2);

		ImageView secTen = (ImageView) findViewById(R.id.select_map_map_time_3);
		ImageView secOne = (ImageView) findViewById(R.id.select_map_map_time_4);

		// A locked track (-1) shows a time of zero; otherwise the returned value is shown as the
		// best time.
		if (bestTime != -1) {
			Util.showTime(minTen, minOne, secTen, secOne, bestTime, 2);
		} else {
			Util.showTime(minTen, minOne, secTen, secOne, 0, 2);
		}
	}

	private void updateFirstReward() {
		ViewGroup reward_one = (ViewGroup) findViewById(R.id.select_map_one_money);
		int reward = Util.getMapReward(PlayerInfo.MAP_ID, 1);
		// A negative reward for rank 1 is treated as a bad track index and throws.
		if (reward >= 0) {
			Util.showNum(reward_one, getApplicationContext(), reward, 1);
		} else {
			throw new RuntimeException("Track Index Error！");
		}
	}

	/**
	 * 更新冲刺赛
	 */
	private void updateGoldRace() {
		View wenhao = findViewById(R.id.select_map_gold_wenhao);
		// 若果冲刺赛没有开启
		if (!Util.checkIsSuccess(PlayerInfo.MAP_ID)) {
			wenhao.setVisibility(View.VISIBLE);
			mNowShowView = wenhao;
		} else {
			wenhao.setVisibility(View.GONE);

			View can_get = findViewById(R.id.select_map_gold_text);
			// A value of 0 shows the can-collect text; any other value shows the countdown text.
			if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == 0) {
				can_get.setBackgroundResource(R.drawable.select_map_can_gold_text);
			} else {
				can_get.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
			}

			View gold_all_time = findViewById(R.id.show_gold_time);
			gold_all_time.setVisibility(View.VISIBLE);
			mNowShowView = gold_all_time;
			mUpdateGoldTimeThread.updateGoldTime(PlayerInfo.MAP_ID);
		}
		showGoldShouldView();
	}

	//显示上次获取的金币数方法
	private void updateLastGetGold() {
		ViewGroup goldNum = (ViewGroup) findViewById(R.id.gold_num);
		long num = 0;
		// Only maps 50, 51 and 52 have a stored last gold count; any other id shows 0.
		switch (PlayerInfo.MAP_ID) {
		case 50:
			num = PlayerInfo.mLastGetGoldNumRack50;
			break;
		case 51:
			num = PlayerInfo.mLastGetGoldNumRack51;
			break;
		case 52:
			num = PlayerInfo.mLastGetGoldNumRack52;
			break;
		}

		Util.showNum(goldNum, getApplicationContext(), num, 1);

	}

	/**
	 * 显示是否锁
	 */
	private void updateLock() {
		View lock = findViewById(R.id.select_map_map_lock);
		// A locked track makes the lock icon the touch overlay; an unlocked one clears the
		// overlay.
		if (Util.checkIsHasMap(PlayerInfo.MAP_ID) == -1) {
			lock.setVisibility(View.VISIBLE);
			mNowShowView = lock;
		} else {
			lock.setVisibility(View.GONE);
			mNowShowView = null;
		}
	}

	private void updateNormalRace() {
		// Each reward step throws on a negative reward, so a bad MAP_ID stops before the lock and
		// ranking are set.
		updateBestResult();
		updateFirstReward();
		updateSecondReward();
		updateThirdReward();
		updateLock();
		// updateRanking runs after updateLock. A ranking badge becomes the overlay; with no ranking
		// the overlay that updateLock set stays.
		updateRanking();
		// 在这里进行正常赛道的一下判断
		showNormalShouldView();
	}

	/**
	 * 更新排名
	 */
	private void updateRanking() {
		int ranking = 0;
		// A locked track keeps ranking 0 and so falls to the default branch.
		if (Util.checkIsHasMap(PlayerInfo.MAP_ID) != -1) {
			ranking = Util.returnMapRanking(PlayerInfo.MAP_ID);
		}
		View iv = findViewById(R.id.select_map_ranking);
		View lockOverlay = mNowShowView;
		mNowShowView = iv;
		switch (ranking) {
		case 1:
			iv.setBackgroundResource(R.drawable.select_map_ranking_first);
			iv.setVisibility(View.VISIBLE);
			break;
		case 2:
			iv.setBackgroundResource(R.drawable.select_map_ranking_second);
			iv.setVisibility(View.VISIBLE);
			break;
		case 3:
			iv.setBackgroundResource(R.drawable.select_map_ranking_third);
			iv.setVisibility(View.VISIBLE);
			break;
		// Ranks other than 1 to 3, including the 0 of a locked track, hide the badge and put back
		// the overlay saved before the switch.
		default:
			iv.setVisibility(View.GONE);
			mNowShowView = lockOverlay;
			break;
		}
	}

	private void updateSecondReward() {
		ViewGroup reward_two = (ViewGroup) findViewById(R.id.select_map_two_money);
		int reward = Util.getMapReward(PlayerInfo.MAP_ID, 2);
		if (reward >= 0) {
			Util.showNum(reward_two, getApplicationContext(), reward, 1);
		} else {
			throw new RuntimeException("Track Index Error！");
		}
	}

	private void updateThirdReward() {
		ViewGroup reward_three = (ViewGroup) findViewById(R.id.select_map_three_money);
		int reward = Util.getMapReward(PlayerInfo.MAP_ID, 3);
		if (reward >= 0) {
			Util.showNum(reward_three, getApplicationContext(), reward, 1);
		} else {
			throw new RuntimeException("Track Index Error！");
		}
	}
	public void store(View v){
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}
}
