/*
 * Flags for whether a car shows the skid mark and speed-up effects; both start false.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * Which effects a car shows.
 */
public class ComEffect extends Component {
	public boolean showSkidMarkEffect;
	public boolean showSpeedUpEffect;

	@Override
	public ComponentType getType() {
		return ComponentType.EFFECT;
	}
}
