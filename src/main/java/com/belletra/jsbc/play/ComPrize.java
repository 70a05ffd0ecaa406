package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;

/**
 * The coins a car has won in this race.
 */
public class ComPrize extends Component {
	public int prize;

	@Override
	public ComponentType getType() {
		return ComponentType.PRIZE;
	}
}
