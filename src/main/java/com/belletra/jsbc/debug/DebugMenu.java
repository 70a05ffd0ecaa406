package com.belletra.jsbc.debug;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belletra.jsbc.view2d.util.Util;

/**
 * The options menu of the main screen: "Unlock all tracks".
 */
public class DebugMenu {
	private static final int ITEM_UNLOCK_ALL = 1;

	public boolean onCreateOptionMenu(Menu menu) {
		menu.add(Menu.NONE, ITEM_UNLOCK_ALL, Menu.NONE, "Unlock all tracks");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item, Activity activity) {
		if (item.getItemId() == ITEM_UNLOCK_ALL) {
			// The map screen opens every map while this is set.
			Util.unLockAll = true;
			Toast.makeText(activity, "All tracks unlocked", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}
