package com.belletra.jsbc.components;

import com.belletra.f3d.components.GameScene;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.context.GameContext;
import com.belletra.jsbc.play.RaceManager;

/**
 * The game's scene is the race of the selected map.
 */
public class AppSceneFactory implements SceneFactory {
	@Override
	public GameScene createScene(GameContext gameContext) {
		return RaceManager.createCurrentRace(gameContext);
	}
}
