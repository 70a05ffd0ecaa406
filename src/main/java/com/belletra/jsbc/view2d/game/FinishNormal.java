/*
 * Shows and animates the results screen after a normal race, and updates the saved player data for
 * the result. The constructor credits the map's coin reward, keeps the best ranking for the map
 * and inflates the layout. showFinish then starts a chain of steps, each begun from an
 * animation-end listener or from a runnable posted to the UI thread after a background sleep:
 * result banner, ranking badge, header, best and current times, coin counter, then bottom buttons.
 * The steps share the global PlayerInfo and Util state, and Init.save persists each change.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.dialog.MyDialogTryCar;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;

import racing.car.csr.MainActivity;
import racing.car.csr.R;
import racing.car.csr.RaceActivity;

public class FinishNormal {
	private View							mFinishLayout;
	private Activity						mActivity;
	private long							mTime;
	private int								mRanking;
	private int								mGoldNum;
	/**
	 * Digit count of mGoldNum, filled by finishGoldNum only for rankings 1-3 and used to size both
	 * the small and big number rows; it stays 0 when the reward is 0.
	 */
	private int								mNum;
	/**
	 * Value currently shown by the coin counter; -1 means counting has not started, and the first
	 * step sets it to 0.
	 */
	private int								mGold	= -1;
	/**
	 * Set once the counter reaches the reward, which ends the counting thread's loop.
	 */
	private boolean							mIsOver;
	
	public FinishNormal(Activity activity, int ranking, long time) {
		this.mActivity = activity;
		this.mRanking = ranking;
		this.mTime = time;
		// mGoldNum has to be read here, before addGold credits it.
		readGoldNum();
		init();
		recordRanking(mRanking);
		
		// Coins are credited when the object is built, whether or not showFinish is ever called.
		addGold(); // 获取金币
		
		RaceActivity.sInstance.showadsfinish();
	}
	
	private void readGoldNum() {
		mGoldNum = Util.getMapReward(PlayerInfo.MAP_ID, mRanking);
	}
	/**
	 * 根据比赛名次来修改已完成地图排名
	 * 
	 * @param ranking
	 */
	private void recordRanking(int ranking)
	{
		for(int i=0;i < PlayerInfo.map.size();i++){
			int id=Integer.parseInt(PlayerInfo.map.get(i).get("id").toString());
			if(id==PlayerInfo.MAP_ID)
			{
				int rank=Integer.parseInt(PlayerInfo.map.get(i).get("ranking").toString());
				if(rank>ranking||rank==0)
					PlayerInfo.map.get(i).put("ranking", ranking);
				
				// The strict test means only places 1 and 2 unlock; the achievement is keyed by
				// list index i, not by map id.
				if(ranking < 3) {
					MainActivity.sInstance.unlockachievement(i);
				}
				Init.save(mActivity);
			}
		}
	}

	/**
	 * Starts the animation chain and returns the layout at once, so the caller can attach it while
	 * its parts animate in.
	 */
	public View showFinish()
	{
		finishShowWinOrLost();
		return mFinishLayout;
	}

	/**
	 * mNum must go back to 0 because finishGoldNum adds to it rather than assigning it.
	 */
	public void resetResult()
	{

		mNum = 0;
		mIsOver = false;
		mGold = -1;
	}

	private void init()
	{
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFinishLayout = inflater.inflate(R.layout.finish_normal, null);
	}

	/**
	 * The banner is shown at once, then a background thread waits one second and posts the
	 * animation to the view's UI thread, where it must start.
	 */
	private void finishShowWinOrLost()
	{
		final ImageView view = (ImageView) mFinishLayout.findViewById(R.id.win_lost_img);
		// Only ranking 1-3 counts as a win here; 0 or a negative ranking shows the loss banner.
		if(mRanking <= 3 && mRanking > 0) // 胜利
		{
			view.setBackgroundResource(R.drawable.finish_win);
			SoundPlayer.getSingleton().playSound(R.raw.win);
		}
		else
		{
			view.setBackgroundResource(R.drawable.finish_lost);

			SoundPlayer.getSingleton().playSound(R.raw.lost);
		}
		view.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				ThreadUtils.sleep(1000);
				view.post(new Runnable() {

					@Override
					public void run()
					{

						finishWinOrLostAnimation(view);
					}
				});
			}
		}).start();

	}

	private void finishWinOrLostAnimation(final View view)
	{
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.win_lost);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The banner is hidden before the result panel is revealed, so the two never
				// overlap.
				view.setVisibility(View.GONE);

				normalFinish();
			}
		});
		view.startAnimation(animation);
	}

	public void normalFinish()
	{
		mFinishLayout.findViewById(R.id.finish_layout).setVisibility(View.VISIBLE);
		finishShowRanking();
	}

	/**
	 * Maps rankings 1-7 to badge images; any other value throws, which crashes the chain at this
	 * step.
	 */
	private void finishShowRanking()
	{
		ImageView view = (ImageView) mFinishLayout.findViewById(R.id.ranking);
		view.setVisibility(View.VISIBLE);
		switch(mRanking)
		{
			case 1:
				view.setBackgroundResource(R.drawable.finish_no1);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.finish_no2);
				break;
			case 3:
				view.setBackgroundResource(R.drawable.finish_no3);
				break;
			case 4:
				view.setBackgroundResource(R.drawable.finish_no4);
				break;
			case 5:
				view.setBackgroundResource(R.drawable.finish_no5);
				break;
			case 6:
				view.setBackgroundResource(R.drawable.finish_no6);
				break;
			case 7:
				view.setBackgroundResource(R.drawable.finish_no7);
				break;
			default:
				throw new RuntimeException("Error Rank: " + mRanking);
		}
		finishRankingAnim(view);
	}

	private void finishRankingAnim(final View view)
	{
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.finish_ranking);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				finishShowTopBg();
			}
		});
		view.startAnimation(animation);
	}

	private void finishShowTopBg()
	{
		ImageView view = (ImageView) mFinishLayout.findViewById(R.id.finish_top_bg);
		view.setVisibility(View.VISIBLE);
		finishTopBgAnim(view);
	}

	private void finishTopBgAnim(final View view)
	{
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.finish_top_bg);
		
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				finishShowTopText();
				// For places 4-7 the medal slot is made INVISIBLE, so it keeps its layout space.
				if(mRanking <= 3) // 前三名
				{
					finishShowTopRankingImg();
				}
				else
				{
					View view = mFinishLayout.findViewById(R.id.finish_top_ranking);
					view.setVisibility(View.INVISIBLE);
				}
			}
		});
		view.startAnimation(animation);
	}

	/**
	 * Adds the reward to the saved money, persists it and reports the amount with the map id in
	 * its label.
	 */
	private void addGold()
	{
		PlayerInfo.setMoney(PlayerInfo.getMoney() + mGoldNum);
		Init.save(mActivity);
		Report.pay.onReward(mGoldNum, "Common Race"+PlayerInfo.MAP_ID+"Coins Obtained");
	}

	/**
	 * 奖牌
	 */
	private void finishShowTopRankingImg()
	{
		ImageView view = (ImageView) mFinishLayout.findViewById(R.id.finish_top_ranking);
		switch(mRanking)
		{
			case 1:
				view.setBackgroundResource(R.drawable.finish_one);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.finish_two);
				break;
			case 3:
				view.setBackgroundResource(R.drawable.finish_three);
				break;
			default:
				throw new RuntimeException("Worng Rank");
		}
		view.setVisibility(View.VISIBLE);
		int deltaDis = view.getRight() + view.getWidth();
		TranslateAnimation anim = new TranslateAnimation(deltaDis, 0, 0, 0);
		anim.setDuration(500);
		view.startAnimation(anim);
	}

	private void finishShowTopText()
	{
		ImageView view = (ImageView) mFinishLayout.findViewById(R.id.finish_top_text);
		if(mRanking <= 3)
		{
			view.setBackgroundResource(R.drawable.finish_top_text_win);
		}
		else
		{
			view.setBackgroundResource(R.drawable.finish_top_text_lost);
		}
		view.setVisibility(View.VISIBLE);
		finishTopTextAnim(view);
	}

	private void finishTopTextAnim(View view)
	{
		// Starting left + width to the left puts the view fully off the left edge; e.g. left 50
		// and width 200 gives -250.
		int deltaDis = view.getLeft() + view.getWidth();
		TranslateAnimation anim = new TranslateAnimation(-deltaDis, 0, 0, 0);
		anim.setDuration(500);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				bestTime();
			}
		});
	}

	/**
	 * The stored best time is shown before saveBestResult runs, so the row shows the record held
	 * before this race.
	 */
	private void bestTime()
	{
		for(int i=0;i < PlayerInfo.map.size();i++){
			System.out.println(PlayerInfo.map.get(i).get("id")+":   bestTime()");
		}
		System.out.println(PlayerInfo.MAP_ID+":   bestTime()");
		
		finishBestResult();
		saveBestResult();
		bestTimeAnim();
	}

	/**
	 * 保存最佳纪录
	 */
	private void saveBestResult()
	{
		long bestTime = Util.checkIsHasMap(PlayerInfo.MAP_ID);
		if(bestTime == -1)
			throw new RuntimeException("map id is errer");
		if(mTime < bestTime || bestTime == 0)
		{
			Util.updateMapTime(PlayerInfo.MAP_ID, mTime);
			Init.save(mActivity);
		}
	}

	private void finishBestResult()
	{
		long besttime = Util.checkIsHasMap(PlayerInfo.MAP_ID);
		if(besttime == -1)
			throw new RuntimeException("map id error!");
		View fen2 = mFinishLayout.findViewById(R.id.finish_best_fen_2);
		View fen1 = mFinishLayout.findViewById(R.id.finish_best_fen_1);
		View miao2 = mFinishLayout.findViewById(R.id.finish_best_miao_2);
		View miao1 = mFinishLayout.findViewById(R.id.finish_best_miao_1);
		View haomiao2 = mFinishLayout.findViewById(R.id.finish_best_haomiao_2);
		View haomiao1 = mFinishLayout.findViewById(R.id.finish_best_haomiao_1);
		// Passes the six digit views and the best time; the same call shape is used for the
		// current time.
		Util.showTime(fen2, fen1, miao2, miao1, haomiao2, haomiao1, besttime, 1);
	}

	/**
	 * Over 600 ms the row slides in from the left; a background thread waits 300 ms and then posts
	 * nowTime, so the next row starts while this one is still moving.
	 */
	private void bestTimeAnim()
	{
		final View view = mFinishLayout.findViewById(R.id.finish_best_result);
		view.setVisibility(View.VISIBLE);
		int deltaDis = view.getLeft() + view.getWidth();
		TranslateAnimation anim = new TranslateAnimation(-deltaDis, 0, 0, 0);
		anim.setDuration(600);
		view.startAnimation(anim);
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				ThreadUtils.sleep(300);
				view.post(new Runnable() {

					@Override
					public void run()
					{
						nowTime();
					}
				});
			}
		}).start();
	}

	private void nowTime()
	{
		finishNowResult();
		nowTimeAnim();
	}

	@SuppressLint("UseValueOf")
	private void finishNowResult()
	{
		View fen2 = mFinishLayout.findViewById(R.id.finish_now_fen_2);
		View fen1 = mFinishLayout.findViewById(R.id.finish_now_fen_1);
		View miao2 = mFinishLayout.findViewById(R.id.finish_now_miao_2);
		View miao1 = mFinishLayout.findViewById(R.id.finish_now_miao_1);
		View haomiao2 = mFinishLayout.findViewById(R.id.finish_now_haomiao_2);
		View haomiao1 = mFinishLayout.findViewById(R.id.finish_now_haomiao_1);
		Util.showTime(fen2, fen1, miao2, miao1, haomiao2, haomiao1,
		mTime, 1);
	}

	/**
	 * Same slide as the best-time row, with a 200 ms delay before the coin step.
	 */
	private void nowTimeAnim()
	{
		final View view = mFinishLayout.findViewById(R.id.finish_now_result);
		view.setVisibility(View.VISIBLE);
		int deltaDis = view.getLeft() + view.getWidth();
		TranslateAnimation anim = new TranslateAnimation(-deltaDis, 0, 0, 0);
		anim.setDuration(600);
		view.startAnimation(anim);
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				ThreadUtils.sleep(200);
				view.post(new Runnable() {

					@Override
					public void run()
					{
						goldNum();
					}
				});
			}
		}).start();
	}

	/**
	 * Digit views are built only for rankings 1-3; for other places mNum stays 0 and the counter
	 * never runs.
	 */
	private void goldNum()
	{

		if(mRanking <= 3)
			finishGoldNum();
		goldNumSmallAnim();
	}

	/**
	 * Counts the decimal digits by dividing by 10: 1500 goes 150, 15, 1, 0, giving mNum 4. Each
	 * digit view starts as image 0 until showGold replaces it. Calling this twice without
	 * resetResult doubles mNum.
	 */
	private void finishGoldNum()
	{
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_small_num);
		view.removeAllViews();
		int gold = mGoldNum;
		while(gold > 0)
		{
			gold /= 10;
			mNum++;
		}
		ImageView imageView;
		for(int i = 0; i < mNum; i++)
		{
			imageView = new ImageView(mActivity);
			imageView.setBackgroundResource(R.drawable.finish_num_0);
			view.addView(imageView);
		}
	}

	/**
	 * At the end of the slide, rankings 1-3 go on to the count-up and the others go straight to
	 * the bottom buttons.
	 */
	private void goldNumSmallAnim()
	{

		View view = mFinishLayout.findViewById(R.id.finish_get_gold);
		view.setVisibility(View.VISIBLE);
		int deltaDis = view.getLeft() + view.getWidth();
		TranslateAnimation anim = new TranslateAnimation(-deltaDis, 0, 0, 0);
		anim.setDuration(600);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if(mRanking <= 3)
					goldNumUpdateAnim();
				else
				{
					finishBottomAnim();
				}
			}
		});
	}

	/**
	 * Buttons are wired before the panel becomes visible; winners reach this step from
	 * finishStarAnim, the others from goldNumSmallAnim.
	 */
	private void finishBottomAnim()
	{
		finishInitBottomButton();
		View view = mFinishLayout.findViewById(R.id.finish_bottom);
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_bottom);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
				// 还原选择车辆ID
				restoreSelectedCarId();
				tryCarCard(); // 获得試用卡
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

			}
		});
	}

	/**
	 * On map 5 or map 10 this offers a one-time trial of car 1 or car 3, unless that car is owned
	 * or already tried. It saves the current car id, switches cars, marks the trial used, saves
	 * and shows the dialog. It also returns true when neither map matches, and the caller ignores
	 * the result.
	 */
	private boolean tryCarCard()
	{
		if(PlayerInfo.MAP_ID == 5) // 5图试用车
		{

			if(PlayerInfo.alreadyTryCar2 || Util.hasCar(1))
				return false;
			Util.beforeTryCarSelectedCarId = PlayerInfo.CAR_ID;
			PlayerInfo.CAR_ID = 1;
			PlayerInfo.alreadyTryCar2 = true;
			Init.save(mActivity);
			tryCarCardDialog();
		}
		if(PlayerInfo.MAP_ID == 10) // 10图试用车
		{

			if(PlayerInfo.alreadyTryCar4 || Util.hasCar(3))
				return false;
			Util.beforeTryCarSelectedCarId = PlayerInfo.CAR_ID;
			PlayerInfo.CAR_ID = 3;
			PlayerInfo.alreadyTryCar4 = true;
			Init.save(mActivity);
			tryCarCardDialog();
		}
		return true;
	}

	private void tryCarCardDialog()
	{
		MyDialogTryCar.Builder builder = new MyDialogTryCar.Builder(mActivity);
		builder.setTryButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// For rankings above 3, PlayerInfo.GALLERY_ID is decremented before entryNext and
				// the race message.
				if(mRanking > 3)
				{
					PlayerInfo.GALLERY_ID--;
				}
				GameViewManager.getInstance().entryNext();
				WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_ENTRY_RACE);
				Log.i("msg", "this is onClick");
			}
		});
		MyDialogTryCar mb = builder.create();
		mb.show();
	}

	private void restoreSelectedCarId()
	{
		if(Util.beforeTryCarSelectedCarId != -1 && mRanking <= 3)
		{
			PlayerInfo.CAR_ID = Util.beforeTryCarSelectedCarId; // 恢复之前选择的车辆ID
			Util.beforeTryCarSelectedCarId = -1;
			Init.save(mActivity); // 保存之前选择的车辆ID
		}
	}

	/**
	 * Menu returns to map selection and again restarts the race. Third goes to the next race for
	 * places 1-3; otherwise it goes to car selection or car enhancing, as Util.checkStreng
	 * decides.
	 */
	private void finishInitBottomButton()
	{
		View menu = mFinishLayout.findViewById(R.id.finish_menu);
		View again = mFinishLayout.findViewById(R.id.finish_again);
		View third = mFinishLayout.findViewById(R.id.finish_third);

		hideAgainButton(again, third);
		finishChangeBottomThirdBG();

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RETURN_TO_SELECT_MAP);
			}
		});
		again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				GameViewManager.getInstance().entryNext();
				WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RESTART_GAME);
			}
		});
		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if(mRanking <= 3)
				{
					GameViewManager.getInstance().entryNext();
					WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_ENTRY_RACE);
				}
				else
				{
					if(Util.checkStreng(PlayerInfo.CAR_ID))
						WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RETURN_TO_SELECT_CAR);
					else
						WooUtils.mainThreadHandler.sendEmptyMessage(RaceActivity.MSG_RETURN_TO_ENHANCE_CAR);
				}
			}

		});
	}

	private void hideAgainButton(View again, View third)
	{
		// While a trial car is in use, winners lose the again button and the others lose the third
		// button.
		if(Util.checkTryCarNow())
		{
			if(mRanking <= 3)
			{
				again.setVisibility(View.GONE);
			}
			else
			{
				/*
				 * 试用车
				 */
				third.setVisibility(View.GONE);
			}
		}
	}

	private void finishChangeBottomThirdBG()
	{
		RaceActivity.sInstance.showadsfinish();
		if(mRanking <= 3) // 第一-第三
		{
			System.out.println(PlayerInfo.MAP_ID+":   finishChangeBottomThirdBG()");
			// For places 1-3 SelectMap.sInstance.openoneMap gets the current map id before the
			// third button gets its next image.
			SelectMap.sInstance.openoneMap(PlayerInfo.MAP_ID);
			for(int i=0;i < PlayerInfo.map.size();i++){
				System.out.println(PlayerInfo.map.get(i).get("id")+":   finishChangeBottomThirdBG()");
			}
			mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.finish_next);
		}
		else
		// 第四-第七
		{
			// Uses the same checkStreng test as the third button's click handler, so the image
			// matches where the button leads.
			if(Util.checkStreng(PlayerInfo.CAR_ID))
				mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.selecter_finish_buy);
			else
				mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.selecter_finish_streng);
		}
	}

	/**
	 * The worker steps the counter, posts the display update, then waits on the
	 * GameViewManager.class monitor. The posted runnable needs that monitor, which wait releases,
	 * so its notifyAll cannot come before the wait and one value is drawn per step. For a reward
	 * of 2000 the display shows 0, 888, 1776, 2000.
	 */
	private void goldNumUpdateAnim()
	{
		final int gold = mGoldNum;
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				while(!isOver())
				{
					calcGoldToShow(gold);
					synchronized(GameViewManager.class)
					{
						WooUtils.mainThreadHandler.post(new Runnable() {

							@Override
							public void run()
							{
								synchronized(GameViewManager.class)
								{
									showGold(mNum);
									GameViewManager.class.notifyAll();
									// On the last step mIsOver is also set by calcGoldToShow; only
									// the UI side starts the dismiss, once the final total is
									// drawn.
									if(mGold == gold)
									{
										mIsOver = true;
										goldNumSmallDismiss();
									}
								}

							}
						});
						try
						{
							GameViewManager.class.wait();
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}

	private boolean isOver()
	{
		return mIsOver;
	}

	/**
	 * 延迟 全部显示金币就算了，数字跳动总样子
	 */
	private void calcGoldToShow(int gold)
	{
		// The first call shows 0 and each later call adds 888, capped at the reward; a reward of 0
		// finishes on the first call.
		if(mGold == -1)
			mGold = 0;
		else
			mGold += 888;
		if(mGold >= gold)
		{
			mGold = gold;
			mIsOver = true;
		}
	}

	/**
	 * Fills digit views from the right: child num-1-i gets digit i. With mGold 1776 and num 4,
	 * children 3 to 0 get 6, 7, 7, 1, and 888 shows as 0888.
	 */
	private void showGold(int num)
	{
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_small_num);
		View v;
		int value;
		for(int i = 0; i < num; i++)
		{
			v = view.getChildAt(num - 1 - i);
			value = getValue(i, mGold);
			v.setBackgroundResource(Util.numToImgPublic(value));
		}
	}

	/**
	 * Returns the decimal digit of totalNum at position index (0 = ones).
	 */
	private int getValue(int index, int totalNum)
	{
		// The cast binds before %, so the quotient is truncated first: index 2 of 1776 gives 17,
		// then 7.
		return (int) (totalNum / (Math.pow(10, index))) % 10;
	}

	/**
	 * The final total stays visible for 500 ms before the small row is hidden and the big number
	 * appears.
	 */
	private void goldNumSmallDismiss()
	{
		final View view = mFinishLayout.findViewById(R.id.finish_small_num);
		view.postDelayed(new Runnable() {

			@Override
			public void run()
			{
				view.setVisibility(View.INVISIBLE);
				finishGoldNumBigAnim();
			}
		}, 500);
	}

	private void finishGoldNumBigAnim()
	{
		View view = mFinishLayout.findViewById(R.id.finish_big_num);
		view.setVisibility(View.VISIBLE);
		// 先把数字放在合适的位置
		finishInitBigNum();
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.finish_big_num);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				finishStarAnim();
				finishLightAnim(); // 金币数字显示完之后立即
			}
		});
	}

	/**
	 * Rebuilds mNum children, all sharing one params object with rightMargin -100, then sets each
	 * from mGoldNum using the gold digit images, ones digit in the last child.
	 */
	private void finishInitBigNum()
	{
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_big_num);
		view.removeAllViews();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = -100;
		ImageView imageView;
		View child;
		int value;
		int i = 0;
		for(; i < mNum; i++)
		{
			imageView = new ImageView(mActivity);
			view.addView(imageView, params);
		}
		for(i = 0; i < mNum; i++)
		{
			child = view.getChildAt(mNum - 1 - i);
			value = getValue(i, mGoldNum);
			child.setBackgroundResource(Util.numToImgGold(value));
		}
	}

	/**
	 * The star is hidden at its end and the bottom panel follows, which is how winners reach the
	 * buttons.
	 */
	private void finishStarAnim()
	{
		final View view = mFinishLayout.findViewById(R.id.finish_star);
		view.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.finish_star);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				view.setVisibility(View.INVISIBLE);
				finishBottomAnim();
				showGoldBeiShu();
			}
		});
	}

	private void showGoldBeiShu()
	{
	}
	
	/**
	 * Runs alongside the star animation; no step waits on its end.
	 */
	private void finishLightAnim() {
		View view = mFinishLayout.findViewById(R.id.finish_foguang);

		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.finish_foguang);
		view.startAnimation(animation);
	}
	
}
