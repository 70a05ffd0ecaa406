package com.belletra.jsbc.components;

import com.belletra.f3d.components.SceneSwitcher;

/**
 * The race has one scene; the next race rebuilds it (GameHandler.restartCurrentScene).
 */
public class AppSceneSwitcher implements SceneSwitcher {
}
