package com.belletra.jsbc.view2d.selectcar;

/**
 * Told by CustomGroupViewCar when it has settled on a page.
 */
public interface OnViewChangeListener {
	void OnViewChange(int view);
}
