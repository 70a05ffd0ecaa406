/*
 * Drives the main menu like a player: it clicks buttons found by their text, starts the activity
 * each click asks for, and answers dialogs. It then checks toasts, PlayerInfo and the saved state
 * reloaded through Init.load. The helpers click, find, next and started are static so other tests
 * can use them. Static state (the Fee singleton, Init.Voice, Util.unLockAll) is reset around every
 * test so tests don't leak into each other.
 */
package racing.car.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.report.MyEvent;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.MyDialogGiftNotice;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.util.Util;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu's screens and dialogs, used as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {

	/**
	 * Runs both before and after each test, so a failing test cannot leave static state behind.
	 */
	@Before
	@After
	public void reset() throws Exception {
		resetFee();
		Init.Voice = false;
		Util.unLockAll = false;
	}

	/** A fresh pay singleton (its 2 s pay interval runs on the real clock). */
	static void resetFee() throws Exception {
		// Nulling mInstance by reflection makes the next Fee.createSingleton build a new one.
		java.lang.reflect.Field f = Fee.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view showing the text of string resource res (the menu buttons have no id). */
	static void click(Activity a, int res) {
		// Searches from the decor view because these buttons have no id; the assert names the
		// missing text.
		View v = find(a.getWindow().getDecorView(), a.getString(res));
		assertNotNull(a.getString(res), v);
		v.performClick();
		idle();
	}

	private static View find(View v, String text) {
		// contentEquals because getText returns a CharSequence. The search is depth-first, so the
		// first match in child order wins.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Starts the activity the last click asked for. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity takes the pending intent off the shadow, so each click's intent
		// can be read only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	/** The class of the activity the last click asked for. */
	static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void newPlayerGiftIsClaimedOnce() throws Exception {
		MainActivity a = MainActivityTest.launch();
		click(a, R.string.new_player_claim);
		assertEquals("Get Successful\uFF01", toast());
		assertEquals(View.GONE, a.findViewById(R.id.new_player_layout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.begin_page).getVisibility());

		// A second launch reads the saved claim, so the panel stays hidden.
		a = MainActivityTest.launch();
		assertEquals(View.GONE, a.findViewById(R.id.new_player_layout).getVisibility());
	}

	@Test
	public void hourlyGiftComesOnlyAnHourAfterTheLastLogin() throws Exception {
		MainActivity a = MainActivityTest.launch();
		// 61 minutes back puts the last login more than an hour ago, so the next launch shows the
		// gift.
		PlayerInfo.mLastLoginDate = System.currentTimeMillis() - 61 * 60 * 1000L;
		Init.save(a);

		a = MainActivityTest.launch();
		Dialog gift = ShadowDialog.getLatestDialog();
		assertTrue(gift instanceof MyDialogGiftNotice && gift.isShowing());
		int items = PlayerInfo.getItemSpeedUp() + PlayerInfo.getItemMissile() + PlayerInfo.getItemMine();
		// The gift adds 1 to 6 items in total across the three kinds.
		assertTrue(items >= 1 && items <= 6);
		assertEquals("SpeedUp x" + PlayerInfo.getItemSpeedUp(),
				((TextView) gift.findViewById(R.id.gift_item1_num)).getText().toString());
		gift.findViewById(R.id.gift_get).performClick();
		assertEquals("Get Successfully\uFF01", toast());
		assertFalse(gift.isShowing());

		a = MainActivityTest.launch();
		// No new dialog appears on the third launch, and the item count is unchanged: the gift
		// came once.
		assertSame(gift, ShadowDialog.getLatestDialog());
		assertEquals(items, PlayerInfo.getItemSpeedUp() + PlayerInfo.getItemMissile() + PlayerInfo.getItemMine());
	}

	@Test
	public void exitAsksThenSavesAndEnds() throws Exception {
		MainActivity a = MainActivityTest.launch();
		click(a, R.string.main_exit);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit the game?", shadowOf(ask).getMessage().toString());
		// Negative dismisses the question and the activity stays open.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing() || a.isFinishing());

		click(a, R.string.main_exit);
		// Neutral leads to the login-gift notice rather than quitting at once.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().endsWith("mins to login again to get a secret gift."));
		// Set after the notice so the check below proves the exit path saves the latest money.
		PlayerInfo.setMoney(4321);
		SecurityManager old = System.getSecurityManager();
		// Turns System.exit into a SecurityException carrying its status; checkPermission is left
		// empty so the manager refuses nothing else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String ended = null;
		try {
			notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		} catch (SecurityException e) {
			ended = e.getMessage();
		} finally {
			// The old manager is restored even when no exit happened.
			System.setSecurityManager(old);
		}
		// The exit status was 0.
		assertEquals("exit 0", ended);
		assertTrue(a.isFinishing());
		// Reloading from storage proves 4321 was written before the exit.
		Init.load(a);
		assertEquals(4321, PlayerInfo.getMoney());
	}

	@Test
	public void helpOpensAndGoesBack() throws Exception {
		MainActivity a = MainActivityTest.launch();
		click(a, R.string.main_help);
		Help help = next(a, Help.class);
		click(help, R.string.back);
		assertTrue(help.isFinishing());
	}

	@Test
	public void soundSwitchTurnsMusicOffAndOnAndIsKept() throws Exception {
		MainActivity a = MainActivityTest.launch();
		click(a, R.string.main_set);
		Set set = next(a, Set.class);
		// The first press turns sound off and stops the music.
		set.findViewById(R.id.set_sound).performClick();
		assertEquals("Sound: OFF", ((TextView) set.findViewById(R.id.set_sound)).getText().toString());
		assertFalse(AudioPlayer.getSingleton().isPlaying());

		a = MainActivityTest.launch();
		// After a relaunch the sound setting is still off and no music plays.
		assertFalse(PlayerInfo.isVoiceEnable || AudioPlayer.getSingleton().isPlaying());
		click(a, R.string.main_set);
		set = next(a, Set.class);
		assertEquals("Sound: OFF", ((TextView) set.findViewById(R.id.set_sound)).getText().toString());
		set.findViewById(R.id.set_sound).performClick();
		assertTrue(AudioPlayer.getSingleton().isPlaying());
		// The saved flag is back on after the second press.
		Init.load(set);
		assertTrue(PlayerInfo.isVoiceEnable);
		click(set, R.string.back);
		assertTrue(set.isFinishing());
	}

	@Test
	public void storeShowsMoneyAndSendsGoldToUnpaidBilling() throws Exception {
		MainActivity a = MainActivityTest.launch();
		PlayerInfo.setMoney(1234);
		click(a, R.string.main_store);
		Store store = next(a, Store.class);
		// 1234 is shown as four digit images.
		assertEquals(4, ((ViewGroup) store.findViewById(R.id.store_money)).getChildCount());

		// Negative closes the pay dialog with "Purchase Canceled!".
		payDialogButton(store, R.id.store_negativeButton);
		assertEquals("Purchase Canceled!", toast());

		ConnectivityManager cm = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the positive button only shows the no-network toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		// A new Fee each time, because a second pay press within 2 s would not count.
		resetFee();
		Fee.createSingleton(store);
		payDialogButton(store, R.id.store_positiveButton);
		assertEquals("Purchase failed, No network!", toast());

		shadowOf(cm).setActiveNetworkInfo(network);
		resetFee();
		Fee.createSingleton(store);
		payDialogButton(store, R.id.store_positiveButton);
		// Billing fails here, so the store's failure toast shows and the money stays 1234.
		assertEquals("Error in purchasing :", toast());
		assertEquals(1234, PlayerInfo.getMoney());
	}

	/** Buys gold in the store and presses a button of the pay dialog for "Gold". */
	private static void payDialogButton(Store store, int button) {
		store.findViewById(R.id.store_buy_gold).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		// The pay dialog for "Gold" shows the buy_pop_money image.
		assertEquals(R.drawable.buy_pop_money,
				shadowOf(pay.findViewById(R.id.buy_img).getBackground()).getCreatedFromResId());
		pay.findViewById(button).performClick();
		idle();
	}

	@Test
	public void exchangeTradesGoldForItemsAndRefusesWhenShort() throws Exception {
		MainActivity a = MainActivityTest.launch();
		// Trace: 1100000 minus the 500000 speed-up leaves 600000. The missile then leaves 0, so
		// the mine is refused.
		PlayerInfo.setMoney(1100000);
		click(a, R.string.main_exchange);
		Dialog exchange = ShadowDialog.getLatestDialog();
		exchange.findViewById(R.id.exchange_speedup).performClick();
		assertEquals(600000, PlayerInfo.getMoney());
		assertEquals("x1", ((TextView) exchange.findViewById(R.id.exchange_speedup_num)).getText().toString());
		exchange.findViewById(R.id.exchange_missile).performClick();
		exchange.findViewById(R.id.exchange_mine).performClick();
		assertEquals("Not enough gold!", toast());

		// Reloading confirms the trades were saved: money 0, one speed-up, one missile, no mine.
		Init.load(a);
		assertEquals(0, PlayerInfo.getMoney());
		assertEquals(1, PlayerInfo.getItemSpeedUp());
		assertEquals(1, PlayerInfo.getItemMissile());
		assertEquals(0, PlayerInfo.getItemMine());
	}

	@Test
	public void optionsMenuOffersNoItem() throws Exception {
		MainActivity a = MainActivityTest.launch();
		RoboMenu menu = new RoboMenu(a);
		// Returning false means no options menu is shown, and no item was added.
		assertFalse(a.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}

	@Test
	public void uncaughtExceptionIsReportedBeforeTheProcessDies() throws Exception {
		MainActivityTest.launch();
		// This thread's exception is uncaught, so it reaches the handler that BaseActivity
		// installs.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new NullPointerException("boom");
			}
		});
		t.start();
		t.join();
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The crash counts as reported when any log line starts with the GameCrash event id
			// and names NullPointer; |= keeps an earlier match.
			reported |= item.msg.startsWith("report event " + MyEvent.GameCrash.id)
					&& item.msg.contains(MyEvent.GameCrash.value_NullPointer);
		}
		assertTrue(reported);
	}
}
