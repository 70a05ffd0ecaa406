package com.belletra.f3d.context;

/**
 * An object that holds a GameContext.
 */
public interface GameContextDepended {
	GameContext getGameContext();

	void setGameContext(GameContext gameContext);
}
