/*
 * Plays a real race through Robolectric the way a player reaches it. The app is launched, the map
 * screen's race button is clicked, and RaceActivity is built from the intent that click starts.
 * Then GameRenderer's surface and draw callbacks are called by hand in place of a GL host. The
 * helpers mix three things: idling the main looper on a fake clock, short real sleeps so the
 * game's own threads can run, and drawn frames. The helpers waitFor and drive give up after 1000
 * rounds and then assert. The tests cover finishing and saving, items and the pay dialog, pausing,
 * the try-car offer, the preloaded scene layout and the model loaders. Player and race state is
 * static and shared across tests.
 */
package racing.car.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Animated3DLoader;
import com.belletra.f3d.resource.Object3DGroupLoader;
import com.belletra.f3d.resource.Object3DLoader;
import com.belletra.jsbc.car.Buff.BuffType;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.play.ComBuff;
import com.belletra.jsbc.play.ComEffect;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The normal race from the map screen's race button, the host's frames played
 * by the test through the game's renderer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RaceTest {
	/**
	 * Controller for the race activity, so tests can drive pause, resume and focus changes.
	 */
	private ActivityController<RaceActivity> controller;
	private RaceActivity activity;
	/**
	 * The race's renderer. The tests call it directly to draw each frame.
	 */
	private GameRenderer renderer;

	/**
	 * Util.unLockAll is static, so it is cleared after every test to keep an unlocked state from
	 * reaching the next one.
	 */
	@After
	public void lockMaps() {
		Util.unLockAll = false;
	}

	/** The app as MainActivityTest starts it, with a music track that does not end in a test. */
	private static void launchApp() throws Exception {
		MainActivityTest.launch();
		// Every media source reports a one-hour duration with no preparation delay, so the looping
		// menu track never completes during a test.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		AudioPlayer.getSingleton().play(R.raw.game_2d, true);
	}

	/** From the map screen's race button to the first frame, as the player goes. */
	private void enterRace(int carId, int mapId) throws Exception {
		PlayerInfo.CAR_ID = carId;
		// GALLERY_ID holds a list position, so the map id is turned into its index. For example,
		// map 5 becomes index 4 and map 50 becomes index 5.
		PlayerInfo.GALLERY_ID = Init.ALL_MAP.indexOf(mapId);
		SelectMap map = Robolectric.buildActivity(SelectMap.class).setup().get();
		idle();
		ArrayList<View> race = new ArrayList<View>();
		// The race button is found by its label text, as a player would see it.
		map.getWindow().getDecorView().findViewsWithText(race, map.getString(R.string.map_race),
				View.FIND_VIEWS_WITH_TEXT);
		race.get(0).performClick();
		// The intent the button started carries the choice into RaceActivity.
		Intent intent = shadowOf(map).getNextStartedActivity();
		controller = Robolectric.buildActivity(RaceActivity.class, intent).setup();
		activity = controller.get();
		// Right after setup the preloader is still busy, so the race cannot draw until the looper
		// has run.
		assertTrue(AppPreloader.isLoading());
		idle();
		assertEquals(mapId, PlayerInfo.MAP_ID);
		renderer = race().getGameContext().getGameRenderer();
		// The GL arguments are null because the test is the host. 800 × 480 matches the configured
		// landscape screen.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
	}

	private void startRace(int carId, int mapId) throws Exception {
		enterRace(carId, mapId);
		// The countdown has to end before the race counts as running.
		waitFor(() -> race().getState() == Race.State.RUNNING);
	}

	private static Race race() {
		return RaceManager.getCurrentRace();
	}

	/**
	 * Runs the main-thread tasks that are already due, without moving the clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper, the GL thread and the 2D threads work until done. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round moves the main looper's clock 50 ms and sleeps 5 ms of real time, so threads
		// outside the looper get CPU. After 1000 rounds, about 50 s of game time, the final assert
		// fails if the condition is still false.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Lets n turns of the loopers and threads go by. */
	private static void turns(int n) throws InterruptedException {
		// Advances 100 ms per turn without drawing, so the race gets no frames while clock-driven
		// work goes on.
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}

	/** Plays the host: frames of 100 ms until done. */
	private void drive(BooleanSupplier done) throws InterruptedException {
		// One 100 ms clock step and one drawn frame per round, up to 1000 frames.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			renderer.onDrawFrame(null);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the GL thread has handled what was queued before. */
	private static void glDone() throws InterruptedException {
		// GL events run in queue order. Once the latch opens, everything queued earlier has run.
		// The final idle then handles main-thread posts those events made.
		CountDownLatch latch = new CountDownLatch(1);
		race().getGameContext().getGameView().queueEvent(latch::countDown);
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		idle();
	}

	/**
	 * Returns false for a missing view. isShown also needs every parent to be visible.
	 */
	private boolean shows(int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown();
	}

	/**
	 * The model's z position runs along the track (the finish gate sits at z 2000), so comparing z
	 * values orders the cars.
	 */
	private static float z(GameEntity car) {
		return ((ComModel3D) car.getComponent(ComponentType.MODEL3D)).position().z;
	}

	@Test
	public void normalRaceFinishesWithRankTimeAndGoldSavedThenAgain() throws Exception {
		launchApp();
		// Money before the race, so the reward can be checked exactly after reload.
		int money = PlayerInfo.getMoney();
		startRace(0, 1);
		assertTrue(shows(R.id.hud_pause));

		drive(() -> race().getState() == Race.State.FINISH);
		waitFor(() -> shows(R.id.finish_bottom));
		// With car 0 on map 1 the player finishes third, in a time between 34.0 and 34.5 s. That
		// result opens map 2.
		assertEquals(R.drawable.finish_no3,
				shadowOf(activity.findViewById(R.id.ranking).getBackground()).getCreatedFromResId());
		long time = Util.checkIsHasMap(1);
		assertTrue("time " + time, time > 34000 && time < 34500);
		assertEquals(0, Util.checkIsHasMap(2));
		// Reloading from the file proves that the reward, rank and time were saved, not just held
		// in memory.
		Init.load(activity);
		assertEquals(money + Util.getMapReward(1, 3), PlayerInfo.getMoney());
		assertEquals(3, Util.returnMapRanking(1));
		assertEquals(time, Util.checkIsHasMap(1));

		// Racing again hides the finish panel and brings back the HUD. The race reset happens on
		// the GL thread, so glDone is needed before reading a race time of 0.
		activity.findViewById(R.id.finish_again).performClick();
		idle();
		assertFalse(shows(R.id.finish_layout));
		assertTrue(shows(R.id.hud_pause));
		glDone();
		assertEquals(0, race().getRaceTime());
		waitFor(() -> race().getState() == Race.State.RUNNING);
	}

	@Test
	public void itemsWithACountAreUsedAndWithoutOneGoToThePayDialog() throws Exception {
		launchApp();
		// One of each item, so each button first uses a stored count.
		PlayerInfo.setItemSpeedUp(1);
		PlayerInfo.setItemMissile(1);
		PlayerInfo.setItemMine(1);
		startRace(0, 1);
		// Eight seconds in, the field has spread out enough for cars to be ahead and behind.
		drive(() -> race().getRaceTime() >= 8000);
		GameEntity player = race().getPlayerCar();

		Button speedUp = (Button) activity.findViewById(R.id.hud_speedup);
		assertEquals("SpeedUp x1", speedUp.getText().toString());
		speedUp.performClick();
		activity.findViewById(R.id.hud_missile).performClick();
		activity.findViewById(R.id.hud_mine).performClick();
		// The item effects are applied on the GL thread, so the asserts wait for it.
		glDone();
		assertEquals("SpeedUp x0", speedUp.getText().toString());
		assertTrue(((ComBuff) player.getComponent(ComponentType.BUFF)).hasBuff(BuffType.SPEED));
		assertTrue(((ComEffect) player.getComponent(ComponentType.EFFECT)).showSpeedUpEffect);
		// the missile slows the nearest car ahead, the mine the nearest behind
		GameEntity ahead = null, behind = null;
		// Finds the smallest positive and the smallest negative z gap. The player's own gap of 0
		// matches neither branch, so the next loop also expects the player not to be slowed.
		for (GameEntity car : race().getCars()) {
			float gap = z(car) - z(player);
			if (gap > 0 && (ahead == null || gap < z(ahead) - z(player))) {
				ahead = car;
			} else if (gap < 0 && (behind == null || gap > z(behind) - z(player))) {
				behind = car;
			}
		}
		for (GameEntity car : race().getCars()) {
			assertEquals(car == ahead || car == behind,
					((ComBuff) car.getComponent(ComponentType.BUFF)).hasBuff(BuffType.SLOW));
		}
		// Reflection reaches the private sound pool so the shadow can report which sounds played.
		Field pool = SoundPlayer.class.getDeclaredField("mPool");
		pool.setAccessible(true);
		SoundPool sounds = (SoundPool) pool.get(SoundPlayer.getSingleton());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.missible));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.mine));
		// The reload shows that all three used counts were saved as 0.
		Init.load(activity);
		assertEquals(0, PlayerInfo.getItemSpeedUp() + PlayerInfo.getItemMissile() + PlayerInfo.getItemMine());

		// a new process: the pay dialog has not been asked for yet
		Field payTime = Fee.class.getDeclaredField("mPayTime");
		payTime.setAccessible(true);
		payTime.setLong(Fee.getSingleton(), 0);
		// With a mine count of 0, the click opens the pay dialog and pauses the game. In the test
		// environment the purchase ends in an error toast and the count stays at 0.
		activity.findViewById(R.id.hud_mine).performClick();
		idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		assertEquals(GameState.PAUSE, renderer.getGameState());
		pay.findViewById(R.id.store_positiveButton).performClick();
		idle();
		assertEquals("Error in purchasing :", ShadowToast.getTextOfLatestToast());
		assertEquals("Mine x0", ((TextView) activity.findViewById(R.id.hud_mine)).getText().toString());
		// the race goes on
		waitFor(() -> renderer.getGameState() == GameState.RUNNING);
		long time = race().getRaceTime();
		drive(() -> race().getRaceTime() > time + 500);
	}

	@Test
	public void pauseWaitsTheStartHoldsTheRaceAndItsDialogResumesRestartsOrLeaves() throws Exception {
		launchApp();
		enterRace(0, 1);
		// the countdown waits while the player is away
		controller.pause();
		// Twenty turns are two seconds of clock with the activity paused. The state must still be
		// READY.
		turns(20);
		assertEquals(Race.State.READY, race().getState());
		// Resuming alone is not enough; the window also needs focus back before the countdown goes
		// on.
		controller.resume().windowFocusChanged(true);
		waitFor(() -> race().getState() == Race.State.RUNNING);

		// leaving the activity pauses the race and shows the dialog
		controller.pause();
		assertEquals(GameState.PAUSE, renderer.getGameState());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The activity is back, but the dialog still holds the game. Five drawn frames leave the
		// race time unchanged.
		controller.resume();
		long time = race().getRaceTime();
		for (int i = 0; i < 5; i++) {
			turns(1);
			renderer.onDrawFrame(null);
		}
		assertEquals(time, race().getRaceTime());
		dialog.findViewById(R.id.pause_continue).performClick();
		idle();
		assertFalse(dialog.isShowing());
		drive(() -> race().getRaceTime() > time + 1000);

		// the pause button; restart: back to the start line, countdown, running again
		activity.findViewById(R.id.hud_pause).performClick();
		idle();
		assertEquals(GameState.PAUSE, renderer.getGameState());
		// Restart puts the race time at 0 and the player back at z 0, then the countdown runs
		// again.
		dialog.findViewById(R.id.pause_restart).performClick();
		idle();
		glDone();
		assertEquals(0, race().getRaceTime());
		assertEquals(0f, z(race().getPlayerCar()), 0.01f);
		waitFor(() -> race().getState() == Race.State.RUNNING);

		// menu: back to the map screen, the race and its models gone
		activity.findViewById(R.id.hud_pause).performClick();
		idle();
		dialog.findViewById(R.id.pause_menu).performClick();
		idle();
		// The menu button starts the map screen, and the race is torn down until RaceManager has
		// no current race.
		assertEquals(SelectMap.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> RaceManager.getCurrentRace() == null);
	}

	@Test
	public void finishingMap5WithoutCar1OffersItForTheNextRace() throws Exception {
		launchApp();
		// Opens map 5 so car 0 can race there.
		Util.OpenNextMapId(4);
		startRace(0, 5);
		Race first = race();
		drive(() -> race().getState() == Race.State.FINISH);
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.try_car_ok) != null);
		// Fourth place on map 5. After that the try-car dialog appears.
		assertEquals(R.drawable.finish_no4,
				shadowOf(activity.findViewById(R.id.ranking).getBackground()).getCreatedFromResId());
		// Accepting builds a new Race on the same map with car 1 and saves alreadyTryCar2 as true.
		ShadowDialog.getLatestDialog().findViewById(R.id.try_car_ok).performClick();
		idle();
		glDone();
		assertNotSame(first, race());
		assertEquals(5, PlayerInfo.MAP_ID);
		assertEquals(1, PlayerInfo.CAR_ID);
		assertTrue(race().getPlayerCar().getName().endsWith("car1"));
		Init.load(activity);
		assertTrue(PlayerInfo.alreadyTryCar2);
		waitFor(() -> race().getState() == Race.State.RUNNING);
	}

	@Test
	public void theRaceIsBuiltFromThePreloadedModels() throws Exception {
		launchApp();
		startRace(0, 1);
		// Once the race runs, preloading has finished.
		assertFalse(AppPreloader.isLoading());
		World world = race().getGameContext().getWorld();
		// The seven cars car0 to car6 sit in slots centred on x 0. For example, i = 0 gives −3 ×
		// SLOT_WIDTH, i = 3 gives 0 and i = 6 gives +3 × SLOT_WIDTH.
		for (int i = 0; i < 7; i++) {
			Object3D car = world.getObjectByName("car" + i);
			assertEquals((i - 3) * Race.SLOT_WIDTH, car.getTransformedCenter().x, 0.01f);
		}
		assertEquals(0, world.getObjectByName("road").getTransformedCenter().y, 0.01f);
		assertEquals(2000, world.getObjectByName("finish_gate").getTransformedCenter().z, 0.01f);
	}

	@Test
	public void loadersCacheRefuseADuplicateNameAndUnload() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// Scene assets that the loaders read directly, without a running race.
		String dir = "game_scene/level007/res/";
		Object3DLoader objects = new Object3DLoader(context);
		// A named load sets the object's name. loadFromCache with the same name returns that same
		// instance, while an unnamed load builds a new object.
		Object3D car = objects.load("a", dir + "car.Object3D");
		assertEquals("a", car.getName());
		assertEquals(3, car.getTransformedCenter().y, 0.01f);
		assertSame(car, objects.loadFromCache("a", dir + "car.Object3D"));
		assertNotSame(car, objects.load(dir + "car.Object3D"));
		Object3DGroupLoader groups = new Object3DGroupLoader(context);
		// The group loader returns an array, and index 1 of this track is the start line.
		assertEquals("start_line", groups.load("t", dir + "track.objgroup")[1].getName());
		Animated3DLoader animated = new Animated3DLoader(context);
		assertEquals(42, animated.load("f", dir + "finish.bones").getTransformedCenter().y, 0.01f);
		for (Runnable duplicate : new Runnable[] { () -> objects.load("a", dir + "car.Object3D"),
				() -> groups.load("t", dir + "track.objgroup"),
				() -> animated.load("f", dir + "finish.bones") }) {
			// Loading a name already in use must throw a RuntimeException. The AssertionError is
			// an Error, not a RuntimeException, so it escapes the catch and fails the test.
			try {
				duplicate.run();
				throw new AssertionError("duplicate name loaded");
			} catch (RuntimeException expected) {
			}
		}
		// After unload, each name can be loaded again, and the cache hands out a new object
		// instead of the old one.
		objects.unload("a");
		groups.unload("t");
		animated.unload("f");
		assertNotSame(car, objects.loadFromCache("a", dir + "car.Object3D"));
		groups.load("t", dir + "track.objgroup");
		animated.load("f", dir + "finish.bones");
		// unloadAll also frees every name, so a named load works again.
		objects.unloadAll();
		assertNotSame(car, objects.load("a", dir + "car.Object3D"));
	}
}
