package com.belletra.f3d.components;

/**
 * Marker for the object that switches between scenes.
 */
public interface SceneSwitcher {
}
