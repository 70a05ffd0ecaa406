package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import racing.car.csr.SubMenuActivity;
import racing.car.csr.R;

/**
 * Settings: the sound switch, saved and applied at once to music and effects.
 */
public class Set extends SubMenuActivity {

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

	/**
	 * The choice is saved as it is made, so next only leaves like back.
	 */
	@Override
	public void next(View v) {
		back(v);
	}
}
