package com.belletra.jsbc.view2d.selectmap;

/**
 * Told the touch state of the map gallery: 2 when a touch starts, 1 when it ends.
 */
public interface OnListener {
	void setOnMonitor(int state);
}
