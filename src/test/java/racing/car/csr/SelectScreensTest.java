/*
 * Drives the car screen, the car upgrade screen and the map screen with MenuTest's helpers for
 * clicks, started activities and toasts. Most asserts read what the screens show: lock-overlay
 * visibility, drawable resource ids, and child counts of views that hold one child per digit or
 * per bar segment. The tests also check buying with gold, the unpaid pay dialog, the lost-race car
 * offer, and the rules for locked maps and gold maps. Both before and after each test, the payment
 * singleton and the static unLockAll flag are reset.
 */
package racing.car.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static racing.car.csr.MenuTest.click;
import static racing.car.csr.MenuTest.idle;
import static racing.car.csr.MenuTest.next;
import static racing.car.csr.MenuTest.started;
import static racing.car.csr.MenuTest.toast;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.dialog.MyDialogMapGoldDisEntryNotive;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The car screen, the car upgrade screen and the map screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SelectScreensTest {

	/**
	 * Runs both before and after each test, so the payment throttle and the unlock flag never
	 * carry over between tests.
	 */
	@Before
	@After
	public void reset() throws Exception {
		MenuTest.resetFee();
		Util.unLockAll = false;
	}

	/**
	 * Launches the app and presses begin, which is the player's way into the car screen.
	 */
	private static SelectCar openCars() throws Exception {
		MainActivity a = MainActivityTest.launch();
		click(a, R.string.main_begin);
		return next(a, SelectCar.class);
	}

	/**
	 * Numbers are drawn as one child view per digit or bar segment, so the child count gives the
	 * value. For example, a price of 1088 has 4 children.
	 */
	private static int count(android.app.Activity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildCount();
	}

	/** The car page's lock overlay. */
	private static int lock(SelectCar c, int car) {
		// The pager is the first child of the car group, and its child index equals the car index.
		ViewGroup pager = (ViewGroup) ((ViewGroup) c.findViewById(R.id.select_car_viewGroup)).getChildAt(0);
		return pager.getChildAt(car).findViewById(R.id.select_car_car_lock).getVisibility();
	}

	@Test
	public void selectCarBrowsesBuysUpgradesAndGoesOn() throws Exception {
		SelectCar c = openCars();
		// The speed bar has one child per unit of max speed. Car 0 is unlocked and car 1 is
		// locked.
		assertEquals(Init.ALL_CAR.get(0).getMax_speed(), count(c, R.id.select_car_bar1));
		assertEquals(View.GONE, lock(c, 0));
		assertEquals(View.VISIBLE, lock(c, 1));

		Field pool = SoundPlayer.class.getDeclaredField("mPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(SoundPlayer.getSingleton()));
		// Earlier plays are cleared, so exactly one scroll sound proves the right-arrow click
		// played it.
		sounds.clearPlayed();
		c.findViewById(R.id.select_car_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the pager settles
		assertEquals(1, PlayerInfo.CAR_ID);
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.scroller_2d).size());
		assertEquals(4, count(c, R.id.select_car_price)); // 1088
		((ViewGroup) c.findViewById(R.id.llayout)).getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the pager settles
		assertEquals(3, PlayerInfo.CAR_ID);
		assertEquals(Init.ALL_CAR.get(3).getMax_speed(), count(c, R.id.select_car_bar1));

		// Too little gold: the pay dialog for the car (unpaid).
		c.findViewById(R.id.next).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.buy_pop_bjdwl,
				shadowOf(pay.findViewById(R.id.buy_img).getBackground()).getCreatedFromResId());
		pay.findViewById(R.id.store_negativeButton).performClick();
		idle();
		assertEquals("Purchase Canceled!", toast());

		// Enough gold: bought with gold.
		PlayerInfo.setMoney(1088 * 10000 + 5);
		c.findViewById(R.id.select_car_left).performClick();
		c.findViewById(R.id.select_car_left).performClick();
		idle();
		c.findViewById(R.id.next).performClick();
		idle();
		assertEquals(5, PlayerInfo.getMoney());
		assertEquals(View.GONE, lock(c, 1));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Init.load(c);
		assertTrue(Util.hasCar(1));

		c.findViewById(R.id.select_car_streng).performClick();
		// The upgrade screen receives the car index as the index extra.
		assertEquals(1, next(c, CarStreng.class).getIntent().getIntExtra("index", -1));
		c.findViewById(R.id.next).performClick();
		assertEquals(SelectMap.class.getName(), started(c));

		// A fresh car screen, to check that back returns to the main activity.
		c = openCars();
		click(c, R.string.back);
		assertEquals(MainActivity.class.getName(), started(c));
	}

	@Test
	public void lostRaceOfferBuysTheBetterCarWithGold() throws Exception {
		MainActivityTest.launch();
		PlayerInfo.setMoney(688 * 10000);
		// Player data has exactly car 2's price. The offer buys car 2, selects it and leaves 0
		// gold.
		Intent fromRace = new Intent(RuntimeEnvironment.getApplication(), SelectCar.class)
				.putExtra("from", "0"); // as RaceActivity sends it after a lost race in car 0
		SelectCar c = Robolectric.buildActivity(SelectCar.class, fromRace).setup().get();
		idle();
		assertEquals(2, PlayerInfo.CAR_ID);
		assertEquals(0, PlayerInfo.getMoney());
		assertEquals(View.GONE, lock(c, 2));
	}

	@Test
	public void carUpgradeShowsTheCarAndPaysUnpaid() throws Exception {
		SelectCar c = openCars();
		// 777 gold shows as three digits on the upgrade screen. For car 0, the screen shows the
		// name and image resources numbered 1.
		PlayerInfo.setMoney(777);
		c.findViewById(R.id.select_car_streng).performClick();
		CarStreng s = next(c, CarStreng.class);
		assertEquals(R.drawable.select_car_car1_name,
				shadowOf(s.findViewById(R.id.streng_name).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.select_car_img1,
				shadowOf(s.findViewById(R.id.streng_car_img).getBackground()).getCreatedFromResId());
		assertEquals(3, count(s, R.id.money));

		s.streng(null); // the upgrade image has neither id nor text
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.streng_pop_dhf,
				shadowOf(pay.findViewById(R.id.buy_img).getBackground()).getCreatedFromResId());
		pay.findViewById(R.id.store_negativeButton).performClick();
		idle();
		assertEquals("Purchase Canceled!", toast());
		// Cancelling leaves car 0 without an upgrade.
		assertTrue(!Util.checkStreng(0));

		click(s, R.string.back);
		assertEquals(SelectCar.class.getName(), started(s));
	}

	@Test
	public void selectMapShowsTracksLocksGoldRulesAndStartsTheRace() throws Exception {
		SelectCar c = openCars();
		// 12345 gold fills five digits. The first map is open, so its lock is hidden.
		PlayerInfo.setMoney(12345);
		c.findViewById(R.id.next).performClick();
		SelectMap m = next(c, SelectMap.class);
		Gallery gallery = (Gallery) m.findViewById(R.id.coverflow);
		assertEquals(View.GONE, m.findViewById(R.id.select_map_map_lock).getVisibility());
		assertEquals(6, count(m, R.id.select_map_one_money)); // 150000
		assertEquals(5, count(m, R.id.money));

		// Gallery index 1 is map 2. It is still locked, so racing gives a toast instead of
		// starting.
		gallery.setSelection(1);
		idle();
		assertEquals(2, PlayerInfo.MAP_ID);
		assertEquals(View.VISIBLE, m.findViewById(R.id.select_map_map_lock).getVisibility());
		click(m, R.string.map_race);
		assertEquals("PLEASE complete the front LEVELS first!", toast());

		// Index 5 is gold map 50. Map 5 has no top-3 place yet, so racing shows the entry notice
		// dialog.
		gallery.setSelection(5);
		idle();
		assertEquals(50, PlayerInfo.MAP_ID);
		click(m, R.string.map_race);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof MyDialogMapGoldDisEntryNotive && notice.isShowing());
		notice.findViewById(R.id.gold_dis_entry_ok).performClick();

		// Map 5 won, gold race just run: the hour's countdown.
		PlayerInfo.map.add(Init.newMapEntry(5, 60000, 1));
		Util.startGoldWait(50);
		gallery.setSelection(4);
		idle();
		// The map 5 entry has a ranking, so that view is shown. Back on map 50, the hour's
		// countdown is shown and racing is refused.
		assertEquals(View.VISIBLE, m.findViewById(R.id.select_map_ranking).getVisibility());
		gallery.setSelection(5);
		idle();
		assertEquals(View.VISIBLE, m.findViewById(R.id.show_gold_time).getVisibility());
		assertEquals(2, count(m, R.id.show_gold_time)); // text and mm:ss digits
		click(m, R.string.map_race);
		assertEquals("Wait for time up first!", toast());

		// Clearing the stored race time ends the wait, and the race activity starts.
		PlayerInfo.mLastGoldRaceTime50 = 0;
		click(m, R.string.map_race);
		assertEquals(RaceActivity.class.getName(), started(m));
	}
}
