package racing.car.csr;

import android.view.View;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.view2d.init2d.Init;

/**
 * A screen opened over the main menu (settings, store): back keeps the menu music playing into the
 * previous screen; leaving the game pauses it, and focus starts it again.
 */
public abstract class SubMenuActivity extends BaseActivity {

	@Override
	public void back(View v) {
		// Voice keeps the music playing into the previous screen.
		Init.Voice = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onPause() {
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
