/*
 * Shows the help screen and keeps background music playing across in-app screen changes. Closing
 * sets Init.Voice so onPause skips pausing the music, and regaining focus restarts the music and
 * clears the flag.
 */
package com.belletra.jsbc.view2d.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.store.Store;

import racing.car.csr.BaseActivity;
import racing.car.csr.R;

public class Help extends BaseActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help_activity);
	}

	@Override
	public void back(View v) {
		back();

	}

	/**
	 * Setting Init.Voice before finish makes the onPause that follows leave the music playing.
	 */
	private void back() {
		Init.Voice = true;
		finish();
	}

	public void onBackPressed() {
		back();
	}

	@Override
	protected void onPause() {
		WLog.d("main activity on pause");
		Log.i("msg", "onPause()");
		if (!Init.Voice) {
			AudioPlayer.getSingleton().pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		WLog.d("main activity on resume");
		Log.i("msg", "onResume()");
		super.onResume();
	}
	/**
	 * On focus gain this restarts the music if it has stopped and clears Init.Voice, so a later
	 * pause from leaving the app does stop it.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().isPlaying()) {
				AudioPlayer.getSingleton().start();
			}
			Init.Voice = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void next(View v) {
	}

	public void store(View v){
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}
}
