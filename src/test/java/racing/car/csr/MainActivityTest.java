/*
 * Starts MainActivity as a fresh launch and checks the first screen: the new-player panel is
 * shown, the menu is hidden and the music plays. The launch helper is shared with MenuTest and
 * GoldRaceTest.
 */
package racing.car.csr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import com.belletra.f3d.audio.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The launcher intent opens MainActivity with its menu, starts the music, and a first run
 * shows the new-player gift panel instead of the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts MainActivity from the launcher intent as a fresh process would. */
	static MainActivity launch() throws Exception {
		// Clearing the static mHasInited flag makes each launch run the start-up work again, as a
		// new process would.
		java.lang.reflect.Field inited = MainActivity.class.getDeclaredField("mHasInited");
		inited.setAccessible(true);
		inited.setBoolean(null, false);
		// A 250 ms track for the menu music in the shadow media player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Runs the work posted to the main looper during setup before the caller checks the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void firstRunShowsTheGiftPanelThenTheMenuWithMusic() throws Exception {
		MainActivity activity = launch();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.new_player_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.begin_page).getVisibility());
		assertTrue(AudioPlayer.getSingleton().isPlaying());
		View menu = activity.findViewById(R.id.begin_page);
		// Each menu word appears exactly once inside begin_page, even while that view is GONE.
		for (String word : new String[] { "Start", "Help", "Settings", "Store", "Exchange", "Exit", "More" }) {
			ArrayList<View> found = new ArrayList<View>();
			menu.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
			assertEquals(word, 1, found.size());
		}
	}

	@Test
	public void aResultForAnotherRequestReachesTheSignInHelper() throws Exception {
		// Request code 2 with null data must pass through onActivityResult without throwing; the
		// test has no other assertion.
		launch().onActivityResult(2, android.app.Activity.RESULT_OK, null);
	}
}
