/*
 * Runs the game's main menu screen. On creation it does process-wide setup once, starts background
 * music and registers for push messages. It then shows either the new-player gift panel or the
 * start page, grants an hourly login gift, and loads the offer wall and ads. Button handlers bound
 * from the layout open other screens or dialogs; before each in-app navigation they set Init.Voice
 * to true so onPause leaves the music playing, and regaining window focus sets it back to false.
 * Player state lives in static PlayerInfo fields and is persisted with Init.save after each
 * change; quitting goes through the exit dialog and then exitNotice, which ends in doExit.
 */
package racing.car.csr;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.navycsu.ads.youfly.XTAD;
import com.belletra.android.AndroidUtils;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.config.ExtConfig;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.debug.DebugMenu;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.exchange.Exchange;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Event;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.dialog.MyDialogGiftNotice;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements GameHelper.GameHelperListener
{
	
	/**
	 * Static, so it stays true for the rest of the process once any instance reaches onCreate.
	 */
	public static boolean		mProcessLive			= false;
	/**
	 * Guards initOnlyOnce; being static it survives activity recreation and resets only when the
	 * process dies, for example through doExit.
	 */
	private static boolean		mHasInited				= false;										// application已经初始化了

	/**
	 * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000.
	 */
	private final static long	TIME_FOR_GIVING_GIFT	= 1 * 60 * 60 * 1000;

	/**
	 * Points at the most recently created instance, assigned in onCreate.
	 */
	public static MainActivity	sInstance;
	/**
	 * Filled by giveGift under the keys item1, item2 and item3, with 0 for items not granted, then
	 * handed to the gift notice dialog.
	 */
	HashMap<String, Integer>	randomGiftHashMap		= new HashMap<String, Integer>();

	private DebugMenu			mDebugMenu;
	/**
	 * Created lazily on the first exchange tap and reused for later taps.
	 */
	private Exchange			mExchange				= null;

	/**
	 * 退出应用程序
	 */
	private void doExit()
	{
		// System.exit ends the whole process, so static state such as mHasInited and mProcessLive
		// starts fresh on the next launch.
		finish();
		System.exit(0);
	}

	@Override
	public void back(View view)
	{}

	public void about(View view)
	{
		// Depends on xtad, which onCreate creates before any button can be tapped.
		xtad.showMore(false);
	}

	public void begin(View view)
	{
		// Disabling the view blocks repeated taps while the next screen is being started.
		view.setEnabled(false);
		// Marks this as in-app navigation so onPause does not pause the menu music.
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(intent);
		// The menu is finished rather than kept on the back stack, so returning needs a new
		// MainActivity.
		finish();
		view.setEnabled(true);
	}

	public void exchange(View v)
	{
		// Exchange is built on first use and the same instance is shown again afterwards.
		if (mExchange == null)
		{
			mExchange = new Exchange(this);
		}

		mExchange.show();
	}

	public void exit(View view)
	{
		exit();
	}

	public void help(View view)
	{
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), Help.class);
		startActivity(intent);
	}

	public void newPlayer(View view)
	{
		// The gift can be claimed only while the flag is set; clearing it and saving makes the
		// claim one-time across launches.
		if (PlayerInfo.mNewPlayerGift)
		{
			PlayerInfo.mNewPlayerGift = false;
			Toast.makeText(this, "Get Successful！", Toast.LENGTH_SHORT).show();
			// Swaps the gift panel for the start page, the reverse of what showNewPlayerGift does
			// on a new player.
			findViewById(R.id.begin_page).setVisibility(View.VISIBLE);
			findViewById(R.id.new_player_layout).setVisibility(View.GONE);
			Init.save(this);
			// Begin and completed are reported back to back because the claim finishes at once.
			Report.mission.onBegin("Get newer gift");
			Report.mission.onCompleted("Get newer gift");
		}
	}

	@Override
	public void next(View view)
	{}

	@Override
	public void onBackPressed()
	{
		exit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// mDebugMenu is created in onCreate, which runs before the framework asks for the options
		// menu.
		return mDebugMenu.onCreateOptionMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return mDebugMenu.onOptionsItemSelected(item, this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{

		// Regaining focus restarts the music only if sound is enabled and it is not already
		// playing; clearing Init.Voice lets the next onPause pause it again.
		if (hasFocus && PlayerInfo.isVoiceEnable)
		{
			if (!AudioPlayer.getSingleton().isPlaying())
			{
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 跳转到设置Activity
	 */
	public void set(View view)
	{
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), Set.class);
		startActivity(intent);
	}

	/**
	 * 跳转到商店Activity
	 */
	@Override
	public void store(View view)
	{
		Init.Voice = true;
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

	@Override
	protected boolean hasAppProcessDie()
	{
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// A result for request code 1 ends the process through doExit; any other code is passed on
		// to the base class and the game helper.
		if (requestCode == 1)
		{
			doExit();
		}
		super.onActivityResult(requestCode, resultCode, data);
		mGameHelper.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Config3D.debug = true;
		Debug.startProfiling("MainActivity onCreate");
		mProcessLive = true;
		super.onCreate(savedInstanceState);
		// The static flag keeps initOnlyOnce to a single run per process even when the activity is
		// recreated.
		if (!mHasInited)
		{
			initOnlyOnce();
			mHasInited = true;
		}
		mDebugMenu = new DebugMenu();
		// initMusic runs before setContentView; it uses only the application context and the
		// player singletons, not views.
		initMusic();

		sInstance = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Every findViewById call below and in the helper methods depends on this layout having
		// been set first.
		setContentView(R.layout.main_activity);
		addGCM();
		showNewPlayerGift();
		// Runs after showNewPlayerGift; its gift dialog is shown over whichever panel that method
		// left visible.
		showNormalGift();
		playAnimationOfStoreButton();
		playAnimationOfStartGameButton();
		initReportParams();
		Debug.endProfiling("MainActivity onCreate");

		first_image = (ImageView) findViewById(R.id.simage1);
		second_image = (ImageView) findViewById(R.id.simage2);
		third_image = (ImageView) findViewById(R.id.simage3);
		forth_image = (ImageView) findViewById(R.id.simage4);
		present_img = (ImageView) findViewById(R.id.present_image);
		// The three offer strings are passed in the order jfnew, jfall, jfexit.
		xtad = new XTAD(this, jfnew, jfall,
				jfexit);
		// Only the four image slots are filled; the remaining four arguments are null.
		xtad.getRootView(this, first_image, second_image, third_image,
				forth_image, null, null, null, null);
		xtad.addJFQ();
		xtad.setDownAllAtStart(true);
		xtad.setResultForDown(new XTAD.resultForDown() {

			// Sends message 0 to mHandler, which shows the XTAD dialog; the mainsjpad flag lets
			// that happen at most once per activity instance.
			@Override
			public void loadFinsh() {
				Message message = mHandler.obtainMessage();
				message.what = 0;
				if (mainsjpad == false) {
					message.sendToTarget();
					mainsjpad = true;
				}
			}

		});
		xtad.start();

		// Starts loading the start-up interstitial so displayInterstitial can show it later.
		initialads();
	}

	XTAD xtad;

	public static int px2dip(float pxValue, float scale) {

		// Converts pixels to density-independent pixels, rounding to the nearest integer by adding
		// 0.5 before truncation; for example 100 px at scale 3.0 gives 33.33 + 0.5, which
		// truncates to 33.
		return (int) (pxValue / scale + 0.5f);

	}

	@Override
	protected void onDestroy()
	{
		// Cancels a registration task still running; onPostExecute sets the field back to null
		// once a task has finished.
		if (mRegisterTask != null)
		{
			mRegisterTask.cancel(true);
		}
		// Any exception from GCMRegistrar.onDestroy is ignored so that super.onDestroy still runs.
		try
		{
			GCMRegistrar.onDestroy(this);
		}
		catch (Exception e)
		{

		}
		super.onDestroy();
	}

	AsyncTask<Void, Void, Void>	mRegisterTask;

	public void addGCM()
	{
		// Registration is skipped entirely when CheckPackage reports that the
		// com.google.android.gsf package is not installed.
		if (!new CheckPackage().isInstall("com.google.android.gsf",
				MainActivity.this))
		{
			return;
		}
		String regId = GCMRegistrar.getRegistrationId(this);
		// 判断设备是否已经注册过gcm
		if (regId.equals(""))
		{
			// 向gcm服务器注册
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}
		else
		{
			// 已经注册，检查服务器是否已经保存了设备的id
			final MainActivity activity = this;
			final String id = regId;
			// With an existing registration id, the server call runs off the main thread; if the
			// server does not confirm it, the device is unregistered from GCM.
			mRegisterTask = new AsyncTask<Void, Void, Void>()
			{
				@Override
				protected Void doInBackground(Void... params)
				{
					boolean registered = ServerUtilities
							.register(activity, id);
					if (!registered)
					{
						GCMRegistrar.unregister(activity);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result)
				{
					mRegisterTask = null;
				}
			};
			mRegisterTask.execute(null, null, null);
		}

	}

	@Override
	protected void onPause()
	{
		// Music is paused only when the pause is not caused by in-app navigation, which sets
		// Init.Voice to true beforehand.
		if (!Init.Voice)
		{
			AudioPlayer.getSingleton().pause();
		}

		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The memory limit is reported only while the new-player gift is still unclaimed.
		if (PlayerInfo.mNewPlayerGift)
		{
			reportMemoryLimit();
		}

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	private void addShortcutToDesktop()
	{
		AndroidUtils.addShortcutToDesktop(this, R.string.app_name, R.drawable.ic_launcher);
	}

	private void exit()
	{
		// First of the two quit dialogs: Cancel just closes it, and Ok moves on to exitNotice.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.setMessage("Quit the game?");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				exitNotice();
			}
		});
		builder.create().show();
	}

	/**
	 * 退出提示
	 */
	private void exitNotice()
	{
		long lastLoginDate = PlayerInfo.mLastLoginDate;
		long nowDate = new Date().getTime();
		// Whole minutes since the last recorded login. Example: 45 minutes elapsed makes the
		// message read "15mins"; an hour or more reads "0mins".
		long minutes = (nowDate - lastLoginDate) / 1000 / 60;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Math.max keeps the countdown from going negative once the hour has passed.
		builder.setMessage(Math.max(0, 60 - minutes) + "mins to login again to get a secret gift.");
		builder.setPositiveButton("Ok", new AlertDialog.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The audio singleton is destroyed, the report is paused and the player data is
				// saved before the process is killed.
				AudioPlayer.getSingleton().destroy();
				dialog.dismiss();
				Report.base.onPause(MainActivity.this);
				Init.save(getApplicationContext());
				doExit();
			}
		});
		Dialog d = builder.create();
		// Not cancelable, so the Ok button is the only way out, and it always ends the process.
		d.setCancelable(false);
		d.show();
	}

	/**
	 * 为用户登录奖励. 每小时将随机获得一个或者多个道具. <br>
	 * 当满足登录条件时, 随机选取1~3个道具进行登录奖励<br>
	 * 当道具是一个时, 数量为1~5;<br>
	 * 当道具为2个时, 第一个数量为1~5, 第二个数量为1~max(1, 5-第一个数量);<br>
	 * 当道具为3个时, 每个为1至n. n的最大值满足三个道具数量之和小于等于5, 且n最大为3<br>
	 */
	private void giveGift()
	{
		Random random = new Random();
		// Picks one to three item kinds; nextInt(3) + 1 never falls outside 1..3, so the default
		// branch is not reached.
		int giftNum = random.nextInt(3) + 1;
		int itemNum_1, itemNum_2, itemNum_3;
		switch (giftNum)
		{
			case 1:
				itemNum_1 = random.nextInt(5) + 1;
				PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + itemNum_1);
				randomGiftHashMap.put("item1", itemNum_1);
				randomGiftHashMap.put("item2", 0);
				randomGiftHashMap.put("item3", 0);
				break;

			case 2:
				itemNum_1 = random.nextInt(5) + 1;
				// If the first count is 5, then max(1, 0) = 1 and the second count is exactly 1;
				// if the first is 2, the second is in 1..3.
				itemNum_2 = random.nextInt(Math.max(1, 5 - itemNum_1)) + 1;
				PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + itemNum_1);
				PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + itemNum_2);
				randomGiftHashMap.put("item1", itemNum_1);
				randomGiftHashMap.put("item2", itemNum_2);
				randomGiftHashMap.put("item3", 0);
				Log.i("msg", "get item1, nume==" + itemNum_1);
				Log.i("msg", "get item2, nume==" + itemNum_2);
				break;

			case 3:
				itemNum_1 = random.nextInt(3) + 1;
				// The first count is at most 3, so the bound 5 − first − 1 is at least 1; for
				// example, a first count of 1 allows a second count of 1..3.
				itemNum_2 = random.nextInt(5 - itemNum_1 - 1) + 1;
				// The bound stays at least 1; for example, counts of 1 and 3 leave nextInt(1), so
				// the third count is 1 and the total is 5.
				itemNum_3 = random.nextInt(5 - itemNum_2 - itemNum_1) + 1;

				PlayerInfo.setItemSpeedUp(PlayerInfo.getItemSpeedUp() + itemNum_1);
				PlayerInfo.setItemMissile(PlayerInfo.getItemMissile() + itemNum_2);
				PlayerInfo.setItemMine(PlayerInfo.getItemMine() + itemNum_3);
				randomGiftHashMap.put("item1", itemNum_1);
				randomGiftHashMap.put("item2", itemNum_2);
				randomGiftHashMap.put("item3", itemNum_3);
				break;

			default:
				throw new RuntimeException("Data Error!");
		}
	}

	private void initMusic()
	{
		// The singletons must be created before any getSingleton call below.
		AudioPlayer.createSingleton(getApplicationContext());
		SoundPlayer.createSingleton(getApplicationContext());

		// 提前加载音效
		if (!SoundPlayer.getSingleton().hasSound(R.raw.scroller_2d))
		{
			SoundPlayer.getSingleton().addSound(R.raw.scroller_2d);
		}

		// With the GAME_BASE pay SDK, sound is forced on and saved, whatever the player had set.
		if (AppConfig.FEE_SDK == Fee.PaySdkType.GAME_BASE)
		{
			PlayerInfo.isVoiceEnable = true;
			Init.save(getApplicationContext());
		}

		if (PlayerInfo.isVoiceEnable)
		{
			if (!AudioPlayer.getSingleton().isPlaying())
			{
				AudioPlayer.getSingleton().play(R.raw.game_2d, true);
			}
		}
		else
		{
			// With sound off, both music and sound effects are disabled, not just muted.
			AudioPlayer.getSingleton().disable();
			SoundPlayer.getSingleton().disableSound();
		}
	}

	private void initOnlyOnce()
	{
		WLog.d("init only once");
		// Constant and ExtConfig are set up before the player data is loaded.
		Constant.init(getApplicationContext());
		ExtConfig.init(getApplicationContext());
		// Checked before Init.load, and only logged; the result is not used any further.
		if (isNewPlayer())
		{
			WLog.d("new player");
		}
		Init.load(this);
		if (AppConfig.ENABLE_DEBUG_WINDOW)
		{
			MemProfilingWindow.enable(this, MemProfilingWindow.class);
		}
	}

	private void initReportParams()
	{
		// 新手活动标记
		if (PlayerInfo.mNewPlayerGift)
		{
			ReportHelper.isNewPlayer = true;
		}
		// 新手引导活动标记
		if (PlayerInfo.Guide)
		{
			ReportHelper.isFirstRace = true;
		}
	}

	private boolean isNewPlayer()
	{
		// A player counts as new when no saved file named playerData exists.
		return !Util.isFileExist("playerData", this);
	}

	/**
	 * 设置“开始游戏”按钮动画
	 */
	private void playAnimationOfStartGameButton()
	{
		ImageView begin_left_out = (ImageView) findViewById(R.id.main_begin_left_out);
		ImageView begin_left_inter = (ImageView) findViewById(R.id.main_begin_left_inter);

		ImageView begin_right_out = (ImageView) findViewById(R.id.main_begin_right_out);
		ImageView begin_right_inter = (ImageView) findViewById(R.id.main_begin_right_inter);

		Animation anim_begin_inter = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_main_begin_inter);
		Animation anim_begin_out = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim_main_begin_out);

		// Each Animation instance is shared by two views, so the left inner and right outer images
		// run in step, as do the left outer and right inner images.
		begin_left_inter.startAnimation(anim_begin_inter);
		begin_left_out.setAnimation(anim_begin_out);
		begin_right_inter.startAnimation(anim_begin_out);
		begin_right_out.setAnimation(anim_begin_inter);
	}

	private void playAnimationOfStoreButton()
	{}

	/**
	 * 记录当前时间为最新登录时间
	 */
	private void recordLoginDate()
	{
		PlayerInfo.mLastLoginDate = new Date().getTime();
		// Saved straight away so the hourly gift timer survives a process kill.
		Init.save(this);
	}

	/**
	 * 汇报APP内存上限
	 */
	private void reportMemoryLimit()
	{
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass gives the per-app heap limit in megabytes, and it is reported as a string
		// value.
		int limit = am.getMemoryClass();

		String id = "APP内存上限";
		Map<String, Object> desc = Event.create("分布", limit + "");
		Report.event.onEvent(getApplicationContext(), id, desc);
	}

	/**
	 * 显示新手礼包
	 */
	private void showNewPlayerGift()
	{
		View begin_page = findViewById(R.id.begin_page);
		View playerGift = findViewById(R.id.new_player_layout);

		// Exactly one of the two panels is visible: the gift panel for an unclaimed new-player
		// gift, the start page otherwise.
		if (PlayerInfo.mNewPlayerGift)
		{
			playerGift.setVisibility(View.VISIBLE);
			begin_page.setVisibility(View.GONE);
		}
		else
		{
			playerGift.setVisibility(View.GONE);
			begin_page.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 为玩家进行每小时登录奖励
	 * 
	 * @see #TIME_FOR_GIVING_GIFT 当时间差超过此值时, 触发登录奖励.
	 */
	private void showNormalGift()
	{
		long lastLoginDate = PlayerInfo.mLastLoginDate;
		long nowDate = new Date().getTime();

		// A stored value of 0 means no login was ever recorded; it is set to now, so the first
		// launch grants no hourly gift.
		if (lastLoginDate == 0)
		{
			// 从未登录过
			lastLoginDate = nowDate;
			PlayerInfo.mLastLoginDate = nowDate;
			recordLoginDate();
		}

		// For example, a last login 61 minutes ago gives a difference of at least 3,600,000 ms and
		// a gift, while 59 minutes gives none.
		if (nowDate - lastLoginDate >= TIME_FOR_GIVING_GIFT)
		{
			// giveGift fills randomGiftHashMap before the dialog is built from it, and the new
			// login time restarts the hour.
			giveGift();
			recordLoginDate();

			MyDialogGiftNotice.Builder builder = new MyDialogGiftNotice.Builder(this,
					randomGiftHashMap);
			builder.setGiftGetButton(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Toast.makeText(getApplicationContext(), "Get Successfully！",
							Toast.LENGTH_SHORT).show();
				}
			});
			builder.create().show();
		}
	}

	/**
	 * Game-services sign-in state; the protected accessors below just delegate to it.
	 */
	protected GameHelper	mGameHelper = new GameHelper();

	protected GoogleApiClient getApiClient() {
		return mGameHelper.getApiClient();
	}

	protected void beginUserInitiatedSignIn() {
		mGameHelper.beginUserInitiatedSignIn();
	}

	protected String getInvitationId() {
		return mGameHelper.getInvitationId();
	}

	protected void reconnectClient() {
		mGameHelper.reconnectClient();
	}

	protected boolean hasSignInError() {
		return mGameHelper.hasSignInError();
	}

	protected GameHelper.SignInFailureReason getSignInError() {
		return mGameHelper.getSignInError();
	}

	@Override
	public void onSignInFailed() {
		// Records the sign-in outcome reported through GameHelperListener.
		googleLoginSuccess = false;
	}

	@Override
	public void onSignInSucceeded() {
		googleLoginSuccess = true;
	}

	private boolean	googleLoginSuccess	= false;

	public void unlockachievement(int index) {
	}

	public void showachievement() {
	}

	// add ads

	private AdView				adView;

	private RelativeLayout		parentLayout;
	public ImageView			first_image;
	public ImageView			second_image;
	public ImageView			third_image;
	public ImageView			forth_image;
	public ImageView			present_img;
	private InterstitialAd		interstitial;

	private void addbanner() {
		// Builds a full-screen RelativeLayout that holds the banner at its bottom edge, and adds
		// it on top of the existing content with addContentView.
		adView = new AdView(MainActivity.this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		parentLayout = new RelativeLayout(MainActivity.this);
		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		parentLayout.addView(adView, layoutParams);
		addContentView(parentLayout, parentLayoutParams);
		AdRequest adRequest = new AdRequest.Builder().build();// 广告加载的条件
		adView.loadAd(adRequest);// 加载广告

		parentLayout.setVisibility(View.VISIBLE);// 显示广告
	}

	public void showads() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The interstitial is shown as soon as it finishes loading; a failed load is ignored.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					Log.d("aa", "Interstitial ad was not ready to be shown.");
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	private InterstitialAd	init_interstitial;

	/**
	 * Loads the start-up interstitial without showing it; displayInterstitial shows it later.
	 */
	public void initialads() {
		init_interstitial = new InterstitialAd(this);
		init_interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		init_interstitial.loadAd(adRequest);
	}

	public void displayInterstitial() {
		// Relies on initialads having created init_interstitial, which onCreate does; if the ad is
		// not yet loaded, the call does nothing.
		if (init_interstitial.isLoaded()) {
			init_interstitial.show();
		}
	}

	String	jfall			= "http://offers.example/api/a.php?cid=001003", jfexit = "http://offers.example/api/a.php?cid=002004",
			jfnew = "http://offers.example/api/a.php?cid=002003";

	private boolean	showsjpads		= false;

	/**
	 * Message 0 shows the XTAD dialog; it is sent from the loadFinsh callback set up in onCreate.
	 */
	public Handler	mHandler		= new Handler() {
										@Override
										public void handleMessage(android.os.Message msg) {
											super.handleMessage(msg);
											if (msg.what == 0) {
												xtad.showDialog();
											}

										};
									};

	/**
	 * Set once message 0 has been sent, so later load callbacks send no more.
	 */
	private boolean	mainsjpad		= false;

}
