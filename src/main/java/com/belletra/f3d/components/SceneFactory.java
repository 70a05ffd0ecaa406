package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;

/**
 * Creates the game's scene.
 */
public interface SceneFactory {
	GameScene createScene(GameContext gameContext);
}
