package com.belletra.jsbc.view2d.selectcar;

/**
 * Told by CustomGroupViewCar when a drag has moved it to another page.
 */
public interface OnViewChangeListener {
	void OnViewChange(int view);
}
