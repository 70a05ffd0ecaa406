package com.belletra.f3d.entity;

/**
 * A part of a GameEntity; an entity holds at most one of each type.
 */
public abstract class Component {
	public enum ComponentType {
		MODEL3D, EFFECT, BUFF, PRIZE
	}

	public abstract ComponentType getType();

	/**
	 * Called after the component is stored in the entity.
	 */
	public void onAddedToGameEntity(GameEntity entity) {
	}
}
