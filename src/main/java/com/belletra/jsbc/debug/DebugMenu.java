package com.belletra.jsbc.debug;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The options menu of the main screen. Nothing in the game names an item for it, so it shows none.
 */
public class DebugMenu {

	public boolean onCreateOptionMenu(Menu menu) {
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item, Activity activity) {
		return false;
	}
}
