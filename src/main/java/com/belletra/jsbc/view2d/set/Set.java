package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import racing.car.csr.BaseActivity;
import racing.car.csr.R;

/**
 * Settings: the sound switch, saved and applied at once to music and effects.
 */
public class Set extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		updateSoundButton();
	}

	public void switchSound(View view) {
		PlayerInfo.isVoiceEnable = !PlayerInfo.isVoiceEnable;
		Init.save(getApplicationContext());
		if (PlayerInfo.isVoiceEnable) {
			AudioPlayer.getSingleton().enable();
			SoundPlayer.getSingleton().enableSound();
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().play(R.raw.game_2d, true);
			}
		} else {
			AudioPlayer.getSingleton().disable();
			SoundPlayer.getSingleton().disableSound();
		}
		updateSoundButton();
	}

	private void updateSoundButton() {
		((Button) findViewById(R.id.set_sound)).setText(PlayerInfo.isVoiceEnable ? "Sound: ON"
				: "Sound: OFF");
	}

	@Override
	public void back(View v) {
		// Voice keeps the music playing into the previous screen.
		Init.Voice = true;
		finish();
	}

	/**
	 * The choice is saved as it is made, so next only leaves like back.
	 */
	@Override
	public void next(View v) {
		back(v);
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
