/*
 * Holds a named entity's components in a map keyed by component type, so each type is stored at
 * most once per entity. addComponent stores a component and then notifies it through
 * onAddedToGameEntity, while getComponent and the remove methods look up or drop entries by type;
 * the entity also carries a replaceable game context and a player flag.
 */
package com.belletra.f3d.entity;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameContextDepended;
import com.belletra.f3d.debug.Debug;

import java.util.HashMap;

public final class GameEntity implements GameContextDepended {
	public final static int MAX_COMPONENTS = 16;
	/**
	 * Initial capacity is MAX_COMPONENTS, but the map can still grow past it; the limit is checked
	 * only by the assertion in addComponent.
	 */
	private HashMap<Component.ComponentType, Component> mComponents = new HashMap<Component.ComponentType, Component>(
			MAX_COMPONENTS);
	private GameContext mGameContext;
	private String mName;

	private boolean mIsPlayer;

	private GameEntity(String name, GameContext gameContext) {
		mName = name;
		mGameContext = gameContext;
	}

	public boolean isPlayer() {
		return mIsPlayer;
	}

	public void setPlayer(boolean player) {
		mIsPlayer = player;
	}

	public static GameEntity create(String name, GameContext gameContext) {
		return new GameEntity(name, gameContext);
	}

	/**
	 * The component must be non-null because its type is read first. A null or already present
	 * type throws before anything is stored; otherwise the entry exists before onAddedToGameEntity
	 * runs, so the component can already reach itself through getComponent.
	 */
	public final void addComponent(Component component) {
		Component.ComponentType type = component.getType();

		if (type == null) {
			throw new RuntimeException("\u7f01\u52ea\u6b22\u7eeb\u8bf2\u7037\u6d93\u7c04ull! ");
		} else if (mComponents.containsKey(type)) {
			throw new RuntimeException("\u5bb8\u832c\u7ca1\u5a23\u8bf2\u59de\u6769\u56e9\u6d49\u935a\u5c80\u88ab\u9368\u5b2c\u6b91\u9428\u52ed\u7c8d\u6d60\u6735\u7c21\u951b\ufffd "
					+ component.getType());
		} else {
			mComponents.put(type, component);
			component.onAddedToGameEntity(this);
			Debug.assertTrue(mComponents.size() <= MAX_COMPONENTS);
		}
	}

	public final Component getComponent(Component.ComponentType type) {
		return mComponents.get(type);
	}

	@Override
	public final GameContext getGameContext() {
		return mGameContext;
	}

	public final String getName() {
		return mName;
	}

	public final void removeAllComponents() {
		mComponents.clear();
	}

	public final void removeComponent(Component.ComponentType type) {
		mComponents.remove(type);
	}

	@Override
	public final void setGameContext(GameContext gameContext) {
		mGameContext = gameContext;
	}

	public final void setName(String name) {
		mName = name;
	}

	@Override
	public final String toString() {
		return getName();
	}
}
