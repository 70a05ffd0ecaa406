/*
 * Checks the player rules that the menus rely on, using a Robolectric application and the static
 * PlayerInfo state: map order and unlocking, the gold-map wait, race rewards, car ownership and
 * prices, the save and load round trip, the payment entry points and the crash-report buckets.
 * Before each test, player data is loaded with Init.load and the payment singleton is reset. Tests
 * then change PlayerInfo fields directly and read the results back through Util. Because that
 * state is static, later asserts depend on earlier steps within the same test.
 */
package racing.car.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.belletra.jsbc.report.GameCrashReporter;
import com.belletra.jsbc.report.MyEvent;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayResult;
import com.belletra.jsbc.thridparty.PayResultGold;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the menus rest on: maps, cars, saving, paying and crash buckets.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
	/**
	 * Application context used to load and save the player file and to reach system services.
	 */
	private Context app;

	/**
	 * Runs before every test: loads player data and resets the payment singleton. The round-trip
	 * test expects a new player after this load, with a single map entry and the gift and voice
	 * flags set.
	 */
	@Before
	public void newPlayer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Init.load(app);
		MenuTest.resetFee();
	}

	@Test
	public void mapRules() {
		// Each gold map (50, 51, 52) comes straight after every fifth normal map, so a list index
		// and a map id differ once past index 4.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 50, 6, 7, 8, 9, 10, 51, 11, 12, 13, 14, 15, 52),
				Init.ALL_MAP);
		// GALLERY_ID is an index into ALL_MAP. Index 5 holds map 50, so the next map is index 6,
		// which is map 6. Index 17 is the last entry (52), so the next map wraps to map 1.
		PlayerInfo.GALLERY_ID = 5;
		assertEquals(6, Util.getNextMapId());
		PlayerInfo.GALLERY_ID = 17;
		assertEquals(1, Util.getNextMapId());

		// A top-3 finish opens the next normal map; gold maps open by the race before them.
		assertEquals(-1, Util.checkIsHasMap(6));
		// Opening the map after 5 changes the result for map 6 from -1 (locked) to 0 (open, no
		// time recorded yet).
		Util.OpenNextMapId(5);
		assertEquals(0, Util.checkIsHasMap(6));
		assertFalse(Util.checkIsSuccess(50));
		// Entries are built as (map, time, ranking). Map 5 at place 4 still keeps gold map 50
		// shut. Setting the ranking key to 2 opens it.
		PlayerInfo.map.add(Init.newMapEntry(5, 0, 4));
		assertFalse(Util.checkIsSuccess(50));
		PlayerInfo.map.get(PlayerInfo.map.size() - 1).put("ranking", 2);
		assertTrue(Util.checkIsSuccess(50));
		assertEquals(2, Util.returnMapRanking(5));

		// A gold map waits an hour after each race.
		assertEquals(0, Util.checkIsHasMap(50));
		// Records the race start for map 50 in mLastGoldRaceTime50. checkIsHasMap then returns the
		// milliseconds left, just under one hour.
		Util.startGoldWait(50);
		long left = Util.checkIsHasMap(50);
		assertTrue(left > 59 * 60 * 1000 && left <= 60 * 60 * 1000);
		// Moving the stored time back a full hour ends the wait, so the result returns to 0.
		PlayerInfo.mLastGoldRaceTime50 -= 60 * 60 * 1000;
		assertEquals(0, Util.checkIsHasMap(50));

		// Rewards: places 1-3 grow with the map, 4-7 get nothing.
		assertTrue(Util.getMapReward(1, 1) > Util.getMapReward(1, 2));
		assertTrue(Util.getMapReward(1, 2) > Util.getMapReward(1, 3));
		assertTrue(Util.getMapReward(2, 3) > Util.getMapReward(1, 3));
		// Places 4 to 7 earn 0. An unknown map such as 99 returns -1 rather than 0.
		assertEquals(0, Util.getMapReward(1, 4));
		assertEquals(0, Util.getMapReward(15, 7));
		assertEquals(-1, Util.getMapReward(99, 1));

		// The first call reports that it unlocked maps; the second finds nothing left and returns
		// false. An unknown map id stays -1 even then.
		assertTrue(Util.unLockAllMap());
		assertFalse(Util.unLockAllMap());
		assertEquals(-1, Util.checkIsHasMap(99));
	}

	@Test
	public void carRules() {
		// A new player owns car 0 only.
		assertTrue(Util.hasCar(0) && !Util.hasCar(1));
		// Car 2 costs 688 × 10000 gold. One gold less fails and the exact amount passes. Car 1
		// costs more, so it still fails at that balance.
		PlayerInfo.setMoney(688 * 10000 - 1);
		assertFalse(Util.hasEnoughGoldToBuy(2));
		PlayerInfo.setMoney(688 * 10000);
		assertTrue(Util.hasEnoughGoldToBuy(2));
		assertFalse(Util.hasEnoughGoldToBuy(1));
		assertFalse(Util.checkStreng(2));
		PlayerInfo.streng.add(2);
		assertTrue(Util.checkStreng(2));
	}

	@Test
	public void saveAndLoadRoundTrip() {
		// Defaults for a new player, set by the load in newPlayer.
		assertTrue(PlayerInfo.mNewPlayerGift && PlayerInfo.isVoiceEnable);
		assertEquals(1, PlayerInfo.map.size());
		PlayerInfo.CAR_ID = 2;
		PlayerInfo.car.add(2);
		PlayerInfo.streng.add(2);
		// Stores 65432 ms as the time for map 1. After reload, checkIsHasMap returns that time
		// instead of 0.
		Util.updateMapTime(1, 65432);
		PlayerInfo.map.get(0).put("ranking", 2);
		PlayerInfo.mNewPlayerGift = false;
		PlayerInfo.isVoiceEnable = false;
		PlayerInfo.mLastGetGoldNumRack51 = 777;
		PlayerInfo.setMoney(99);
		PlayerInfo.setItemMine(3);
		Util.startGoldWait(52);
		long waited = PlayerInfo.mLastGoldRaceTime52;
		// Writes the file named playerData. The money and car list are then cleared, so the values
		// checked after Init.load can only come from the file.
		Init.save(app);
		assertTrue(Util.isFileExist("playerData", app));

		PlayerInfo.setMoney(0);
		PlayerInfo.car.clear();
		Init.load(app);
		assertEquals(2, PlayerInfo.CAR_ID);
		// The loaded car list holds the starting car 0 plus car 2 added above.
		assertEquals(Arrays.asList(0, 2), PlayerInfo.car);
		assertTrue(Util.checkStreng(2));
		assertEquals(65432, Util.checkIsHasMap(1));
		assertEquals(2, Util.returnMapRanking(1));
		assertFalse(PlayerInfo.mNewPlayerGift || PlayerInfo.isVoiceEnable);
		assertEquals(777, PlayerInfo.mLastGetGoldNumRack51);
		assertEquals(99, PlayerInfo.getMoney());
		assertEquals(3, PlayerInfo.getItemMine());
		assertEquals(waited, PlayerInfo.mLastGoldRaceTime52);
	}

	@Test
	public void feePayBranches() throws Exception {
		// A live activity gives the payment dialog and toast a window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Fee.createSingleton(activity);
		// A one-slot array lets the anonymous callbacks count calls from inside.
		final int[] success = new int[1];
		PayResult count = new PayResult() {
			@Override
			public void paySuccess() {
				success[0]++;
			}
		};
		// A priced item opens the pay dialog and is not paid; an unknown item costs nothing.
		Fee.getSingleton().pay("Gold", count);
		// A priced item shows the pay dialog and does not call paySuccess yet.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, success[0]);
		// A second request within 2 s is refused.
		Fee.getSingleton().pay("NoSuchItem", count);
		assertEquals("Click too frequent\uFF0Cplease try later.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, success[0]);
		// Resetting and recreating the singleton clears the two-second throttle, so an unknown
		// item now succeeds at once.
		MenuTest.resetFee();
		Fee.createSingleton(activity);
		Fee.getSingleton().pay("NoSuchItem", count);
		assertEquals(1, success[0]);

		// Paying with gold: too little gold fails with code 7 and no success.
		final int[] failed = new int[1];
		// hasEnoughGold returning false sends result code 7 to payFail, and the success count
		// stays at 1.
		Fee.getSingleton().payWithGold("SpeedUp", 1, 500000, new PayResultGold() {
			@Override
			public boolean hasEnoughGold() {
				return false;
			}

			@Override
			public void paySuccess() {
				success[0]++;
			}

			@Override
			public void payFail(Context context, int result) {
				failed[0] = result;
			}
		});
		assertEquals(7, failed[0]);
		assertEquals(1, success[0]);
		// Two order ids made from the same input must differ.
		assertNotEquals(com.belletra.jsbc.thridparty.report.Pay.createOrderId("1"),
				com.belletra.jsbc.thridparty.report.Pay.createOrderId("1"));
	}

	@Test
	public void crashReportBuckets() {
		// The shadow ActivityManager reports 30 MiB free, which falls in the 25–50M bucket. An
		// out-of-memory error is reported as the OOM value, together with the under-ten-seconds
		// bucket.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 30L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(info);
		GameCrashReporter.reportGameCrash(app, new OutOfMemoryError());
		String log = lastReport();
		assertTrue(log.contains(MyEvent.GameCrash.value_OOM));
		assertTrue(log.contains("=25 - 50M"));
		assertTrue(log.contains("=<10s"));

		// At 200 MiB free the memory bucket becomes >100M, and a non-memory exception is reported
		// under Others.
		info.availMem = 200L * 1024 * 1024;
		shadowOf(am).setMemoryInfo(info);
		GameCrashReporter.reportGameCrash(app, new IllegalStateException());
		log = lastReport();
		assertTrue(log.contains(MyEvent.GameCrash.value_Others));
		assertTrue(log.contains("=>100M"));
	}

	/**
	 * Scans every captured log entry and keeps the last one that starts with the crash event id.
	 * It returns null if there is none, in which case the callers' contains checks throw.
	 */
	private static String lastReport() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.startsWith("report event " + MyEvent.GameCrash.id)) {
				last = item.msg;
			}
		}
		return last;
	}
}
