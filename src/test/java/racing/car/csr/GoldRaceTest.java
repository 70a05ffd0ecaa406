package racing.car.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static racing.car.csr.RaceTest.idle;
import static racing.car.csr.RaceTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.car.Buff.BuffType;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComPrize;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.goldrace.Gold;
import com.belletra.jsbc.play.goldrace.GoldGenSystem;
import com.belletra.jsbc.play.goldrace.GoldItemSystem;
import com.belletra.jsbc.play.goldrace.GoldPrizeSystem;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.goldrace.GoldRegion;
import com.belletra.jsbc.play.goldrace.GoldResultSystem;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;
import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The gold race from the map screen's race button, the host's frames played by the test
 * through the game's renderer; then the rules of coins, items and prize.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GoldRaceTest {
	private RaceActivity activity;
	private GameRenderer renderer;

	/** Billing that pays: a test-only stand-in for the store. */
	static class PayingHelper extends IabHelper {
		PayingHelper(Context context) {
			super(context, "test");
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode,
				OnIabPurchaseFinishedListener listener, String extraData) {
			listener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(sku));
		}

		@Override
		public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
			listener.onConsumeFinished(purchase, new IabResult(0, "consumed"));
		}
	}

	/** A new player who has won map 5 presses race on gold map 50; the countdown runs out. */
	private void startGoldRace() throws Exception {
		MainActivityTest.launch();
		// a long menu track: a short looping one piles up playback events after pause and resume
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		AudioPlayer.getSingleton().play(R.raw.game_2d, true);
		// a new process: the pay dialog has not been asked for yet
		field(Fee.class, "mPayTime").setLong(Fee.getSingleton(), 0);
		PlayerInfo.map.add(Init.newMapEntry(5, 40000, 1));
		PlayerInfo.GALLERY_ID = Init.ALL_MAP.indexOf(50);
		SelectMap map = Robolectric.buildActivity(SelectMap.class).setup().get();
		idle();
		ArrayList<View> race = new ArrayList<View>();
		map.getWindow().getDecorView().findViewsWithText(race, map.getString(R.string.map_race),
				View.FIND_VIEWS_WITH_TEXT);
		for (View button : race) {
			if (button instanceof Button) {
				button.performClick();
			}
		}
		assertTrue(GoldRace.GIVE_BIG_GOLD);
		activity = Robolectric.buildActivity(RaceActivity.class, shadowOf(map).getNextStartedActivity())
				.setup().get();
		idle();
		assertEquals(50, PlayerInfo.MAP_ID);
		renderer = race().getGameContext().getGameRenderer();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		waitFor(() -> race().getState() == GoldRace.State.RUNNING);
	}

	private static GoldRace race() {
		return (GoldRace) RaceManager.getCurrentRace();
	}

	/** Plays the host: frames of 100 ms until done. */
	private void drive(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			renderer.onDrawFrame(null);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Presses an item and confirms the pay dialog; waits until the GL thread has used it. */
	private void buy(int button) throws InterruptedException {
		// the pay dialog takes no presses less than 2 s apart
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		activity.findViewById(button).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.store_positiveButton).performClick();
		idle();
		CountDownLatch latch = new CountDownLatch(1);
		race().getGameContext().getGameView().queueEvent(latch::countDown);
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		idle();
	}

	private static int prize() {
		return ((ComPrize) race().getPlayerCar().getComponent(ComponentType.PRIZE)).prize;
	}

	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void goldRaceRunsUntilTimesUpThenPaysTheCoinsAndTheMapWaitsAnHour() throws Exception {
		startGoldRace();
		int money = PlayerInfo.getMoney();
		assertEquals("TIME 30s", text(activity, R.id.gold_hud_time));
		// unpaid: the item is not given, and the race goes on
		buy(R.id.gold_hud_add_time);
		assertEquals("Error in purchasing :", ShadowToast.getTextOfLatestToast());
		waitFor(() -> renderer.getGameState() == GameState.RUNNING);
		GoldRace.PRIZE_MULTI = 2; // as after a DoublePrize: the coins count once, doubled at the finish

		drive(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		int coins = prize();
		assertTrue(coins >= GoldGenSystem.BIG_GOLD_VALUE + 40 * GoldGenSystem.LINE_GOLD_VALUE);
		waitFor(() -> text(activity, R.id.gold_hud_time).equals("TIME 0s"));
		assertEquals("COINS " + coins + " / 200000", text(activity, R.id.gold_hud_prize));
		AlertDialog timeUp = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(timeUp).getMessage().toString().startsWith("Time’s up!"));
		timeUp.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != timeUp);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Current Coins: " + coins));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> activity.findViewById(R.id.finish_gold_prize) != null);

		assertEquals("" + 2 * coins, text(activity, R.id.finish_gold_prize));
		Init.load(activity);
		assertEquals(money + 2 * coins, PlayerInfo.getMoney());
		assertEquals(2 * coins, PlayerInfo.mLastGetGoldNumRack50);
		assertFalse(PlayerInfo.mGoldGuide);
		// the map waits an hour
		assertTrue(Util.checkIsHasMap(50) > 3590 * 1000);

		// menu: back to the map screen
		activity.findViewById(R.id.finish_gold_menu).performClick();
		idle();
		assertEquals(SelectMap.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void coinsAreCollectedInTheLaneAndPaidItemsWork() throws Exception {
		startGoldRace();
		field(RaceActivity.class, "mHelper").set(activity, new PayingHelper(activity));
		GameEntity player = race().getPlayerCar();
		ComModel3D car = (ComModel3D) player.getComponent(ComponentType.MODEL3D);
		Object items = field(GoldResultSystem.class, "mItemSystem").get(GoldResultSystem.sInstance);
		GoldGenSystem gen = (GoldGenSystem) field(GoldItemSystem.class, "mGoldGenSystem").get(items);
		drive(() -> car.position().z > 200);

		// the car takes the line coins it passed; the small ones beside the lane stay
		GoldRegion region = gen.getCurrentGoldRegion();
		for (Gold gold : region.getGoldLine().getGolds()) {
			assertEquals(gold.getObject3d().getTransformedCenter().z > car.position().z + 20,
					gold.getObject3d().getVisibility());
		}
		for (Gold gold : region.getSmallGolds()) {
			assertTrue(gold.getObject3d().getVisibility());
		}
		assertEquals(GoldGenSystem.BIG_GOLD_VALUE, region.getBigGold().getValue());

		// AutoEatGold: the magnet takes the coins within 300 along the track, beside the lane too
		buy(R.id.gold_hud_auto_eat);
		renderer.onDrawFrame(null);
		for (GoldRegion r : new GoldRegion[] { region, gen.getNextGoldRegion() }) {
			for (Gold gold : r.getSmallGolds()) {
				float dz = Math.abs(gold.getObject3d().getTransformedCenter().z - car.position().z);
				assertEquals(dz >= 300, gold.getObject3d().getVisibility());
			}
		}

		// AddTime: 40 s more and twice the prize limit; AddSpeed: the speed buff
		long left = race().getTimeSystem().getLeftTime();
		buy(R.id.gold_hud_add_time);
		assertEquals(left + 40000, race().getTimeSystem().getLeftTime());
		assertEquals(2 * GoldPrizeSystem.PRIZE_LIMIT, race().getPrizeSystem().getPrizeLimit());
		buy(R.id.gold_hud_add_speed);
		assertTrue(((ComBuff) player.getComponent(ComponentType.BUFF)).hasBuff(BuffType.SPEED));

		// DoublePrize: the multiplier up, and a big coin in the next region laid out
		buy(R.id.gold_hud_double);
		assertEquals(2, GoldRace.PRIZE_MULTI);
		GoldRegion next = gen.getNextGoldRegion();
		drive(() -> gen.getCurrentGoldRegion() == next);
		assertEquals(GoldGenSystem.BIG_GOLD_VALUE, gen.getNextGoldRegion().getBigGold().getValue());
	}

	@Test
	public void thePrizeCountsTheCoinsOnceUpToTheLimit() {
		GameEntity player = GameEntity.create("player", null);
		player.addComponent(new ComPrize());
		GoldPrizeSystem prize = new GoldPrizeSystem(null, player);
		ComPrize won = (ComPrize) player.getComponent(ComponentType.PRIZE);
		GoldRace.PRIZE_MULTI = 1;
		prize.addPrize(GoldGenSystem.LINE_GOLD_VALUE);
		GoldRace.PRIZE_MULTI = 3;
		prize.addPrize(GoldGenSystem.SMALL_GOLD_VALUE);
		assertEquals(GoldGenSystem.LINE_GOLD_VALUE + GoldGenSystem.SMALL_GOLD_VALUE, won.prize);
		for (int i = 0; i < 10; i++) {
			prize.addPrize(GoldGenSystem.BIG_GOLD_VALUE);
		}
		assertEquals(GoldPrizeSystem.PRIZE_LIMIT, won.prize);
		prize.addPrizeLimit(prize.getPrizeLimit());
		prize.addPrize(GoldGenSystem.BIG_GOLD_VALUE);
		assertEquals(GoldPrizeSystem.PRIZE_LIMIT + GoldGenSystem.BIG_GOLD_VALUE, won.prize);
	}
}
